/*
 * Lists bulletin news items, each with a preview image, title and publish date. setDate replaces
 * the list with a shallow copy and addData appends a copy, so later changes to the caller's list
 * do not reach the adapter. getView recycles rows through a ButterKnife-bound holder and loads
 * images with Picasso only when the URL changes. It also reformats the start time into a
 * year-month-day date.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.HomeBulletinNewsInfo;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.DateUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BulletinNewsListAdapter extends BaseAdapter {
    private ArrayList<HomeBulletinNewsInfo> data = new ArrayList<>();
    private Handler mHandler;
    private Context mContext;

    public BulletinNewsListAdapter(Handler mHandler,Context context) {
        this.mHandler = mHandler;
        this.mContext = context;
    }

    /**
     * A null list is ignored, but an empty one replaces the data and empties the list.
     */
    public void setDate(ArrayList<HomeBulletinNewsInfo> data) {
        if (data != null) {
            this.data = (ArrayList<HomeBulletinNewsInfo>) data.clone();
            notifyDataSetChanged();
        }
    }

    /**
     * Null or empty lists are ignored; the copy is appended after the current items.
     */
    public void addData(ArrayList<HomeBulletinNewsInfo> data) {
        if (data != null && !data.isEmpty()) {
            this.data.addAll((ArrayList<HomeBulletinNewsInfo>) data.clone());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HomeBulletinNewsInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bulletin_news_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
           holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            HomeBulletinNewsInfo item = data.get(position);

            //新闻预览图
            if(!BaseUtil.isEmpty(item.getPreviewImageUrl())){
                // The tag holds the URL last requested for this image view. A recycled row showing
                // the same URL skips reloading, while a new URL loads as an RGB_565 bitmap behind
                // the loading placeholder.
                if(!item.getPreviewImageUrl().equals(holder.ivItemBulletinNews.getTag())) {
                    holder.ivItemBulletinNews.setTag(item.getPreviewImageUrl());
                    Picasso.get().load(item.getPreviewImageUrl()).config(Bitmap.Config.RGB_565).placeholder(R.drawable.img_loading).into(holder.ivItemBulletinNews);
                }
            } else {
                // Clearing the tag makes a later item with a URL load it, instead of matching a
                // URL left over from a previous row.
                holder.ivItemBulletinNews.setTag(null);
                Picasso.get().load(R.drawable.img_loading).into(holder.ivItemBulletinNews);
            }
            //新闻标题
            holder.tvItemBulletinNewsTitle.setText(item.getTitle());

            //发布时间
            if(!BaseUtil.isEmpty(item.getNewsStartTime())){
                // strToTime parses the start time with pattern yyyyMMddHHmmss. Its result is
                // turned into a string and passed to getStrTime, which formats it with pattern
                // yyyy-MM-dd.
                String date = DateUtil.getStrTime(
                        DateUtil.strToTime(item.getNewsStartTime(), "yyyyMMddHHmmss").toString(), "yyyy-MM-dd");
                holder.tvItemBulletinNewsDate.setText(date);
            }

        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_item_bulletin_news)
        ImageView ivItemBulletinNews;
        @BindView(R.id.tv_item_bulletin_news_title)
        TextView tvItemBulletinNewsTitle;
        @BindView(R.id.tv_item_bulletin_news_date)
        TextView tvItemBulletinNewsDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
