/*
 * Builds the home-page new-arrival block the same way as the hot-sale one. getView inflates its
 * own layout and fills a MyGridView through a HomeProductAdapter sized to the display width. The
 * bottom bar opens NewGoodsListActivity with type 1112, and tapping an item opens
 * GoodsDetailActivity with that item. Each getView call inflates a new view and a new adapter.
 */
package com.cyrador.merchant.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.HomeProductAdapter;
import com.cyrador.merchant.bean.HomeProductModle;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.viewmodel.activity.goods.goods_detail.GoodsDetailActivity;
import com.cyrador.merchant.viewmodel.activity.goods.new_goods_list.NewGoodsListActivity;

/**
 * 新品上市
 */

public class AutoModle_New {
    private View mView;
    /**
     * An Activity is needed because the adapter width is read through getWindowManager.
     */
    private Activity context;
    private MyGridView myGridview;
    private RelativeLayout new_bottom;
    HomeProductModle hotModle;
    private boolean isShowPrice;
    private Handler handler;
    public AutoModle_New(Activity context, HomeProductModle hotModle, boolean isShowPrice, Handler h) {
        this.context = context;
        this.hotModle = hotModle;
        this.isShowPrice = isShowPrice;
        handler=h;
    }

    public View getView() {
        mView = LayoutInflater.from(context).inflate(R.layout.automodle_new, null);
        myGridview = (MyGridView) mView.findViewById(R.id.auto_modle_new_gv);
        new_bottom = (RelativeLayout) mView.findViewById(R.id.auto_modle_new_bottom);
        new_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, NewGoodsListActivity.class);
                intent.putExtra("type", 1112);
                context.startActivity(intent);
            }
        });
        final HomeProductAdapter hotAdapter = new HomeProductAdapter(context,
                context.getWindowManager().getDefaultDisplay().getWidth(), isShowPrice);
        myGridview.setAdapter(hotAdapter);
        hotAdapter.setData(hotModle.getContent());
        // Called once the adapter holds the model's content.
        BaseUtil.setGridViewHeightBasedOnItems(myGridview);
        myGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // The item comes from the adapter at the tapped position, so the detail page gets
                // the product that was drawn there.
                intent.putExtra("info",hotAdapter.getItem(i));
                intent.putExtra("source","index");
                context.startActivity(intent);
            }
        });

        return mView;
    }
}
