/*
 * Serializable response wrapper carrying a list of ConfigBean items from the order package with
 * the inherited code and message; toString reports only the list.
 */
package com.cyrador.merchant.bean;

import com.cyrador.merchant.bean.order.ConfigBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfigBeanRes extends BaseBean implements Serializable {
    private ArrayList<ConfigBean> content;

    public ArrayList<ConfigBean> getContent() {
        return content;
    }

    public void setContent(ArrayList<ConfigBean> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ConfigBeanRes{" +
                "content=" + content +
                '}';
    }
}
