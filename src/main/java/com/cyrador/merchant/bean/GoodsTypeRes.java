/*
 * Response wrapper holding a flat list of Goods with the inherited code and message; toString
 * shows only the list.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

public class GoodsTypeRes extends BaseBean{
    private ArrayList<Goods> content;



    @Override
    public String toString() {
        return "GoodsMainRes{" +
                "content=" + content +
                '}';
    }

    public ArrayList<Goods> getContent() {
        return content;
    }

    public void setContent(ArrayList<Goods> content) {
        this.content = content;
    }
}
