/*
 * Response wrapper whose content is a single HomeBase object, with the inherited code and message;
 * toString prints only content.
 */
package com.cyrador.merchant.bean;

public class HomeBaseRes extends BaseBean{
    private HomeBase content;

    public HomeBase getContent() {
        return content;
    }

    public void setContent(HomeBase content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "HomeBaseRes{" +
                "content=" + content +
                '}';
    }
}
