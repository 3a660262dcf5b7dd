/*
 * Wraps the product-request list in the shared BaseBean response shape; content stays null until
 * set, so check it before iterating.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

/**
 * Response listing the merchant's product requests.
 */
public class ProductNeedRes extends BaseBean {
    private ArrayList<ProductNeedInfoBean> content;

    public ArrayList<ProductNeedInfoBean> getContent() {
        return content;
    }

    public void setContent(ArrayList<ProductNeedInfoBean> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ProductNeedRes{" +
                "content=" + content +
                '}';
    }
}
