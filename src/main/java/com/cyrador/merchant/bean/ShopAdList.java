/*
 * Holds the ads of one home module on top of HomeModle's own fields; content stays null until set,
 * and the list keeps the order it was given.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

/**
 * Home ad module (ad_l, ad_lr, ad_llr, ad_lrr): the ads in layout order.
 */
public class ShopAdList extends HomeModle {
    private ArrayList<ShopAdBean> content;

    public ArrayList<ShopAdBean> getContent() {
        return content;
    }

    public void setContent(ArrayList<ShopAdBean> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ShopAdList{" +
                "content=" + content +
                '}';
    }
}
