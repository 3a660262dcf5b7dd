/*
 * Home module whose content is a list of HomeBulletinNewsInfo items; HomeContentParse builds it
 * with Gson from entries named news.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

public class HomeBulletinNewsModle extends HomeModle{
    private ArrayList<HomeBulletinNewsInfo> content;

    public ArrayList<HomeBulletinNewsInfo> getContent() {
        return content;
    }

    public void setContent(ArrayList<HomeBulletinNewsInfo> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "HomeBulletinNewsModle{" +
                "content=" + content +
                '}';
    }
}
