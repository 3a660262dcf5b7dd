/*
 * Holds one delivery address as plain data: the consignee's name and phone, the full address with
 * its province, city, district and street, a place description, coordinates, a default flag and
 * the related shop. Every field except relatedShop is a String. The accessors store and return
 * values with no checks, so nothing here enforces a phone format, a coordinate range or a value
 * for defaultFlag. toString prints all sixteen fields in declaration order.
 */
package com.cyrador.merchant.bean.address;

import java.io.Serializable;

/**
 * One delivery address of the merchant, as the address list returns it and as the new and edit
 * screens post it (Gson writes the set fields). Coordinates are decimal strings; defaultFlag is
 * "1" for the default address; description is the name of the place picked on the map.
 * Serializable, because screens pass it as an Intent extra.
 */
public class Address implements Serializable {
    /**
     * Null until set, so code that tells a new address from an existing one by id depends on the
     * caller leaving it empty.
     */
    private String id;
    private String merchantName;
    private String consigneeName;
    private String consigneeTelephone;
    /**
     * The full address line is kept beside the four region parts, and nothing keeps them
     * consistent when either one changes.
     */
    private String consigneeAddress;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String streetName;
    private String description;
    /**
     * Latitude and longitude are both text, so map code must parse them, and a null or empty value
     * has to be handled before parsing or it throws.
     */
    private String lat;
    private String lng;
    /**
     * A String rather than a boolean, so a default check compares text, and any value other than
     * "1" counts as not default.
     */
    private String defaultFlag;
    /**
     * A primitive boolean, so it reads false when never set, and the related shop id and name may
     * hold values while this flag is still false.
     */
    private boolean relatedShop;
    /**
     * relatedShopId and relatedShopName are set independently; nothing here keeps them as a pair
     * or clears them when relatedShop becomes false.
     */
    private String relatedShopId;
    private String relatedShopName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeTelephone() {
        return consigneeTelephone;
    }

    public void setConsigneeTelephone(String consigneeTelephone) {
        this.consigneeTelephone = consigneeTelephone;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    /**
     * Stores any text unchecked, so passing "true" instead of "1" leaves the address not default
     * to the text check.
     */
    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public boolean isRelatedShop() {
        return relatedShop;
    }

    public void setRelatedShop(boolean relatedShop) {
        this.relatedShop = relatedShop;
    }

    public String getRelatedShopId() {
        return relatedShopId;
    }

    public void setRelatedShopId(String relatedShopId) {
        this.relatedShopId = relatedShopId;
    }

    public String getRelatedShopName() {
        return relatedShopName;
    }

    public void setRelatedShopName(String relatedShopName) {
        this.relatedShopName = relatedShopName;
    }

    /**
     * Prints relatedShop unquoted and the strings quoted, so an unset string shows as 'null'.
     */
    @Override
    public String toString() {
        return "Address{" +
                "id='" + id + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", consigneeName='" + consigneeName + '\'' +
                ", consigneeTelephone='" + consigneeTelephone + '\'' +
                ", consigneeAddress='" + consigneeAddress + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", districtName='" + districtName + '\'' +
                ", streetName='" + streetName + '\'' +
                ", description='" + description + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", defaultFlag='" + defaultFlag + '\'' +
                ", relatedShop=" + relatedShop +
                ", relatedShopId='" + relatedShopId + '\'' +
                ", relatedShopName='" + relatedShopName + '\'' +
                '}';
    }
}
