/*
 * Shows one page of a shared goods list in a grid. Page mIndex covers list indexes from
 * mIndex*mPagerSize up to the next page's start, so several adapters can page through the same
 * list. Each cell shows the goods name and a preview image loaded with Picasso. A click sends a
 * Handler message with the goods id, then puts type 100 and the id into the shared broadcast
 * intent and sends it through LocalBroadcastManager.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.Goods;
import com.cyrador.merchant.utils.BaseUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/*
* 数据源适配
* */
public class MyGridViewAdapter extends BaseAdapter {

    private ArrayList<Goods> listData;
    private Context context;
    /**
     * Zero-based page number. Together with mPagerSize it fixes where this page's slice starts in
     * listData.
     */
    private int mIndex;
    private int mPagerSize;
    private LayoutInflater inflater;
    private Intent broadIntent;
    private Handler handler;
    private static final int BURIAL_POINT_HANDLER = 10004;      //埋点：Handler消息ID


    public MyGridViewAdapter(Context context, ArrayList<Goods> listData, int index, int pagerSize, int screenWidth, Intent broadIntent, Handler handler) {
        this.context = context;
        this.listData = listData;
        this.mIndex = index;
        this.mPagerSize = pagerSize;
        this.broadIntent = broadIntent;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Example: with 23 items and a page size of 10, pages 0 and 1 give 10 and page 2 gives 23
        // - 20 = 3. With exactly 20 items, page 1 gives 20 - 10 = 10.
        return listData.size() > (mIndex + 1) * mPagerSize ? mPagerSize
                : listData.size() - mIndex * mPagerSize;
    }

    @Override
    public Object getItem(int position) {
        // Maps the in-page position to a list index. With a page size of 10, page 2 position 1
        // gives index 21.
        return listData.get(position + mIndex * mPagerSize);
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute list index, so ids stay distinct across pages.
        return position + mIndex * mPagerSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_goods, parent,false);
            viewHolder = new ViewHolder();
            viewHolder.proName = (TextView) convertView.findViewById(R.id.item_goods_tv);
            viewHolder.imgUrl = (ImageView) convertView.findViewById(R.id.item_goods_img);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //position是页内位置，加上页偏移：mIndex * mPagerSize。
        final int pos = position + mIndex * mPagerSize;   //获取位置
        final Goods bean = listData.get(pos);      //获取数据源
        viewHolder.proName.setText(bean.getName());
        if (!BaseUtil.isEmpty(bean.getPreviewImageURL())) {     //不空：有图&有地址

            // The tag holds the URL last requested for this ImageView, so a recycled cell that
            // already shows the same URL skips the reload.
            if (!bean.getPreviewImageURL().equals(viewHolder.imgUrl.getTag())) {    //不相同：旧图片地址
                viewHolder.imgUrl.setTag(bean.getPreviewImageURL());     //记录当前图地址
                //缓存加载图片
                Picasso.get()
                        .load(bean.getPreviewImageURL())    //目标
                        .placeholder(R.drawable.img_loading) //默认图片
                        .into(viewHolder.imgUrl);   //加载控件
            }

        } else {                                        //无图/无地址：默认图片
            // Cancels any pending load so a late image for the previous item can't land here.
            // Clearing the tag makes the next URL count as new.
            Picasso.get().cancelRequest(viewHolder.imgUrl);    //取消旧请求
            viewHolder.imgUrl.setTag(null);                    //清除旧图片地址
            viewHolder.imgUrl.setImageDrawable(null);          //清除旧图片
            viewHolder.imgUrl.setBackgroundResource(R.drawable.img_loading);
        }

        //item监听：埋点记录、发送广播
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //埋点记录
                Message message = new Message();
                message.what = BURIAL_POINT_HANDLER;
                // parseInt needs bean.getId() to be a decimal integer string; anything else throws
                // inside the click handler.
                message.arg1 = Integer.parseInt(bean.getId());
                handler.sendMessage(message);

                //广播：类型100，商品ID
                broadIntent.putExtra("type", 100);
                // Every click reuses the same Intent instance, so each click overwrites the
                // previous extras.
                broadIntent.putExtra("type_id", bean.getId());
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadIntent);
            }
        });

        return convertView;
    }

    /**
     * Holds the two views, found once per inflated cell. The tag on imgUrl is part of the reload
     * check in getView.
     */
    class ViewHolder {
        private TextView proName;
        private ImageView imgUrl;
    }
}
