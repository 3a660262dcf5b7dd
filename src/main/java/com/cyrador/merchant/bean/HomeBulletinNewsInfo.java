/*
 * Plain holder for one bulletin item; the time stays as text and is never parsed here.
 */
package com.cyrador.merchant.bean;

/**
 * One bulletin news item. newsStartTime is text in the form yyyyMMddHHmmss.
 */
public class HomeBulletinNewsInfo {
    private String id;
    private String title;
    private String previewImageUrl;
    /**
     * Fourteen digits in this fixed-width form sort in time order as plain strings, so items can
     * be ordered without parsing; to display the time, it must first be parsed with the pattern
     * yyyyMMddHHmmss.
     */
    private String newsStartTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public void setPreviewImageUrl(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    public String getNewsStartTime() {
        return newsStartTime;
    }

    public void setNewsStartTime(String newsStartTime) {
        this.newsStartTime = newsStartTime;
    }

    @Override
    public String toString() {
        return "HomeBulletinNewsInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", previewImageUrl='" + previewImageUrl + '\'' +
                ", newsStartTime='" + newsStartTime + '\'' +
                '}';
    }
}
