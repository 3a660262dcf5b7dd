/*
 * Feeds area entries to an AdapterView as single-text rows showing each area's name. setData swaps
 * in a new list and addData appends to the current one; both refresh the view, and both ignore
 * null or empty input. Recycled rows keep their child views in a ViewHolder stored as the row's
 * tag.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.AreaRes;

import java.util.ArrayList;

public class PopAreaAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before any data arrives.
     */
    private ArrayList<AreaRes.AreaInfo> data = new ArrayList<AreaRes.AreaInfo>();
    private Context context;

    public PopAreaAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input leaves the current rows unchanged, so this cannot clear the list; a
     * non-empty list is stored by reference.
     */
    public void setData(ArrayList<AreaRes.AreaInfo> data) {
        if (data != null && data.isEmpty() == false) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends into whatever list is current, which after setData is the caller's own list, so that
     * list grows too.
     */
    public void addData(ArrayList<AreaRes.AreaInfo> data) {
        if (data != null && data.isEmpty() == false) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AreaRes.AreaInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            // The extra item view is hidden here when the row is created, and hidden again on
            // every bind below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_area, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.item_area_name);
            holder.view = convertView.findViewById(R.id.item_area_view);
            holder.view.setVisibility(View.INVISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Resetting visibility on each bind means a recycled row always shows the extra view
        // hidden, whatever its previous use.
        if (holder != null) {
            holder.view.setVisibility(View.INVISIBLE);
            AreaRes.AreaInfo item = data.get(position);
            holder.tv_name.setText(item.getName());
        }
        return convertView;
    }

    public class ViewHolder {
        TextView tv_name;
        View view;
    }
}
