/*
 * Builds a home-page ad block of two side-by-side images from a ShopAdList. getView inflates the
 * layout and passes the first two ShopAdBean entries, one per ImageView, to initImageView. That
 * method loads the image with Picasso and sets a click action chosen by the bean's jump type: it
 * sends a single product id to the caller's Handler, opens a product list, or opens a web page.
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
 * 首页块级模块 左右结构
 */
public class AutoModle_Ad_lr {

    private Context context;
    /**
     * Supplied by the caller; it receives a what = 147 message carrying a product id when a
     * single-product ad is tapped.
     */
    private Handler handler;
    private ShopAdList shopAdList;

    public AutoModle_Ad_lr(Context context, ShopAdList shopAdList,
                           Handler handler) {
        this.context = context;
        this.shopAdList = shopAdList;

        this.handler = handler;
    }

    public View getView() {
        View mView = LayoutInflater.from(context).inflate(R.layout.automodle_ad_lr, null);

        ImageView img1 = mView.findViewById(R.id.auto_modle_ad_l_img1);
        ImageView img2 = mView.findViewById(R.id.auto_modle_ad_l_img2);

        ArrayList<ShopAdBean> mList = shopAdList.getContent();

        // Entries past the second are ignored. With one entry the right image stays empty and gets
        // no click listener, and a null or empty list leaves both images unbound.
        if (mList != null && mList.size() > 0) initImageView(mList.get(0), img1);
        if (mList != null && mList.size() > 1) initImageView(mList.get(1), img2);

        return mView;
    }

    private void initImageView(final ShopAdBean shopAdBean, ImageView img) {

        if (!BaseUtil.isEmpty(shopAdBean.getAdImgUrl())) {
            int bmpWidth = shopAdBean.getWidth();
            int bmpHeight = shopAdBean.getHeight();

            if (bmpWidth > 0 && bmpHeight > 0) {
                // Each image takes half the screen width and keeps the ad's aspect ratio: on a
                // 1080-pixel screen a 600x400 ad gives w = 540 and h = 540 * 0.6667 = 360.
                int w = context.getResources().getDisplayMetrics().widthPixels / 2;
                float bl = (float) bmpHeight / bmpWidth;
                int h = (int) (w * bl);
                Picasso.get().load(shopAdBean.getAdImgUrl()).resize(w, h).placeholder(R.drawable.img_loading).into(img);
            } else {
                // Without a positive width and height, the image loads at its own size.
                Picasso.get().load(shopAdBean.getAdImgUrl()).placeholder(R.drawable.img_loading).into(img);
            }
        }

        // The listener is attached even when the image URL is empty. Jump types other than List
        // and WebView do nothing on click.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("List".equals(shopAdBean.getJumpType())) {

                    if (BaseUtil.isEmpty(shopAdBean.getDetailUrl())) {
                        return;
                    }

                    // detailUrl holds comma-separated product ids. "12" sends 12 to the handler,
                    // "12,34" opens the list with the whole string, and "," splits to an empty
                    // array, so nothing happens.
                    String[] productIds = shopAdBean.getDetailUrl().split(",");
                    if (productIds.length == 1) {
                        // 单个商品交给外部 Handler 请求详情
                        Message message = new Message();
                        message.what = 147;
                        message.obj = productIds[0];
                        handler.sendMessage(message);
                    } else if (productIds.length > 1) {
                        Intent productListIntent = new Intent(context, GoodsListByKeyActivity.class);
                        productListIntent.putExtra("productIdList", shopAdBean.getDetailUrl());
                        productListIntent.putExtra("listType", "bannerProduct");
                        context.startActivity(productListIntent);
                    }


                } else if ("WebView".equals(shopAdBean.getJumpType())) {
                    if (BaseUtil.isEmpty(shopAdBean.getDetailUrl())) {
                        return;
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("load_url", shopAdBean.getDetailUrl());
                    context.startActivity(intent);
                }
            }
        });
    }
}
