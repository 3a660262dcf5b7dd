/*
 * Flat row for product lists: product-level fields such as name and image sit beside the
 * specification fields, and product holds the whole Product as well. Every numeric value is a
 * String, so sums, comparisons and checks against zero need parsing first. Only similar and
 * hasGone are booleans, both false by default, and every setter stores its value without checks.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

/**
 * One row of a home product list: one specification of a product, with the product it belongs to.
 * Prices and stock are text as received; quantity is the stock of the shop's city and
 * slaveCityQuantity the part of it held in the slave city. hasGone marks a specification out of
 * stock; addShopNum is the quantity of it in the cart, as text.
 */
public class HomeProductBean {
    /**
     * The parent Product as a separate object; productId and productName are stored on their own,
     * so nothing here keeps them equal to the values inside it.
     */
    private Product product;
    private String productId;
    private String productName;
    private String productPreviewImageURL;
    private String description;
    private boolean similar;
    /**
     * Identifies the specification, while productId identifies the product, so two rows of one
     * product share productId and differ here.
     */
    private String specificationId;
    private String specificationName;
    private String unit;
    private String weight;
    /**
     * Prices are kept as received, so a decimal such as "12.50" keeps its digits; price, oriPrice
     * and pricePerJin must be parsed before any arithmetic.
     */
    private String price;
    private String oriPrice;
    private String pricePerJin;
    private String subUnitPriceDescription;
    /**
     * Both stock counts are text; with quantity "10" and slaveCityQuantity "4", 4 of the 10 are in
     * the slave city and 6 are elsewhere, and both values must be parsed to get that difference.
     */
    private String quantity;
    private String slaveCityQuantity;
    /**
     * Text like the other stock fields; nothing here relates it to quantity.
     */
    private String bufferQuantity;
    private String transshipmentGoodsNum;
    /**
     * A String, not a boolean, so any test of it is a text comparison, and an unset value is null
     * rather than false.
     */
    private String available;
    /**
     * Also text despite its is- prefix, and its accessor is getIsAppDisplay rather than an is-
     * getter.
     */
    private String isAppDisplay;
    /**
     * Null until set; the getter returns the stored list itself, so adding to that list changes
     * this row.
     */
    private ArrayList<String> promotionZoneList;
    /**
     * False by default, so a row reads as in stock until something sets it; it is not derived from
     * quantity here.
     */
    private boolean hasGone;
    /**
     * Text so it can go straight into a view; adding one means parsing it first, so "3" becomes 4
     * and is stored back as "4".
     */
    private String addShopNum;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPreviewImageURL() {
        return productPreviewImageURL;
    }

    public void setProductPreviewImageURL(String productPreviewImageURL) {
        this.productPreviewImageURL = productPreviewImageURL;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSimilar() {
        return similar;
    }

    public void setSimilar(boolean similar) {
        this.similar = similar;
    }

    public String getSpecificationId() {
        return specificationId;
    }

    public void setSpecificationId(String specificationId) {
        this.specificationId = specificationId;
    }

    public String getSpecificationName() {
        return specificationName;
    }

    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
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

    public String getAddShopNum() {
        return addShopNum;
    }

    public void setAddShopNum(String addShopNum) {
        this.addShopNum = addShopNum;
    }

    @Override
    public String toString() {
        // Includes the whole nested Product through its own toString, so the output for one row
        // can be long.
        return "HomeProductBean{" +
                "product=" + product +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productPreviewImageURL='" + productPreviewImageURL + '\'' +
                ", description='" + description + '\'' +
                ", similar=" + similar +
                ", specificationId='" + specificationId + '\'' +
                ", specificationName='" + specificationName + '\'' +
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
                ", promotionZoneList=" + promotionZoneList +
                ", hasGone=" + hasGone +
                ", addShopNum='" + addShopNum + '\'' +
                '}';
    }
}
