/*
 * Plain holder in which both values stay text, so the chart code parses them.
 */
package com.cyrador.merchant.bean;

/**
 * The experience of the merchant on one day, a point of the growth chart of the VIP centre.
 */
public class ExperienceSnapshotBean {
    private String date;
    /**
     * Text such as "1200", which must be parsed before it can be plotted as a number.
     */
    private String experience;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    @Override
    public String toString() {
        return "ExperienceSnapshotBean{" +
                "date='" + date + '\'' +
                ", experience='" + experience + '\'' +
                '}';
    }
}
