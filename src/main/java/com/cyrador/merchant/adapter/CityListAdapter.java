/*
 * Lists all cities and marks the one whose name equals SelectCityName with a visible icon and blue
 * text. setData keeps the caller's list. getView restyles each recycled row, comparing by name
 * rather than by id.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.address.CitiesBean;

import java.util.ArrayList;

/**
 * 城市列表的适配器
 */
public class CityListAdapter extends BaseAdapter {
    private Context context;

    /**
     * Matched against city names, not ids, so two cities with the same name would both be marked.
     */
    private String SelectCityName;
    /**
     * 所有的城市列表
     */
    private ArrayList<CitiesBean> cityList = new ArrayList<>();

    public CityListAdapter(Context context) {
        this.context = context;
    }

    public String getSelectCityName() {
        return SelectCityName;
    }

    /**
     * Does not refresh the list; the caller must call notifyDataSetChanged for rows already on
     * screen to change.
     */
    public void setSelectCityName(String selectCityName) {
        SelectCityName = selectCityName;
    }

    public void setData(ArrayList<CitiesBean> cityList) {
        if (cityList != null) {
            // Stores the caller's list itself; null is ignored and an empty list clears the rows.
            this.cityList = cityList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public CitiesBean getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            final CitiesBean entiy = cityList.get(position);
            holder.tvCityListName.setText(entiy.getName());
            // With no selected name, every row gets the plain style. Each branch sets both the
            // icon visibility and the text colour, so recycled rows never keep an old mark.
            if (getSelectCityName() != null) {
                if (TextUtils.equals(getSelectCityName(), entiy.getName())) {
                    holder.ivSelectAddress.setVisibility(View.VISIBLE);
                    holder.tvCityListName.setTextColor(context.getResources().getColor(R.color.default_blue));
                } else {
                    holder.ivSelectAddress.setVisibility(View.GONE);
                    holder.tvCityListName.setTextColor(context.getResources().getColor(R.color.black));
                }
            } else {
                holder.ivSelectAddress.setVisibility(View.GONE);
                holder.tvCityListName.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
        return convertView;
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
