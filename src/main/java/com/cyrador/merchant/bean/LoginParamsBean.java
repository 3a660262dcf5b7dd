/*
 * Request body of four strings, each stored as given and null until set; because WeChat login
 * fills only deviceTokens, the other three stay null on that path.
 */
package com.cyrador.merchant.bean;

/**
 * Body of the SMS-code login: the phone, the code received by SMS, the device type and the device
 * token used for push. WeChat login fills only the device token.
 */
public class LoginParamsBean {
    private String telephone;
    /**
     * Text, so leading zeros are kept as typed; for example, "0123" stays four digits.
     */
    private String msgCode;
    private String deviceType;
    /**
     * The name is plural, but the field is a single String, and nothing here splits it.
     */
    private String deviceTokens;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceTokens() {
        return deviceTokens;
    }

    public void setDeviceTokens(String deviceTokens) {
        this.deviceTokens = deviceTokens;
    }

    @Override
    public String toString() {
        return "LoginParamsBean{" +
                "telephone='" + telephone + '\'' +
                ", msgCode='" + msgCode + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceTokens='" + deviceTokens + '\'' +
                '}';
    }
}
