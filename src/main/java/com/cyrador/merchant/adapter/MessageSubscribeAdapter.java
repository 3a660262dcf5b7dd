/*
 * Shows subscription messages, one row each, with title, content and time. An icon is chosen from
 * the message's subscribe code, and an unread marker appears when the unread count is above zero.
 * setData stores a copy of the list that getView reads by position. Row views are recycled through
 * a ViewHolder kept in each view's tag.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.message.SubscribeMessageBean;
import com.cyrador.merchant.utils.BaseUtil;

import java.util.ArrayList;

public class MessageSubscribeAdapter extends BaseAdapter {

    private Context context;

    public MessageSubscribeAdapter(Context context) {
        this.context = context;
    }

    private ArrayList<SubscribeMessageBean> arrayList = new ArrayList<>();

    public void setData(ArrayList<SubscribeMessageBean> arrayList) {
        // A null list is ignored. An empty list is accepted and clears the rows.
        if (arrayList != null) {
            this.arrayList = (ArrayList<SubscribeMessageBean>) arrayList.clone();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_subscribe, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubscribeMessageBean bean = arrayList.get(position);
        holder.tvSubscribeContent.setText(bean.getMessageContent());
        holder.tvSubscribeTime.setText(bean.getMessageDateTime());
        holder.tvSubscribeTitle.setText(bean.getSubscribeTitle());
        // The code is compared against seven fixed strings, and at most one can match. The icon is
        // set as the view's background. A code matching none sets nothing, so a recycled row keeps
        // the icon of the message it showed before.
        if ("SYSTEM_MESSAGE".equals(bean.getSubscribeCode())) {
            holder.ivSubscribeTypeImage.setBackgroundResource(R.drawable.system_subscribe_icon);
        }
        if ("LOGISTICS_MESSAGE".equals(bean.getSubscribeCode())) {
            holder.ivSubscribeTypeImage.setBackgroundResource(R.drawable.logistics_subscribe_ico);
        }
        if ("PAYMENT_MESSAGE".equals(bean.getSubscribeCode())) {
            holder.ivSubscribeTypeImage.setBackgroundResource(R.drawable.pay_subscribe_ico);
        }
        if ("REFUND_MESSAGE".equals(bean.getSubscribeCode())) {
            holder.ivSubscribeTypeImage.setBackgroundResource(R.drawable.refund_subscribe_ico);
        }
        if ("STOCK_ARRIVAL_MESSAGE".equals(bean.getSubscribeCode())) {
            holder.ivSubscribeTypeImage.setBackgroundResource(R.drawable.stock_arrival_ico);
        }
        if ("PROMOTION_MESSAGE".equals(bean.getSubscribeCode())) {
            holder.ivSubscribeTypeImage.setBackgroundResource(R.drawable.promotion_ico);
        }

        if ("VIP_LEVEL_MESSAGE".equals(bean.getSubscribeCode())) {
            holder.ivSubscribeTypeImage.setBackgroundResource(R.drawable.menber_promotion_ico);
        }

        // The unread count arrives as a string. When BaseUtil.isEmpty reports it empty, the count
        // stays 0. Otherwise Integer.valueOf parses it: "3" shows the marker, "0" hides it, and
        // text that is not a number throws NumberFormatException.
        String unreadValue = bean.getUnread();
        int nuReadCount = 0;
        if (!BaseUtil.isEmpty(unreadValue)) {
            nuReadCount = Integer.valueOf(unreadValue);
        }
        if (nuReadCount > 0) {
            holder.subscribeMessageNumTv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so rows with and without unread messages line up
            // the same.
            holder.subscribeMessageNumTv.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    static
    class ViewHolder {
        @BindView(R.id.iv_subscribe_type_image)
        ImageView ivSubscribeTypeImage;
        @BindView(R.id.tv_subscribe_title)
        TextView tvSubscribeTitle;
        @BindView(R.id.tv_subscribe_content)
        TextView tvSubscribeContent;
        @BindView(R.id.tv_subscribe_time)
        TextView tvSubscribeTime;

        @BindView(R.id.subscribe_message_num_tv)
        View subscribeMessageNumTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
