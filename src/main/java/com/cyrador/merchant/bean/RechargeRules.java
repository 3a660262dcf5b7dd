/*
 * Holds one recharge offer as a list row: the amounts are strings, id is a boxed Integer and so
 * may be null, and selected is local state that starts false. toString wraps id in quotes like the
 * strings, so a missing id prints as id='null'.
 */
package com.cyrador.merchant.bean;

/**
 * A recharge offer: pay payablePrice, get giftAmount and giftExperience on top. selected marks the
 * one picked on screen.
 */
public class RechargeRules {
    private Integer id;
    /**
     * Strings, so totals need parsing: payablePrice "100" with giftAmount "20" gives 120 after
     * parsing, but "10020" if the strings are joined with +.
     */
    private String payablePrice;
    private String giftAmount;
    private String giftExperience;
    private String previewImageUrl;
    /**
     * Nothing here clears the flag on other offers, so keeping a single offer selected is the
     * caller's job.
     */
    private boolean selected;

    /**
     * Unboxing a null id into an int throws NullPointerException, so check for null first.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPayablePrice() {
        return payablePrice;
    }

    public void setPayablePrice(String payablePrice) {
        this.payablePrice = payablePrice;
    }

    public String getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(String giftAmount) {
        this.giftAmount = giftAmount;
    }

    public String getGiftExperience() {
        return giftExperience;
    }

    public void setGiftExperience(String giftExperience) {
        this.giftExperience = giftExperience;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public void setPreviewImageUrl(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "RechargeRules{" +
                "id='" + id + '\'' +
                ", payablePrice='" + payablePrice + '\'' +
                ", giftAmount='" + giftAmount + '\'' +
                ", giftExperience='" + giftExperience + '\'' +
                ", previewImageUrl='" + previewImageUrl + '\'' +
                ", selected=" + selected +
                '}';
    }
}
