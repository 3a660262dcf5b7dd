/*
 * Drops down a list of cities in a PopupWindow. The constructor inflates the layout, sets the
 * width given by the caller, a fixed height of 400 pixels and a transparent background, then fills
 * the ListView with the given cities. A tapped row is logged and its position passed to the
 * listener set through setItemClickListener. The caller then looks up the city in its own list.
 */
package com.cyrador.merchant.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.CityListAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.bean.address.CitiesBean;

import java.util.ArrayList;

public class CityListPopwindow extends PopupWindow {

    private Context context;
    private ArrayList<CitiesBean> cityList;
    private View mView;
    private ListView lvCityList;
    private CityListAdapter mAdapter;

    public CityListPopwindow(Context context, int width, ArrayList<CitiesBean> cityList) {
        super(context);
        this.context = context;
        this.cityList = cityList;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mView = inflater.inflate(R.layout.city_list_popwindow_layout, null);
        lvCityList = (ListView) mView.findViewById(R.id.lv_city_list);
        setContentView(mView);
        setWidth(width);
        setHeight(400);
        // Not focusable, so the window beneath keeps focus and key input while the list is open.
        setFocusable(false);
        // A fully transparent ColorDrawable instead of none, so the popup has a background that
        // shows nothing.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        initData();
    }

    private void initData() {
        // With a null list, no adapter or click listener is installed and the popup shows an empty
        // list.
        if (cityList == null) {
            return;
        }
        mAdapter = new CityListAdapter(context);
        mAdapter.setData(cityList);
        lvCityList.setAdapter(mAdapter);
        lvCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                APPLogger.e("kzg", "*******************************data:" + cityList.get(position).getName());
                // Checked on each click, so a listener set after construction still gets clicks;
                // with none set, a click is only logged.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }

            }
        });
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Null until setItemClickListener is called.
     */
    private ItemClickListener itemClickListener;
}
