/*
 * Response wrapper holding a list of HotSearchKeyWordBean items with the inherited code and
 * message; toString prints only the list.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

public class HotSearchKeywordRes extends BaseBean{
    private ArrayList<HotSearchKeyWordBean> content;

    @Override
    public String toString() {
        return "AreaRes{" +
                "content=" + content +
                '}';
    }

    public ArrayList<HotSearchKeyWordBean> getContent() {
        return content;
    }

    public void setContent(ArrayList<HotSearchKeyWordBean> content) {
        this.content = content;
    }
}
