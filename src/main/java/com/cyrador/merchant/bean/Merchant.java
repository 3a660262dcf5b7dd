package com.cyrador.merchant.bean;

/**
 * The merchant record: the login result carries it, and the certification screen posts it with the
 * shop name, region ids, address and the keys of the uploaded shop and licence images (Gson leaves
 * unset fields out). bean.merchant.Merchant extends it with the account-page fields.
 */
public class Merchant {
    private Long id;
    private String merchantName;
    private String telephone;
    private Integer provinceId;
    private Integer cityId;
    private Integer districtId;
    private Integer streetId;
    private String address;
    private String storePreviewImageURL;
    private String businessLicenceImageURL;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    public Integer getStreetId() {
        return streetId;
    }

    public void setStreetId(Integer streetId) {
        this.streetId = streetId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStorePreviewImageURL() {
        return storePreviewImageURL;
    }

    public void setStorePreviewImageURL(String storePreviewImageURL) {
        this.storePreviewImageURL = storePreviewImageURL;
    }

    public String getBusinessLicenceImageURL() {
        return businessLicenceImageURL;
    }

    public void setBusinessLicenceImageURL(String businessLicenceImageURL) {
        this.businessLicenceImageURL = businessLicenceImageURL;
    }

    @Override
    public String toString() {
        return "Merchant{" +
                "id=" + id +
                ", merchantName='" + merchantName + '\'' +
                ", telephone='" + telephone + '\'' +
                ", provinceId=" + provinceId +
                ", cityId=" + cityId +
                ", districtId=" + districtId +
                ", streetId=" + streetId +
                ", address='" + address + '\'' +
                ", storePreviewImageURL='" + storePreviewImageURL + '\'' +
                ", businessLicenceImageURL='" + businessLicenceImageURL + '\'' +
                '}';
    }
}
