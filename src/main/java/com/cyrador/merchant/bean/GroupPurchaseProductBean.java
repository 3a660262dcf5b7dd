/*
 * Serializable description of one product offered in a group purchase. It holds the ids that tie
 * it to the group buying and to a city product and specification, its prices and purchase counts,
 * a shipping day, and display details such as brand, area, factory, storage, shelf life, remarks
 * and images. Every value, including prices and counts, is a string with a plain getter and
 * setter, so comparisons and sums need parsing first.
 */
package com.cyrador.merchant.bean;

import java.io.Serializable;

public class GroupPurchaseProductBean implements Serializable{
    /**
     * All ids are strings, so compare them with equals rather than as numbers; for example, 07 and
     * 7 are different values.
     */
    private String id;
    private String groupBuyingId;
    /**
     * Kept as text, so sorting by it as a string puts 10 before 9; parse it first to get numeric
     * order.
     */
    private String sortNo;
    private String cityProductId;
    private String cityProductName;
    private String citySpecificationId;
    private String citySpecificationName;
    /**
     * Price and originPrice are strings. Compared as text, 19.9 ranks below 9.9, so parse both
     * before comparing.
     */
    private String price;
    /**
     * openUpNum, addUpPurchaseNum and maxPurchaseNum are counts held as strings; nothing here
     * relates them to each other or checks a limit.
     */
    private String openUpNum;
    private String addUpPurchaseNum;
    /**
     * Held as given; no date or day format is applied here.
     */
    private String appointShipDay;
    private String maxPurchaseNum;

    /**
     * These accessors use productDetailImageUrls before its declaration further down, which Java
     * allows for fields.
     */
    public String getProductDetailImageUrls() {
        return productDetailImageUrls;
    }

    public void setProductDetailImageUrls(String productDetailImageUrls) {
        this.productDetailImageUrls = productDetailImageUrls;
    }

    /**
     * Kept as the given text; for example, 12.00 stays 12.00 rather than becoming 12.
     */
    private String originPrice;
    /**
     * The display fields below are free text and stay null until set.
     */
    private String brandName;
    private String areaName;
    private String factoryName;
    private String saveMethod;
    private String qualityGuaranteePeriod;
    private String productRemark;
    private String productPreviewImageURL;
    /**
     * Held as one string; this class does not split it into separate URLs.
     */
    private String productDetailImageUrls;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupBuyingId() {
        return groupBuyingId;
    }

    public void setGroupBuyingId(String groupBuyingId) {
        this.groupBuyingId = groupBuyingId;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public String getCityProductId() {
        return cityProductId;
    }

    public void setCityProductId(String cityProductId) {
        this.cityProductId = cityProductId;
    }

    public String getCityProductName() {
        return cityProductName;
    }

    public void setCityProductName(String cityProductName) {
        this.cityProductName = cityProductName;
    }

    public String getCitySpecificationId() {
        return citySpecificationId;
    }

    public void setCitySpecificationId(String citySpecificationId) {
        this.citySpecificationId = citySpecificationId;
    }

    public String getCitySpecificationName() {
        return citySpecificationName;
    }

    public void setCitySpecificationName(String citySpecificationName) {
        this.citySpecificationName = citySpecificationName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOpenUpNum() {
        return openUpNum;
    }

    public void setOpenUpNum(String openUpNum) {
        this.openUpNum = openUpNum;
    }

    public String getAddUpPurchaseNum() {
        return addUpPurchaseNum;
    }

    public void setAddUpPurchaseNum(String addUpPurchaseNum) {
        this.addUpPurchaseNum = addUpPurchaseNum;
    }

    public String getAppointShipDay() {
        return appointShipDay;
    }

    public void setAppointShipDay(String appointShipDay) {
        this.appointShipDay = appointShipDay;
    }

    public String getMaxPurchaseNum() {
        return maxPurchaseNum;
    }

    public void setMaxPurchaseNum(String maxPurchaseNum) {
        this.maxPurchaseNum = maxPurchaseNum;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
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

    public String getSaveMethod() {
        return saveMethod;
    }

    public void setSaveMethod(String saveMethod) {
        this.saveMethod = saveMethod;
    }

    public String getQualityGuaranteePeriod() {
        return qualityGuaranteePeriod;
    }

    public void setQualityGuaranteePeriod(String qualityGuaranteePeriod) {
        this.qualityGuaranteePeriod = qualityGuaranteePeriod;
    }

    public String getProductRemark() {
        return productRemark;
    }

    public void setProductRemark(String productRemark) {
        this.productRemark = productRemark;
    }

    public String getProductPreviewImageURL() {
        return productPreviewImageURL;
    }

    public void setProductPreviewImageURL(String productPreviewImageURL) {
        this.productPreviewImageURL = productPreviewImageURL;
    }

    /**
     * Prints every field quoted, in declaration order, with productDetailImageUrls last; a null
     * field shows as the quoted word null.
     */
    @Override
    public String toString() {
        return "GroupPurchaseProductBean{" +
                "id='" + id + '\'' +
                ", groupBuyingId='" + groupBuyingId + '\'' +
                ", sortNo='" + sortNo + '\'' +
                ", cityProductId='" + cityProductId + '\'' +
                ", cityProductName='" + cityProductName + '\'' +
                ", citySpecificationId='" + citySpecificationId + '\'' +
                ", citySpecificationName='" + citySpecificationName + '\'' +
                ", price='" + price + '\'' +
                ", openUpNum='" + openUpNum + '\'' +
                ", addUpPurchaseNum='" + addUpPurchaseNum + '\'' +
                ", appointShipDay='" + appointShipDay + '\'' +
                ", maxPurchaseNum='" + maxPurchaseNum + '\'' +
                ", originPrice='" + originPrice + '\'' +
                ", brandName='" + brandName + '\'' +
                ", areaName='" + areaName + '\'' +
                ", factoryName='" + factoryName + '\'' +
                ", saveMethod='" + saveMethod + '\'' +
                ", qualityGuaranteePeriod='" + qualityGuaranteePeriod + '\'' +
                ", productRemark='" + productRemark + '\'' +
                ", productPreviewImageURL='" + productPreviewImageURL + '\'' +
                ", productDetailImageUrls='" + productDetailImageUrls + '\'' +
                '}';
    }
}
