/*
 * Holds a channel's id and title together with its subscription flag, read and written through
 * plain getters and setters.
 */
package com.cyrador.merchant.bean.message;

/**
 * A channel the merchant may subscribe to. isSubscribe is "1" when subscribed.
 */
public class UserSubscribeBean {
    /**
     * A boxed Long, so it is null until set.
     */
    private Long id;
    private String title;
    /**
     * A string flag; "1".equals(isSubscribe) tests it and treats null as not subscribed.
     */
    private String isSubscribe;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    @Override
    public String toString() {
        return "UserSubscribeBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", isSubscribe='" + isSubscribe + '\'' +
                '}';
    }
}
