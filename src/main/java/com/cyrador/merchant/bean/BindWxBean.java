/*
 * Plain holder of the four values of an unbound social login, moved unchanged between screens with
 * no checks of its own.
 */
package com.cyrador.merchant.bean;

/**
 * The WeChat account of a login whose WeChat is not bound to a merchant yet, handed to the bind
 * screen.
 */
public class BindWxBean {
    private String openId;
    private String accessToken;
    /**
     * nickName and headImgURL are display values only; nothing in this class reads or changes
     * them.
     */
    private String nickName;
    private String headImgURL;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgURL() {
        return headImgURL;
    }

    public void setHeadImgURL(String headImgURL) {
        this.headImgURL = headImgURL;
    }

    @Override
    public String toString() {
        return "BindWxBean{" +
                "openId='" + openId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImgURL='" + headImgURL + '\'' +
                '}';
    }
}
