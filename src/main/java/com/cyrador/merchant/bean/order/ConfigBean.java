/*
 * A key and value pair for one setting, both held as plain strings.
 */
package com.cyrador.merchant.bean.order;

import java.io.Serializable;

/**
 * One client setting from the server, a key and its value (often a web page URL).
 */
public class ConfigBean implements Serializable {
    /**
     * Because the class is Serializable, the whole bean can go through Java serialization, for
     * example into a Bundle; both fields are strings, so they serialize as well.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ConfigBean{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
