/*
 * Binds flash-sale product cards in a RecyclerView and records, per position, whether each product
 * is out of stock. The per-row steps mirror the list adapter: name, prices or a login prompt, a
 * square image and a sold-out marker, with prices shown without a unit. Taps on a card go to the
 * listener that was set when that card's holder was created. For this reason,
 * setOnItemClickListener must run before holders are built; holders built earlier keep the
 * listener they were given.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.FlashProductInfo;
import com.cyrador.merchant.utils.BaseUtil;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;

public class HomeFlashSaleAdapter extends RecyclerView.Adapter<HomeFlashSaleAdapter.ViewHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    private ArrayList<FlashProductInfo> list = new ArrayList<>();
    /**
     * The list is filled lazily during binding, and getHasGone hands out this same live list.
     */
    private ArrayList<Boolean> hasGoneArr = new ArrayList<>();
    private boolean isShowPrice;
    private int img_wi;

    public HomeFlashSaleAdapter(ArrayList<FlashProductInfo> list, boolean isShowPrice, int screenW) {
        // The list is kept as passed, not copied, so the caller's later changes show after a
        // notify call.
        this.list = list;
        this.isShowPrice = isShowPrice;
        // For example, a screenW of 720 gives (720 - 20) / 3 = 233 pixels for each image side.
        img_wi = (screenW - 20) / 3;
    }

    public ArrayList<Boolean> getHasGone() {
        return hasGoneArr;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_flash_homeproduct, parent, false);
        // The listener current at this moment is copied into the holder.
        return new ViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        FlashProductInfo info = list.get(position);
        holder.itemHomeFlashName.setText(info.getProductName());
        // Null brand and area are replaced by "" on the bean itself, which the caller's list
        // shares.
        if (info.getBrandName() == null) {
            info.setBrandName("");
        }
        if (info.getAreaName() == null) {
            info.setAreaName("");
        }
        if (isShowPrice) {
            holder.itemHomeFlashMarkePrice.setVisibility(View.VISIBLE);
            if (!BaseUtil.isEmpty(info.getOriginalPrice())) {
                // Appending "" turns the rounded value into plain text with one decimal and no
                // unit, e.g. "8" shows "8.0".
                holder.itemHomeFlashMarkePrice.setText(new BigDecimal(info.getOriginalPrice()).setScale(1, BigDecimal.ROUND_HALF_UP) + "");
            } else {
                holder.itemHomeFlashMarkePrice.setText("");
            }
            if (!BaseUtil.isEmpty(info.getActivityPrice())) {
                holder.itemHomeFlashPrice.setText(new BigDecimal(info.getActivityPrice()).setScale(1, BigDecimal.ROUND_HALF_UP) + "");
            } else {
                holder.itemHomeFlashPrice.setText("");
            }
        } else {
            holder.itemHomeFlashMarkePrice.setVisibility(View.INVISIBLE);
            holder.itemHomeFlashPrice.setText("登录可见");
        }
        holder.itemHomeFlashMarkePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        RelativeLayout.LayoutParams layout_i = (RelativeLayout.LayoutParams) holder.itemHomeFlashImg.getLayoutParams();
        layout_i.width = img_wi;
        layout_i.height = img_wi;
        holder.itemHomeFlashImg.setLayoutParams(layout_i);
        // Here the tag only records the URL. The Picasso request below runs on every bind, whether
        // or not the URL changed.
        if (!BaseUtil.isEmpty(info.getProductPreviewImageURL())) {
            if (!info.getProductPreviewImageURL().equals(holder.itemHomeFlashImg.getTag())) {
                holder.itemHomeFlashImg.setTag(info.getProductPreviewImageURL());
            }
            Picasso.get().load(info.getProductPreviewImageURL()).config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.img_loading).into(holder.itemHomeFlashImg);
        } else {
            Picasso.get().load(R.drawable.img_loading).into(holder.itemHomeFlashImg);
        }
        // 判断库存
        // One entry per position: the list grows up to this row, and a rebind overwrites it.
        while (hasGoneArr.size() <= position) {
            hasGoneArr.add(false);
        }
        // Empty stock or stock below 1 marks the position as gone, e.g. "0" gives true.
        // Non-integer text makes parseInt throw.
        if (BaseUtil.isEmpty(info.getStockNum()) || Integer.parseInt(info.getStockNum()) < 1) {
            hasGoneArr.set(position, true);
            holder.ivHomeFlashHasGoneImg.setVisibility(View.VISIBLE);
        } else {
            hasGoneArr.set(position, false);
            holder.ivHomeFlashHasGoneImg.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each holder keeps its own reference to the listener and reports taps with the holder's
     * current adapter position.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView itemHomeFlashImg;
        public ImageView ivHomeFlashHasGoneImg;
        public TextView itemHomeFlashName;
        public TextView itemHomeFlashMarkePrice;
        public TextView itemHomeFlashPrice;
        private OnItemClickListener onItemClickListener;

        public ViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            itemHomeFlashImg = (ImageView) itemView.findViewById(R.id.item_home_flash_img);
            ivHomeFlashHasGoneImg = (ImageView) itemView.findViewById(R.id.iv_home_flash_has_gone_img);
            itemHomeFlashName = (TextView) itemView.findViewById(R.id.item_home_flash_name);
            itemHomeFlashMarkePrice = (TextView) itemView.findViewById(R.id.item_home_flash_markeprice);
            itemHomeFlashPrice = (TextView) itemView.findViewById(R.id.item_home_flash_price);
            this.onItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the item is no
                // longer in the adapter or a data change has not yet been laid out.
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
