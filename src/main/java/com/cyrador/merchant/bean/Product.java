/*
 * Carries one product through lists and screens: text fields describing it, image fields, the list
 * of its specifications as ProductInfo objects, and two booleans that start false and change only
 * through their setters. Because ProductInfo is Serializable too, the whole product,
 * specifications included, can be serialized in one piece. getProductSpecificationList hands back
 * the stored list itself rather than a copy, so code that adds, removes or edits entries changes
 * this product. toString walks every field and prints each specification through its own toString.
 */
package com.cyrador.merchant.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product as the goods lists and the detail screen show it: names, descriptions, origin,
 * images and its specifications (the sellable units with their own prices and stock).
 * productDetailImageURLs and productDescriptionImageURLs are comma-separated URL lists.
 * showSpecification is the local state of a list row whose specifications are unfolded; similar
 * marks a product shown among similar products. Serializable, because it travels to the detail
 * screen as an Intent extra and collected products are kept in the preferences.
 */
public class Product implements Serializable {
    /**
     * The product's own id; productBasicInfoId below is a separate key, and the same field name
     * appears in QuarantineReportBean.
     */
    private String id;
    private String productBasicInfoId;
    private String name;
    private String description;
    private String remark;
    private String brandName;
    private String areaName;
    private String factoryName;
    private String saveMethod;
    private String qualityGuaranteePeriod;
    /**
     * A single URL, unlike the two comma-separated fields below, so it needs no splitting.
     */
    private String productPreviewImageURL;
    /**
     * Null when never set, so check it before calling split; with a value of two URLs joined by
     * one comma, split(",") yields two entries.
     */
    private String productDetailImageURLs;
    private String productDescriptionImageURLs;
    /**
     * Stays null until set, so iterating it without a check throws NullPointerException; an empty
     * list and a null list are different states here.
     */
    private ArrayList<ProductInfo> productSpecificationList;
    /**
     * A primitive, so it starts false and never holds null; a product that never had it set counts
     * as not similar.
     */
    private boolean similar;
    /**
     * Starts false, so every row begins with its specifications folded until
     * setShowSpecification(true) is called; it is not transient, so a serialized product keeps
     * this state.
     */
    private boolean showSpecification;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductBasicInfoId() {
        return productBasicInfoId;
    }

    public void setProductBasicInfoId(String productBasicInfoId) {
        this.productBasicInfoId = productBasicInfoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
     * Returns the stored reference, not a copy: changes made through it are seen by everyone
     * holding this product.
     */
    public ArrayList<ProductInfo> getProductSpecificationList() {
        return productSpecificationList;
    }

    public void setProductSpecificationList(ArrayList<ProductInfo> productSpecificationList) {
        this.productSpecificationList = productSpecificationList;
    }

    public boolean isSimilar() {
        return similar;
    }

    public void setSimilar(boolean similar) {
        this.similar = similar;
    }

    public boolean isShowSpecification() {
        return showSpecification;
    }

    public void setShowSpecification(boolean showSpecification) {
        this.showSpecification = showSpecification;
    }

    @Override
    public String toString() {
        return "Product{" +
                "id='" + id + '\'' +
                ", productBasicInfoId='" + productBasicInfoId + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", remark='" + remark + '\'' +
                ", brandName='" + brandName + '\'' +
                ", areaName='" + areaName + '\'' +
                ", factoryName='" + factoryName + '\'' +
                ", saveMethod='" + saveMethod + '\'' +
                ", qualityGuaranteePeriod='" + qualityGuaranteePeriod + '\'' +
                ", productPreviewImageURL='" + productPreviewImageURL + '\'' +
                ", productDetailImageURLs='" + productDetailImageURLs + '\'' +
                ", productDescriptionImageURLs='" + productDescriptionImageURLs + '\'' +
                ", productSpecificationList=" + productSpecificationList +
                ", similar=" + similar +
                ", showSpecification=" + showSpecification +
                '}';
    }
}
