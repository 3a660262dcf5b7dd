/*
 * Shows one city's delivery areas as filled polygons on a Baidu map and lets the user switch city
 * through a picker. initData centers the map on the intent's lat/lng, fetches the areas for the
 * intent's city name and builds the picker. Choosing a city geocodes its name into a new location,
 * refetches the areas, redraws them and recenters the map. The area list, the drawn overlays and
 * the current location are shared fields that each fetch replaces. Other helpers hide or show the
 * navigation bar and detect whether the device has one.
 */
package com.cyrador.merchant.viewmodel.activity.address.check_available_area;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.LatLngBean;
import com.cyrador.merchant.bean.MapAvailableAreaBean;
import com.cyrador.merchant.bean.MapAvailableAreaRes;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 查看可配送区域
 */
public class CheckAvailableAreaActivity extends BaseActivity {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bd_check_available_map)
    MapView bdCheckAvailableMap;
    @BindView(R.id.rl_check_available_map)
    RelativeLayout rlCheckAvailableMap;
    /**
     * Overlays drawn by drawAvailableArea; each redraw calls remove on the ones listed here first.
     */
    private ArrayList<Overlay> overlayList = new ArrayList<>();
    private BaiduMap mBaiduMap;
    /**
     * Content of the last successful area response, read by drawAvailableArea.
     */
    private ArrayList<MapAvailableAreaBean> mapAvailableAreaBeanList;
    /**
     * Map center used after each fetch; it starts from the intent and is replaced by each
     * successful geocode.
     */
    private LatLng location;
    @BindView(R.id.tv_current_show_city_name)
    TextView tvCurrentShowCityName;
    @BindView(R.id.ll_current_show_city_name)
    LinearLayout llCurrentShowCityName;
    /**
     * City names for the picker, replaced in initData by the intent extra, which may be null.
     */
    private ArrayList<String> cityNameList = new ArrayList<>();
    /**
     * Built in initData; widgetClick expects it to exist before calling show.
     */
    private OptionsPickerView pvOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_available_area);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // setSystemUiVisibility replaces every flag, so the hide and show helpers below drop this
        // light status bar flag when they run.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        llLeft.setOnClickListener(this);
        llCurrentShowCityName.setOnClickListener(this);
        mBaiduMap = bdCheckAvailableMap.getMap();
        bdCheckAvailableMap.showZoomControls(false);//缩放
        bdCheckAvailableMap.removeViewAt(1);
    }

    @Override
    public void initData() {
        title.setText("配送范围");
        // These defaults apply only when the intent carries no lat or lng extra.
        double lat = getIntent().getDoubleExtra("lat", 20.037424);
        double lng = getIntent().getDoubleExtra("lng", 110.330462);
        cityNameList = getIntent().getStringArrayListExtra("cityNameList");
        String cityName = getIntent().getStringExtra("cityName");
        location = new LatLng(lat, lng);
        tvCurrentShowCityName.setText(cityName);
        MapStatus.Builder builder = new MapStatus.Builder();
        APPLogger.e("kzg", "*******************************latitude:" + location.latitude);
        APPLogger.e("kzg", "*******************************longitude:" + location.longitude);
        builder.target(location).zoom(15.0f);
        UiSettings mUiSettings;
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setOverlookingGesturesEnabled(false);//设置地图不能倾斜
        mUiSettings.setRotateGesturesEnabled(false);//地图旋转手势
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));


        //初始化获取配送范围
        getAvailableArea(cityName);

        // Picker start index: the last entry equal to cityName, since the loop does not stop at a
        // match; it stays 0 if the list is null or empty, the name is empty, or nothing matches.
        // Example: list [A, B, C] with cityName B gives 1.
        int i = 0;
        if (cityNameList != null && cityNameList.size() > 0 && !BaseUtil.isEmpty(cityName)) {
            for (int j = 0; j < cityNameList.size(); j++) {
                if (cityName.equals(cityNameList.get(j))) {
                    i = j;
                }
            }
        }
        initOptionPicker(i);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.ll_current_show_city_name:
                // Guards against an intent without a city list; the picker itself was built in
                // initData.
                if (cityNameList != null && cityNameList.size() > 0) {
                    pvOptions.show();
                }
                break;
        }
    }

    private void getAvailableArea(final String cityName) {
        // The city name goes into the query string as given; mUrls and sharePreferenceUtil come
        // from the base activity.
        String url = mUrls.getDistributionScopeListByCityName + "?cityName=" + cityName;
        RetrofitUtils.
                get().
                url(url).
                addHeader("Authorization", sharePreferenceUtil.getToken()).
                addHeader("Content-Type", "application/json").
                addHeader("api-version", "2").
                addHeader("platform", "android").
                build().
                execute(new JsonCallback(mContext) {
                    @Override
                    public void onResponse(JSONObject jsonObject, int reponseid) throws JSONException {
                        // optString turns a numeric code into text too, so 100 and "100" both
                        // pass; any other code leaves the map and its current overlays unchanged.
                        if (jsonObject != null && "100".equals(jsonObject.optString("code"))) {
                            // Gson maps the whole response, so content holds the list of areas,
                            // each a list of coordinate rings.
                            MapAvailableAreaRes mapAvailableAreaRes = new Gson().fromJson(jsonObject.toString(), MapAvailableAreaRes.class);

                            if (mapAvailableAreaRes == null) {
                                CustomToast.show(mContext, "该城市似乎没有配送范围哦", 2000);
                                return;
                            }
                            mapAvailableAreaBeanList = mapAvailableAreaRes.getContent();
                            // Drawing runs before the check below, so old polygons are removed
                            // even when the new list is empty.
                            drawAvailableArea();
                            // Only the first area's first ring decides the no-area toast; other
                            // areas do not affect it.
                            if (mapAvailableAreaBeanList == null || mapAvailableAreaBeanList.size() <= 0 || mapAvailableAreaBeanList.get(0).getCoordinatesList() == null || mapAvailableAreaBeanList.get(0).getCoordinatesList().size() <= 0) {
                                CustomToast.show(mContext, "该城市似乎没有配送范围哦", 2000);
                            } else {
                                ArrayList<LatLngBean> latLngBeanArrayList = mapAvailableAreaBeanList.get(0).getCoordinatesList().get(0);
                                // A missing or empty first ring counts as no area.
                                LatLngBean latLngBean = latLngBeanArrayList == null || latLngBeanArrayList.isEmpty() ? null : latLngBeanArrayList.get(0);
                                if (latLngBean == null) {
                                    CustomToast.show(mContext, "该城市似乎没有配送范围哦", 2000);
                                }
                            }

                            // Recenters on the current location, which changeCity updates before
                            // calling this method, so the map moves to the newly chosen city.
                            MapStatus.Builder builder = new MapStatus.Builder();
                            builder.target(location).zoom(15.0f);
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {

                    }
                });
    }

    /**
     * 配送可用区域范围显示
     */
    private void drawAvailableArea() {
        // Previous polygons are removed first, so each response replaces what the map shows rather
        // than adding to it.
        if (overlayList != null && overlayList.size() > 0) {
            for (Overlay overlay : overlayList) {
                overlay.remove();
            }
        }
        // With no list the map is left without polygons and a toast is shown.
        if (mapAvailableAreaBeanList == null) {
            CustomToast.show(mContext, "当前城市暂无配送区域", 2000);
            return;
        }
        for (MapAvailableAreaBean mapAvailableAreaBean : mapAvailableAreaBeanList) {
            ArrayList<ArrayList<LatLngBean>> coordinatesList = mapAvailableAreaBean.getCoordinatesList();
            // An area whose coordinatesList is null is skipped.
            if (coordinatesList == null) {
                continue;
            }
            // Every ring becomes its own polygon, so an area with several rings shows several
            // shapes.
            for (ArrayList<LatLngBean> latLngBeanArrayList : coordinatesList) {
                // A polygon needs at least three vertices, so null rings and rings of one or two
                // points are skipped.
                if (latLngBeanArrayList == null || latLngBeanArrayList.size() < 3) {
                    continue;
                }
                List<LatLng> points = new ArrayList<>();
                for (LatLngBean latLngBean : latLngBeanArrayList) {
                    points.add(new LatLng(latLngBean.getLat(), latLngBean.getLng()));
                }

                // All polygons share a stroke width of 3 and one color for both outline and fill.
                PolygonOptions polygonOption = new PolygonOptions()
                        .points(points)
                        .stroke(new Stroke(3, 0x3317B6FA))
                        .fillColor(0x3317B6FA);
                // The returned overlay is kept so the next draw can remove it.
                Overlay overlay = mBaiduMap.addOverlay(polygonOption);
                overlayList.add(overlay);
            }
        }
    }

    /**
     * 切换城市后,重新拉取此城市的配送范围
     */
    private void changeCity(String cityName) {
        // A new GeoCoder is made for each call and destroyed inside its own result callback.
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // 释放检索实例
                geoCoder.destroy();
                // On a failed or empty result the location and the drawn areas stay as they were.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                // location must be set before the fetch, because the fetch's success path
                // recenters on it.
                location = result.getLocation();
                getAvailableArea(cityName);
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                BaseUtil.isEmpty(reverseGeoCodeResult.getAddress());
            }
        });
        // The city name serves as both city and address, so the result is the position of the city
        // itself.
        GeoCodeOption option = new GeoCodeOption().city(cityName).address(cityName);
        geoCoder.geocode(option);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView needs the activity's lifecycle calls passed on to it; resume and
        // destroy are forwarded here.
        bdCheckAvailableMap.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bdCheckAvailableMap.onDestroy();
    }

    /**
     * 城市选择框
     */
    private void initOptionPicker(int optionPosition) {
        // Single-level picker: options1 indexes cityNameList directly, and a choice updates the
        // label and then geocodes the city; it is placed inside the rl_check_available_map_content
        // container and opens at optionPosition.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String cityName = cityNameList.get(options1);
                tvCurrentShowCityName.setText(cityName);
                changeCity(cityName);
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                String str = "options1: " + options1;
            }
        }).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(R.id.rl_check_available_map_content))
                .setSelectOptions(optionPosition).build();

        // The data set here must be the same list the select callback indexes.
        pvOptions.setPicker(cityNameList);
    }

    /**
     * 隐藏虚拟按键
     */
    protected void hideBottomUIMenu() {
        // Nothing changes at API 11 and below; from API 19 the navigation bar is hidden in
        // immersive sticky mode, which hides it again after a swipe reveals it for a moment.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 显示虚拟按键和状态栏
     */
    protected void showBottomUIMenu() {
        //显示虚拟键
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // Writing VISIBLE clears every system UI flag, then mImmersionBar from the base
            // activity reapplies its bar setup.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);
            mImmersionBar.init();
        }
    }

    /**
     * The framework boolean config_showNavigationBar gives the default, and the qemu.hw.mainkeys
     * property overrides it: 1 means no bar, 0 means a bar, any other value keeps the default.
     * Without that resource a bar is assumed when the device has no permanent menu key.
     */
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the framework has no such resource, which selects the
        // fallback below.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * Reads the property by reflection on the hidden android.os.SystemProperties class, and only
     * on KitKat and later. Any failure is swallowed and yields null, which hasNavBar treats as no
     * override.
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }
}
