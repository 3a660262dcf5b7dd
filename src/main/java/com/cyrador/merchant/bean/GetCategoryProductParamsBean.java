/*
 * Filters and sort options for a category product query: root category, category, brand, merchant
 * type, price sort direction, product event and sales sort direction. All values are strings and
 * stay null until set. Nothing here checks them, so callers decide which ones to fill.
 */
package com.cyrador.merchant.bean;

public class GetCategoryProductParamsBean {
    private String rootCategoryId;
    private String categoryId;
    private String brandId;
    private String merchantTypeId;
    /**
     * Direction values pass through as given; no allowed set of values is enforced here.
     */
    private String priceSortDirection;
    private String productEvent;
    private String saleSortDirection;

    public String getRootCategoryId() {
        return rootCategoryId;
    }

    public void setRootCategoryId(String rootCategoryId) {
        this.rootCategoryId = rootCategoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getMerchantTypeId() {
        return merchantTypeId;
    }

    public void setMerchantTypeId(String merchantTypeId) {
        this.merchantTypeId = merchantTypeId;
    }

    public String getPriceSortDirection() {
        return priceSortDirection;
    }

    public void setPriceSortDirection(String priceSortDirection) {
        this.priceSortDirection = priceSortDirection;
    }

    public String getProductEvent() {
        return productEvent;
    }

    public void setProductEvent(String productEvent) {
        this.productEvent = productEvent;
    }

    public String getSaleSortDirection() {
        return saleSortDirection;
    }

    public void setSaleSortDirection(String saleSortDirection) {
        this.saleSortDirection = saleSortDirection;
    }

    /**
     * Lists rootCategoryId last, not in field order; an unset filter prints as the quoted word
     * null.
     */
    @Override
    public String toString() {
        return "getCategoryProductParamsBean{" +
                "categoryId='" + categoryId + '\'' +
                ", brandId='" + brandId + '\'' +
                ", merchantTypeId='" + merchantTypeId + '\'' +
                ", priceSortDirection='" + priceSortDirection + '\'' +
                ", productEvent='" + productEvent + '\'' +
                ", saleSortDirection='" + saleSortDirection + '\'' +
                ", rootCategoryId='" + rootCategoryId + '\'' +
                '}';
    }
}
