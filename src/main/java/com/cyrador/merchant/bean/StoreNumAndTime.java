/*
 * Holds one store's figures for a cart line as three strings: the store name, the stock count and
 * the fastest delivery time. Nothing here parses or checks them.
 */
package com.cyrador.merchant.bean;

import java.io.Serializable;

/**
 * Stock of one store (the local one or the other city's) for a cart line: the store's name, its
 * stock, and how soon it can deliver. Serializable, as part of a ShopCartInfo.
 */
public class StoreNumAndTime implements Serializable {
    private String subStoreName;
    /**
     * The stock count is text, so a numeric check such as comparing it with an ordered amount
     * needs parsing first, and a null or empty value must be handled by the caller.
     */
    private String stockNum;
    /**
     * Kept exactly as received, with no date or duration parsing in this class.
     */
    private String fastestDeliveryTime;

    public String getSubStoreName() {
        return subStoreName;
    }

    public void setSubStoreName(String subStoreName) {
        this.subStoreName = subStoreName;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public String getFastestDeliveryTime() {
        return fastestDeliveryTime;
    }

    public void setFastestDeliveryTime(String fastestDeliveryTime) {
        this.fastestDeliveryTime = fastestDeliveryTime;
    }

    /**
     * Prints all three fields in quotes, so an unset field shows as 'null'.
     */
    @Override
    public String toString() {
        return "StoreNumAndTime{" +
                "subStoreName='" + subStoreName + '\'' +
                ", stockNum='" + stockNum + '\'' +
                ", fastestDeliveryTime='" + fastestDeliveryTime + '\'' +
                '}';
    }
}
