/*
 * Pairs one product with its batch and report, all held as five strings set through setters and
 * read back as given. Unlike Product, the class is not Serializable, so it cannot be passed where
 * a Serializable value is required without changing its declaration.
 */
package com.cyrador.merchant.bean;

/**
 * A product bought recently and its quarantine report: batch, and the report image.
 */
public class QuarantineReportBean {
    /**
     * Carries the same field name as Product.productBasicInfoId.
     */
    private String productBasicInfoId;
    private String name;
    private String productPreviewImageURL;
    private String batch;
    /**
     * A plain string, null until set; nothing here checks it before it is read.
     */
    private String report;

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

    public String getProductPreviewImageURL() {
        return productPreviewImageURL;
    }

    public void setProductPreviewImageURL(String productPreviewImageURL) {
        this.productPreviewImageURL = productPreviewImageURL;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    @Override
    public String toString() {
        return "QuarantineReportBean{" +
                "productBasicInfoId='" + productBasicInfoId + '\'' +
                ", name='" + name + '\'' +
                ", productPreviewImageURL='" + productPreviewImageURL + '\'' +
                ", batch='" + batch + '\'' +
                ", report='" + report + '\'' +
                '}';
    }
}
