/*
 * Lists delivery addresses, one row per Address, with consignee name, phone, a joined address line
 * and an optional shop line. Edit taps open EditAddressActivity with the row's Address as the
 * "info" extra. Delete taps are not handled here: they go to the Handler passed to the
 * constructor, as message 2001 with the row position in arg1, and the owner acts on them. The
 * default address is drawn in blue with its delete controls hidden. setData replaces the rows and
 * addData appends to them, both using copies of the passed list.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.cyrador.merchant.viewmodel.activity.address.EditAddressActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class ManagerAddAdapter extends BaseAdapter {

    private Handler handler;

    public ManagerAddAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    private Context context;

    private ArrayList<Address> data = new ArrayList<>();

    /**
     * A null list is ignored. An empty list is accepted and clears every row.
     */
    public void setData(ArrayList<Address> data) {
        if (data != null) {
            this.data = (ArrayList<Address>) data.clone();
            notifyDataSetChanged();
        }
    }
    public void addData(ArrayList<Address> data) {
        // Rows are appended in order: 10 existing rows plus 5 new ones gives 15. A null or empty
        // list changes nothing and triggers no redraw.
        if (data != null&&!data.isEmpty()) {
            this.data.addAll( (ArrayList<Address>) data.clone());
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row view is inflated only when none is recycled. The holder kept in its tag is
        // reused otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_manager_add, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Address address = data.get(position);
        // A null entry skips all binding, so a recycled row keeps the text, colors and listeners
        // it had before.
        if(address!=null){
            holder.itemAddNameTv.setText(address.getConsigneeName());
            // Province and city are always joined. District and street are added only when
            // non-empty, and the consignee address comes last. For example, province "P", city
            // "C", empty district, street "S" and address "No.5" give "P C S No.5".
            String text = address.getProvinceName()+" "+address.getCityName();
            if(!BaseUtil.isEmpty(address.getDistrictName())){
                text+=" "+address.getDistrictName();
            }
            if(!BaseUtil.isEmpty(address.getStreetName())){
                text+= " "+address.getStreetName();
            }
            text+=" "+address.getConsigneeAddress();
            holder.itemAddDetailTv.setText(text);
            holder.itemAddPhoneTv.setText(address.getConsigneeTelephone());
            // The shop line is shown only for a non-null, non-empty shop name.
            if (address.getRelatedShopName() != null && !address.getRelatedShopName().equals("")) {
                holder.ll_address.setVisibility(View.VISIBLE);
            } else {
                holder.ll_address.setVisibility(View.GONE);
            }
            holder.tvShopShipName.setText(address.getRelatedShopName() + "  发货");
            // Only the exact string "1" marks the default address; any other value, null included,
            // takes the else branch. Both branches set every color, the icon and the delete area,
            // so a recycled row never keeps the other state's look.
            if ("1".equals(address.getDefaultFlag())) {
                holder.ll_add_delete.setVisibility(View.GONE);
                holder.itemAddPhoneTv.setTextColor(context.getResources().getColor(R.color.blue));
                holder.itemAddNameTv.setTextColor(context.getResources().getColor(R.color.blue));
                holder.itemAddDetailTv.setTextColor(context.getResources().getColor(R.color.blue));
                holder.tvShopShipName.setTextColor(context.getResources().getColor(R.color.blue));
                holder.ivLocation.setImageResource(R.drawable.location_blue);
            } else {
                holder.ivLocation.setImageResource(R.drawable.location_gra);
                holder.itemAddPhoneTv.setTextColor(context.getResources().getColor(R.color.black));
                holder.itemAddNameTv.setTextColor(context.getResources().getColor(R.color.black));
                holder.itemAddDetailTv.setTextColor(context.getResources().getColor(R.color.tv_black_55));
                holder.tvShopShipName.setTextColor(context.getResources().getColor(R.color.black));
                holder.ll_add_delete.setVisibility(View.VISIBLE);
            }
            // Listeners are replaced on each bind and capture this row's position. The Address is
            // read with data.get(position) at tap time. The cast requires the Address to implement
            // Serializable.
            holder.ivAddEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EditAddressActivity.class);
                    intent.putExtra("info", (Serializable) data.get(position));
                    context.startActivity(intent);
                }
            });
            holder.itemAddEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EditAddressActivity.class);
                    intent.putExtra("info", (Serializable) data.get(position));
                    context.startActivity(intent);
                }
            });
            // The icon and the text delete control send the same message. With no handler, a tap
            // does nothing.
            holder.ivAddDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null) {
                        Message message = new Message();
                        message.what = 2001;
                        message.arg1 = position;
                        handler.sendMessage(message);
                    }


                }
            });
            holder.itemAddDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null) {
                        Message message = new Message();
                        message.what = 2001;
                        message.arg1 = position;
                        handler.sendMessage(message);
                    }
                }
            });
        }


        return convertView;
    }

    static
    class ViewHolder {
        @BindView(R.id.item_add_phone_tv)
        TextView itemAddPhoneTv;
        @BindView(R.id.item_add_name_tv)
        TextView itemAddNameTv;
        @BindView(R.id.item_add_detail_tv)
        TextView itemAddDetailTv;
        @BindView(R.id.item_add_delete)
        TextView itemAddDelete;
        @BindView(R.id.item_add_edit)
        TextView itemAddEdit;
        @BindView(R.id.tv_shop_ship_name)
        TextView tvShopShipName;
        @BindView(R.id.iv_add_delete)
        ImageView ivAddDelete;
        @BindView(R.id.iv_add_edit)
        ImageView ivAddEdit;
        @BindView(R.id.iv_location)
        ImageView ivLocation;
        @BindView(R.id.ll_add_delete)
        LinearLayout ll_add_delete;
        @BindView(R.id.ll_address)
        LinearLayout ll_address;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
