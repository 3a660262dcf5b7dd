/*
 * Shows cities as a grid of buttons and highlights the city whose id was passed to the
 * constructor. setData replaces the rows with a shallow copy of the list. getView restyles each
 * recycled cell with either the selected or the plain background and text colour.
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
import com.cyrador.merchant.bean.address.CitiesBean;
import com.cyrador.merchant.utils.BaseUtil;

import java.util.ArrayList;

public class CityGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Fixed at construction with no setter; when it is empty, no cell is highlighted.
     */
    private String selectedCityId;
    /**
     * cities list
     */
    private ArrayList<CitiesBean> data = new ArrayList<>();


    public CityGridAdapter(Context context,  String cityId) {
        this.context = context;
        this.selectedCityId = cityId;
    }

    public void setData(ArrayList<CitiesBean> data) {
        // Null is ignored, but an empty list is accepted and clears the grid.
        if (data != null) {
            this.data = (ArrayList<CitiesBean>) data.clone();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cities, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvCityName.setText(data.get(position).getName());

        // The empty check comes first. After it, each city's getId() must not be null, or equals
        // would throw.
        if(!BaseUtil.isEmpty(selectedCityId) &&  data.get(position).getId().equals(selectedCityId)){
            holder.tvCityName.setBackgroundResource(R.drawable.shape_choose_city_selected_button);
            holder.tvCityName.setTextColor(Color.parseColor("#2589ed"));
        }else{
            holder.tvCityName.setBackgroundResource(R.drawable.shape_choose_city_button);
            holder.tvCityName.setTextColor(Color.parseColor("#525252"));
        }
        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.tv_city_name)
        TextView tvCityName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
