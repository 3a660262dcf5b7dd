/*
 * Response wrapper for a single FlashProduct in content, alongside whatever BaseBean holds;
 * toString prints only content.
 */
package com.cyrador.merchant.bean.message;

import com.cyrador.merchant.bean.BaseBean;
import com.cyrador.merchant.bean.FlashProduct;

/**
 * Response holding one flash sale.
 */
public class FlashProductRes extends BaseBean {
    /**
     * Holds one object, not a list, and is null when unset.
     */
    private FlashProduct content;

    public FlashProduct getContent() {
        return content;
    }

    public void setContent(FlashProduct content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "FlashProductRes{" +
                "content=" + content +
                '}';
    }
}
