/*
 * Extends the merchant record of the parent bean package, which has the same simple name, so the
 * superclass has to be written with its full name; it adds the points balance and the WeChat
 * fields through plain getters and setters.
 */
package com.cyrador.merchant.bean.merchant;

/**
 * The merchant as the related-data call returns it: the merchant record of bean.Merchant plus the
 * points balance and the bound WeChat account (open id, nick name, head image).
 */
public class Merchant extends com.cyrador.merchant.bean.Merchant {
    /**
     * Held as a float, so large or fractional point values may not be exact.
     */
    private float points;
    private String wxOpenId;
    private String wxNickName;
    private String wxHeadImgURL;

    public float getPoints() {
        return points;
    }

    public void setPoints(float points) {
        this.points = points;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }

    public String getWxHeadImgURL() {
        return wxHeadImgURL;
    }

    public void setWxHeadImgURL(String wxHeadImgURL) {
        this.wxHeadImgURL = wxHeadImgURL;
    }

    @Override
    public String toString() {
        // Embeds the superclass's toString under base, so both layers show in one log line.
        return "Merchant{" +
                "base=" + super.toString() + ", " +
                "points=" + points +
                ", wxOpenId='" + wxOpenId + '\'' +
                ", wxNickName='" + wxNickName + '\'' +
                ", wxHeadImgURL='" + wxHeadImgURL + '\'' +
                '}';
    }
}
