/*
 * Shows recharge options as RecyclerView items, each with a payable amount, a gift amount, an
 * optional gift experience and a selected look. setData swaps in the list and refreshes.
 * onBindViewHolder styles every item from its own selected flag, so the caller changes the
 * selection by updating the beans and refreshing. Taps go from each ViewHolder straight to the
 * OnItemClickListener given to the constructor, along with the adapter position.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.RechargeRules;
import com.cyrador.merchant.utils.BaseUtil;

import java.util.ArrayList;

public class PersonRechargeRulsAdapter extends RecyclerView.Adapter<PersonRechargeRulsAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 until setData is called.
     */
    private ArrayList<RechargeRules> data = new ArrayList<>();
    private Context context;
    boolean hasSelected = false;
    private OnItemClickListener onItemClickListener;

    public PersonRechargeRulsAdapter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Null is ignored, and the given list is kept as is, not copied.
     */
    public void setData(ArrayList<RechargeRules> data) {
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent here, because the constructor receives none.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_person_recharge_ruls, parent, false);
        return new ViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RechargeRules rechargeRules = data.get(position);
        if (rechargeRules != null) {
            holder.tvItemPersonRechargeRulsMoney.setText(BaseUtil.trimZeroNum(rechargeRules.getPayablePrice().toString()));
            holder.tvItemPersonRechargeRulsGiftMoney.setText("送" + BaseUtil.trimZeroNum(String.valueOf(rechargeRules.getGiftAmount())) + "元");
            // A missing experience value hides the text with INVISIBLE, which keeps its space so
            // items stay the same height. The else branch must set VISIBLE again for a recycled
            // holder.
            if (rechargeRules.getGiftExperience() == null) {
                holder.tvItemPersonRechargeRulsGiftExperience.setVisibility(View.INVISIBLE);
            } else {
                holder.tvItemPersonRechargeRulsGiftExperience.setText(BaseUtil.trimZeroNum(String.valueOf(rechargeRules.getGiftExperience())) + "经验值");
                holder.tvItemPersonRechargeRulsGiftExperience.setVisibility(View.VISIBLE);
            }
            // Both branches set every styled view, since a recycled holder otherwise keeps the
            // last item's colors, icon and background.
            if (rechargeRules.isSelected()) {
                holder.tvItemPersonRechargeRulsMoney.setTextColor(Color.parseColor("#ffffff"));
                holder.tvItemPersonRechargeRulsGiftMoney.setTextColor(Color.parseColor("#ffffff"));
                holder.tvItemPersonRechargeRulsGiftExperience.setTextColor(Color.parseColor("#ffffff"));
                holder.tvItemPersonRechargeRulsYuan.setTextColor(Color.parseColor("#ffffff"));

                holder.ivItemPersonRechargeRulsSelectedIco.setVisibility(View.VISIBLE);
                holder.rlitemPersonRechargeRuls.setBackgroundResource(R.drawable.shape_item_person_recharge_ruls_selected);
            } else {
                holder.tvItemPersonRechargeRulsMoney.setTextColor(Color.parseColor("#19181e"));
                holder.tvItemPersonRechargeRulsGiftMoney.setTextColor(Color.parseColor("#19181e"));
                holder.tvItemPersonRechargeRulsGiftExperience.setTextColor(Color.parseColor("#19181e"));
                holder.tvItemPersonRechargeRulsYuan.setTextColor(Color.parseColor("#19181e"));

                holder.ivItemPersonRechargeRulsSelectedIco.setVisibility(View.INVISIBLE);
                holder.rlitemPersonRechargeRuls.setBackgroundResource(R.drawable.shape_item_person_recharge_ruls);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the item views and forwards clicks on the whole item to the adapter's listener.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener onItemClickListener;
        private TextView tvItemPersonRechargeRulsYuan;
        private TextView tvItemPersonRechargeRulsMoney;
        private ImageView ivItemPersonRechargeRulsSelectedIco;
        private TextView tvItemPersonRechargeRulsGiftMoney;
        private TextView tvItemPersonRechargeRulsGiftExperience;
        private RelativeLayout rlitemPersonRechargeRuls;

        public ViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            // The listener sits on the root item view, so a tap anywhere on the item counts.
            itemView.setOnClickListener(this);
            tvItemPersonRechargeRulsYuan = itemView.findViewById(R.id.tv_item_person_recharge_ruls_yuan);
            tvItemPersonRechargeRulsMoney = itemView.findViewById(R.id.tv_item_person_recharge_ruls_money);
            ivItemPersonRechargeRulsSelectedIco = itemView.findViewById(R.id.iv_item_person_recharge_ruls_selected_ico);
            tvItemPersonRechargeRulsGiftMoney = itemView.findViewById(R.id.tv_item_person_recharge_ruls_gift_money);
            tvItemPersonRechargeRulsGiftExperience = itemView.findViewById(R.id.tv_item_person_recharge_ruls_gift_experience);
            rlitemPersonRechargeRuls = itemView.findViewById(R.id.rl_item_person_recharge_ruls);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The position is read at click time rather than bind time, so it follows inserts
                // and moves. It is RecyclerView.NO_POSITION (-1) when the item is no longer bound
                // to data.
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Implemented by the screen that owns the list, to act on the tapped option.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
