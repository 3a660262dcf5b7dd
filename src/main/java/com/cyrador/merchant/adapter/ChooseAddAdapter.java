/*
 * Lists the merchant's saved delivery addresses and highlights the one whose id matches the
 * addressId given at construction. Each row builds a single address line from the region parts
 * plus the street address, and shows the consignee's name and phone. A related-shop line appears
 * only when the address has a shop name. Data arrives through setData, which replaces the rows, or
 * addData, which appends; getView rebinds the text and the styling of recycled rows.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.utils.BaseUtil;

import java.util.ArrayList;

public class ChooseAddAdapter extends BaseAdapter {
    /**
     * 数据列表
     */
    private ArrayList<Address> data = new ArrayList<>();
    /**
     * 上下文对象
     */
    private Context context;

    private Handler handler;
    /**
     * 默认的 addressId
     */
    private String addressId;

    public ChooseAddAdapter(Context context, Handler handler, String addressId) {
        this.context = context;
        this.handler = handler;
        this.addressId = addressId;
    }

    /**
     * 设置数据
     *
     * @param data ArrayList<Address>
     */
    public void setData(ArrayList<Address> data) {
        // Unlike addData, an empty list is accepted, so the rows can be cleared; only null is
        // ignored.
        if (data != null) {
            this.data = (ArrayList<Address>) data.clone();
            notifyDataSetChanged();
        }
    }

    /**
     * 添加地址
     */
    public void addData(ArrayList<Address> data) {
        if (data != null && !data.isEmpty()) {
            this.data.addAll((ArrayList<Address>) data.clone());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Address getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChooseAddAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_add, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChooseAddAdapter.ViewHolder) convertView.getTag();
        }
        Address address = data.get(position);
        if (address != null) {
            holder.itemAddNameTv.setText(address.getConsigneeName());
            // District and street are added only when not empty. With province "P", city "C", an
            // empty district, street "S" and address "X", the result is "P C S X".
            String latiTude = address.getProvinceName() + " " + address.getCityName();
            if(!BaseUtil.isEmpty(address.getDistrictName())){
                latiTude += " " + address.getDistrictName();
            }
            if(!BaseUtil.isEmpty(address.getStreetName())){
                latiTude += " " + address.getStreetName();
            }
            latiTude += " " + address.getConsigneeAddress();
            holder.itemAddDetailTv.setText(latiTude);
            holder.itemAddPhoneTv.setText(address.getConsigneeTelephone());

            // The shop-name text is set even when the line is hidden, so hiding depends only on
            // this visibility switch.
            if(address.getRelatedShopName()!=null && !address.getRelatedShopName().equals("")){
                holder.llAddress.setVisibility(View.VISIBLE);
            }else{
                holder.llAddress.setVisibility(View.GONE);
            }
            holder.tvShopShipName.setText(address.getRelatedShopName()+"  发货");

            // With an empty addressId no colours or icon are set at all, so a recycled row keeps
            // the colours from its previous use or from the layout.
            if(!BaseUtil.isEmpty(addressId)){
                if(addressId.equals(address.getId())){
                    holder.itemAddNameTv.setTextColor(Color.parseColor("#0995f4"));
                    holder.itemAddDetailTv.setTextColor(Color.parseColor("#0995f4"));
                    holder.itemAddPhoneTv.setTextColor(Color.parseColor("#0995f4"));
                    holder.tvShopShipName.setTextColor(Color.parseColor("#0995f4"));
                    holder.ivLocation.setImageResource(R.drawable.location_blue);
                }else{
                    holder.itemAddNameTv.setTextColor(Color.parseColor("#000000"));
                    holder.itemAddDetailTv.setTextColor(Color.parseColor("#909090"));
                    holder.itemAddPhoneTv.setTextColor(Color.parseColor("#000000"));
                    holder.tvShopShipName.setTextColor(Color.parseColor("#000000"));
                    holder.ivLocation.setImageResource(R.drawable.location_gra);
                }
            }
        }
        return convertView;
    }

    /**
     * The field ids must match those looked up in ChooseAddAdapter$ViewHolder_ViewBinding, which
     * ButterKnife.bind uses to fill them.
     */
    static class ViewHolder {
        @BindView(R.id.item_add_name_tv)
        TextView itemAddNameTv;
        @BindView(R.id.item_add_phone_tv)
        TextView itemAddPhoneTv;
        @BindView(R.id.item_add_detail_tv)
        TextView itemAddDetailTv;
        @BindView(R.id.tv_shop_ship_name)
        TextView tvShopShipName;
        @BindView(R.id.iv_location)
        ImageView ivLocation;
        @BindView(R.id.ll_address)
        LinearLayout llAddress;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
