/*
 * Response of the provinces-and-cities call: content holds the list of province entries, which is
 * stored and returned as the same instance.
 */
package com.cyrador.merchant.bean.address;

import com.cyrador.merchant.bean.BaseBean;
import java.util.ArrayList;

/**
 * Response of the provinces-and-cities call: the provinces with their available cities.
 */
public class AvailableAreaRes extends BaseBean {
    /**
     * Null until set, so the caller checks it before iterating, and an empty list is a separate
     * case.
     */
    private ArrayList<ProvincesAndCitiesBean> content;

    public ArrayList<ProvincesAndCitiesBean> getContent() {
        return content;
    }

    public void setContent(ArrayList<ProvincesAndCitiesBean> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "AvailableAreaRes{" +
                "content=" + content +
                '}';
    }
}
