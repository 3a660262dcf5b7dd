/*
 * Subclass of HomeModle that adds one AdInfo; the kind name comes from the inherited field, and
 * this class adds only the banner content.
 */
package com.cyrador.merchant.bean;

/**
 * A home module holding one ad banner.
 */
public class HomeAd extends HomeModle {
    /**
     * Null until set, so a module read without content has no image to show.
     */
    private AdInfo content;

    public AdInfo getContent() {
        return content;
    }

    public void setContent(AdInfo content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Prints only content and leaves out the inherited name, so the output does not show which
        // ad layout this was.
        return "HomeAd{" +
                "content=" + content +
                '}';
    }

    /**
     * The ad image, its size in pixels as text, and the page a tap opens.
     */
    public static class AdInfo {
        private String imageUrl;
        /**
         * Width and height are held as text, so they must be parsed before they can be used as
         * numbers; nothing here checks that they are numeric.
         */
        private String width;
        private String height;
        private String detailUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        @Override
        public String toString() {
            return "AdInfo{" +
                    "imageUrl='" + imageUrl + '\'' +
                    ", width='" + width + '\'' +
                    ", height='" + height + '\'' +
                    ", detailUrl='" + detailUrl + '\'' +
                    '}';
        }
    }
}
