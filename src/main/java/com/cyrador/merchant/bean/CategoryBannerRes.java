/*
 * Response wrapper holding a list of CategoryBannerBean entries with the inherited code and
 * message; its toString prints all three.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

public class CategoryBannerRes extends BaseBean {
    private ArrayList<CategoryBannerBean> content;

    public ArrayList<CategoryBannerBean> getContent() {
        return content;
    }

    public void setContent(ArrayList<CategoryBannerBean> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "CategoryBannerRes{" +
                "content=" + content +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
