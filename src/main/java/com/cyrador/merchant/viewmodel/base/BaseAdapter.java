/*
 * Keeps the rows in mDatas, which subclasses fill and then notify. getItemCount and getItemData
 * read that list, and onBindViewHolder hands each item to convert. Every row is inflated from the
 * single mLayoutId, and one click listener per holder reports the row's position at the moment of
 * the click.
 */
package com.cyrador.merchant.viewmodel.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of one row layout: a subclass fills a row in convert; a click on a row goes
 * to the OnItemClickListener with the row's position.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    /**
     * Starts empty and is never set to null here; getItemCount still treats null as zero rows.
     */
    protected List<T> mDatas = new ArrayList<>();
    protected LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public BaseAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public abstract void convert(BaseViewHolder holder, T t);

    /**
     * The item at the position, or null when there is none.
     */
    public T getItemData(int position) {
        // With 3 items, positions 3 and -1 both give null rather than an exception.
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(mLayoutId, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(itemView);
        // Set once per holder when it is created, not in onBindViewHolder, so rebinding a recycled
        // row never adds listeners.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each click because a recycled holder serves other positions. NO_POSITION
                // means the row is being removed or not laid out yet, and such clicks are dropped.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // RecyclerView asks only for positions below getItemCount, so the index lies in 0..size-1.
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
