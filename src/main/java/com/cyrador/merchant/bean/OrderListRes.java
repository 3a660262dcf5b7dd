package com.cyrador.merchant.bean;

import java.util.ArrayList;

/**
 * Response listing orders.
 */
public class OrderListRes extends BaseBean {
    private ArrayList<OrderInfo> content;

    public ArrayList<OrderInfo> getContent() {
        return content;
    }

    public void setContent(ArrayList<OrderInfo> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "OrderListRes{" +
                "content=" + content +
                '}';
    }
}
