/*
 * Home module whose content is one FlashProduct; HomeContentParse fills it with Gson from entries
 * named flashSale, and toString shows the name and content.
 */
package com.cyrador.merchant.bean;

public class HomeFlashModle extends HomeModle {
    private FlashProduct content;

    @Override
    public String toString() {
        return "HomeFlashModle{" +
                "name='"+getName()+'\'' +
                ", content=" + content +
                '}';
    }

    public FlashProduct getContent() {
        return content;
    }

    public void setContent(FlashProduct content) {
        this.content = content;
    }
}
