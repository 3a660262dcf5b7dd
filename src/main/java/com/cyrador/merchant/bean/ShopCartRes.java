/*
 * Wraps the cart lines in the BaseBean response shape, with each line described by the nested
 * ShopCartInfo. That class is static, so a line can be created, kept and serialized on its own,
 * without any ShopCartRes instance behind it. Lines mix server values, all held as strings, with
 * two nested StoreNumAndTime objects and a local select flag that starts false. Only the nested
 * class is declared Serializable; the outer response is not.
 */
package com.cyrador.merchant.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response listing the cart lines.
 */
public class ShopCartRes extends BaseBean {
    /**
     * Null until set, and getContent returns the stored list itself, so edits through it change
     * this response.
     */
    private ArrayList<ShopCartInfo> content;

    public ArrayList<ShopCartInfo> getContent() {
        return content;
    }

    public void setContent(ArrayList<ShopCartInfo> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ShopCartRes{" +
                "content=" + content +
                '}';
    }

    /**
     * One cart line. id is the cart line id; quantity is the number in the cart and stockNum the
     * stock left. localStore and subStore split the stock between the local store and the other
     * city's; slaveCityProductQuantity is the part the other city sends. select is the local tick on
     * the cart screen. Serializable, because the cart list is kept in the preferences.
     */
    public static class ShopCartInfo implements Serializable {
        /**
         * The cart line id, distinct from specificationId below; the same specification can only
         * be told apart from the cart line by using the right one.
         */
        private String id;
        private String specificationId;
        private String productName;
        private String productPreviewImageURL;
        private String specificationName;
        private String specificationUnit;
        /**
         * Two prices held as text; nothing here relates lastPrice to specificationPrice, so which
         * one is charged is decided elsewhere.
         */
        private String specificationPrice;
        private String lastPrice;
        /**
         * Both are strings, so check them as numbers: "12".compareTo("9") is negative, which would
         * wrongly say 12 is less than 9; parse before comparing.
         */
        private String quantity;
        private String stockNum;
        /**
         * Compare with a constant first, as in "0".equals(available), so an unset value does not
         * throw.
         */
        private String available;
        private String activityCode;
        /**
         * Text like the other counts; nothing here ties it to quantity or stockNum.
         */
        private String slaveCityProductQuantity;
        /**
         * Serializing a line also serializes these two objects, so StoreNumAndTime has to be
         * Serializable for that to succeed; both stay null until set.
         */
        private StoreNumAndTime localStore;
        private StoreNumAndTime subStore;
        /**
         * Starts false and is not transient, so a line that is serialized and read back keeps its
         * tick.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSpecificationId() {
            return specificationId;
        }

        public void setSpecificationId(String specificationId) {
            this.specificationId = specificationId;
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

        public String getSpecificationName() {
            return specificationName;
        }

        public void setSpecificationName(String specificationName) {
            this.specificationName = specificationName;
        }

        public String getSpecificationUnit() {
            return specificationUnit;
        }

        public void setSpecificationUnit(String specificationUnit) {
            this.specificationUnit = specificationUnit;
        }

        public String getSpecificationPrice() {
            return specificationPrice;
        }

        public void setSpecificationPrice(String specificationPrice) {
            this.specificationPrice = specificationPrice;
        }

        public String getLastPrice() {
            return lastPrice;
        }

        public void setLastPrice(String lastPrice) {
            this.lastPrice = lastPrice;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getStockNum() {
            return stockNum;
        }

        public void setStockNum(String stockNum) {
            this.stockNum = stockNum;
        }

        public String getAvailable() {
            return available;
        }

        public void setAvailable(String available) {
            this.available = available;
        }

        public String getActivityCode() {
            return activityCode;
        }

        public void setActivityCode(String activityCode) {
            this.activityCode = activityCode;
        }

        public String getSlaveCityProductQuantity() {
            return slaveCityProductQuantity;
        }

        public void setSlaveCityProductQuantity(String slaveCityProductQuantity) {
            this.slaveCityProductQuantity = slaveCityProductQuantity;
        }

        public StoreNumAndTime getLocalStore() {
            return localStore;
        }

        public void setLocalStore(StoreNumAndTime localStore) {
            this.localStore = localStore;
        }

        public StoreNumAndTime getSubStore() {
            return subStore;
        }

        public void setSubStore(StoreNumAndTime subStore) {
            this.subStore = subStore;
        }

        /**
         * Named isSelect for the boolean field select, following the getter pattern for primitive
         * booleans.
         */
        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        @Override
        public String toString() {
            return "ShopCartInfo{" +
                    "id='" + id + '\'' +
                    ", specificationId='" + specificationId + '\'' +
                    ", productName='" + productName + '\'' +
                    ", productPreviewImageURL='" + productPreviewImageURL + '\'' +
                    ", specificationName='" + specificationName + '\'' +
                    ", specificationUnit='" + specificationUnit + '\'' +
                    ", specificationPrice='" + specificationPrice + '\'' +
                    ", lastPrice='" + lastPrice + '\'' +
                    ", quantity='" + quantity + '\'' +
                    ", stockNum='" + stockNum + '\'' +
                    ", available='" + available + '\'' +
                    ", activityCode='" + activityCode + '\'' +
                    ", slaveCityProductQuantity='" + slaveCityProductQuantity + '\'' +
                    ", localStore=" + localStore +
                    ", subStore=" + subStore +
                    ", select=" + select +
                    '}';
        }
    }
}
