/*
 * Builds a single full-width advertisement image and decides what a tap on it does. When both
 * sizes of the ad are known, the image is scaled to the screen width with the ad's aspect ratio
 * kept. Depending on the ad's jump type, a tap either hands one product id to the caller's
 * Handler, opens a product list for several ids, or opens a web page.
 */
package com.cyrador.merchant.views;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.ShopAdBean;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.viewmodel.activity.goods.GoodsListByKeyActivity;
import com.cyrador.merchant.viewmodel.activity.web_view.WebViewActivity;
import com.squareup.picasso.Picasso;

/**
 * 单个广告图
 */

public class AutoModle_Ad_l {

    private ShopAdBean shopAdBean;
    private Context context;
    /**
     * Receives message 147 carrying a single product id; it must be non-null whenever a List ad
     * with one id can be tapped.
     */
    private Handler handler;

    public AutoModle_Ad_l(Context context, ShopAdBean shopAdBean, Handler handler) {
        this.context = context;
        this.shopAdBean = shopAdBean;
        this.handler = handler;
    }

    public View getView() {
        View view = LayoutInflater.from(context).inflate(R.layout.automodle_ad_l, null);
        ImageView imageView = view.findViewById(R.id.auto_modle_ad_l_img);
        //动态添加广告图

        if(!BaseUtil.isEmpty(shopAdBean.getAdImgUrl())) {
            //按图片宽高比设置图片大小
            int iw = shopAdBean.getWidth();
            int ih = shopAdBean.getHeight();
            // With a 1080-pixel screen and a 750 by 300 ad, the image is resized to 1080 by 432;
            // the float division keeps the ratio from truncating to zero.
            if(iw > 0 && ih > 0){
                int w = context.getResources().getDisplayMetrics().widthPixels;

                Picasso.get().load(shopAdBean.getAdImgUrl())
                        .resize(w,(int)(w*((float)ih/iw)))
                        .placeholder(R.drawable.img_loading).into(imageView);
            } else {
                // If a size is missing or zero, resize is skipped and Picasso loads the image
                // without resizing.
                Picasso.get().load(shopAdBean.getAdImgUrl())
                        .placeholder(R.drawable.img_loading).into(imageView);
            }
        }

        // The listener is attached even when there is no image URL, so the empty placeholder area
        // still reacts to taps.
        imageView.setOnClickListener(new View.OnClickListener() {
            // Jump types are matched exactly and case-sensitively; any other jump type, or a null
            // one, makes the tap do nothing.
            @Override
            public void onClick(View view) {
                //广告图点击：列表类型按商品ID数量处理，WebView类型打开网页
                if ("List".equals(shopAdBean.getJumpType())) {
                    if(BaseUtil.isEmpty(shopAdBean.getDetailUrl())){
                        return;
                    }
                    // String.split drops trailing empty parts, so "12," yields one value and goes
                    // to the handler, while "12,34" yields two and opens the list with the full
                    // unsplit string.
                    String[] split = shopAdBean.getDetailUrl().split(",");
                    if(split.length == 1){
                        //只有一个值，交给handler处理
                        Message message = new Message();
                        message.what = 147;
                        message.obj = split[0];
                        handler.sendMessage(message);
                    }else if(split.length > 1) {
                        Intent intent = new Intent(context, GoodsListByKeyActivity.class);
                        intent.putExtra("productIdList", shopAdBean.getDetailUrl());
                        intent.putExtra("listType", "bannerProduct");
                        context.startActivity(intent);
                    }
                } else if ("WebView".equals(shopAdBean.getJumpType())) {
                    //传递单纯的地址即可
                    if(BaseUtil.isEmpty(shopAdBean.getDetailUrl())){
                        return;
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("load_url",shopAdBean.getDetailUrl());
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }
}
