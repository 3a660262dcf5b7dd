package com.cyrador.merchant.bean;

/**
 * A red packet the merchant owns. comeFromType and shopId are keys into the dictionaries that
 * MyRedPacketDict carries; expiryDateFlag is "1" for a packet that never expires and "0" for one
 * that ends on expiryDate.
 */
public class MyRedPacket extends RedPacket {
    private String comeFromType;
    private String shopId;
    private String expiryDate;
    private String expiryDateFlag;

    public String getComeFromType() {
        return comeFromType;
    }

    public void setComeFromType(String comeFromType) {
        this.comeFromType = comeFromType;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getExpiryDateFlag() {
        return expiryDateFlag;
    }

    public void setExpiryDateFlag(String expiryDateFlag) {
        this.expiryDateFlag = expiryDateFlag;
    }

    @Override
    public String toString() {
        return "MyRedPacket{" +
                "comeFromType='" + comeFromType + '\'' +
                ", shopId='" + shopId + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", expiryDateFlag='" + expiryDateFlag + '\'' +
                '}';
    }
}
