/*
 * Carries the merchant's experience as two separate lists, growth records and snapshots. Each list
 * is stored and returned as the same instance, and each is null until set. Nothing ties the two
 * lists together by length or order.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

/**
 * The merchant's experience: the growth records and the snapshots the chart is drawn from.
 */
public class VipExperienceDetailBean {
    /**
     * The growth records list, null when absent, so an empty history must be told apart from a
     * missing one.
     */
    private ArrayList<ExperienceGrowthBean> experienceGrowthRecord;
    /**
     * The snapshot list, independent of the growth records; the two may differ in length.
     */
    private ArrayList<ExperienceSnapshotBean> merchantExperienceSnapshot;

    public ArrayList<ExperienceGrowthBean> getExperienceGrowthRecord() {
        return experienceGrowthRecord;
    }

    public void setExperienceGrowthRecord(ArrayList<ExperienceGrowthBean> experienceGrowthRecord) {
        this.experienceGrowthRecord = experienceGrowthRecord;
    }

    public ArrayList<ExperienceSnapshotBean> getMerchantExperienceSnapshot() {
        return merchantExperienceSnapshot;
    }

    public void setMerchantExperienceSnapshot(ArrayList<ExperienceSnapshotBean> merchantExperienceSnapshot) {
        this.merchantExperienceSnapshot = merchantExperienceSnapshot;
    }

    @Override
    public String toString() {
        return "VipExperienceDetailBean{" +
                "experienceGrowthRecord=" + experienceGrowthRecord +
                ", merchantExperienceSnapshot=" + merchantExperienceSnapshot +
                '}';
    }
}
