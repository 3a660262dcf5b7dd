/*
 * Serializable delivery window made of start and end time strings and a name, with a toString that
 * produces JSON text.
 */
package com.cyrador.merchant.bean;

import java.io.Serializable;

public class AvailableTime implements Serializable {

    private String appointDeliveryStartTime;
    private String appointDeliveryEndTime;
    private String name;

    @Override
    public String toString() {
        // Values are inserted as they are. For example, start 09:00, end 12:00 and name AM give
        // {"appointDeliveryStartTime":"09:00","appointDeliveryEndTime":"12:00","name":"AM"}, and a
        // null field becomes the quoted word null.
        return "{" + "\"appointDeliveryStartTime\":\""
                + appointDeliveryStartTime + "\",\"appointDeliveryEndTime\":\""
                + appointDeliveryEndTime + "\",\"name\":\""
                + name + "\"}";
    }

    public String getAppointDeliveryStartTime() {
        return appointDeliveryStartTime;
    }

    public void setAppointDeliveryStartTime(String appointDeliveryStartTime) {
        this.appointDeliveryStartTime = appointDeliveryStartTime;
    }

    public String getAppointDeliveryEndTime() {
        return appointDeliveryEndTime;
    }

    public void setAppointDeliveryEndTime(String appointDeliveryEndTime) {
        this.appointDeliveryEndTime = appointDeliveryEndTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
