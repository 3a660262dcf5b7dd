/*
 * Holds the home page's first data load: banners, root category tiles that reuse Goods, and the
 * level name, each stored as given.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

/**
 * The base data of the home page: the carousel banners, the root categories of the category grid
 * and the name of the merchant's VIP level.
 */
public class HomeBase {
    private ArrayList<Banners> banners;
    /**
     * Goods instances, so each tile has the same id, name and image fields as the goods tab tiles;
     * the group fields stay at their defaults unless they are set.
     */
    private ArrayList<Goods> rootCategories;
    /**
     * Null when never set, so display code cannot assume a name exists.
     */
    private String merchantLevelName;

    public ArrayList<Banners> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<Banners> banners) {
        this.banners = banners;
    }

    public ArrayList<Goods> getRootCategories() {
        return rootCategories;
    }

    public void setRootCategories(ArrayList<Goods> rootCategories) {
        this.rootCategories = rootCategories;
    }

    public String getMerchantLevelName() {
        return merchantLevelName;
    }

    public void setMerchantLevelName(String merchantLevelName) {
        this.merchantLevelName = merchantLevelName;
    }

    @Override
    public String toString() {
        return "HomeBase{" +
                "banners=" + banners +
                ", rootCategories=" + rootCategories +
                ", merchantLevelName='" + merchantLevelName + '\'' +
                '}';
    }
}
