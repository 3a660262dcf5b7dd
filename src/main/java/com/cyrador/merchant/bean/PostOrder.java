/*
 * Holds the body of an order request as plain fields that callers fill through the setters before
 * handing the object on. Every field starts null, and none is set by the class itself, so the
 * caller decides which ones a given order carries. All values except appointTime are strings,
 * including counts and amounts such as points and purchaseNum, so numbers must be turned into text
 * before they are set. toString prints every field, nulls included, which shows exactly what the
 * body holds.
 */
package com.cyrador.merchant.bean;

/**
 * Body of the create-order requests. Fields left null are left out of the JSON by Gson, so a
 * pickup order carries no address and a cart order no group-buying id.
 */
public class PostOrder {
    private String addressId;
    private String shopId;
    /**
     * The only field that is not a string: it nests an AvailableTime object, and that object's own
     * toString is what appears inside this one.
     */
    private AvailableTime appointTime;
    private String remark;
    /**
     * A single string under a plural name; nothing here splits or joins ids, so the caller chooses
     * how several cart line ids are put into it.
     */
    private String shoppingCartProductIds;
    /**
     * Points are kept as text, so a count held as an int must be converted with String.valueOf
     * before it is set, for example 120 becomes "120".
     */
    private String points;
    private String merchantRedPacketId;
    private String type;
    private String telephone;
    private String warehouseId;
    private String groupBuyingDetailId;
    /**
     * A count kept as a string, for example "3" rather than 3; the server receives whatever text
     * is set here, unchecked.
     */
    private String purchaseNum;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public AvailableTime getAppointTime() {
        return appointTime;
    }

    public void setAppointTime(AvailableTime appointTime) {
        this.appointTime = appointTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShoppingCartProductIds() {
        return shoppingCartProductIds;
    }

    public void setShoppingCartProductIds(String shoppingCartProductIds) {
        this.shoppingCartProductIds = shoppingCartProductIds;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getMerchantRedPacketId() {
        return merchantRedPacketId;
    }

    public void setMerchantRedPacketId(String merchantRedPacketId) {
        this.merchantRedPacketId = merchantRedPacketId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getGroupBuyingDetailId() {
        return groupBuyingDetailId;
    }

    public void setGroupBuyingDetailId(String groupBuyingDetailId) {
        this.groupBuyingDetailId = groupBuyingDetailId;
    }

    public String getPurchaseNum() {
        return purchaseNum;
    }

    public void setPurchaseNum(String purchaseNum) {
        this.purchaseNum = purchaseNum;
    }

    @Override
    public String toString() {
        return "PostOrder{" +
                "addressId='" + addressId + '\'' +
                ", shopId='" + shopId + '\'' +
                ", appointTime=" + appointTime +
                ", remark='" + remark + '\'' +
                ", shoppingCartProductIds='" + shoppingCartProductIds + '\'' +
                ", points='" + points + '\'' +
                ", merchantRedPacketId='" + merchantRedPacketId + '\'' +
                ", type='" + type + '\'' +
                ", telephone='" + telephone + '\'' +
                ", warehouseId='" + warehouseId + '\'' +
                ", groupBuyingDetailId='" + groupBuyingDetailId + '\'' +
                ", purchaseNum='" + purchaseNum + '\'' +
                '}';
    }
}
