/*
 * Plain holder for one carousel banner. Nothing here acts on type, so opening a tapped banner is
 * left entirely to the code that handles the tap.
 */
package com.cyrador.merchant.bean;

/**
 * One banner of the home page carousel. type "2" opens detailUrl in a web page; type "1" opens the
 * products of productIdList (ids joined by commas).
 */
public class Banners {
    private String bannerId;
    private String imageUrl;
    /**
     * Text, so a check must compare it with "1" or "2" as strings; a value outside those two
     * matches neither.
     */
    private String type;
    private String detailUrl;
    /**
     * One string such as "12,15,30"; splitting it on commas gives each product id.
     */
    private String productIdList;

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getProductIdList() {
        return productIdList;
    }

    public void setProductIdList(String productIdList) {
        this.productIdList = productIdList;
    }

    @Override
    public String toString() {
        return "Banners{" +
                "bannerId='" + bannerId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", type='" + type + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                ", productIdList='" + productIdList + '\'' +
                '}';
    }
}
