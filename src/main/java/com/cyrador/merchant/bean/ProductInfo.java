/*
 * Describes one sellable unit of a product with text fields for its label, unit, weight, prices
 * and several stock counts, plus a list of promotion zones and one local flag. Every
 * numeric-looking value is a String, so any comparison or sum needs parsing first; hasGone is the
 * only primitive and starts false. The class is Serializable and sits inside Product's
 * specification list, so any new field whose type is not Serializable would make serializing the
 * whole product throw NotSerializableException.
 */
package com.cyrador.merchant.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One specification of a product (a sellable unit): id is the specification id, name its label.
 * quantity is the stock, of which slaveCityQuantity lies in the other city; available is "0" when
 * it cannot be bought. hasGone is set locally when the stock has run out.
 */
public class ProductInfo implements Serializable {
    private String id;
    private String productId;
    private String name;
    private String unit;
    private String weight;
    /**
     * price and oriPrice are strings, and comparing them as strings goes character by character:
     * "9.5".compareTo("10.0") is positive, so 9.5 would rank above 10.0; parse both with
     * BigDecimal or Double before comparing.
     */
    private String price;
    private String oriPrice;
    /**
     * Kept as received, with no link to price or weight computed here.
     */
    private String pricePerJin;
    private String subUnitPriceDescription;
    /**
     * Both counts are text; the local share is found only after parsing, for example quantity "10"
     * and slaveCityQuantity "4" leave 6.
     */
    private String quantity;
    private String slaveCityQuantity;
    /**
     * Another stock count held as text; nothing here relates it to quantity, so any rule that
     * subtracts it lives with the caller.
     */
    private String bufferQuantity;
    private String transshipmentGoodsNum;
    /**
     * Compare with "0".equals(available) rather than available.equals("0"), so an unset value
     * gives false instead of throwing NullPointerException.
     */
    private String available;
    private String isAppDisplay;
    private String stockOutReasonName;
    private String estimateReturnTime;
    /**
     * Null until set, so check it before iterating; the getter returns the stored list itself.
     */
    private ArrayList<String> promotionZoneList;
    /**
     * Starts false and stays false unless a caller sets it; nothing here derives it from quantity.
     */
    private boolean hasGone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(String oriPrice) {
        this.oriPrice = oriPrice;
    }

    public String getPricePerJin() {
        return pricePerJin;
    }

    public void setPricePerJin(String pricePerJin) {
        this.pricePerJin = pricePerJin;
    }

    public String getSubUnitPriceDescription() {
        return subUnitPriceDescription;
    }

    public void setSubUnitPriceDescription(String subUnitPriceDescription) {
        this.subUnitPriceDescription = subUnitPriceDescription;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSlaveCityQuantity() {
        return slaveCityQuantity;
    }

    public void setSlaveCityQuantity(String slaveCityQuantity) {
        this.slaveCityQuantity = slaveCityQuantity;
    }

    public String getBufferQuantity() {
        return bufferQuantity;
    }

    public void setBufferQuantity(String bufferQuantity) {
        this.bufferQuantity = bufferQuantity;
    }

    public String getTransshipmentGoodsNum() {
        return transshipmentGoodsNum;
    }

    public void setTransshipmentGoodsNum(String transshipmentGoodsNum) {
        this.transshipmentGoodsNum = transshipmentGoodsNum;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getIsAppDisplay() {
        return isAppDisplay;
    }

    public void setIsAppDisplay(String isAppDisplay) {
        this.isAppDisplay = isAppDisplay;
    }

    public String getStockOutReasonName() {
        return stockOutReasonName;
    }

    public void setStockOutReasonName(String stockOutReasonName) {
        this.stockOutReasonName = stockOutReasonName;
    }

    public String getEstimateReturnTime() {
        return estimateReturnTime;
    }

    public void setEstimateReturnTime(String estimateReturnTime) {
        this.estimateReturnTime = estimateReturnTime;
    }

    public ArrayList<String> getPromotionZoneList() {
        return promotionZoneList;
    }

    public void setPromotionZoneList(ArrayList<String> promotionZoneList) {
        this.promotionZoneList = promotionZoneList;
    }

    public boolean isHasGone() {
        return hasGone;
    }

    public void setHasGone(boolean hasGone) {
        this.hasGone = hasGone;
    }

    @Override
    public String toString() {
        return "ProductInfo{" +
                "id='" + id + '\'' +
                ", productId='" + productId + '\'' +
                ", name='" + name + '\'' +
                ", unit='" + unit + '\'' +
                ", weight='" + weight + '\'' +
                ", price='" + price + '\'' +
                ", oriPrice='" + oriPrice + '\'' +
                ", pricePerJin='" + pricePerJin + '\'' +
                ", subUnitPriceDescription='" + subUnitPriceDescription + '\'' +
                ", quantity='" + quantity + '\'' +
                ", slaveCityQuantity='" + slaveCityQuantity + '\'' +
                ", bufferQuantity='" + bufferQuantity + '\'' +
                ", transshipmentGoodsNum='" + transshipmentGoodsNum + '\'' +
                ", available='" + available + '\'' +
                ", isAppDisplay='" + isAppDisplay + '\'' +
                ", stockOutReasonName='" + stockOutReasonName + '\'' +
                ", estimateReturnTime='" + estimateReturnTime + '\'' +
                ", promotionZoneList=" + promotionZoneList +
                ", hasGone=" + hasGone +
                '}';
    }
}
