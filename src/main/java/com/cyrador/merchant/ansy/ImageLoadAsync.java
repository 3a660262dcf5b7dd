/*
 * Loads a local image file into an ImageView as a square thumbnail. The background step passes its
 * first argument straight through as a file path. The post-execute step has Picasso load that
 * file, resize it to width by width, center-crop it and show a loading placeholder until it is
 * ready.
 */
package com.cyrador.merchant.ansy;

import android.content.Context;
import android.widget.ImageView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.APPLogger;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ImageLoadAsync extends MediaAsync<String, String, String> {
    private ImageView mImageView = null;
    private Context mContext = null;
    //控件的宽高
    private int mWidth;

    public ImageLoadAsync(Context mContext, ImageView imageView, int width) {
        this.mImageView = imageView;
        this.mContext = mContext;
        this.mWidth = width;
    }

    @Override
    protected String doInBackground(String... params) {
        return params[0].toString();
    }

    @Override
    protected void onPostExecute(String s) {
        APPLogger.e("ffc", "result==" + s);
            Picasso.get().load(new File(s)).resize(mWidth      , mWidth)
                    .centerCrop().placeholder(R.drawable.img_loading).into(mImageView);
    }
}
