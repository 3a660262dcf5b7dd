/*
 * Lets the user pick a city from two lists, provinces on one side and the chosen province's cities
 * on the other, and returns the picked city to the caller. initData reads the current city name
 * and a latLng string from the intent and asks the presenter for the available cities. The
 * presenter answers through getAvaliableCity, which fills both adapters and preselects the
 * province holding the current city. Tapping a province swaps the city list; tapping a city
 * finishes with CHANGE_CITY_RESULT and the city in the extra cityBean.
 */
package com.cyrador.merchant.viewmodel.activity.address.change_city;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.CityListAdapter;
import com.cyrador.merchant.adapter.ProvinceListAdapter;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.address.CitiesBean;
import com.cyrador.merchant.bean.address.ProvincesAndCitiesBean;
import com.cyrador.merchant.utils.CustomToast;

import java.util.ArrayList;

public class ChangeCityActivity extends BaseActivity implements ChangeCityContract.View {
    public static final int CHANGE_CITY_RESULT = 1111;
    @BindView(R.id.lv_change_city)
    ListView lvChangeCity;
    @BindView(R.id.lv_change_province)
    ListView lvChangeProvince;
    @BindView(R.id.tv_change_city_current)
    TextView tvChangeCityCurrent;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    private CityListAdapter adapter;
    private ProvinceListAdapter adapterArovince;
    /**
     * Set by the presenter's constructor through setPresenter, not assigned in onCreate.
     */
    private ChangeCityContract.Presenter presenter;
    /**
     * Current city name from the intent; used to preselect a province and passed to the city
     * adapter on every refill.
     */
    private String cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_city);
        ButterKnife.bind(this);
        // The presenter's constructor calls setPresenter on this activity, so the instance needs
        // no variable; it and the bound views are in place before super.onCreate runs.
        new ChangeCityViewPresenter(this, this);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        title.setText("选择城市");
        llLeft.setOnClickListener(this);
        adapter = new CityListAdapter(mContext);
        adapterArovince = new ProvinceListAdapter(mContext);


        lvChangeProvince.setAdapter(adapterArovince);
        lvChangeProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped province, redraws the province list so the mark shows, and
                // replaces the city list with that province's cities.
                ProvincesAndCitiesBean item = adapterArovince.getItem(position);
                adapterArovince.setPosition_select(position);
                adapterArovince.notifyDataSetChanged();
                adapter.setSelectCityName(cityName);
                adapter.setData(item.getCityList());
            }
        });

        lvChangeCity.setAdapter(adapter);
        lvChangeCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the tapped city back in the extra cityBean and closes the screen right
                // after setting the result.
                Intent intent = new Intent();
                intent.putExtra("cityBean", adapter.getItem(position));
                ChangeCityActivity.this.setResult(CHANGE_CITY_RESULT, intent);
                ChangeCityActivity.this.finish();
            }

        });
    }

    @Override
    public void initData() {
        cityName = getIntent().getStringExtra("cityName");
        tvChangeCityCurrent.setText("当前选择城市:  " + cityName);
        String latLng = getIntent().getStringExtra("latLng");
        // The latLng string is passed on unchanged; the answer arrives later in getAvaliableCity.
        presenter.getAvaliableCity(latLng);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
        }
    }


    @Override
    public void setPresenter(ChangeCityContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void getAvaliableCity(ArrayList<ProvincesAndCitiesBean> beens) {
        // A null list shows a failure toast and leaves both lists without data.
        if (beens==null){
            CustomToast.show(mContext,"获取可选的城市失败",2000);
            return;
        }
        // Scans every city of every province for cityName: a match selects that province and its
        // cities and returns at once, while each mismatch resets to the first province, so with no
        // match the first province stays shown. Example: provinces A{x} and B{y, z} with cityName
        // z: x and y reset to A, then z selects B and shows y, z.
        for (int i=0;i<beens.size();i++) {
            ArrayList<CitiesBean> cityList = beens.get(i).getCityList();
            for (int j=0;j<cityList.size();j++) {
                if (TextUtils.equals(cityList.get(j).getName(),cityName)) {
                    adapterArovince.setPosition_select(i);
                    adapter.setSelectCityName(cityName);
                    adapter.setData(cityList);
                    adapterArovince.setData(beens);
                    return;
                } else {
                    adapterArovince.setPosition_select(0);
                    adapter.setSelectCityName(cityName);
                    adapter.setData(beens.get(0).getCityList());
                    adapterArovince.setData(beens);
                }
            }
        }


    }
}
