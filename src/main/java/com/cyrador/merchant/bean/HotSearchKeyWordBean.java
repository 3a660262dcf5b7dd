/*
 * Wraps one keyword string, null until set, with plain accessors and a toString that prints it in
 * quotes.
 */
package com.cyrador.merchant.bean;

/**
 * One hot search keyword offered on the search screen.
 */
public class HotSearchKeyWordBean {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String toString() {
        return "HotSearchKeyWordBean{" +
                "keyword='" + keyword + '\'' +
                '}';
    }
}
