/*
 * Holds the seven fields of a WeChat payment request as strings: app id, partner id, prepay id,
 * nonce string, timestamp, package and signature. In WeChat Pay the signature is computed over the
 * other fields, so every value must reach the pay request unchanged. Editing, trimming or
 * reformatting any one of them makes the signature fail. The accessors only store and return
 * values.
 */
package com.cyrador.merchant.bean;

import com.google.gson.annotations.SerializedName;

/**
 * What the server hands back to start a WeChat payment: the fields of the WeChat pay request.
 */
public class WXPaySuceryBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as a String rather than a number, so it goes into the request exactly as signed, with
     * no loss of digits or change of format.
     */
    private String timestamp;
    /**
     * The "package" field of the pay request; package is a Java keyword, hence the other name.
     */
    @SerializedName("package")
    private String packageValue;
    /**
     * The signature over the other fields; it is not recomputed here, so it stays valid only while
     * those fields are untouched.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Prints the Java field name packageValue, not the "package" key that Gson reads and writes.
     */
    @Override
    public String toString() {
        return "WXPaySuceryBean{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", packageValue='" + packageValue + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
