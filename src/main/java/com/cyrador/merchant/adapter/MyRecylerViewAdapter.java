/*
 * RecyclerView version of the paged goods grid. Each adapter shows the slice of listData for page
 * mIndex and sizes every image as a square from the screen width. Previews load with Picasso. A
 * click sends a Handler message and a local broadcast with the goods id. onCreateViewHolder
 * inflates a cell and onBindViewHolder fills it, turning the in-page position into a list index.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.Goods;
import com.cyrador.merchant.utils.BaseUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/*
* 数据源适配
* */
public class MyRecylerViewAdapter extends RecyclerView.Adapter<MyRecylerViewAdapter.ViewHolder> {

    private ArrayList<Goods> listData;
    private Context context;
    /**
     * Zero-based page number. Together with mPagerSize it gives this page's starting index in
     * listData.
     */
    private int mIndex;
    private int mPagerSize;
    private LayoutInflater inflater;
    private int img_wi;
    private Intent broadIntent;
    private Handler handler;
    private static final int BURIAL_POINT_HANDLER = 10004;      //埋点：Handler消息ID

    //回调监听
    private CallBackListener callback;
    public interface CallBackListener {
        void callBack(int position);
    }

    public MyRecylerViewAdapter(Context context, ArrayList<Goods> listData, int index, int pagerSize, int screenWidth, Intent broadIntent, Handler handler) {
        this.context = context;
        this.listData = listData;
        this.mIndex = index;
        this.mPagerSize = pagerSize;
        // Integer arithmetic. Example: screenWidth 1080 gives (1080 - 75) / 5 - 20 = 201 - 20 =
        // 181 px.
        this.img_wi = (screenWidth - 75) / 5 - 20;  //图片边长：(屏幕宽 - 75) / 5 - 20
        this.broadIntent = broadIntent;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the stored context with the parent's context, and later click broadcasts use
        // it.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods, parent, false);
        // A freshly inflated view has not been measured yet, so this logs 0.
        Log.e("inflate", "" + view.getMeasuredHeight());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        //position是页内位置，加上页偏移：mIndex * mPagerSize。
        final int pos = position + mIndex * mPagerSize;   //获取位置
        final Goods bean = listData.get(pos);      //获取数据源

        holder.proName.setText(bean.getName());

        //设置图片宽高
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imgUrl.getLayoutParams();
        // The cast assumes the image's parent is a LinearLayout and throws otherwise. Width and
        // height both take img_wi, so the image is square.
        layoutParams.width = img_wi;
        layoutParams.height = img_wi;
        holder.imgUrl.setLayoutParams(layoutParams);

        if (!BaseUtil.isEmpty(bean.getPreviewImageURL())) {     //不空：有图&有地址
            // The tag holds the URL last requested for this ImageView, so a recycled holder
            // already showing the same URL skips the reload.
            if (!bean.getPreviewImageURL().equals(holder.imgUrl.getTag())) {    //不相同：旧图片地址

                holder.imgUrl.setTag(bean.getPreviewImageURL());     //记录当前图地址
                //缓存加载图片
                Picasso.get()
                        .load(bean.getPreviewImageURL())    //目标
                        .placeholder(R.drawable.img_loading) //默认图片
                        .into(holder.imgUrl);   //加载控件
            }

        } else {                                        //无图/无地址：默认图片
            // Cancels any pending load so a late image for the previous item can't land here.
            // Clearing the tag makes the next URL count as new.
            Picasso.get().cancelRequest(holder.imgUrl);    //取消旧请求
            holder.imgUrl.setTag(null);                    //清除旧图片地址
            holder.imgUrl.setImageDrawable(null);          //清除旧图片
            holder.imgUrl.setBackgroundResource(R.drawable.img_loading);
        }

        //item监听：埋点记录、发送广播
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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
    }

    @Override
    public int getItemCount() {
        // Example: with 23 items and a page size of 10, pages 0 and 1 give 10 and page 2 gives 23
        // - 20 = 3.
        return listData.size() > (mIndex + 1) * mPagerSize ? mPagerSize
                : listData.size() - mIndex * mPagerSize;
    }

    /**
     * Looks up the name and image views once per created cell. onBindViewHolder reuses them on
     * every rebind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView proName;
        private ImageView imgUrl;

        public ViewHolder(View itemView) {
            super(itemView);
            proName = (TextView) itemView.findViewById(R.id.item_goods_tv);
            imgUrl = (ImageView) itemView.findViewById(R.id.item_goods_img);
        }
    }
}
