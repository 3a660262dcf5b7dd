/*
 * Lists group brand names in a RecyclerView and reports taps through OnItemClickListener with the
 * tapped adapter position. While the list is collapsed and holds more than six brands, the sixth
 * row carries a down-more icon; setIsShowMore switches this off. onCreateViewHolder takes the
 * Context from the parent view.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.GroupBrandsBean;

import java.util.ArrayList;

public class GoodsBrandAdapter extends RecyclerView.Adapter<GoodsBrandAdapter.ViewHolder> {
    private ArrayList<GroupBrandsBean> data;
    private OnItemClickListener onItemClickListener;
    private Context context;
    private boolean isShowMore = false;

    public GoodsBrandAdapter(OnItemClickListener onItemClickListener) {
        data = new ArrayList<>();
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 直接为数据赋值
     *
     * @param list
     */
    public void setData(ArrayList<GroupBrandsBean> list) {
        // Keeps the caller's list itself. Null is ignored, while an empty list clears the rows.
        if (list != null) {
            data = list;
            notifyDataSetChanged();
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_brand, viewGroup, false);
        ViewHolder holder = new ViewHolder(view, onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        GroupBrandsBean bean = data.get(i);
        // Hidden first on every bind, because a recycled holder may have shown the icon.
        viewHolder.ivItemDownMoreIco.setVisibility(View.GONE);
        // Index 5 is the sixth row. With 8 brands and isShowMore false, the icon shows there; with
        // 6 brands, or with isShowMore true, it does not.
        if (i == 5 && data.size() > 6 && !isShowMore) {
            viewHolder.ivItemDownMoreIco.setVisibility(View.VISIBLE);
        }
        if (null != bean) {
            viewHolder.tvGoodsBrandName.setText(bean.getName());
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout llGoodsBrandBt;
        private TextView tvGoodsBrandName;
        private ImageView ivItemDownMoreIco;
        private OnItemClickListener onItemClickListener;

        public ViewHolder(View view, OnItemClickListener onItemClickListener) {
            super(view);
            this.onItemClickListener = onItemClickListener;
            tvGoodsBrandName = (TextView) view.findViewById(R.id.tv_goods_brand_name);
            ivItemDownMoreIco = (ImageView) view.findViewById(R.id.iv_item_down_more_ico);
            llGoodsBrandBt = (LinearLayout) view.findViewById(R.id.ll_goods_brand_bt);
            // Only the row's LinearLayout receives clicks, and they go to the listener passed in
            // from the adapter.
            llGoodsBrandBt.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getAdapterPosition gives the current position, which can be
                // RecyclerView.NO_POSITION while an update is pending.
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    /**
     * Only sets the flag. Rows already bound keep their icon until they are bound again, for
     * example after notifyDataSetChanged.
     */
    public void setIsShowMore(boolean b) {
        isShowMore = b;
    }
}
