/*
 * One page of messages held in records; unlike the other responses here, it does not extend
 * BaseBean.
 */
package com.cyrador.merchant.bean.message;

import java.util.ArrayList;

/**
 * One page of channel messages.
 */
public class SystemMessageRes {
    /**
     * Null until set.
     */
    private ArrayList<SystemMessageBean> records;

    public ArrayList<SystemMessageBean> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<SystemMessageBean> records) {
        this.records = records;
    }

    @Override
    public String toString() {
        return "SystemMessageRes{" +
                "records=" + records +
                '}';
    }
}
