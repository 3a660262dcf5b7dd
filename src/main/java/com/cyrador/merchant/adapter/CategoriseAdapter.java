/*
 * Backs a list of goods categories in which one row at a time is shown as selected. Callers fill
 * the list with setData or addData and mark a row with setSelect. That method writes the flag into
 * the shared GoodsList items and refreshes the list. getView then reads each item's flag to choose
 * between the highlighted and the plain style.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.GoodsList;

import java.util.ArrayList;

/**
 * 分类列表的适配器
 */
public class CategoriseAdapter extends BaseAdapter {
    private Context context;

    /**
     * Never null: it starts empty and is only ever replaced by a shallow clone, so the list
     * belongs to the adapter but the GoodsList objects are shared with the caller.
     */
    private ArrayList<GoodsList> data = new ArrayList<>();

    public CategoriseAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * A null or empty list is ignored, so this cannot clear rows that are already shown.
     */
    public void setData(ArrayList<GoodsList> data) {
        if (data != null && !data.isEmpty()) {
            this.data = (ArrayList<GoodsList>) data.clone();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the current rows, and the selection flags of the new items are kept as they
     * are.
     */
    public void addData(ArrayList<GoodsList> data) {
        if (data != null && !data.isEmpty()) {
            this.data.addAll((ArrayList<GoodsList>) data.clone());
            notifyDataSetChanged();
        }
    }

    /**
     * Negative or out-of-range positions do nothing. Otherwise every flag is cleared before one is
     * set, so exactly one item ends up selected; with 3 items, setSelect(1) leaves only item 1
     * true.
     */
    public void setSelect(int position) {
        if (position > 0 || position == 0) {
            if (position < data.size()) {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelect(false);
                }
                data.get(position).setSelect(true);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GoodsList getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its holder in its tag, so inflation and view lookups
        // happen only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_categories, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.item_categoried_name);
            holder.ll_name = (RelativeLayout) convertView.findViewById(R.id.ll_name);
            holder.view = convertView.findViewById(R.id.item_categoried_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            GoodsList goodsList = data.get(position);
            holder.tv_name.setText(goodsList.getName());
            // Both branches set text colour, size, bold, row background and marker background,
            // because a recycled row may still carry the other style.
            if (goodsList.isSelect()) {
                holder.tv_name.setTextColor(Color.parseColor("#0297ff"));
                holder.tv_name.setTextSize(15);
                holder.ll_name.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.view.setBackgroundColor(Color.parseColor("#0297ff"));
                holder.tv_name.getPaint().setFakeBoldText(true);
            } else {
                holder.view.setBackgroundColor(Color.parseColor("#00000000"));
                holder.tv_name.setTextSize(14);
                holder.ll_name.setBackgroundColor(Color.parseColor("#f6f6f6"));
                holder.tv_name.setTextColor(Color.BLACK);
                holder.tv_name.getPaint().setFakeBoldText(false);
            }
        }
        return convertView;
    }

    /**
     * Caches the name text, its row container and the marker view of one row.
     */
    public class ViewHolder {
        TextView tv_name;
        RelativeLayout ll_name;
        View view;
    }
}
