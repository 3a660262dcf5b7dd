/*
 * Carries an address list response: the Address entries sit in content, next to whatever BaseBean
 * holds, and toString prints only content.
 */
package com.cyrador.merchant.bean.address;

import com.cyrador.merchant.bean.BaseBean;
import java.util.ArrayList;

/**
 * Response of the address list call.
 */
public class ManagerAddRes extends BaseBean {
    /**
     * Stays null until set, because no empty list is created by default.
     */
    private ArrayList<Address> content;

    public ArrayList<Address> getContent() {
        return content;
    }

    public void setContent(ArrayList<Address> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ManagerAddRes{" +
                "content=" + content +
                '}';
    }
}
