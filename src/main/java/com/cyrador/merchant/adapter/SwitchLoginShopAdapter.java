/*
 * Lists shops the user can switch the login to, building on the shared BaseAdapter, which calls
 * convert for each row with its SwitchShopBean. Each row shows the shop name and a joined address.
 * Its check text opens DeliveryStoreDetailsActivity with the bean attached. setData replaces the
 * base class's mDatas and addData appends to it, and both refresh the list.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.SwitchShopBean;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.viewmodel.activity.address.DeliveryStoreDetailsActivity;
import com.cyrador.merchant.viewmodel.base.BaseAdapter;
import com.cyrador.merchant.viewmodel.base.BaseViewHolder;

import java.util.List;

/**
 * 类用途：          切换登录
 */

public class SwitchLoginShopAdapter extends BaseAdapter<SwitchShopBean> {
    private LatLng latLng;


    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setData(List<SwitchShopBean> data) {
        // Keeps the caller's list itself, so a later addData appends into that same list object; a
        // null list is ignored.
        if (data != null) {
            this.mDatas = data;
            this.notifyDataSetChanged();
        }
    }

    public void addData(List<SwitchShopBean> data) {
        if (data != null) {
            this.mDatas.addAll(data);
            this.notifyDataSetChanged();
        }
    }

    public SwitchLoginShopAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }


    @Override
    public void convert(BaseViewHolder holder, final SwitchShopBean address) {
        TextView tv_shop_name = holder.getView(R.id.tv_shop_name);
        TextView tv_address = holder.getView(R.id.tv_address);
        TextView tv_check  = holder.getView(R.id.tv_check);

        // A new listener is set on every bind, so a recycled row opens the bean it shows now
        // rather than an earlier one.
        tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DeliveryStoreDetailsActivity.class);
                // The bean travels under the key SWITCH_SHOP. It has to be Serializable or
                // Parcelable for this putExtra call, and the details screen has to read the same
                // key.
                intent.putExtra("SWITCH_SHOP",address);
                mContext.startActivity(intent);
            }
        });

        tv_shop_name.setText(address.getName());

        // Empty or missing parts are written back into the bean as empty strings. The
        // concatenation below therefore never prints null, and the bean itself keeps the cleaned
        // values.
        if(BaseUtil.isEmpty(address.getStreetName())){
            address.setStreetName("");
        }

        if(BaseUtil.isEmpty(address.getProvinceName())){
            address.setProvinceName("");;
        }

        if(BaseUtil.isEmpty(address.getCityName())){
            address.setCityName("");
        }

        if(BaseUtil.isEmpty(address.getDistrictName())){
            address.setDistrictName("");
        }

        if(BaseUtil.isEmpty(address.getAddress())){
            address.setAddress("");
        }

        //省市区街道加详细地址拼接显示
        tv_address.setText(address.getProvinceName()+address.getCityName()+ address.getDistrictName() +address.getStreetName() +address.getAddress());
    }
}
