/*
 * Shows a list of refund reasons, each with its description and an icon marking whether its id
 * equals the selectedReasonId fixed at construction. setData stores a shallow copy of non-empty
 * input and triggers a redraw. getView reuses ViewHolders kept as view tags.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.order.RefundReasonVO;

import java.util.ArrayList;

public class RefundReasonAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stays null until setData receives a non-empty list, and getCount reads its size, so setData
     * must run before the adapter is queried by a view.
     */
    private ArrayList<RefundReasonVO> data;
    /**
     * Compared with each reason's id to choose the icon; no method changes it after construction.
     */
    private String selectedReasonId;

    public RefundReasonAdapter(Context context, String selectedReasonId) {
        this.context = context;
        this.selectedReasonId = selectedReasonId;
    }

    public void setData(ArrayList<RefundReasonVO> data) {
        if (data != null && !data.isEmpty()) {
            // A shallow copy: later changes to the caller's list do not reach the adapter, but the
            // RefundReasonVO objects are shared.
            this.data = (ArrayList<RefundReasonVO>) data.clone();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public RefundReasonVO getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_refund_reason, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            RefundReasonVO refundReason = data.get(position);
            if (refundReason != null) {
                holder.tvRefundReason.setText(refundReason.getReturnCauseDescription());
            }
            // Both branches set an icon, so a recycled row never keeps the selection mark of the
            // reason it showed before.
            if (refundReason.getId().equals(selectedReasonId)) {
                holder.ivItemRefundReason.setImageResource(R.drawable.refund_reason_selected);
            } else {
                holder.ivItemRefundReason.setImageResource(R.drawable.refund_reason_unselect);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.rl_item_refund_reason)
        RelativeLayout rlItemRefundReason;
        @BindView(R.id.iv_item_refund_reason)
        ImageView ivItemRefundReason;
        @BindView(R.id.tv_refund_reason)
        TextView tvRefundReason;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
