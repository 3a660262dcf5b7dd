/*
 * Image record that, unlike most beans here, is built through a constructor taking all three
 * values; the setters can still change those values afterwards.
 */
package com.cyrador.merchant.bean;

/**
 * One image for the full-screen picture viewer: its URL and the size to show it at.
 */
public class ImageInfo {
    private String url;
    /**
     * Plain ints with no check, so 0 or a negative size is kept as given.
     */
    private int width;
    private int height;

    public ImageInfo(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "ImageInfo{" +
                "url='" + url + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
