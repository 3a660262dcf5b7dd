/*
 * Shows goods names in a RecyclerView and reports row clicks to a listener. The current listener
 * is handed to each ViewHolder when the holder is created. The holder registers itself as the
 * row's click handler and forwards the adapter position and the clicked view.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.bean.Goods;

import java.util.ArrayList;

public class InterestedAdapter extends RecyclerView.Adapter<InterestedAdapter.ViewHolder> {


    public InterestedAdapter(OnItemClickListener mListener) {
        this.onItemClickListener = mListener;
    }

    private ArrayList<Goods> data = new ArrayList();
    private Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * The caller's list is kept as is, without a copy, so later changes to it show on the next
     * redraw. A null argument keeps the old list but still triggers notifyDataSetChanged.
     */
    public void setData(ArrayList<Goods> data) {
        if (data != null) {
            this.data = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is taken from the parent each time a holder is created. It is only used for
        // inflating.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_interested, parent, false);
        return new ViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        APPLogger.e("kzg", "*******************************position:" + position);
        Goods t = data.get(position);
        holder.tvInterestedName.setText(t.getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener onItemClickListener;

        public ViewHolder(View itemView, OnItemClickListener mListener) {
            super(itemView);
            // Each holder keeps its own reference to the listener. A listener set later through
            // setOnItemClickListener reaches only holders created after that call.
            this.onItemClickListener = mListener;
            tvInterestedName = itemView.findViewById(R.id.tv_interested_name);
            itemView.setOnClickListener(this);
        }

        public TextView tvInterestedName;

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is not
            // bound, and that value is passed on as is. The listener must not be null here.
            onItemClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
