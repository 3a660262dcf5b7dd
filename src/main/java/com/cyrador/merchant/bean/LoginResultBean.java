package com.cyrador.merchant.bean;

/**
 * Result of a login or of binding WeChat: the session token and the logged-in merchant.
 */
public class LoginResultBean {
    private String token;
    private Merchant merchant;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    @Override
    public String toString() {
        return "LoginResultBean{" +
                "token='" + token + '\'' +
                ", merchant=" + merchant +
                '}';
    }
}
