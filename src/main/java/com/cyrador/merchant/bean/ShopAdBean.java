/*
 * Holds one ad: an image URL, its size as two ints, a jump type and a detail URL. width and height
 * are the only primitive fields and default to 0 when never set, while the strings stay null.
 */
package com.cyrador.merchant.bean;

/**
 * One advertisement of a home ad module: image, its size, and where a tap leads.
 */
public class ShopAdBean {
    private String adImgUrl;
    /**
     * Both are ints, so a ratio needs a cast: height 300 over width 600 gives 0 in integer
     * division but 0.5 as float; check that width is not 0 before dividing.
     */
    private int width;
    private int height;
    /**
     * A plain string whose values are not mapped here; compare it with equals, and expect
     * detailUrl to be read only as the caller decides.
     */
    private String jumpType;
    private String detailUrl;

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    @Override
    public String toString() {
        return "ShopAdBean{" +
                "adImgUrl='" + adImgUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", jumpType='" + jumpType + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                '}';
    }
}
