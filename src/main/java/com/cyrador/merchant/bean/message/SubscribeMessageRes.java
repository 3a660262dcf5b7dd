/*
 * Response wrapper listing SubscribeMessageBean channels in content, on top of BaseBean; toString
 * prints each channel through its own toString.
 */
package com.cyrador.merchant.bean.message;

import com.cyrador.merchant.bean.BaseBean;
import java.util.ArrayList;

/**
 * Response listing subscription channels.
 */
public class SubscribeMessageRes extends BaseBean {
    /**
     * Null until set, and shared with callers through the getter.
     */
    private ArrayList<SubscribeMessageBean> content;

    public ArrayList<SubscribeMessageBean> getContent() {
        return content;
    }

    public void setContent(ArrayList<SubscribeMessageBean> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "SubscribeMessageRes{" +
                "content=" + content +
                '}';
    }
}
