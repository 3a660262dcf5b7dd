/*
 * Wraps the recharge offers in the BaseBean response shape; content stays null until set, and
 * getContent returns the stored list itself.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

/**
 * Response listing the recharge offers.
 */
public class RechargeRulesRes extends BaseBean {
    private ArrayList<RechargeRules> content;

    public ArrayList<RechargeRules> getContent() {
        return content;
    }

    public void setContent(ArrayList<RechargeRules> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "RechargeRulesRes{" +
                "content=" + content +
                '}';
    }
}
