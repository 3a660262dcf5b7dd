/*
 * Builds a row of three advertisement images, each scaled to half the screen width, and gives each
 * image its own tap behavior. The images are filled only when the ad list holds exactly three
 * entries; with any other count the view comes back with empty images and no tap listeners. On a
 * tap, one product id goes to the Handler as message 147, several ids open a product list, and a
 * WebView jump opens the detail address.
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
import com.cyrador.merchant.bean.ShopAdList;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.viewmodel.activity.goods.GoodsListByKeyActivity;
import com.cyrador.merchant.viewmodel.activity.web_view.WebViewActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 三个广告图
 */

public class AutoModle_Ad_llr {

    private ShopAdList shopAdList;
    private Context context;
    /**
     * Read at tap time; it must be non-null whenever an ad with a single List id can be tapped.
     */
    private Handler handler;

    public AutoModle_Ad_llr(Context context, ShopAdList shopAdList, Handler handler) {
        this.context = context;
        this.shopAdList = shopAdList;
        this.handler = handler;
    }

    public View getView() {
        View view = LayoutInflater.from(context).inflate(R.layout.automodle_ad_llr, null);
        ImageView imageView1 = view.findViewById(R.id.auto_modle_ad_lrr_img1);
        ImageView imageView2 = view.findViewById(R.id.auto_modle_ad_lrr_img2);
        ImageView imageView3 = view.findViewById(R.id.auto_modle_ad_lrr_img3);
        //动态添加广告图

        ArrayList<ShopAdBean> list = shopAdList.getContent();
        // Entries are bound to the three image slots in list order; a null content list leaves all
        // three slots unset.
        if(list != null && list.size() == 3){
            initImageView(list.get(0),imageView1);
            initImageView(list.get(1),imageView2);
            initImageView(list.get(2),imageView3);
        }

        return view;
    }

    /**
     * The bean is final so the anonymous listener can capture it, which lets each image keep the
     * bean it was built from.
     */
    private void initImageView(final ShopAdBean shopAdBean, ImageView imageView){
        //添加图片
        if (!BaseUtil.isEmpty(shopAdBean.getAdImgUrl())) {

            int iw = shopAdBean.getWidth();
            int ih = shopAdBean.getHeight();
            if(iw > 0 && ih > 0){
                int w = context.getResources().getDisplayMetrics().widthPixels;
                // Half the screen width: on a 1080-pixel screen, an ad of 400 by 300 is resized to
                // 540 by 405.
                w = w/2;
                Picasso.get().load(shopAdBean.getAdImgUrl())
                        .resize(w,(int)(w*((float)ih/iw)))
                        .placeholder(R.drawable.img_loading).into(imageView);
            } else {
                // Without both sizes the image is loaded unresized, at whatever size Picasso
                // produces.
                Picasso.get().load(shopAdBean.getAdImgUrl())
                        .placeholder(R.drawable.img_loading).into(imageView);
            }
        }

        //添加点击事件
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("List".equals(shopAdBean.getJumpType())) {

                    if(BaseUtil.isEmpty(shopAdBean.getDetailUrl())){
                        return;
                    }

                    // "12" gives one part and goes to the handler, and "12,34" gives two and
                    // passes the whole unsplit string to the list activity. A lone "," splits into
                    // no parts, so the tap does nothing.
                    String[] split = shopAdBean.getDetailUrl().split(",");
                    if(split.length == 1){
                        //只有一个值，交给handler处理
                        Message message = new Message();
                        message.what = 147;
                        message.obj = split[0];
                        handler.sendMessage(message);
                    }else if(split.length > 1){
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
    }

}
