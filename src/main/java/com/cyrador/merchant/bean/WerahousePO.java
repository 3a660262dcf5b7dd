/*
 * Holds one warehouse as plain data: its id, name, a full address line and the same place split
 * into province, city, district and street, plus a selected flag. The accessors store and return
 * values unchanged. Nothing keeps the full address in step with its parts. Nothing keeps only one
 * warehouse selected at a time, so any code that selects one must clear the others itself.
 */
package com.cyrador.merchant.bean;

import java.io.Serializable;

/**
 * A warehouse where an order can be picked up, with its address. selected marks the one chosen
 * on the warehouse list.
 */
public class WerahousePO implements Serializable {
    /**
     * The id is a String, so comparisons must use equals, and a null id is passed on as is.
     */
    private String id;
    private String name;
    /**
     * Repeats what the four region fields hold in split form; editing one leaves the other
     * unchanged.
     */
    private String address;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String streetName;
    /**
     * A primitive boolean, so it is false unless set, and every warehouse in a fresh list starts
     * unselected.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets only this warehouse's flag; any other warehouse already marked stays selected unless
     * its own flag is cleared.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Prints selected unquoted as true or false, and the strings quoted, so an unset string shows
     * as 'null'.
     */
    @Override
    public String toString() {
        return "WerahousePO{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", districtName='" + districtName + '\'' +
                ", streetName='" + streetName + '\'' +
                ", selected=" + selected +
                '}';
    }
}
