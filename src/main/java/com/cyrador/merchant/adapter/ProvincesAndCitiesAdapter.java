/*
 * Lists provinces as rows, each holding a grid of its cities. Tapping a city sends a Message to
 * the caller's Handler, with the city in obj and the province row in arg1. The constructor takes
 * the province list, the handler, the selected province row and the chosen city id. Only the
 * selected row's grid receives that city id; every other row's grid gets an empty id.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.address.ProvincesAndCitiesBean;
import com.cyrador.merchant.views.MyGridView;

import java.util.ArrayList;

/**
 * 选择省市
 */

public class ProvincesAndCitiesAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ProvincesAndCitiesBean> data = new ArrayList<>();
    private Handler handler;
    /**
     * Row index whose city grid is given cityId; getView compares each position against it.
     */
    private int provincePosition;
    private String cityId;

    public ProvincesAndCitiesAdapter(Context context, ArrayList<ProvincesAndCitiesBean> data, Handler handler, int provincePosition, String cityId) {
        this.context = context;
        // The caller's list is held as is, not copied, so the default empty list above is always
        // replaced.
        this.data = data;
        this.handler = handler;
        this.provincePosition = provincePosition;
        this.cityId = cityId;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ProvincesAndCitiesBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates its own row and builds a new grid adapter, so the grid always
        // reflects the current provincePosition and cityId.
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_city, null);
        ProvincesAndCitiesBean provincesAndCitiesBean = data.get(position);
        // A null entry returns the bare inflated row, with no name and no grid adapter.
        if (null == provincesAndCitiesBean) {
            return view;
        }
        TextView tvChooseCity = view.findViewById(R.id.tv_chooseCity);
        MyGridView gridView = view.findViewById(R.id.gv_cities);
        tvChooseCity.setText(provincesAndCitiesBean.getName());
        ArrayList cities = provincesAndCitiesBean.getCityList();
        // A province with a null or empty city list keeps an empty grid with no click listener, so
        // nothing is sent for it.
        if (null != cities && cities.size() > 0) {
            CityGridAdapter adapter;
            if (position == provincePosition) {
                adapter = new CityGridAdapter(context, cityId);
            } else {
                adapter = new CityGridAdapter(context, "");
            }
            adapter.setData(cities);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    Message message = new Message();
                    message.obj = cities.get(pos);
                    // position is captured from the enclosing getView call, so arg1 names the
                    // province row. For example, tapping the third city in row 4 sends obj =
                    // cities.get(2) and arg1 = 4.
                    message.arg1 = position;
                    handler.sendMessage(message);
                }
            });
        }
        return view;
    }
}
