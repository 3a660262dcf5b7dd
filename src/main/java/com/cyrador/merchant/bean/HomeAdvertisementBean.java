/*
 * Mutable holder with plain accessors; because width and height are replaced on the same instance,
 * any code that reads them must know which of the two sizes it gets.
 */
package com.cyrador.merchant.bean;

/**
 * The pop-up advertisement of a page. A tap opens detailUrl if set, else the products of
 * productIdList (ids joined by commas). width and height arrive as the image size; the main screen
 * replaces them with the size to show it at.
 */
public class HomeAdvertisementBean {
    private String imageUrl;
    private String detailUrl;
    /**
     * One string of ids joined by commas, for example "12,15,20", so it must be split on the
     * commas before the ids can be used one by one.
     */
    private String productIdList;
    /**
     * Floats default to 0 when unset; if a ratio width / height is taken, for example 600 / 800 =
     * 0.75, a height left at 0 gives Infinity or NaN, because float division does not throw.
     */
    private float width;
    private float height;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    @Override
    public String toString() {
        // Prints the floats in Java's default form, for example 600.0.
        return "HomeAdvertisementBean{" +
                "imageUrl='" + imageUrl + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                ", productIdList='" + productIdList + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
