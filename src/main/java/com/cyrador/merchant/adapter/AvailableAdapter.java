/*
 * Shows one row per available area with the area's name. It inflates a fresh item_choose_city row
 * for every position and does not recycle views. The isGridView flag, fixed at construction, hides
 * the nested grid in each row when true and shows it when false; the grid is not filled here.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.address.AvailableArea.AvailableAreaBean;
import com.cyrador.merchant.views.MyGridView;

import java.util.ArrayList;

public class AvailableAdapter extends BaseAdapter {
    private ArrayList<AvailableAreaBean> data = new ArrayList<>();
    private Context context;
    private boolean isGridView;

    /**
     * The list is kept by reference, and a null list makes getCount throw when the view asks for
     * its size.
     */
    public AvailableAdapter(Context context, ArrayList<AvailableAreaBean> data, boolean isGridView) {
        this.context = context;
        this.data = data;
        this.isGridView = isGridView;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AvailableAreaBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a new row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_city, null);
        AvailableAreaBean obj = data.get(position);
        // A null entry still returns the inflated row, left with the layout's default text and
        // grid visibility.
        if (obj != null) {
            TextView tv_chooseCity = (TextView) view.findViewById(R.id.tv_chooseCity); //市级别名称
            MyGridView gv_cities = (MyGridView) view.findViewById(R.id.gv_cities); //区县
            if (isGridView) {
                gv_cities.setVisibility(View.GONE);
            } else {
                gv_cities.setVisibility(View.VISIBLE);
            }
            tv_chooseCity.setText(obj.getName());
        }
        return view;
    }

    public void setGridViewGone() {

    }
}
