/*
 * Pair of doubles, both 0 until set, so an unset point reads as latitude 0, longitude 0 rather
 * than as null.
 */
package com.cyrador.merchant.bean;

/**
 * One point of a delivery area outline.
 */
public class LatLngBean {
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public String toString() {
        return "LatLngBean{" +
                "lat=" + lat +
                ", lng=" + lng +
                '}';
    }
}
