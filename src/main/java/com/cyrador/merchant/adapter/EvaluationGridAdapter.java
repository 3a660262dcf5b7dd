/*
 * Shows score reasons as toggleable tags in a grid. setData hands over the list, and getView
 * recycles rows through the ViewHolder. Each tag click flips the reason's selected flag and
 * restyles that tag at once. The selection lives in the ScoreReasonBean objects themselves, so
 * whoever holds the passed list can read the chosen reasons back from it.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.evaluation.ScoreReasonBean;

import java.util.ArrayList;
import java.util.List;

public class EvaluationGridAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 before any setData.
     */
    private List<ScoreReasonBean> data = new ArrayList<>();
    private Context context;
    private Handler handler;


    public EvaluationGridAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it or to its beans
     * show on the next redraw. Null is ignored and leaves the old data.
     */
    public void setData(List<ScoreReasonBean> list) {
        if (list != null) {
            this.data = list;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates without a parent, so layout params on the item's root view are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluation_tag, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvEvaluationTag.setText(data.get(position).getReasonContent());
        // Both branches set the style on every bind, because a recycled view may still carry the
        // other state.
        if (data.get(position).getSelected()) {
            holder.tvEvaluationTag.setBackgroundResource(R.drawable.shape_grid_item_selected);
            holder.tvEvaluationTag.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.tvEvaluationTag.setBackgroundResource(R.drawable.shape_grid_item_unselected);
            holder.tvEvaluationTag.setTextColor(Color.parseColor("#000000"));
        }
        final ViewHolder finalHolder = holder;
        // A fresh listener replaces the one left from the view's previous row. It captures this
        // position, so a click toggles the bean the view now shows.
        holder.tvEvaluationTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag, for example false to true, then restyles only this tag in place
                // instead of calling notifyDataSetChanged.
                data.get(position).setSelected(!data.get(position).getSelected());
                if (data.get(position).getSelected()) {
                    finalHolder.tvEvaluationTag.setBackgroundResource(R.drawable.shape_grid_item_selected);
                    finalHolder.tvEvaluationTag.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    finalHolder.tvEvaluationTag.setBackgroundResource(R.drawable.shape_grid_item_unselected);
                    finalHolder.tvEvaluationTag.setTextColor(Color.parseColor("#000000"));
                }
            }
        });

        return convertView;
    }

    /**
     * ButterKnife.bind in the constructor fills the field from the tv_evaluation_tag id of the
     * item layout.
     */
    static class ViewHolder {
        @BindView(R.id.tv_evaluation_tag)
        TextView tvEvaluationTag;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
