/*
 * Feeds an AdapterView with place search results. setData swaps in the caller's list of PoiInfo
 * and refreshes the view. getView then writes each entry's name and address into a row, and it
 * recycles rows through a ViewHolder kept in the view's tag.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.cyrador.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入地址搜索结果列表：每行显示地点名称和详细地址
 */
public class InputMapAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 before any setData. After setData this is the caller's own
     * list, not a copy, so later changes to it show only at the next notify.
     */
    private List<PoiInfo> data = new ArrayList<>();
    private final Context context;

    public InputMapAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PoiInfo> data) {
        // A null list is ignored and the previous rows stay; an empty list clears them.
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PoiInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only a fresh row is inflated and has its views looked up. A recycled convertView
            // brings its holder back through getTag, which saves the findViewById calls on every
            // bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inputmap, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_inputmap_name);
            holder.detail = (TextView) convertView.findViewById(R.id.item_inputmap_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiInfo info = data.get(position);
        holder.name.setText(info.name);
        holder.detail.setText(info.address);
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView detail;
    }
}
