package com.cyrador.merchant.bean;

/**
 * Body of the add-to-cart request: which specification, how many, and the flash sale it is bought
 * in (activityCode, left null for a plain purchase).
 */
public class PostAddToCart {
    private String specificationId;
    private String quantity;
    private String activityCode;

    public String getSpecificationId() {
        return specificationId;
    }

    public void setSpecificationId(String specificationId) {
        this.specificationId = specificationId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    @Override
    public String toString() {
        return "PostAddToCart{" +
                "specificationId='" + specificationId + '\'' +
                ", quantity='" + quantity + '\'' +
                ", activityCode='" + activityCode + '\'' +
                '}';
    }
}
