/*
 * Holds one wallet transaction as seven strings: the order number, a type with its icon link, a
 * text description, the amount with its separate sign, and the time. The accessors only store and
 * return values, and no field is parsed or checked. Because sign and amount live apart, a display
 * must join them itself, and a record with a null symbol shows no sign at all.
 */
package com.cyrador.merchant.bean;

/**
 * One wallet transaction. amountSymbol is the sign shown before amount ("+" or "-").
 */
public class TradingRecord {
    /**
     * The order number is text, so leading zeros or letters in it survive unchanged.
     */
    private String orderNo;
    private String type;
    private String typeIconUrl;
    private String content;
    /**
     * The amount is a String, so sums or comparisons need parsing first, and nothing here keeps it
     * free of its own sign.
     */
    private String amount;
    private String amountSymbol;
    /**
     * The time is stored as received; sorting by it as text only matches time order if every value
     * shares one fixed format.
     */
    private String tradingDateTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeIconUrl() {
        return typeIconUrl;
    }

    public void setTypeIconUrl(String typeIconUrl) {
        this.typeIconUrl = typeIconUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountSymbol() {
        return amountSymbol;
    }

    public void setAmountSymbol(String amountSymbol) {
        this.amountSymbol = amountSymbol;
    }

    public String getTradingDateTime() {
        return tradingDateTime;
    }

    public void setTradingDateTime(String tradingDateTime) {
        this.tradingDateTime = tradingDateTime;
    }

    /**
     * Prints all fields in quotes, so an unset field appears as 'null'.
     */
    @Override
    public String toString() {
        return "TradingRecord{" +
                "orderNo='" + orderNo + '\'' +
                ", type='" + type + '\'' +
                ", typeIconUrl='" + typeIconUrl + '\'' +
                ", content='" + content + '\'' +
                ", amount='" + amount + '\'' +
                ", amountSymbol='" + amountSymbol + '\'' +
                ", tradingDateTime='" + tradingDateTime + '\'' +
                '}';
    }
}
