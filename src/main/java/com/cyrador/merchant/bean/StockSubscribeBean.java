/*
 * Holds one stock subscription as plain data: the product and specification it refers to, the
 * price and stock figures, the out-of-stock reason with the expected return, and three flags. Each
 * field is read and written only through its own getter and setter pair. Nothing is checked or
 * converted on the way in or out, so any String field is null when it was never set. toString is
 * the only method that reads all fields together.
 */
package com.cyrador.merchant.bean;

import java.io.Serializable;

/**
 * A subscription to a specification that is out of stock, with the product's current price and
 * stock. select is the local tick on the subscription list, hasGone the local out-of-stock mark.
 * Serializable, because the subscription list is kept in the preferences.
 */
public class StockSubscribeBean implements Serializable {
    private String productId;
    private String productName;
    private String productPreviewImageURL;
    private String specificationId;
    private String specificationName;
    private String unit;
    /**
     * Price is kept as text, so any comparison or sum must parse it first, and an empty or null
     * value reaches callers unchanged.
     */
    private String price;
    /**
     * quantity and slaveCityQuantity are two separate stock figures, both held as text, and
     * nothing in this class keeps them consistent with each other or with available.
     */
    private String quantity;
    private String slaveCityQuantity;
    /**
     * available is a String rather than a boolean, so callers must compare its text instead of
     * testing it directly.
     */
    private String available;
    private String stockOutReasonName;
    private String estimateReturnTime;
    /**
     * The three flags are primitive booleans, so they default to false when never set: a fresh
     * bean is not similar, not marked gone and not ticked.
     */
    private boolean similar;
    private boolean hasGone;
    private boolean select;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPreviewImageURL() {
        return productPreviewImageURL;
    }

    public void setProductPreviewImageURL(String productPreviewImageURL) {
        this.productPreviewImageURL = productPreviewImageURL;
    }

    public String getSpecificationId() {
        return specificationId;
    }

    public void setSpecificationId(String specificationId) {
        this.specificationId = specificationId;
    }

    public String getSpecificationName() {
        return specificationName;
    }

    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSlaveCityQuantity() {
        return slaveCityQuantity;
    }

    public void setSlaveCityQuantity(String slaveCityQuantity) {
        this.slaveCityQuantity = slaveCityQuantity;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getStockOutReasonName() {
        return stockOutReasonName;
    }

    public void setStockOutReasonName(String stockOutReasonName) {
        this.stockOutReasonName = stockOutReasonName;
    }

    public String getEstimateReturnTime() {
        return estimateReturnTime;
    }

    public void setEstimateReturnTime(String estimateReturnTime) {
        this.estimateReturnTime = estimateReturnTime;
    }

    public boolean isSimilar() {
        return similar;
    }

    public void setSimilar(boolean similar) {
        this.similar = similar;
    }

    public boolean isHasGone() {
        return hasGone;
    }

    public void setHasGone(boolean hasGone) {
        this.hasGone = hasGone;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Lists every field, the flags included, in declaration order. A null String prints inside the
     * quotes as text, so an unset price appears as price='null', which cannot be told apart from
     * the literal string "null".
     */
    @Override
    public String toString() {
        return "StockSubscribeBean{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productPreviewImageURL='" + productPreviewImageURL + '\'' +
                ", specificationId='" + specificationId + '\'' +
                ", specificationName='" + specificationName + '\'' +
                ", unit='" + unit + '\'' +
                ", price='" + price + '\'' +
                ", quantity='" + quantity + '\'' +
                ", slaveCityQuantity='" + slaveCityQuantity + '\'' +
                ", available='" + available + '\'' +
                ", stockOutReasonName='" + stockOutReasonName + '\'' +
                ", estimateReturnTime='" + estimateReturnTime + '\'' +
                ", similar=" + similar +
                ", hasGone=" + hasGone +
                ", select=" + select +
                '}';
    }
}
