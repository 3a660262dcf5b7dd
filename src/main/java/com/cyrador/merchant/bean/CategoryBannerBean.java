/*
 * Plain holder of one category banner. The choice between detailUrl and productIdList is made
 * where the tap is handled, not here.
 */
package com.cyrador.merchant.bean;

/**
 * One banner of a category on the goods tab. A tap opens detailUrl if set, else the products of
 * productIdList (ids joined by commas). width and height are the image size in pixels, as text.
 */
public class CategoryBannerBean {
    private String id;
    private String imageUrl;
    /**
     * When this is set it wins, and productIdList is only consulted without it.
     */
    private String detailUrl;
    /**
     * Ids joined by commas; for example, "3,8" splits into the two ids 3 and 8.
     */
    private String productIdList;
    /**
     * Width and height are text, so a caller parses them first. For example, "750" and "300" give
     * the ratio 750 / 300 = 2.5 for sizing the banner.
     */
    private String width;
    private String height;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "CategoryBannerBean{" +
                "id='" + id + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                ", productIdList='" + productIdList + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                '}';
    }
}
