/*
 * Three strings for one extra home tab, each stored as given with no check.
 */
package com.cyrador.merchant.bean;

/**
 * One tab of the home screen beside the first one: its title, the path of its product list (under
 * customer/product/indexTab/) and the image of its banner.
 */
public class IndexTabBean {
    private String name;
    /**
     * Holds a relative path, so it is joined to that prefix and never opened on its own; nothing
     * here checks its form.
     */
    private String url;
    private String bannerUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    @Override
    public String toString() {
        return "IndexTabBean{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", bannerUrl='" + bannerUrl + '\'' +
                '}';
    }
}
