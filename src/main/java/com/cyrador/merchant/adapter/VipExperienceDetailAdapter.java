/*
 * Lists the experience records of the membership page. Each row shows the source, a description
 * with the order number appended when there is one, the creation time, and the signed change of
 * experience. setData replaces the list and refreshes. getView recycles rows through a ViewHolder
 * in the view's tag.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.ExperienceGrowthBean;
import com.cyrador.merchant.utils.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员经验明细：来源、说明、日期和经验值变化
 */
public class VipExperienceDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Empty until setData, which keeps the caller's list itself rather than a copy.
     */
    private List<ExperienceGrowthBean> data = new ArrayList<>();

    public VipExperienceDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ExperienceGrowthBean> data) {
        if (null != data) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ExperienceGrowthBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vip_experience_detail, null);
            holder = new ViewHolder();
            holder.source = (TextView) convertView.findViewById(R.id.tv_experience_source);
            holder.description = (TextView) convertView.findViewById(R.id.tv_experience_description);
            holder.date = (TextView) convertView.findViewById(R.id.tv_experience_date);
            holder.value = (TextView) convertView.findViewById(R.id.tv_experience_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExperienceGrowthBean bean = data.get(position);
        holder.source.setText(bean.getExperienceSource());
        // A null description becomes empty so the row never shows the text "null". The order
        // number is appended after a space only when BaseUtil.isEmpty reports it present. For
        // example, description "Order reward" with order number 123 gives "Order reward 123", and
        // no description gives " 123".
        String description = bean.getRecordDescription() == null ? "" : bean.getRecordDescription();
        if (!BaseUtil.isEmpty(bean.getOrderNo())) {
            description = description + " " + bean.getOrderNo();
        }
        holder.description.setText(description);
        holder.date.setText(bean.getCreateDateTime());
        // A missing value shows as "+0". A value already starting with a minus keeps its sign, and
        // any other value gets a plus. For example, "5" shows "+5" and "-3" stays "-3".
        String growth = bean.getGrowthValue() == null ? "0" : bean.getGrowthValue();
        holder.value.setText(growth.startsWith("-") ? growth : "+" + growth);
        return convertView;
    }

    static class ViewHolder {
        TextView source;
        TextView description;
        TextView date;
        TextView value;
    }
}
