/*
 * Shows one image per recharge rule. Each image is loaded with Picasso from the rule's preview URL
 * into a single-ImageView row.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.RechargeRules;
import com.cyrador.merchant.utils.BaseUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 充值规则图片显示
 */

public class RechargeRulesAdapter extends BaseAdapter {

    private ArrayList<RechargeRules> arrayList = new ArrayList<>();
    private Context context;

    public RechargeRulesAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty lists are ignored, so the rules already shown stay in place. A non-empty list
     * is held by reference and the view refreshes.
     */
    public void setData(ArrayList<RechargeRules> arrayList) {
        if (null == arrayList || arrayList.isEmpty()) {
            return;
        }
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public RechargeRules getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is offered for reuse; a reused row is filled again as
        // is.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_rules, null);
        }
        ImageView imageView = convertView.findViewById(R.id.iv_recharge);
        // A rule whose preview URL is empty starts no load.
        if (!BaseUtil.isEmpty(arrayList.get(position).getPreviewImageUrl())) {
            Picasso.get().load(arrayList.get(position).getPreviewImageUrl()).into(imageView);//图片显示
        }
        return convertView;
    }

}
