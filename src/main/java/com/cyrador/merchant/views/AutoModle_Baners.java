/*
 * Builds a full-width banner view for one HomeAd. getView inflates the layout, loads the content
 * image with Picasso and attaches a click listener. Tapping the banner opens the content's detail
 * URL in WebViewActivity.
 */
package com.cyrador.merchant.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.HomeAd;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.viewmodel.activity.web_view.WebViewActivity;
import com.squareup.picasso.Picasso;

/**
 * banner模块
 *
 */
public class AutoModle_Baners {

    private Context context;//上下文
    private View mView;//横幅广告布局
    private HomeAd ad;//对象
    private ImageView img;

    public AutoModle_Baners(Context context, HomeAd ad) {
        this.context = context;
        this.ad = ad;
    }

    /*查看、拿到视图*/
    public View getView() {

        mView = LayoutInflater.from(context).inflate(R.layout.automodle_baners, null);
        img = (ImageView) mView.findViewById(R.id.auto_modle_banner_img);
        //如果图片链接不为空，则加载图片
        if (!BaseUtil.isEmpty(ad.getContent().getImageUrl())) {
            if (!img.equals(img.getTag())) {
                img.setTag(ad.getContent().getImageUrl());

                int width = 0;
                int height = 0;
                // Width and height arrive as strings. A missing or non-numeric value throws
                // NumberFormatException and falls back to 0, which skips resizing.
                try {
                    width = Integer.parseInt(ad.getContent().getWidth());
                    height = Integer.parseInt(ad.getContent().getHeight());
                } catch (NumberFormatException e) {
                    width = 0;
                    height = 0;
                }

                if (width > 0 && height > 0) {
                    int screen_width = context.getResources().getDisplayMetrics().widthPixels;
                    // The banner fills the screen width and keeps the ad's ratio: a 750x300 ad on
                    // a 1080-pixel screen gives 1080 * 0.4 = 432 pixels high.
                    int screen_height = (int) (screen_width * ((float) height / width));
                    Picasso.get().load(ad.getContent().getImageUrl()).resize(screen_width, screen_height).placeholder(R.drawable.img_loading).into(img);

                } else {
                    Picasso.get().load(ad.getContent().getImageUrl()).placeholder(R.drawable.img_loading).into(img);
                }
            } else {
                img.setBackgroundResource(R.drawable.img_loading);
            }
        }
        //图片事件
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty detail URL, or a null ad or content, makes the tap do nothing.
                if (ad != null && ad.getContent() != null) {
                    //如果详情链接不为空
                    if (!BaseUtil.isEmpty(ad.getContent().getDetailUrl())) {
                        //跳转到Web界面
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("load_url", ad.getContent().getDetailUrl());
                        // NEW_TASK lets startActivity succeed when the Context passed in is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        });

        return mView;
    }
}
