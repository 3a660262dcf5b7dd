/*
 * Carries only the recharge status string.
 */
package com.cyrador.merchant.bean.order;

/**
 * A recharge order. status is "2" once paid.
 */
public class OrderRechargeInfo {
    /**
     * Compare it as a string, e.g. "2".equals(status), which stays false when status is null.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "OrderRechargeInfo{" +
                "status='" + status + '\'' +
                '}';
    }
}
