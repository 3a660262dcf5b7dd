/*
 * Holds one row of the product-request list: six strings set through setters and read back
 * unchanged, with no parsing, checking or defaults. Since every field is a String the class
 * serializes with nothing further. toString prints all six for logs.
 */
package com.cyrador.merchant.bean;

import java.io.Serializable;

/**
 * A product request the merchant made: what was asked for, when, and how far it got.
 */
public class ProductNeedInfoBean implements Serializable {
    private String productName;
    private String brandName;
    private String categoryName;
    /**
     * A plain string whose values are not interpreted here; compare it with equals, not ==,
     * because two equal strings need not be the same object.
     */
    private String status;
    /**
     * Kept as text; nothing here parses it, so ordering requests by time needs a parse or a format
     * that sorts as text.
     */
    private String createTime;
    /**
     * Independent of createTime: nothing here checks that handleTime comes later or that it is set
     * at all, so it may be null.
     */
    private String handleTime;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    @Override
    public String toString() {
        return "ProductNeedInfoBean{" +
                "productName='" + productName + '\'' +
                ", brandName='" + brandName + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", status='" + status + '\'' +
                ", createTime='" + createTime + '\'' +
                ", handleTime='" + handleTime + '\'' +
                '}';
    }
}
