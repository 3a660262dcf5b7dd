/*
 * Groups one flash sale with its product list. leftTime is a snapshot, so a countdown must
 * subtract the time passed since it was received.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

/**
 * One flash sale: its activity code, name and banner image, the milliseconds left until it ends,
 * and its products.
 */
public class FlashProduct {
    private String code;
    private String name;
    private String bannerUrl;
    /**
     * A long, because milliseconds overflow an int after about 24.8 days: 2,147,483,647 ms /
     * 86,400,000 ms per day ≈ 24.8.
     */
    private long leftTime;
    /**
     * Null until set; holds the sale's specifications, one entry each.
     */
    private ArrayList<FlashProductInfo> list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public ArrayList<FlashProductInfo> getList() {
        return list;
    }

    public void setList(ArrayList<FlashProductInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "FlashProduct{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", bannerUrl='" + bannerUrl + '\'' +
                ", leftTime=" + leftTime +
                ", list=" + list +
                '}';
    }
}
