/*
 * RecyclerView adapter for choosing a delivery address, marked deprecated. Each row shows the
 * address line, the consignee name and the consignee phone. The row whose id equals the current
 * address id read from SharePreferenceUtil gets a highlight colour and a selected icon. Taps on a
 * row go to onItemClick and taps on its edit icon go to onEditClick, both with the adapter
 * position. The listener is handed to each holder when the holder is created, so
 * setOnItemClickListener must be called before the first holders are created.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.SharePreferenceUtil;

import java.util.ArrayList;

/**
 * 选择的配送地址的适配器
 */
@Deprecated
public class ChooseAvailableAddressAdapter extends RecyclerView.Adapter<ChooseAvailableAddressAdapter.ViewHolder> {

    /**
     * Set only in onCreateViewHolder from the parent view, and later used by onBindViewHolder to
     * build SharePreferenceUtil.
     */
    private Context context;
    /**
     * 数据列表
     */
    private ArrayList<Address> data = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public void setData(ArrayList<Address> data) {
        if (data != null) {
            // Keeps the caller's list itself rather than a copy, so later changes by the caller
            // show up here, but only after a notify call.
            this.data = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_available_address, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, onItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Returns early on an empty list so that data.get(position) is never reached.
        if (data == null || data.size() < 1) {
            return;
        }
        Address address = data.get(position);
        String addressDetail = address.getProvinceName() + " " + address.getCityName();
        if (!BaseUtil.isEmpty(address.getDistrictName())) {
            addressDetail += " " + address.getDistrictName();
        }
        if (!BaseUtil.isEmpty(address.getStreetName())) {
            addressDetail += " " + address.getStreetName();
        }
        addressDetail += " " + address.getConsigneeAddress();

        holder.tvAddressDetail.setText(addressDetail);
        holder.tvAddressConsigneeName.setText(address.getConsigneeName());
        holder.tvAddressConsigneeTelephone.setText(address.getConsigneeTelephone());
        // Reads the stored current address id again on every bind. address.getId() must not be
        // null, or equals would throw.
        SharePreferenceUtil util = new SharePreferenceUtil(context);
        if (address.getId().equals(util.getCurrentAddressId())) {
            holder.tvAddressDetail.setTextColor(Color.parseColor("#42bef7"));
            holder.tvAddressConsigneeName.setTextColor(Color.parseColor("#42bef7"));
            holder.tvAddressConsigneeTelephone.setTextColor(Color.parseColor("#42bef7"));
            holder.ivAddressSelectIco.setImageResource(R.drawable.selected_ico);
        } else {
            holder.tvAddressDetail.setTextColor(Color.parseColor("#5e5e5e"));
            holder.tvAddressConsigneeName.setTextColor(Color.parseColor("#6b6b6b"));
            holder.tvAddressConsigneeTelephone.setTextColor(Color.parseColor("#6b6b6b"));
            holder.ivAddressSelectIco.setImageResource(R.drawable.un_select_ico);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 设置item的点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 地址修改的点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onEditClick(View view, int position);
    }

    /**
     * Forwards a tap on the whole row to onItemClick, and a tap on the edit icon to onEditClick.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvAddressDetail;
        private TextView tvAddressConsigneeName;
        private TextView tvAddressConsigneeTelephone;
        private ImageView ivAddressSelectIco, ivAddressEditIco;

        private OnItemClickListener onItemClickListener;

        public ViewHolder(View itemView, final OnItemClickListener onItemClickListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvAddressDetail = (TextView) itemView.findViewById(R.id.tv_address_detail);
            tvAddressConsigneeName = (TextView) itemView.findViewById(R.id.tv_address_consignee_name);
            tvAddressConsigneeTelephone = (TextView) itemView.findViewById(R.id.tv_address_consignee_telephone);

            ivAddressEditIco = (ImageView) itemView.findViewById(R.id.iv_address_edit_ico);
            ivAddressSelectIco = (ImageView) itemView.findViewById(R.id.iv_address_select_ico);
            this.onItemClickListener = onItemClickListener;
            ivAddressEditIco.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row
                        // is being removed or laid out again, so the listener may receive -1.
                        onItemClickListener.onEditClick(view, getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
