/*
 * Carries the list of stock subscriptions under records; the getter returns the same list instance
 * the setter stored, so changes through either reference are seen by both.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

/**
 * The merchant's stock subscriptions.
 */
public class StockSubscribeRes {
    /**
     * Stays null until set, so callers must check it before iterating.
     */
    private ArrayList<StockSubscribeBean> records;

    public ArrayList<StockSubscribeBean> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<StockSubscribeBean> records) {
        this.records = records;
    }

    @Override
    public String toString() {
        return "StockSubscribeRes{" +
                "records=" + records +
                '}';
    }
}
