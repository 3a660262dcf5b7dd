/*
 * Lists provinces or cities in a ListView and marks at most one row as selected. position_select
 * holds the selected index, -1 for none. setPosition_select does not refresh the list, so the
 * caller must trigger a redraw. getView compares each row's position with it to show the check
 * icon and blue text.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.address.ProvincesAndCitiesBean;

import java.util.ArrayList;

public class ProvinceListAdapter extends BaseAdapter {
    private ArrayList<ProvincesAndCitiesBean> cityList = new ArrayList<>();
    private Context context;
    /**
     * -1 matches no row, so nothing is marked until a position is set.
     */
    private int position_select = -1;

    public ProvinceListAdapter(Context context) {
        this.context = context;
    }

    public int getPosition_select() {
        return position_select;
    }

    public void setPosition_select(int position_select) {
        this.position_select = position_select;
    }

    public void setData(ArrayList<ProvincesAndCitiesBean> cityList) {
        if (cityList == null) {
            return;
        }
        // Stores the caller's list itself; null keeps the current data. The selected index is not
        // reset, so after new data it may mark a different entry.
        this.cityList = cityList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public ProvincesAndCitiesBean getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_city_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Always true for rows inflated here; the check only matters if a convertView arrives
        // without the tag.
        if (viewHolder != null) {
            ProvincesAndCitiesBean tempBean = cityList.get(position);
            viewHolder.tvCityListName.setText(tempBean.getName());
            // Both branches set the icon and the text colour, so a recycled row does not keep the
            // previous row's selection look.
            if (getPosition_select() == position) {
                viewHolder.ivSelectAddress.setVisibility(View.VISIBLE);
                viewHolder.tvCityListName.setTextColor(context.getResources().getColor(R.color.default_blue));
            } else {
                viewHolder.ivSelectAddress.setVisibility(View.GONE);
                viewHolder.tvCityListName.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
        return view;
    }


    static class ViewHolder {
        @BindView(R.id.tv_city_list_name)
        TextView tvCityListName;
        @BindView(R.id.iv_select_address)
        ImageView ivSelectAddress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
