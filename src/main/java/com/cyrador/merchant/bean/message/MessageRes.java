/*
 * Response wrapper listing MessageBean entries in content, on top of BaseBean; toString prints the
 * whole list.
 */
package com.cyrador.merchant.bean.message;

import com.cyrador.merchant.bean.BaseBean;
import java.util.ArrayList;

/**
 * Response listing messages.
 */
public class MessageRes extends BaseBean {
    /**
     * Null until set; getContent returns this list itself, not a copy.
     */
    private ArrayList<MessageBean> content;

    public ArrayList<MessageBean> getContent() {
        return content;
    }

    public void setContent(ArrayList<MessageBean> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "MessageRes{" +
                "content=" + content +
                '}';
    }
}
