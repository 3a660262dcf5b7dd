/*
 * Binds group-purchase product cards in a RecyclerView. Each card shows progress toward the
 * group's opening number, a count text, a sold-out marker and buy button that swap with each
 * other, the product name and specification, an image, and either prices or a login prompt. Count
 * fields that are missing are written back to the bean as "0" before they are parsed. Click
 * handling passes the listener into each holder when it is created, so the listener must be set
 * before holders exist.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.GroupPurchaseProductBean;
import com.cyrador.merchant.utils.BaseUtil;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;

public class HomeGroupPurchaseAdapter extends RecyclerView.Adapter<HomeGroupPurchaseAdapter.ViewHolder> {
    private ArrayList<GroupPurchaseProductBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private boolean isShowPrice;
    private Context mContext;

    public HomeGroupPurchaseAdapter(ArrayList<GroupPurchaseProductBean> dataList, boolean isShowPrice) {
        // The list is kept as passed, not copied.
        this.dataList = dataList;
        this.isShowPrice = isShowPrice;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the parent each time a holder is created and is used only for
        // inflating.
        this.mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_purchase_product, parent, false);
        return new ViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (dataList != null && dataList.size() > 0) {
            GroupPurchaseProductBean bean = dataList.get(position);
            // Missing counts are set to "0" on the shared bean, so the parsing below has text to
            // read. Any other non-numeric value still throws.
            if (BaseUtil.isEmpty(bean.getOpenUpNum())) {
                bean.setOpenUpNum("0");
            }
            if (BaseUtil.isEmpty(bean.getAddUpPurchaseNum())) {
                bean.setAddUpPurchaseNum("0");
            }
            if (BaseUtil.isEmpty(bean.getMaxPurchaseNum())) {
                bean.setMaxPurchaseNum("0");
            }
            BigDecimal maxPurchase = new BigDecimal(bean.getMaxPurchaseNum());
            BigDecimal openUp = new BigDecimal(bean.getOpenUpNum());
            BigDecimal addUp = new BigDecimal(bean.getAddUpPurchaseNum());
            // The bar's maximum is the opening number. parseInt needs integer text here, while the
            // BigDecimal above would accept decimals.
            holder.groupPurchaseProgressBar.setMax(Integer.parseInt(bean.getOpenUpNum()));
            // BigDecimal.compareTo returns -1, 0 or 1, so 1 means the accumulated count exceeds
            // the opening number. For example, with an opening number of 10, 13 purchases show a
            // full bar and "10/10", while 7 show 7 and "7/10".
            int compare = addUp.compareTo(openUp);
            if (compare == 1) {
                int progress = Integer.parseInt(bean.getOpenUpNum());
                holder.groupPurchaseProgressBar.setProgress(progress);
                holder.tvGroupPurchasedNum.setText(bean.getOpenUpNum() + "/" + bean.getOpenUpNum());
            } else {
                int progress = Integer.parseInt(bean.getAddUpPurchaseNum());
                holder.groupPurchaseProgressBar.setProgress(progress);
                holder.tvGroupPurchasedNum.setText(bean.getAddUpPurchaseNum() + "/" + bean.getOpenUpNum());
            }

            // The comparison is numeric, so "5" and "5.0" are equal. If all three counts were
            // missing, both max and accumulated are 0, so the sold-out marker shows and the buy
            // button hides.
            if (maxPurchase.compareTo(addUp) == 0) {
                holder.tvDoGroupPurchase.setVisibility(View.INVISIBLE);
                holder.ivGroupPurchaseHasGoneImg.setVisibility(View.VISIBLE);
            } else {
                holder.tvDoGroupPurchase.setVisibility(View.VISIBLE);
                holder.ivGroupPurchaseHasGoneImg.setVisibility(View.GONE);
            }

            holder.tvGroupPurchaseProductName.setText(bean.getCityProductName());
            holder.tvGroupPurchaseSpecificationName.setText(bean.getCitySpecificationName());
            // No tag check is made here, so every bind starts a Picasso request for the image.
            if (!BaseUtil.isEmpty(bean.getProductPreviewImageURL())) {
                Picasso.get().load(bean.getProductPreviewImageURL()).config(Bitmap.Config.RGB_565)
                        .placeholder(R.drawable.img_loading).into(holder.itemGroupPurchaseImg);
            } else {
                Picasso.get().load(R.drawable.img_loading).into(holder.itemGroupPurchaseImg);
            }
            if (isShowPrice) {
                holder.tvGroupPurchaseOldPrice.setVisibility(View.VISIBLE);
                // The price strings must be numeric. For example, "19.96" is rounded half-up to
                // one decimal and shown as "￥20.0".
                holder.tvGroupPurchasePrice.setText("￥" + new BigDecimal(bean.getPrice()).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
                holder.tvGroupPurchaseOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvGroupPurchaseOldPrice.setText("￥" + new BigDecimal(bean.getOriginPrice()).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
            } else {
                // GONE removes the old price from the layout, unlike INVISIBLE, so its
                // strike-through is set only in the branch that shows it.
                holder.tvGroupPurchaseOldPrice.setVisibility(View.GONE);
                holder.tvGroupPurchasePrice.setText("价格登录可见");
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener onItemClickListener;
        public ImageView itemGroupPurchaseImg;
        public TextView tvGroupPurchaseSpecificationName;
        public TextView tvGroupPurchaseProductName;
        public TextView tvGroupPurchasedNum;
        public TextView tvGroupPurchaseOldPrice;
        public TextView tvGroupPurchasePrice;
        public TextView tvDoGroupPurchase;
        public ProgressBar groupPurchaseProgressBar;
        public ImageView ivGroupPurchaseHasGoneImg;

        public ViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            // The click handler is attached to the whole card and reports the position the holder
            // has when the tap happens.
            itemView.setOnClickListener(this);
            groupPurchaseProgressBar = (ProgressBar) itemView.findViewById(R.id.group_purchase_progressBar);
            tvGroupPurchaseSpecificationName = (TextView) itemView.findViewById(R.id.tv_group_purchase_specification_name);
            tvGroupPurchaseProductName = (TextView) itemView.findViewById(R.id.tv_group_purchase_product_name);
            itemGroupPurchaseImg = (ImageView) itemView.findViewById(R.id.item_group_purchase_img);
            ivGroupPurchaseHasGoneImg = (ImageView) itemView.findViewById(R.id.iv_group_purchase_has_gone_img);

            tvGroupPurchasedNum = (TextView) itemView.findViewById(R.id.tv_group_purchased_num);
            tvGroupPurchasePrice = (TextView) itemView.findViewById(R.id.tv_group_purchase_price);
            tvGroupPurchaseOldPrice = (TextView) itemView.findViewById(R.id.tv_group_purchase_old_price);
            tvDoGroupPurchase = (TextView) itemView.findViewById(R.id.tv_do_group_purchase);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The position is NO_POSITION (-1) if the item has been removed or a change has
                // not yet been laid out.
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
