/*
 * Response wrapper listing RefundReasonVO entries in content, on top of BaseBean; toString prints
 * all the reasons.
 */
package com.cyrador.merchant.bean.order;

import com.cyrador.merchant.bean.BaseBean;
import java.util.ArrayList;

/**
 * Response listing refund reasons.
 */
public class RefundReasonRes extends BaseBean {
    /**
     * Null until set, and shared with callers through the getter.
     */
    private ArrayList<RefundReasonVO> content;

    public ArrayList<RefundReasonVO> getContent() {
        return content;
    }

    public void setContent(ArrayList<RefundReasonVO> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "RefundReasonRes{" +
                "content=" + content +
                '}';
    }
}
