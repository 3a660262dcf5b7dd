/*
 * Response wrapper listing RefundOrderApplicationVO entries in content, on top of BaseBean;
 * toString prints every application in full.
 */
package com.cyrador.merchant.bean.order;

import com.cyrador.merchant.bean.BaseBean;
import java.util.ArrayList;

/**
 * Response listing refund applications.
 */
public class RefundOrderApplicationRes extends BaseBean {
    /**
     * Null until set; the getter returns this same list.
     */
    private ArrayList<RefundOrderApplicationVO> content;

    public ArrayList<RefundOrderApplicationVO> getContent() {
        return content;
    }

    public void setContent(ArrayList<RefundOrderApplicationVO> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "RefundOrderApplicationRes{" +
                "content=" + content +
                '}';
    }
}
