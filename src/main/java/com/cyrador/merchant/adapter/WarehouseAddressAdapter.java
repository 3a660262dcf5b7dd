/*
 * Lists warehouses in a ListView, one row each showing the name and a space-joined address, and
 * colors the selected row orange. setData takes a shallow copy of the list. getView recycles rows
 * through a ButterKnife-bound ViewHolder kept in the view's tag.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.WerahousePO;
import com.cyrador.merchant.utils.BaseUtil;

import java.util.ArrayList;

public class WarehouseAddressAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<WerahousePO> data=new ArrayList<>();

    public WarehouseAddressAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<WerahousePO> data){
        if (data!=null){
            // Cloning keeps the adapter's list separate from the caller's, but the WerahousePO
            // objects are still shared. A selection flag the caller changes on them therefore
            // shows after notifyDataSetChanged.
            this.data = (ArrayList<WerahousePO>) data.clone();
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
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView==null){
            view  = LayoutInflater.from(context).inflate(R.layout.item_warehouse_address, null);
            viewHolder=new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            view=convertView;
            viewHolder= (ViewHolder) view.getTag();
        }
        WerahousePO werahousePO = data.get(position);


        viewHolder.tvWarehouseName.setText(werahousePO.getName());

        // Province and city always appear, district and street only when non-empty, and the detail
        // address always ends the line. For example, Zhejiang, Hangzhou, an empty district, street
        // X Road and address No. 5 give Zhejiang Hangzhou X Road No. 5.
        String addressDetails = werahousePO.getProvinceName()+" "+werahousePO.getCityName();
        if (!BaseUtil.isEmpty(werahousePO.getDistrictName()))addressDetails = addressDetails + " "+werahousePO.getDistrictName();
        if (!BaseUtil.isEmpty(werahousePO.getStreetName()))addressDetails = addressDetails + " "+werahousePO.getStreetName();
        addressDetails = addressDetails + " "+werahousePO.getAddress();
        viewHolder.tvWarehouseAddress.setText(addressDetails);

        // Both branches set a color because a recycled row may still carry the previous row's
        // orange.
        if (werahousePO.isSelected()){
            // #FFEF9433 is an opaque orange; the unselected color is plain black.
            viewHolder.tvWarehouseName.setTextColor(Color.parseColor("#FFEF9433"));
            viewHolder.tvWarehouseAddress.setTextColor(Color.parseColor("#FFEF9433"));
        }else {
            viewHolder.tvWarehouseName.setTextColor(Color.parseColor("#000000"));
            viewHolder.tvWarehouseAddress.setTextColor(Color.parseColor("#000000"));
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_warehouse_name)
        TextView tvWarehouseName;
        @BindView(R.id.tv_warehouse_address)
        TextView tvWarehouseAddress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
