/*
 * Plain holder for one flash-sale specification, passed whole between screens. It does no parsing,
 * so prices, stock and image lists stay text, and every reader converts or splits them itself. All
 * the fields are Strings, which are serializable, so the whole object goes into an Intent extra as
 * it is.
 */
package com.cyrador.merchant.bean;

import java.io.Serializable;

/**
 * One product specification of a flash sale. Prices and stock are text as received; the image URL
 * lists are joined by commas. Serializable, because screens pass it as an Intent extra.
 */
public class FlashProductInfo implements Serializable {
    /**
     * id, productId and specificationId are three separate values; which one a request needs is up
     * to the caller, and this class never links them.
     */
    private String id;
    /**
     * activityId and activityCode both refer to the sale the item belongs to, and FlashProduct
     * holds an activity code as well.
     */
    private String activityId;
    private String activityCode;
    private String productId;
    private String productName;
    private String specificationId;
    private String specificationName;
    private String unit;
    /**
     * Prices stay text, so "9.90" and "9.9" differ as strings though they are equal amounts;
     * compare them only after parsing.
     */
    private String activityPrice;
    /**
     * Kept beside activityPrice so both can be shown. The class stores no discount, so a caller
     * derives it, for example 12.00 - 9.90 = 2.10.
     */
    private String originalPrice;
    /**
     * Stock is text as well, so a sold-out check must parse it first, for example "0" to 0.
     */
    private String stockNum;
    private String brandName;
    private String areaName;
    private String factoryName;
    private String remark;
    /**
     * Shelf life and storage method are free text for display and are never parsed here.
     */
    private String qualityGuaranteePeriod;
    private String saveMethod;
    private String description;
    /**
     * A single preview URL, whereas the two fields below hold several URLs joined by commas; for
     * example, "a.jpg,b.jpg" splits into two images.
     */
    private String productPreviewImageURL;
    private String productDetailImageURLs;
    /**
     * Kept separate from the detail images, and each list is split on commas on its own.
     */
    private String productDescriptionImageURLs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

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

    public String getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getQualityGuaranteePeriod() {
        return qualityGuaranteePeriod;
    }

    public void setQualityGuaranteePeriod(String qualityGuaranteePeriod) {
        this.qualityGuaranteePeriod = qualityGuaranteePeriod;
    }

    public String getSaveMethod() {
        return saveMethod;
    }

    public void setSaveMethod(String saveMethod) {
        this.saveMethod = saveMethod;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProductPreviewImageURL() {
        return productPreviewImageURL;
    }

    public void setProductPreviewImageURL(String productPreviewImageURL) {
        this.productPreviewImageURL = productPreviewImageURL;
    }

    public String getProductDetailImageURLs() {
        return productDetailImageURLs;
    }

    public void setProductDetailImageURLs(String productDetailImageURLs) {
        this.productDetailImageURLs = productDetailImageURLs;
    }

    public String getProductDescriptionImageURLs() {
        return productDescriptionImageURLs;
    }

    public void setProductDescriptionImageURLs(String productDescriptionImageURLs) {
        this.productDescriptionImageURLs = productDescriptionImageURLs;
    }

    /**
     * Prints every field in quotes, so a null field appears as 'null' and an empty one as ''.
     */
    @Override
    public String toString() {
        return "FlashProductInfo{" +
                "id='" + id + '\'' +
                ", activityId='" + activityId + '\'' +
                ", activityCode='" + activityCode + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", specificationId='" + specificationId + '\'' +
                ", specificationName='" + specificationName + '\'' +
                ", unit='" + unit + '\'' +
                ", activityPrice='" + activityPrice + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", stockNum='" + stockNum + '\'' +
                ", brandName='" + brandName + '\'' +
                ", areaName='" + areaName + '\'' +
                ", factoryName='" + factoryName + '\'' +
                ", remark='" + remark + '\'' +
                ", qualityGuaranteePeriod='" + qualityGuaranteePeriod + '\'' +
                ", saveMethod='" + saveMethod + '\'' +
                ", description='" + description + '\'' +
                ", productPreviewImageURL='" + productPreviewImageURL + '\'' +
                ", productDetailImageURLs='" + productDetailImageURLs + '\'' +
                ", productDescriptionImageURLs='" + productDescriptionImageURLs + '\'' +
                '}';
    }
}
