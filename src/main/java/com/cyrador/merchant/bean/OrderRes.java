package com.cyrador.merchant.bean;

/**
 * Response holding one order.
 */
public class OrderRes extends BaseBean {
    private OrderInfo content;

    public OrderInfo getContent() {
        return content;
    }

    public void setContent(OrderInfo content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "OrderRes{" +
                "content=" + content +
                '}';
    }
}
