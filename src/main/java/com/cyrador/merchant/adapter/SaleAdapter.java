/*
 * Supplies BulletinAdapter with one view per bulletin news item. getView takes a root view for
 * item_sale from getRootView and writes the item's title, read from the inherited mData list, into
 * tv_sale_title.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.HomeBulletinNewsInfo;

import java.util.List;

public class SaleAdapter extends BulletinAdapter<HomeBulletinNewsInfo> {
    public SaleAdapter(Context context, List<HomeBulletinNewsInfo> data) {
        super(context, data);
    }

    @Override
    public View getView(int position) {
        View view = getRootView(R.layout.item_sale);

        TextView tvSaleTitle = (TextView) view.findViewById(R.id.tv_sale_title);

        tvSaleTitle.setText(mData.get(position).getTitle());

        return view;
    }
}
