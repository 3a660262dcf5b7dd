/*
 * Data holder for one group purchase, filled through setters; it is neither Serializable nor
 * Parcelable, so it cannot go whole into an Intent extra.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

/**
 * One group purchase: its activity code, the milliseconds left until it ends and its products.
 */
public class GroupPurchaseProduct {
    private String code;
    /**
     * A long, so millisecond counts beyond the int range, about 24.8 days, still fit; 0 is also
     * the value when never set.
     */
    private long leftTime;
    private ArrayList<GroupPurchaseProductBean> details;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public ArrayList<GroupPurchaseProductBean> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<GroupPurchaseProductBean> details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "GroupPurchaseProduct{" +
                "code='" + code + '\'' +
                ", leftTime=" + leftTime +
                ", details=" + details +
                '}';
    }
}
