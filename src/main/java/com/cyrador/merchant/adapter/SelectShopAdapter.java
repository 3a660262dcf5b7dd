/*
 * Lists shops for picking one, marking the row whose position equals selectShopId with a checked
 * icon and showing each shop's name and one address string built from its region parts. The
 * project's base adapter holds mDatas and calls convert for each row. Changing the selection
 * through setSelectShopId does not itself refresh the rows, so the caller must trigger a redraw.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.SwitchShopBean;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.viewmodel.base.BaseAdapter;
import com.cyrador.merchant.viewmodel.base.BaseViewHolder;

import java.util.List;

public class SelectShopAdapter extends BaseAdapter<SwitchShopBean> {
    /**
     * Compared against layout positions in convert, so it holds a row position; -1 matches no row
     * and leaves every box unchecked.
     */
    private int selectShopId = -1;

    public SelectShopAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void setOnItemClickListener(BaseAdapter.OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    public int getSelectShopId() {
        return selectShopId;
    }

    public void setSelectShopId(int selectShopId) {
        this.selectShopId = selectShopId;
    }

    public void setData(List<SwitchShopBean> mDatas) {
        if (mDatas != null) {
            // Stores the caller's list itself rather than a copy; an empty list is accepted and
            // clears the rows, while null is ignored.
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }
    }

    /**
     * 添加后续数据
     *
     * @param list
     */
    public void addData(List<SwitchShopBean> list) {
        if (list != null) {
            // Appends to whatever list setData last stored, which is the caller's own list, so the
            // caller sees these items too.
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void convert(BaseViewHolder holder, SwitchShopBean bean) {
        TextView tvShopName = (TextView) holder.getView(R.id.tv_shop_name);
        TextView tvAddress = (TextView) holder.getView(R.id.tv_address);
        ImageView ivCheck = (ImageView) holder.getView(R.id.iv_check);
        // For example, with selectShopId 2 only the third row shows the checked image.
        if (getSelectShopId() == holder.getLayoutPosition()) {
            ivCheck.setImageResource(R.drawable.checked);
        } else {
            ivCheck.setImageResource(R.drawable.check_box_un_selected);
        }
        tvShopName.setText(bean.getName());
        // Fields that BaseUtil.isEmpty reports as empty are overwritten with "" on the bean
        // itself, so the concatenation below adds nothing for them.
        if (BaseUtil.isEmpty(bean.getStreetName())) {
            bean.setStreetName("");
        }
        if (BaseUtil.isEmpty(bean.getProvinceName())) {
            bean.setProvinceName("");
        }
        if (BaseUtil.isEmpty(bean.getCityName())) {
            bean.setCityName("");
        }
        if (BaseUtil.isEmpty(bean.getDistrictName())) {
            bean.setDistrictName("");
        }
        if (BaseUtil.isEmpty(bean.getAddress())) {
            bean.setAddress("");
        }
        // The parts are joined with no separator in province, city, district, street, address
        // order; for example, province "A", city "B" and the rest empty give "AB".
        tvAddress.setText(bean.getProvinceName() + bean.getCityName() + bean.getDistrictName() +
                bean.getStreetName() + bean.getAddress());
    }

}
