package com.cyrador.merchant.bean;

import java.util.ArrayList;

/**
 * Response listing the delivery areas of a city.
 */
public class MapAvailableAreaRes extends BaseBean {
    private ArrayList<MapAvailableAreaBean> content;

    public ArrayList<MapAvailableAreaBean> getContent() {
        return content;
    }

    public void setContent(ArrayList<MapAvailableAreaBean> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "MapAvailableAreaRes{" +
                "content=" + content +
                '}';
    }
}
