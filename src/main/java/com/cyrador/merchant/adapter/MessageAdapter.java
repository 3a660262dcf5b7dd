/*
 * Binds message beans to list rows: the title, the introduction, and a read-state style. Read
 * messages hide the unread marker and dim the title; unread ones show the marker with a darker
 * title. Rows are recycled through a ViewHolder kept in the view's tag, and setData replaces the
 * list as a whole.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.message.MessageBean;

import java.util.ArrayList;

/**
 * 消息列表：标题、简介，未读消息显示红点，已读消息标题变灰
 */
public class MessageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Empty until setData. After that it is the caller's list itself, not a copy.
     */
    private ArrayList<MessageBean> data = new ArrayList<>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<MessageBean> data) {
        // A null list leaves the current rows in place.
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
    public MessageBean getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_message_title);
            holder.introduction = (TextView) convertView.findViewById(R.id.item_message_introduction);
            holder.unread = convertView.findViewById(R.id.item_message_unread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageBean bean = data.get(position);
        holder.title.setText(bean.getTitle());
        holder.introduction.setText(bean.getIntroduction());
        // Both branches set the marker's visibility and the title colour because a recycled row
        // may still carry the state of the message it showed before. For example, an unread row
        // reused for a read message would otherwise keep its marker and dark title.
        if (bean.isRead()) {
            holder.unread.setVisibility(View.GONE);
            holder.title.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.unread.setVisibility(View.VISIBLE);
            holder.title.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView introduction;
        View unread;
    }
}
