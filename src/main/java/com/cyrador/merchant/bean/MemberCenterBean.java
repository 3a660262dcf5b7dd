package com.cyrador.merchant.bean;

/**
 * The VIP information of the merchant: the name of the level reached and the experience gathered.
 */
public class MemberCenterBean {
    private String merchantLevelName;
    private String experience;

    public String getMerchantLevelName() {
        return merchantLevelName;
    }

    public void setMerchantLevelName(String merchantLevelName) {
        this.merchantLevelName = merchantLevelName;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    @Override
    public String toString() {
        return "MemberCenterBean{" +
                "merchantLevelName='" + merchantLevelName + '\'' +
                ", experience='" + experience + '\'' +
                '}';
    }
}
