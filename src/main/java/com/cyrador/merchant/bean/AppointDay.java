/*
 * Plain data holder: date stays text as received and is never parsed, and the slot list stays null
 * until it is set.
 */
package com.cyrador.merchant.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One day that can be chosen for delivery, with its delivery time slots.
 */
public class AppointDay implements Serializable {
    private String date;
    /**
     * Declared as ArrayList rather than List, which keeps the field's type serializable. Each
     * AvailableTime must also be Serializable, or writing this object fails.
     */
    private ArrayList<AvailableTime> availableTimeList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<AvailableTime> getAvailableTimeList() {
        return availableTimeList;
    }

    public void setAvailableTimeList(ArrayList<AvailableTime> availableTimeList) {
        this.availableTimeList = availableTimeList;
    }

    @Override
    public String toString() {
        return "AppointDay{" +
                "date='" + date + '\'' +
                ", availableTimeList=" + availableTimeList +
                '}';
    }
}
