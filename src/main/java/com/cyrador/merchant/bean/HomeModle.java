/*
 * Base of HomeAd and HomeProductModle; its only state is the kind name, null until set, and its
 * toString prints just that name.
 */
package com.cyrador.merchant.bean;

/**
 * One module of the home page template. name tells its kind ("groupBuying", "flashSale", "news",
 * "ad_l", "ad_lr", "ad_llr", "ad_lrr"); the subclasses carry its content.
 */
public class HomeModle {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "HomeModle{" +
                "name='" + name + '\'' +
                '}';
    }
}
