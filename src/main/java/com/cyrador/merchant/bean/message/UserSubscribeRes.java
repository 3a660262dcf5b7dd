/*
 * Response wrapper listing UserSubscribeBean channels in content, alongside whatever BaseBean
 * holds; toString prints the whole list.
 */
package com.cyrador.merchant.bean.message;

import com.cyrador.merchant.bean.BaseBean;
import java.util.ArrayList;

/**
 * Response listing channels and whether the merchant subscribes to them.
 */
public class UserSubscribeRes extends BaseBean {
    /**
     * Null until set; callers get this same list back from the getter.
     */
    private ArrayList<UserSubscribeBean> content;

    public ArrayList<UserSubscribeBean> getContent() {
        return content;
    }

    public void setContent(ArrayList<UserSubscribeBean> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "UserSubscribeRes{" +
                "content=" + content +
                '}';
    }
}
