/*
 * Shows suggestion keywords in a list and colours every occurrence of the typed text inside each
 * keyword. setText stores the query, and setData stores a copy of the suggestions and refreshes.
 * getView builds a span-marked string for each row. setText does not refresh by itself, so calling
 * it before setData makes both apply in the same redraw.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrador.merchant.R;

import java.util.ArrayList;

/**
 * 搜索联想词列表：每行一个关键词，输入的文字以高亮显示
 */
public class SearchAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> data = new ArrayList<>();
    /**
     * Never null, because setText turns null into empty; an empty query turns highlighting off.
     */
    private String text = "";

    public SearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置当前输入的文字，用于高亮
     */
    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    /**
     * 设置联想词（保存副本，调用方随后清空列表不影响显示）
     */
    public void setData(ArrayList<String> data) {
        if (null != data) {
            // The clone is shallow: the list object is new but the strings are shared, which is
            // enough since strings are immutable.
            this.data = (ArrayList<String>) data.clone();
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
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.item_search_name);
            holder.ordermarke_clear_img = (ImageView) convertView.findViewById(R.id.ordermarke_clear_img);
            // The clear icon of the row layout is hidden once, at inflation. Nothing turns it back
            // on, so recycled rows keep it hidden.
            holder.ordermarke_clear_img.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String key = data.get(position);
        if (key == null) {
            key = "";
        }
        SpannableString spannable = new SpannableString(key);
        // An empty query is skipped because a zero-length match would be found at the same index
        // every time without advancing, and the loop would never end.
        if (text.length() > 0) {
            int start = key.indexOf(text);
            while (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#fa0009")), start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The next search starts after the end of the match, so matches never overlap. For
                // example, query "aa" in "aaaa" marks 0-2 and 2-4, not 1-3.
                start = key.indexOf(text, start + text.length());
            }
        }
        holder.tv_name.setText(spannable);
        return convertView;
    }

    public class ViewHolder {
        TextView tv_name;
        ImageView ordermarke_clear_img;
    }
}
