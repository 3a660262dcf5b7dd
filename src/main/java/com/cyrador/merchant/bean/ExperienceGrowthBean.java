/*
 * Record of one change to a merchant's experience: whose it is, a description, the growth value,
 * when it was created, the related order number, the coefficient applied and the source. Every
 * field is a plain property with a getter and setter. No value is checked or derived here, so
 * numeric-looking fields stay strings until a caller parses them.
 */
package com.cyrador.merchant.bean;

public class ExperienceGrowthBean {
    /**
     * Boxed Long rather than long, so an absent id stays null instead of becoming zero.
     */
    private Long id;
    private Long merchantId;
    private String recordDescription;
    /**
     * Kept as text. For example, a value of 12.5 stays the string 12.5 and must be parsed before
     * it can be added to anything.
     */
    private String growthValue;
    /**
     * Stored as given; no date format is applied or checked here.
     */
    private String createDateTime;
    private String orderNo;
    //增长系数
    private String experienceCoefficient;
    //经验来源
    private String experienceSource;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getRecordDescription() {
        return recordDescription;
    }

    public void setRecordDescription(String recordDescription) {
        this.recordDescription = recordDescription;
    }

    public String getGrowthValue() {
        return growthValue;
    }

    public void setGrowthValue(String growthValue) {
        this.growthValue = growthValue;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getExperienceCoefficient() {
        return experienceCoefficient;
    }

    public void setExperienceCoefficient(String experienceCoefficient) {
        this.experienceCoefficient = experienceCoefficient;
    }

    public String getExperienceSource() {
        return experienceSource;
    }

    public void setExperienceSource(String experienceSource) {
        this.experienceSource = experienceSource;
    }

    /**
     * Strings are quoted and the two Long ids are not, so a null id prints as a bare null.
     */
    @Override
    public String toString() {
        return "ExperienceGrowthBean{" +
                "id=" + id +
                ", merchantId=" + merchantId +
                ", recordDescription='" + recordDescription + '\'' +
                ", growthValue='" + growthValue + '\'' +
                ", createDateTime='" + createDateTime + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", experienceCoefficient='" + experienceCoefficient + '\'' +
                ", experienceSource='" + experienceSource + '\'' +
                '}';
    }
}
