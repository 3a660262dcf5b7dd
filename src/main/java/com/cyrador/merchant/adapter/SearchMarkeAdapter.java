/*
 * Backs a list of search strings, where each row shows one string and a visible clear icon whose
 * tap reports the row position to the registered OnClickListener. setData swaps in a copy of the
 * given list, and addData appends to the current list; both refresh the view. The adapter never
 * removes an entry itself, so deleting the row is left to the listener.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrador.merchant.R;

import java.util.ArrayList;

public class SearchMarkeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as an empty list rather than null, so getCount returns 0 before any setData call.
     */
    private ArrayList<String> data = new ArrayList<>();

    public SearchMarkeAdapter(Context context) {
        this.context = context;
    }


    /**
     * 设置初始数据
     *
     * @param data
     */
    public void setData(ArrayList<String> data) {
        // A null or empty list is ignored, so this cannot clear the adapter, and the previous rows
        // stay shown.
        if (null != data && !data.isEmpty()) {
            // Keeps a shallow copy, so later changes to the caller's list do not alter the rows
            // until setData or addData runs again.
            this.data = (ArrayList<String>) data.clone();
            notifyDataSetChanged();
        }
    }

    /**
     * 添加后续数据
     *
     * @param data
     */
    public void addData(ArrayList<String> data) {
        if (null != data && !data.isEmpty()) {
            // Appends a copy of the given items after the existing ones, so calling this before
            // setData simply fills the initially empty list.
            this.data.addAll((ArrayList<String>) data.clone());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes whenever entries before it are
        // added or removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and view lookups run only for new rows; recycled views reuse the ViewHolder
        // stored in their tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search, null);
            holder = new ViewHolder();
            holder.tv_name = ((TextView) convertView.findViewById(R.id.item_search_name));
            holder.ordermarke_clear_img = (ImageView) convertView.findViewById(R.id.ordermarke_clear_img);
            holder.ordermarke_clear_img.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (null != holder) {
            holder.tv_name.setText(data.get(position));
            // Bound on every call so recycled rows delete their current position
            holder.ordermarke_clear_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes only the position; removing the entry and calling setData or
                    // notifyDataSetChanged is up to the listener.
                    onClickListener.onClickDelect(position);
                }
            });
        }
        return convertView;
    }

    public class ViewHolder {
        TextView tv_name;
        ImageView ordermarke_clear_img;
    }

    private OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClickDelect(int position);
    }
}
