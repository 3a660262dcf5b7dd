/*
 * Shows a RecyclerView of product requests. Each row shows the product name and a status text and
 * colour, and row taps go to the OnItemClickListener given at construction. setData keeps the
 * caller's list by reference and refreshes every row. Each ViewHolder registers itself as its
 * row's click listener and passes on the adapter position.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.ProductNeedInfoBean;

import java.util.ArrayList;

/**
 * description:找货需求适配器
 */
public class ProductNeedHistoryAdapter extends RecyclerView.Adapter<ProductNeedHistoryAdapter.ViewHolder> {
    private ArrayList<ProductNeedInfoBean> data = new ArrayList<>();
    private Context context;
    private OnItemClickListener onClickListener;

    public ProductNeedHistoryAdapter(OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setData(ArrayList<ProductNeedInfoBean> orderList) {
        if (orderList == null) {
            return;
        }
        // Keeps the caller's list itself, so later edits to it appear only after another notify
        // call. Null is ignored.
        this.data = orderList;
        notifyDataSetChanged();
    }

    @Override
    public ProductNeedHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context is taken from the parent on each inflation.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_need, parent, false);
        return new ProductNeedHistoryAdapter.ViewHolder(view, onClickListener);
    }

    @Override
    public void onBindViewHolder(ProductNeedHistoryAdapter.ViewHolder holder, int position) {
        // Guards an empty list, though getItemCount is 0 in that case anyway.
        if (data.size() > 0) {
            ProductNeedInfoBean tempBean = data.get(position);
            holder.tvProductNeedName.setText(tempBean.getProductName());
            // "0" shows submitted in grey; "1" and "2" both show processed in blue. Any other
            // value leaves the text and colour from whatever row this holder showed before. A null
            // status throws in the string switch.
            switch (tempBean.getStatus()) {
                case "0": {
                    holder.tvProductNeedStatus.setText("已提交");
                    holder.tvProductNeedStatus.setTextColor(Color.parseColor("#bfbfbf"));
                    break;
                }
                case "1":
                case "2": {
                    holder.tvProductNeedStatus.setText("已处理");
                    holder.tvProductNeedStatus.setTextColor(Color.parseColor("#42bef7"));
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener onClickListener;
        private TextView tvProductNeedName;
        private TextView tvProductNeedStatus;

        public ViewHolder(View itemView, OnItemClickListener onClickListener) {
            super(itemView);
            this.onClickListener = onClickListener;
            itemView.setOnClickListener(this);
            tvProductNeedName = itemView.findViewById(R.id.tv_product_need_name);
            tvProductNeedStatus = itemView.findViewById(R.id.tv_product_need_status);
        }

        @Override
        public void onClick(View v) {
            if (onClickListener != null) {
                // getAdapterPosition may be RecyclerView.NO_POSITION (-1) while the adapter is
                // updating; the listener receives that value unchanged.
                onClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
