package com.cyrador.merchant.bean;

import java.io.Serializable;

/**
 * One line of an order as it was when ordered (a snapshot): product, specification, unit price
 * and quantity bought. On the refund screens refundNum is the number chosen for refund and
 * selectedFlag marks the line as picked; neither comes from the server.
 */
public class OrderProduct implements Serializable {
    private String id;
    private String productId;
    private String productName;
    private String productPreviewImageURL;
    private String specificationId;
    private String specificationName;
    private String specificationUnitPrice;
    private String unit;
    private String weight;
    private String purchasedNum;
    private String refundNum;
    private boolean selectedFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getSpecificationUnitPrice() {
        return specificationUnitPrice;
    }

    public void setSpecificationUnitPrice(String specificationUnitPrice) {
        this.specificationUnitPrice = specificationUnitPrice;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPurchasedNum() {
        return purchasedNum;
    }

    public void setPurchasedNum(String purchasedNum) {
        this.purchasedNum = purchasedNum;
    }

    public String getRefundNum() {
        return refundNum;
    }

    public void setRefundNum(String refundNum) {
        this.refundNum = refundNum;
    }

    public boolean getSelectedFlag() {
        return selectedFlag;
    }

    public void setSelectedFlag(boolean selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    @Override
    public String toString() {
        return "OrderProduct{" +
                "id='" + id + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productPreviewImageURL='" + productPreviewImageURL + '\'' +
                ", specificationId='" + specificationId + '\'' +
                ", specificationName='" + specificationName + '\'' +
                ", specificationUnitPrice='" + specificationUnitPrice + '\'' +
                ", unit='" + unit + '\'' +
                ", weight='" + weight + '\'' +
                ", purchasedNum='" + purchasedNum + '\'' +
                ", refundNum='" + refundNum + '\'' +
                ", selectedFlag=" + selectedFlag +
                '}';
    }
}
