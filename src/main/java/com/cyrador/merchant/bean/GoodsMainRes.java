/*
 * Response wrapper holding a list of GoodsList entries with the inherited code and message;
 * toString prints only the list.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

public class GoodsMainRes extends BaseBean{
    private ArrayList<GoodsList> content;



    @Override
    public String toString() {
        return "GoodsMainRes{" +
                "content=" + content +
                '}';
    }

    public ArrayList<GoodsList> getContent() {
        return content;
    }

    public void setContent(ArrayList<GoodsList> content) {
        this.content = content;
    }
}
