/*
 * Builds the home-page hot-sale block. getView inflates the layout, loads the model's content into
 * a HomeProductAdapter sized to the display width, shows it in a MyGridView and wires two clicks.
 * The bottom bar opens NewGoodsListActivity with type 1111, and a grid item opens
 * GoodsDetailActivity with that item. Each getView call inflates a new view and a new adapter.
 */
package com.cyrador.merchant.views;

import android.app.Activity;
import android.content.Intent;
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
 * 热销商品
 */

public class AutoModle_Hot {
    private View mView;
    /**
     * Held as an Activity rather than a plain Context because the adapter's width comes from
     * getWindowManager.
     */
    private Activity context;
    private MyGridView myGridview;
    private RelativeLayout hot_bottom;
    HomeProductModle hotModle;
    private boolean isShowPrice;

    public AutoModle_Hot(Activity context, HomeProductModle hotModle, boolean isShowPrice) {
        this.context = context;
        this.hotModle = hotModle;
        this.isShowPrice = isShowPrice;
    }

    public View getView() {
        mView = LayoutInflater.from(context).inflate(R.layout.automodle_hot, null);
        myGridview = (MyGridView) mView.findViewById(R.id.auto_modle_hotsale_gv);
        hot_bottom = (RelativeLayout) mView.findViewById(R.id.auto_modle_hotsale_bottom);
        hot_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewGoodsListActivity.class);
                intent.putExtra("type", 1111);
                context.startActivity(intent);
            }
        });
        final HomeProductAdapter hotAdapter = new HomeProductAdapter(context,
                context.getWindowManager().getDefaultDisplay().getWidth(), isShowPrice);
        myGridview.setAdapter(hotAdapter);
        hotAdapter.setData(hotModle.getContent());
        // Called after setData, when the adapter already holds the items.
        BaseUtil.setGridViewHeightBasedOnItems(myGridview);
        myGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // Reads the item from the adapter at the clicked position, so it matches the row
                // that was drawn; "source" marks the home page as where the detail page was opened
                // from.
                intent.putExtra("info", hotAdapter.getItem(i));
                intent.putExtra("source", "index");
                context.startActivity(intent);
            }
        });

        return mView;
    }
}
