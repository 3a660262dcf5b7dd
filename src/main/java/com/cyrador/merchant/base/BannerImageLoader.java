/*
 * Connects the banner library to Picasso. Each banner path is cast to String, so a path of any
 * other type throws ClassCastException, and is then loaded into the view.
 */
package com.cyrador.merchant.base;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * 普通广告图片加载器
 */

public class BannerImageLoader extends ImageLoader {


    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        Picasso.get().load((String)path).into(imageView);
    }
}
