/*
 * Adds no fields to OrderProduct; it only wraps the parent's toString in its own name, so the two
 * types can be told apart in logs.
 */
package com.cyrador.merchant.bean.order;

import com.cyrador.merchant.bean.OrderProduct;

/**
 * One line of a refund application: the same snapshot of an order line as OrderProduct, with
 * refundNum as the number to refund. The refund screens copy the chosen OrderProduct lines into
 * these.
 */
public class RefundOrderProductSnapshot extends OrderProduct {

    @Override
    public String toString() {
        return "RefundOrderProductSnapshot{" + super.toString() + '}';
    }
}
