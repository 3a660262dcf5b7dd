/*
 * Response wrapper holding a list of IndexTabBean entries with the inherited code and message;
 * toString prints only the list.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

public class IndexTabRes extends BaseBean{
    private ArrayList<IndexTabBean> content;

    public ArrayList<IndexTabBean> getContent() {
        return content;
    }

    public void setContent(ArrayList<IndexTabBean> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "IndexTabRes{" +
                "content=" + content +
                '}';
    }

}
