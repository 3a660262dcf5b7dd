/*
 * Holds four strings describing one red packet offer and is Serializable, so an instance can be
 * passed or stored whole. The class does no parsing or checking of its own.
 */
package com.cyrador.merchant.bean;

import java.io.Serializable;

/**
 * A red packet offer: its face amount, the order amount it needs before it can be used, and
 * the points it costs in the points exchange. MyRedPacket adds what a packet the merchant owns
 * carries. Amounts stay strings as received; parse them before doing arithmetic.
 */
public class RedPacket implements Serializable {
    private String id;
    /**
     * Comparing amounts as strings gives wrong answers: "100".compareTo("50") is negative, so 100
     * would count as less than 50; parse both before comparing.
     */
    private String amount;
    private String amountCondition;
    /**
     * Text as well; checking it against a points balance requires parsing both to numbers first.
     */
    private String exchangePoint;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountCondition() {
        return amountCondition;
    }

    public void setAmountCondition(String amountCondition) {
        this.amountCondition = amountCondition;
    }

    public String getExchangePoint() {
        return exchangePoint;
    }

    public void setExchangePoint(String exchangePoint) {
        this.exchangePoint = exchangePoint;
    }

    @Override
    public String toString() {
        return "RedPacket{" +
                "id='" + id + '\'' +
                ", amount='" + amount + '\'' +
                ", amountCondition='" + amountCondition + '\'' +
                ", exchangePoint='" + exchangePoint + '\'' +
                '}';
    }
}
