/*
 * Result of creating a recharge order: the payable price, a gift amount and the order number, all
 * kept as strings exactly as received, so any arithmetic needs parsing first.
 */
package com.cyrador.merchant.bean;

public class CreateRechargeOrderResult {
    private String payablePrice;
    private String giftAmount;
    private String orderNo;

    public String getPayablePrice() {
        return payablePrice;
    }

    public void setPayablePrice(String payablePrice) {
        this.payablePrice = payablePrice;
    }

    public String getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(String giftAmount) {
        this.giftAmount = giftAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Quotes each value; a null field prints as the quoted word null.
     */
    @Override
    public String toString() {
        return "CreateRechargeOrderResult{" +
                "payablePrice='" + payablePrice + '\'' +
                ", giftAmount='" + giftAmount + '\'' +
                ", orderNo='" + orderNo + '\'' +
                '}';
    }
}
