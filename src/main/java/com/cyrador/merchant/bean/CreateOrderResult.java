/*
 * Holds the two values a caller needs right after an order is created, with no logic of its own.
 */
package com.cyrador.merchant.bean;

/**
 * Result of creating an order: its number and the amount to pay, as text.
 */
public class CreateOrderResult {
    private String orderNo;
    /**
     * Kept as received, for example "12.50", so callers parse it when they need a number and no
     * rounding happens here.
     */
    private String payablePrice;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayablePrice() {
        return payablePrice;
    }

    public void setPayablePrice(String payablePrice) {
        this.payablePrice = payablePrice;
    }

    @Override
    public String toString() {
        return "CreateOrderResult{" +
                "orderNo='" + orderNo + '\'' +
                ", payablePrice='" + payablePrice + '\'' +
                '}';
    }
}
