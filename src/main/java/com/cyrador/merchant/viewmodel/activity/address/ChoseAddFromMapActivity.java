/*
 * Lets the user pick a delivery address on a Baidu map and returns it to the caller as a RESULT_OK
 * intent with location, name and address extras. At startup the activity gets location permission
 * and takes a first fix. It reverse-geocodes that fix to learn the city, then fetches the city's
 * delivery-area polygons from the server, draws them and keeps only nearby POIs that fall inside.
 * Dragging the map reverse-geocodes the new center and refreshes the list, typing runs a nearby
 * keyword search, and picking another city in ChangeCityActivity geocodes it and reloads the
 * areas. Fields such as current_location, mapAvailableAreaBeanList and inAvailableArea carry state
 * between these asynchronous callbacks.
 */
package com.cyrador.merchant.viewmodel.activity.address;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.google.gson.Gson;
import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.AddByMapAdapter;
import com.cyrador.merchant.adapter.InputMapAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.LatLngBean;
import com.cyrador.merchant.bean.MapAvailableAreaBean;
import com.cyrador.merchant.bean.MapAvailableAreaRes;
import com.cyrador.merchant.bean.address.CitiesBean;
import com.cyrador.merchant.bean.address.ProvincesAndCitiesBean;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.viewmodel.activity.address.change_city.ChangeCityActivity;
import com.cyrador.merchant.viewmodel.activity.address.check_available_area.CheckAvailableAreaActivity;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.views.CityListPopwindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 用户从地图中搜索地址
 */
public class ChoseAddFromMapActivity extends BaseActivity implements OnGetPoiSearchResultListener {


    @BindView(R.id.chosefrommap_maprl)
    RelativeLayout chosefrommapMaprl;
    @BindView(R.id.chosefrommap_tempview)
    View chosefrommapTempview;
    /**
     * Empty-result view for the keyword search panel; initKeySearch hides it and sets its text,
     * and the search listener shows it when nothing matches.
     */
    @BindView(R.id.empty_map_all)
    RelativeLayout emptyMapAll;
    @BindView(R.id.empty_map_content)
    TextView emptyMapContent;
    /**
     * Screen height and width in pixels, read once from the default display in initWidget.
     */
    private int screedH;
    private int screedW;
    /**
     * Set in onResume to the resume time in epoch milliseconds, alongside isShowMap.
     */
    private long show_time;
    private boolean isShowMap;
    /**
     * Map controller taken from the MapView in initWidget. It is set to null in onDestroy, and
     * asynchronous callbacks test it before touching the map.
     */
    private BaiduMap mBaiduMap;
    private InputMethodManager imm;
    /**
     * The spot the screen treats as selected. It is the passed-in point or the first fix, then the
     * map center after each drag, the geocoded city center after a city change, or an area vertex
     * when the map is recentered. Keyword searches center on it and availability checks test it.
     */
    private LatLng current_location;
    /**
     * Synthetic POI whose name and address are both the full reverse-geocoded address of the
     * checked point. It is placed first in the address list.
     */
    private PoiInfo current_poiInfo;

    //地址搜索
    private PoiSearch mPoiSearch;
    /**
     * Backs the address list under the map; its rows are reverse-geocode POIs filtered to the
     * delivery polygons.
     */
    private AddByMapAdapter mapAdapter;

    @BindView(R.id.chosefrommapsearch_et)
    EditText etChoseFromMapSearch;

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.ll_right)
    LinearLayout llRight;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.chosefrommap_mapview)
    MapView chosefrommapMapview;

    @BindView(R.id.chosefrommap_listview)
    ListView chosefrommapListview;
    @BindView(R.id.rl_choseadd_frommap_all)
    RelativeLayout chosefrommapAll;
    //键盘搜索
    @BindView(R.id.rl_key_search_view)
    RelativeLayout rlKeySearchView;
    @BindView(R.id.map_search_lv)
    ListView mapSearchLv;
    @BindView(R.id.chosefrommapsearch_lr)
    RelativeLayout chosefrommapsearchLr;

    /**
     * Separate search instance for typed keywords, so its results go to the search panel rather
     * than to the activity's own listener, which fills the map list.
     */
    private PoiSearch mPoiKeySearch;
    /**
     * Row last picked from either list; its location, name and address feed the result intent.
     */
    private PoiInfo selectedPoiInfo;
    private InputMapAdapter mapSearchAdapter;

    /**
     * Center marker over the map; onCreate shifts it up so its bottom edge, not its middle, sits
     * on the map center.
     */
    @BindView(R.id.geocooding)//目标中心定位图标
            ImageView geocooding;

    /**
     * Address parts of the last reverse-geocoded point. cityName feeds the city label and the
     * delivery-area request.
     */
    private String cityName;
    private String districtName;
    private String provinceName;
    private String streetName;

    @BindView(R.id.back_location_ico)
    ImageView backLocationIco;

    @BindView(R.id.ll_map_location_guidance)
    RelativeLayout rlMapLocationGuidance;
    @BindView(R.id.iv_map_location_guidance)
    ImageView ivMapLocationGuidance1;
    @BindView(R.id.iv_map_location_guidance2)
    ImageView ivMapLocationGuidance2;
    @BindView(R.id.iv_map_location_guidance3)
    ImageView ivMapLocationGuidance3;
    @BindView(R.id.iv_map_location_guidance6)
    ImageView ivMapLocationGuidance6;
    /**
     * Counts taps on the guidance overlay; showStep resets it to 0 and taps 1, 2 and 3 advance
     * through the guide images.
     */
    private int mapLocationGuidanceClickTime = 0;
    /**
     * Width of the search box in pixels, captured once after the first layout pass.
     */
    private int SearchBoxWidth;
    @BindView(R.id.rl_map_location_search)
    RelativeLayout rlMapLocationSearch;
    @BindView(R.id.tv_current_city_name)
    TextView tvCurrentCityName;
    @BindView(R.id.iv_current_city)
    ImageView ivCurrentCity;
    @BindView(R.id.bt_go_to_check_available_area)
    Button btGoToCheckAvailableArea;

    @BindView(R.id.tv_search_address_cancel)
    TextView tvSearchAddressCancel;
    @BindView(R.id.v_vertical_line1)
    View vVerticalLine1;
    /**
     * Panel shown in place of the address list whenever the checked point lies outside every
     * delivery polygon.
     */
    @BindView(R.id.ll_not_in_available_area)
    LinearLayout llNotInAvailableArea;
    /**
     * Result of the most recent availability check. deleteOutAvailableAreaAddress overwrites it
     * for each item, so callers that need the status of the center recompute it afterwards.
     * showStep reads it to choose the guide's second image.
     */
    private boolean inAvailableArea;
    /**
     * Request code for ChangeCityActivity; onActivityResult acts only when the result code is
     * CHANGE_CITY_RESULT.
     */
    public static final int CHANGE_CITY_REQUST = 1112;
    public static final int CHANGE_CITY_RESULT = 1111;
    /**
     * Delivery areas of the displayed city, as returned by the server. Each area holds rings of
     * vertices, and rings with fewer than three points are skipped both when drawing and when
     * testing.
     */
    private ArrayList<MapAvailableAreaBean> mapAvailableAreaBeanList;
    private CitiesBean currentSelectedCityBean;
    /**
     * Point geocoded when the city last changed. It stays null until the first reverse geocode
     * with the city-change flag completes, and until then keyword search and the area-check button
     * are blocked.
     */
    private LatLng currentCityLatLng;
    /**
     * Loading dialog opened before the area request and closed by its response or error callback.
     */
    private Dialog mWeiboDialog;


    /**
     * Binds views with ButterKnife before calling super.onCreate, then starts location. Below API
     * 23 permissions are granted at install, so setLocation runs directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //限制软键盘弹出
        setContentView(R.layout.choseadd_frommap_activity);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        //校验是否有定位权限
        if (Build.VERSION.SDK_INT >= 23) {
            checkLocationPermission();
        } else {
            setLocation();
        }
        //将目标中心定位图标向上移动自身高度的一半
        ViewTreeObserver vto = geocooding.getViewTreeObserver();
        // Runs before every draw and moves the marker up by half its measured height; a 60 px
        // marker gets translationY -30. Returning true lets the draw proceed.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int mMeasuredHeight = geocooding.getMeasuredHeight();
                geocooding.setTranslationY(-(mMeasuredHeight / 2));
                return true;
            }
        });

        // Recenters on the device's last fix at zoom 15, or shows a toast when no fix has arrived
        // yet.
        backLocationIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-applies the last fix as the location dot; locData stays null until
                // MyLocationListenner receives a usable fix.
                mBaiduMap.setMyLocationData(locData);
                if (myLocation != null) {
                    LatLng myLocLatLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                    MapStatusUpdate u = MapStatusUpdateFactory
                            .newLatLngZoom(myLocLatLng, 15f);
                    mBaiduMap.animateMapStatus(u);
                } else {
                    CustomToast.show(mContext, "网络较差，请稍后重试", 2000);
                }
            }
        });

        //获取键盘搜索框宽度
        ViewTreeObserver vtoSearch = rlMapLocationSearch.getViewTreeObserver();
        // Removes itself on the first layout pass, so the width is read once, after the view has
        // been measured.
        vtoSearch.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rlMapLocationSearch.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                SearchBoxWidth = rlMapLocationSearch.getWidth();
            }
        });
        // The keyword result panel stays hidden until a keyword search returns.
        rlKeySearchView.setVisibility(View.GONE);
        poiSearchListAddFooter();
        // Forces the soft keyboard open 500 ms after creation. onDestroy clears any pending
        // message so the toggle cannot run after teardown.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                im.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        };
        handler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Map view lifecycle calls are forwarded from the activity's own lifecycle methods.
        isShowMap = true;
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        chosefrommapMapview.onResume();
        show_time = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        chosefrommapMapview.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mLocClient is created only in setLocation, so it stays null when location permission was
        // never granted.
        if (mLocClient != null) {
            // 退出时销毁定位
            mLocClient.stop();
        }
        // Drops the delayed keyboard message if the activity closes within its 500 ms delay.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The map is released and its fields nulled after super.onDestroy. Callbacks still
        // pending test mBaiduMap and do nothing once it is null.
        mBaiduMap.setMyLocationEnabled(false);
        //释放listener，避免内存泄露
        mBaiduMap.setOnMapStatusChangeListener(null);
        mBaiduMap = null;
        chosefrommapMapview.onDestroy();
        chosefrommapMapview = null;
        // Both search instances were created in initWidget and initKeySearch; they are released
        // here with the map.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (mPoiKeySearch != null) {
            mPoiKeySearch.destroy();
        }

        // Closes the city popup if it is still attached when the activity ends.
        if (cityListPopwindow != null) {
            cityListPopwindow.dismiss();
            cityListPopwindow = null;
        }

    }


    /**
     * 初始化控件
     */
    @Override
    public void initWidget() {
        // The caller may pass the address being edited as lat/lng strings plus its city name. When
        // both coordinates are present they set the initial center, and the first fix does not
        // move the map.
        Intent intent = getIntent();
        oldLat = intent.getStringExtra("lat");
        oldLng = intent.getStringExtra("lng");
        oldCityName = intent.getStringExtra("cityName");
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        etChoseFromMapSearch.requestFocus();
        llLeft.setOnClickListener(this);
        // mBaiduMap must be set here, before showLocation configures it and before any location
        // callback uses it.
        mBaiduMap = chosefrommapMapview.getMap();
        mPoiSearch = PoiSearch.newInstance();
        llRight.setOnClickListener(this);
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        //检索关键字
        chosefrommapsearchLr.setOnClickListener(this);
        tvCurrentCityName.setOnClickListener(this);
        ivCurrentCity.setOnClickListener(this);
        btGoToCheckAvailableArea.setOnClickListener(this);
        tvSearchAddressCancel.setOnClickListener(this);
        chosefrommapAll.setOnClickListener(this);
        chosefrommapTempview.setVisibility(View.GONE);
        screedW = getWindowManager().getDefaultDisplay().getWidth();
        screedH = getWindowManager().getDefaultDisplay().getHeight();
        mapAdapter = new AddByMapAdapter(this);
        chosefrommapListview.setAdapter(mapAdapter);
        // Picking a row under the map returns that POI to the caller and closes the screen.
        chosefrommapListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Suppresses the reverse geocode for the next finished map change while this pick
                // is being returned.
                isUpdateMapList = false;
                //创建Intent
                Intent intent = new Intent();
                selectedPoiInfo = mapAdapter.getItem(position);
                if (selectedPoiInfo != null) {
                    //把实体对象存入intent
                    intent.putExtra("location", selectedPoiInfo.location);
                    intent.putExtra("name", selectedPoiInfo.name);
                    // The synthetic first row has name equal to address, so it is returned once.
                    // Other rows join the two, e.g. address "X Road" and name "Y Mall" give "X
                    // RoadY Mall".
                    if (selectedPoiInfo.address.equals(selectedPoiInfo.name)) {
                        intent.putExtra("address", selectedPoiInfo.address);
                    } else {
                        intent.putExtra("address", selectedPoiInfo.address + selectedPoiInfo.name);
                    }
                    //设置intent，返回页面
                    ChoseAddFromMapActivity.this.setResult(RESULT_OK, intent);
                    //关闭当前的页面
                    ChoseAddFromMapActivity.this.finish();
                }
            }
        });

        // showLocation needs mBaiduMap and imm, which are set above; initKeySearch creates the
        // keyword search instance that the text watcher later uses.
        showLocation();
        initKeySearch();
    }



    /**
     * 展示当前定位点
     */
    private void showLocation() {
        LatLng ll;
        if (!BaseUtil.isEmpty(oldLat) && !BaseUtil.isEmpty(oldLng)) {
            // Coordinates arrive as strings and are parsed to doubles only when both are
            // non-empty.
            ll = new LatLng(Double.parseDouble(oldLat), Double.parseDouble(oldLng));
        } else {
            // Fixed fallback center used when no address was passed in; the first location fix
            // moves the map afterwards.
            ll = new LatLng(20.037424, 110.330462);
        }
        //等级越高,视图越清晰
        MapStatus ms = new MapStatus.Builder().target(ll).zoom(18).build();
        chosefrommapMapview.showZoomControls(false);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(ms);
        mBaiduMap.setMyLocationEnabled(true);
        // Removes the MapView's child at index 1, which relies on the order of the children the
        // MapView builds.
        chosefrommapMapview.removeViewAt(1);
        mBaiduMap.setMapStatus(mapStatusUpdate);

        //设置禁止俯视地图
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setOverlookingGesturesEnabled(false);
        //设置禁止旋转地图
        uiSettings.setRotateGesturesEnabled(false);
        // Only the finish callback acts, so the list refreshes once per drag or animation rather
        // than on every frame.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            /**
             * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
             * @param status 地图状态改变开始时的地图状态
             */
            public void onMapStatusChangeStart(MapStatus status) {
            }

            /**
             * 地图状态变化中
             * @param status 当前地图状态
             */
            public void onMapStatusChange(MapStatus status) {
            }

            public void onMapStatusChangeStart(MapStatus status, int reason) {
            }

            /**
             * 地图状态改变结束
             * @param status 地图状态改变结束后的地图状态
             */
            public void onMapStatusChangeFinish(MapStatus status) {
                //移动和滑动地图时,执行这里的方法
                if (isUpdateMapList) {
                    // The new center becomes current_location and is reverse-geocoded without the
                    // city-change flag. Only the address list and the area panel refresh; the city
                    // and its polygons stay as they are.
                    current_location = status.target;
                    getGeoCoder(status.target, false);
                }
                // Re-arms updates, so a false flag skips exactly one finished map change.
                isUpdateMapList = true;

            }
        });

        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // A drag on the map hides the keyboard.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    //代表地图被滑动
                    imm.hideSoftInputFromWindow(chosefrommapMapview.getWindowToken(), 0); //强制隐藏键盘
                }

            }
        });

        // 搜索关键字
        etChoseFromMapSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus closes the city popup and forces the keyboard open.
                if (hasFocus) {
                    if (cityListPopwindow != null && cityListPopwindow.isShowing()) {
                        cityListPopwindow.dismiss();
                    }
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                } else {
                    // Losing focus hides the keyboard, the result panel, the cancel button and its
                    // divider; the city-name click relies on this by clearing focus.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    rlKeySearchView.setVisibility(View.GONE);
                    tvSearchAddressCancel.setVisibility(View.GONE);
                    vVerticalLine1.setVisibility(View.GONE);
                }

            }
        });
        etChoseFromMapSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A false flag means the text was set by code, after a search result was picked.
                // That single change is swallowed and the flag reset, so the chosen name does not
                // start a new search.
                if (!isDoSearchKeyChange) {
                    isDoSearchKeyChange = true;
                    return;
                }
                String key = s.toString();
                // Searches only for non-empty text and only after a city has been resolved; the
                // search centers on current_location, not on the city point.
                if (!BaseUtil.isEmpty(key) && currentCityLatLng != null) {
                    searchNeayBy(current_location, key);
                }
            }
        });

    }

    /**
     * 移动到指定位置，并设置缩放比
     */
    private void moveMacke(LatLng point) {
        //定义Maker坐标点
        LatLng point22 = point;
        // Animates to the point at zoom 15. The resulting map change finish reverse-geocodes it
        // unless isUpdateMapList was cleared.
        MapStatus.Builder builder2 = new MapStatus.Builder();
        builder2.target(point22).zoom(15.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
    }

    /**
     * @param point       定位点
     * @param mMoveOrTurn 是否切换城市
     */
    private void getGeoCoder(final LatLng point, final boolean mMoveOrTurn) {
        // 反地理编码获取该点的位置信息
        GeoCoder geoCoder = GeoCoder.newInstance();

        // A new GeoCoder is created per call, and its listener captures point and mMoveOrTurn.
        // Overlapping requests therefore each apply their own flag, in whatever order they return.
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                String addressInfo = reverseGeoCodeResult.getAddress();
                // Results that arrive after onDestroy, or that carry no address, are ignored.
                if (mBaiduMap != null && !BaseUtil.isEmpty(addressInfo)) {
                    ReverseGeoCodeResult.AddressComponent addressDetail = reverseGeoCodeResult.getAddressDetail();
                    provinceName = addressDetail.province;
                    cityName = addressDetail.city;
                    districtName = addressDetail.district;
                    streetName = addressDetail.street;
                    current_poiInfo = new PoiInfo();
                    current_poiInfo.address = addressInfo;
                    current_poiInfo.name = addressInfo;
                    current_poiInfo.location = point;
                    // The list is replaced only when POIs come back; otherwise the previous rows
                    // stay on screen.
                    if (reverseGeoCodeResult.getPoiList() != null && !(reverseGeoCodeResult.getPoiList().isEmpty())) {
                        List<PoiInfo> tmpypoilist = new ArrayList<>();
                        if (current_poiInfo != null) {
                            tmpypoilist.add(current_poiInfo);
                        }
                        tmpypoilist.addAll(reverseGeoCodeResult.getPoiList());
                        // poiSearchInfoList keeps the unfiltered rows so getAvailableArea can
                        // refilter them once fresh polygons arrive; the adapter gets only the rows
                        // inside an area.
                        poiSearchInfoList = tmpypoilist;
                        List<PoiInfo> mapDatas = deleteOutAvailableAreaAddress(poiSearchInfoList);
                        mapAdapter.setData(mapDatas);
                    }
                    // With the city-change flag, the city label and currentCityLatLng update and
                    // the polygons for cityName are reloaded; that response then sets the area
                    // panel.
                    if (mMoveOrTurn) {
                        tvCurrentCityName.setText(cityName);
                        currentCityLatLng = point;
                        showLoadinView();
                        getAvailableArea(cityName, mMoveOrTurn);
                    } else {
                        // Without the flag, the already loaded polygons decide whether the panel
                        // or the list is shown for the current center.
                        inAvailableArea = isInAvailableArea(current_location);
                        if (inAvailableArea) {
                            llNotInAvailableArea.setVisibility(View.GONE);
                            chosefrommapListview.setVisibility(View.VISIBLE);
                        } else {
                            llNotInAvailableArea.setVisibility(View.VISIBLE);
                            chosefrommapListview.setVisibility(View.GONE);
                        }
                    }
                    // Refreshes the selectable city list for this point, passed as "lat,lng", e.g.
                    // "20.03,110.33".
                    getAvaliableCity(point.latitude + "," + point.longitude);
                }
            }
        });
        // 发起反地理编码请求
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        // Asks for page 0 with up to 14 nearby POIs alongside the address.
        reverseGeoCodeOption.location(point);
        reverseGeoCodeOption.pageNum(0);
        reverseGeoCodeOption.pageSize(14);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * Unfiltered result of the last reverse geocode that returned POIs, with the synthetic address
     * row first.
     */
    private List<PoiInfo> poiSearchInfoList = new ArrayList<>();

    /**
     * @param point 定位点
     */
    private void getGeoCoderOnce(final LatLng point, final boolean changeCityLatLng) {
        // Reverse-geocodes the device's first fix only to learn its city into merchantCityName.
        // getAvailableArea compares that name with the displayed city, and a non-empty name
        // already stored is kept.
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                String addressInfo = reverseGeoCodeResult.getAddress();
                if (!BaseUtil.isEmpty(addressInfo)) {

                    ReverseGeoCodeResult.AddressComponent addressDetail = reverseGeoCodeResult.getAddressDetail();
                    if (BaseUtil.isEmpty(merchantCityName)) {
                        merchantCityName = addressDetail.city;
                    }
                }
            }

        });
        // 发起反地理编码请求
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(point);
        reverseGeoCodeOption.pageNum(0);
        reverseGeoCodeOption.pageSize(14);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * 避免地址不在配送范围内
     */
    private List<PoiInfo> deleteOutAvailableAreaAddress(List<PoiInfo> poiInfos) {
        // Keeps only POIs inside some delivery polygon, in order. With rows [address, A, B] and
        // only A inside, it returns [A] and leaves inAvailableArea false from B. With no polygons
        // loaded it returns an empty list.
        List<PoiInfo> availableAreaDatas = new ArrayList<>();
        if (poiInfos != null && poiInfos.size() > 0) {
            for (PoiInfo poiInfo : poiInfos) {
                // Each check overwrites the shared inAvailableArea field, and with no polygons it
                // also shows the out-of-area panel.
                inAvailableArea = isInAvailableArea(poiInfo.location);
                if (inAvailableArea) {
                    availableAreaDatas.add(poiInfo);
                }
            }
        }
        return availableAreaDatas;
    }


    /**
     * 输入城市搜索地点键盘搜索
     */
    private void initKeySearch() {
        // Sets up the keyword search panel, its row picks and the listener for typed-keyword
        // results.
        mapSearchAdapter = new InputMapAdapter(mContext);
        emptyMapAll.setVisibility(View.GONE);
        emptyMapContent.setText("暂无搜索结果");
        mapSearchLv.setAdapter(mapSearchAdapter);
        // Hides the keyboard on any touch of the result list; returning false lets the list still
        // scroll and receive clicks.
        mapSearchLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                return false;
            }
        });
        mapSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPoiInfo = mapSearchAdapter.getItem(position);
                if (selectedPoiInfo != null) {
                    rlKeySearchView.setVisibility(View.GONE);
                    // Clears the flag so the setText below does not start another search.
                    isDoSearchKeyChange = false;
                    etChoseFromMapSearch.setText(selectedPoiInfo.name);
                    // The map moves to the pick whether or not it lies in a delivery area.
                    moveMacke(selectedPoiInfo.location);
                    // Availability is judged against the polygons of the displayed city; a pick
                    // outside them only shows a toast and the screen stays open.
                    if (isInAvailableArea(selectedPoiInfo.location)) {
                        //创建Intent
                        Intent intent = new Intent();
                        //把实体对象存入intent
                        intent.putExtra("location", selectedPoiInfo.location);
                        intent.putExtra("name", selectedPoiInfo.name);
                        // Search picks always join address and name, unlike the map list, which
                        // returns a lone address when the two match.
                        intent.putExtra("address", selectedPoiInfo.address + selectedPoiInfo.name);
                        //设置intent，返回页面
                        ChoseAddFromMapActivity.this.setResult(RESULT_OK, intent);
                        //关闭当前的页面
                        ChoseAddFromMapActivity.this.finish();
                    } else {
                        CustomToast.show(mContext, "该地址不在配送范围内", 2000);
                    }
                }
            }
        });
        mPoiKeySearch = PoiSearch.newInstance();
        mPoiKeySearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // The panel, cancel button and divider appear for every result, including an empty
                // one.
                rlKeySearchView.setVisibility(View.VISIBLE);
                tvSearchAddressCancel.setVisibility(View.VISIBLE);
                vVerticalLine1.setVisibility(View.VISIBLE);
                if (poiResult == null || poiResult.getAllPoi() == null || poiResult.getAllPoi().isEmpty()) {
                    emptyMapAll.setVisibility(View.VISIBLE);
                    mapSearchLv.setVisibility(View.GONE);
                } else {
                    // The list is restored only when the empty view was showing, so after a
                    // no-match result the next match becomes visible again.
                    if (emptyMapAll.getVisibility() == View.VISIBLE) {
                        emptyMapAll.setVisibility(View.GONE);
                        mapSearchLv.setVisibility(View.VISIBLE);
                    }
                    //地图输入检索
                    mapSearchAdapter.setData(poiResult.getAllPoi());
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
    }

    /**
     * 修改城市定位点
     */
    private void changeCity(String city) {
        // Forward-geocodes the city name chosen in ChangeCityActivity; the GeoCoder is final so
        // its own listener can destroy it.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // This coder is used for one request, so it is destroyed as soon as the forward
                // result arrives.
                geoCoder.destroy();
                if (mBaiduMap != null && geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    LatLng latLng = geoCodeResult.getLocation();
                    MapStatus.Builder builder2 = new MapStatus.Builder();
                    builder2.target(latLng).zoom(15.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                    geocooding.setVisibility(View.VISIBLE);
                    current_location = latLng;
                    // Passing true updates the city label and currentCityLatLng and reloads that
                    // city's polygons.
                    getGeoCoder(latLng, true);
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                String address = reverseGeoCodeResult.getAddress();
                if (!BaseUtil.isEmpty(address)) {

                }
            }
        });

        // The city name is passed as both city and address, so the geocode targets the city
        // itself.
        geoCoder.geocode(new GeoCodeOption().city(city).address(city));
    }

    /**
     * 发起附近范围的检索请求，自定义检索半径，中心点，检索关键词
     */
    private void searchNeayBy(final LatLng point, final String key) {
        // Keyword search around point: nearest first, radius 1000000, up to 50 results per page,
        // delivered to mPoiKeySearch's listener in initKeySearch.
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword(key);
        option.sortType(PoiSortType.distance_from_near_to_far);
        option.location(point);
        option.radius(1000000);
        option.pageCapacity(50);
        mPoiKeySearch.searchNearby(option);
    }

    @Override
    public void initData() {
        // Static title text and the label of the right button, which opens the guide through
        // widgetClick.
        title.setText("选择收货地址");
        tvRight.setText("教我操作");
    }

    /**
     * Gate for the map change finish callback; the list item click clears it, and the callback
     * re-arms it after skipping once.
     */
    private boolean isUpdateMapList = true;
    /**
     * Gate for the search text watcher; cleared before programmatic setText so that change does
     * not trigger a search.
     */
    private boolean isDoSearchKeyChange = true;
    private Handler handler;


    @Override
    public void widgetClick(View v) {
        // Single click handler for the views registered with this activity, including the list
        // footer button.
        switch (v.getId()) {
            case R.id.ll_right:
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                showStep();
                break;
            case R.id.rl_choseadd_frommap_all:
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                break;
            case R.id.chosefrommapsearch_lr://搜索文本框
                etChoseFromMapSearch.requestFocus();
                break;
            // The footer button under the address list moves focus to the search box, like tapping
            // the search bar.
            case R.id.bt_choose_address_map_to_search:
                etChoseFromMapSearch.requestFocus();
                break;
            case R.id.ll_left:
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                finish();
                break;
            case R.id.bt_go_to_check_available_area:
                // No city point yet means location has not resolved, so permission and location
                // are started again instead of opening the check screen.
                if (currentCityLatLng == null) {
                    checkLocationPermission();
                    return;
                }
                Intent intent = new Intent(mContext, CheckAvailableAreaActivity.class);
                intent.putExtra("lat", currentCityLatLng.latitude);
                intent.putExtra("lng", currentCityLatLng.longitude);
                intent.putExtra("cityName", tvCurrentCityName.getText().toString());
                ArrayList<String> cityNameList = new ArrayList<>();
                // Sends the names of all selectable cities, flattened by getAvaliableCity, to the
                // area-check screen.
                if (cityList != null) {
                    for (CitiesBean citiesBean : cityList) {
                        cityNameList.add(citiesBean.getName());
                    }
                }
                intent.putStringArrayListExtra("cityNameList", cityNameList);
                startActivity(intent);
                break;
            case R.id.tv_current_city_name:
            case R.id.iv_current_city:
                // Clearing focus fires the focus listener, which hides the keyboard and the search
                // panel before the city screen opens.
                etChoseFromMapSearch.clearFocus();
                tvSearchAddressCancel.setVisibility(View.GONE);
                vVerticalLine1.setVisibility(View.GONE);
                if (current_location == null) {
                    return;
                }
                Intent intentChangeCity = new Intent(mContext, ChangeCityActivity.class);
                intentChangeCity.putExtra("cityName", tvCurrentCityName.getText().toString());
                // The current point is passed as a "lat,lng" string.
                intentChangeCity.putExtra("latLng", current_location.latitude + "," + current_location.longitude);
                startActivityForResult(intentChangeCity, CHANGE_CITY_REQUST);
                break;
            case R.id.tv_search_address_cancel:
                // The empty text also reaches the text watcher, which skips searching because the
                // key is empty.
                etChoseFromMapSearch.setText("");
                List<PoiInfo> poiInfoList = new ArrayList<>();
                mapSearchAdapter.setData(poiInfoList);
                etChoseFromMapSearch.clearFocus();
                tvSearchAddressCancel.setVisibility(View.GONE);
                vVerticalLine1.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Any other click closes the city popup; the returns in the switch above skip this step.
        if (cityListPopwindow != null && cityListPopwindow.isShowing() && v.getId() != R.id.iv_current_city && v.getId() != R.id.tv_current_city_name) {
            cityListPopwindow.dismiss();
        }
    }

    /**
     * 为地址列表添加底部搜索按钮
     */
    private void poiSearchListAddFooter() {
        // The footer is added before the adapter is set in initWidget; its button is handled by
        // widgetClick.
        View view = LayoutInflater.from(mContext).inflate(R.layout.footer_map_poi_search_listview, null);
        chosefrommapListview.addFooterView(view);
        View arrawLayout = view.findViewById(R.id.bt_choose_address_map_to_search);
        arrawLayout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on the result code; the request code is checked inside, and the chosen
        // city arrives as a Parcelable "cityBean".
        switch (resultCode) {
            case CHANGE_CITY_RESULT:
                if (requestCode == CHANGE_CITY_REQUST) {
                    CitiesBean citiesBean = data.getParcelableExtra("cityBean");
                    tvCurrentCityName.setText(citiesBean.getName());
                    currentSelectedCityBean = citiesBean;
                    changeCity(currentSelectedCityBean.getName());
                }
                break;
        }
    }


    //百度地图
    LocationClient mLocClient;
    /**
     * Receives fixes from mLocClient; registered in setLocation.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private LocationManager alm;
    // 定位数据
    private MyLocationData locData;

    /**
     * Whether the GPS provider was enabled when setLocation ran; static, so it is shared by all
     * instances.
     */
    private static boolean gpsFlag = false;
    //震动
    private Vibrator mVibrator01 = null;
    /**
     * Last raw fix; null until the first usable one, which the back-to-location button checks.
     */
    private BDLocation myLocation;
    /**
     * True until the first usable fix, which alone recenters the map and starts the reverse
     * geocode chain.
     */
    private boolean isFirstLoc = true;
    private String oldLat;
    private String oldLng;//修改地址传入点
    private String oldCityName;
    /**
     * Device position at the first fix; getAvailableArea recenters here when the displayed city is
     * the one passed in and no point was given.
     */
    private LatLng merchantLatLng;
    /**
     * Device city, filled once by getGeoCoderOnce; empty means not yet known, which blocks the
     * recenter branch in getAvailableArea.
     */
    private String merchantCityName = "";


    /**
     * 设置地图初始化中心
     */
    private void setLocation() {
        // 定位初始化
        mLocClient = new LocationClient(mContext);

        // Records whether the GPS provider is on before location starts.
        alm = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        gpsFlag = alm.isProviderEnabled(LocationManager.GPS_PROVIDER);//判断GPS是否打开
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // Requests GPS and fixes in bd09ll coordinates, matching the LatLng values handed to the
        // map and the geocoder.
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        mLocClient.setLocOption(option);
        mLocClient.start();
    }


    /**
     * 百度地图回调
     */
    public class MyLocationListenner implements BDLocationListener {
        /**
         * Handles every fix from mLocClient. Each usable fix updates the location dot; only the
         * first one sets current_location and starts the city and area lookup.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            //提示获取权限
            if (location.getLocType() >= 162 && location.getLocType() <= 172) {
                // Location types 162 through 172 are handled as a permission failure: the fix is
                // not used and the settings dialog opens, and both of its buttons close the
                // screen.
                showNoPermissionDialog();
            } else {
                // 构造定位数据
                locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(100).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                // Kept for the back-to-location button.
                myLocation = location;
                // 设置定位数据
                mBaiduMap.setMyLocationData(locData);

                //第一次定位时，将地图位置移动到当前位置
                if (isFirstLoc) {
                    // Cleared first so later fixes only move the location dot.
                    isFirstLoc = false;
                    merchantLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // With a passed-in point the map, already centered there by showLocation,
                    // stays put. The device fix is used only to learn the device's city.
                    if (!BaseUtil.isEmpty(oldLat) && !BaseUtil.isEmpty(oldLng)) {
                        current_location = new LatLng(Double.parseDouble(oldLat), Double.parseDouble(oldLng));
                        getGeoCoderOnce(merchantLatLng, true);
                    } else {
                        current_location = new LatLng(location.getLatitude(), location.getLongitude());
                        MapStatus.Builder builder2 = new MapStatus.Builder();
                        builder2.target(current_location).zoom(15.0f);
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                    }
                    // Both branches continue with the city-change flag, which sets the city label
                    // and loads the delivery polygons.
                    getGeoCoder(current_location, true);
                    geocooding.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Request code shared by both permission requests and matched in onRequestPermissionsResult.
     */
    private final int Permission_location = 10;

    /**
     * 检查定位权限
     */
    public void checkLocationPermission() {
        // Location starts only when coarse location, fine location and phone state are all
        // granted; otherwise permission is requested.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            setLocation();
        } else {
            requestLocationPermission();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        APPLogger.e("kzg", "takePhone  requestcode==" + requestCode + "  grantResults" + grantResults[0] + "  permissions==" + permissions[0]);
        switch (requestCode) {
            case Permission_location:
                // Only the first result is checked, which is coarse location in the order
                // requested.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setLocation();
                } else {
                    Toast.makeText(this, "定位权限被拒绝，无法获取您的位置", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void requestPermission() {
        // Opens the system settings screen, not the app's own permission page.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    // 无定位权限提示，引导开启
    protected void showNoPermissionDialog() {
        // Shown when a fix reports a permission failure; either button closes this screen, and the
        // positive one first opens settings.
        AlertDialog mDialog = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示")
                .setMessage("无法获取您的位置，获取位置权限被系统拒绝，请到设置页面，将“权限”选项中的定位相关权限设置为允许。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermission();
                        finish();
                    }
                })
                .setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create();
        mDialog.show();
    }


    // 请求定位
    private void requestLocationPermission() {
        // If fine location was denied before, an explanation dialog is shown first; otherwise all
        // three permissions are requested at once.
        boolean provideRationale = ActivityCompat.shouldShowRequestPermissionRationale
                (this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (provideRationale) {
            showRequestPermissionDialog();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE
            }, Permission_location);
        }
    }

    // 定位权限被拒绝
    protected void showRequestPermissionDialog() {
        // The positive button repeats the same three-permission request; the negative one closes
        // the screen.
        AlertDialog mDialog = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("提示")
                .setMessage("无法获取您的位置，需要获取定位权限。")
                .setPositiveButton("重新申请",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(ChoseAddFromMapActivity.this, new String[]{
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.READ_PHONE_STATE
                                }, Permission_location);
                            }
                        })
                .setNegativeButton("稍后再说",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create();
        mDialog.show();
    }

    private CityListPopwindow cityListPopwindow;
    /**
     * Selectable cities flattened from all provinces by getAvaliableCity and sent to the
     * area-check screen.
     */
    private ArrayList<CitiesBean> cityList = new ArrayList<>();
    /**
     * Polygons drawn for the current areas, removed before each redraw.
     */
    private ArrayList<Overlay> overlayList = new ArrayList<>();

    /**
     * Loads the city's delivery polygons, draws them, and may recenter the map. It then recomputes
     * inAvailableArea, switches between the list and the out-of-area panel, and refilters
     * poiSearchInfoList. isCheckTime carries the city-change flag from getGeoCoder.
     */
    private void getAvailableArea(final String cityName, final boolean isCheckTime) {
        StringBuffer stringBuffer = new StringBuffer();
        // The city name is appended as-is to the query string.
        stringBuffer.append(mUrls.getDistributionScopeListByCityName)
                .append("?cityName=" + cityName);
        RetrofitUtils
                .get()
                .url(stringBuffer.toString())
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .build()
                .execute(new JsonCallback(mContext) {
                    @Override
                    public void onResponse(JSONObject response, int code) throws JSONException {
                        // The response may arrive after onDestroy, when the map is gone.
                        if (mBaiduMap == null) {
                            return;
                        }
                        // Success is the string "100" in the response's code field; anything else
                        // shows the out-of-area panel and a toast.
                        if (response != null && "100".equals(response.optString("code"))) {
                            Gson gson = new Gson();
                            MapAvailableAreaRes mapAvailableAreaRes = gson.fromJson(response.toString(), MapAvailableAreaRes.class);
                            if (mapAvailableAreaRes == null) {
                                llNotInAvailableArea.setVisibility(View.VISIBLE);
                                chosefrommapListview.setVisibility(View.GONE);
                                CustomToast.show(mContext, "当前城市暂无配送区域", 2000);
                                return;
                            }
                            // Polygons are replaced before drawing, so every later check in this
                            // callback uses the new city.
                            mapAvailableAreaBeanList = mapAvailableAreaRes.getContent();
                            drawAvailableArea();
                            // Recenters only on a city change when areas exist, the device city is
                            // known and differs from the displayed city, and the first area's
                            // first ring has at least three points.
                            if (isCheckTime && mapAvailableAreaBeanList != null && mapAvailableAreaBeanList.size() > 0 && !tvCurrentCityName.getText().toString().equals(merchantCityName) && !BaseUtil.isEmpty(merchantCityName)) {
                                MapAvailableAreaBean mapAvailableAreaBean = mapAvailableAreaBeanList.get(0);
                                if (mapAvailableAreaBean != null && mapAvailableAreaBean.getCoordinatesList() != null && mapAvailableAreaBean.getCoordinatesList().size() > 0) {
                                    ArrayList<ArrayList<LatLngBean>> coordinatesList = mapAvailableAreaBean.getCoordinatesList();
                                    if (coordinatesList != null && coordinatesList.size() > 0) {
                                        ArrayList<LatLngBean> latLngBeenList = coordinatesList.get(0);
                                        if (latLngBeenList != null && latLngBeenList.size() >= 3) {


                                            boolean b = isInAvailableArea(current_location);
                                            // The jump happens only when no point was passed in
                                            // and current_location lies outside every polygon. The
                                            // map then goes to that ring's first vertex, which
                                            // becomes current_location.
                                            if ((BaseUtil.isEmpty(oldLat) || BaseUtil.isEmpty(oldLng)) && !b) {
                                                LatLngBean latLngBean = latLngBeenList.get(0);
                                                LatLng latLng = new LatLng(latLngBean.getLat(), latLngBean.getLng());

                                                MapStatus.Builder builder2 = new MapStatus.Builder();
                                                builder2.target(latLng).zoom(15.0f);
                                                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                                                geocooding.setVisibility(View.VISIBLE);
                                                current_location = latLng;
                                            }
                                        }
                                    }
                                }
                            } else if (tvCurrentCityName.getText().toString().equals(oldCityName)) {
                                // Back in the passed-in city, the map returns to the passed-in
                                // point, or to the device's first fix when none was given;
                                // current_location is not changed here.
                                if (!BaseUtil.isEmpty(oldLat) && !BaseUtil.isEmpty(oldLng)) {
                                    LatLng latLng = new LatLng(Double.parseDouble(oldLat), Double.parseDouble(oldLng));
                                    MapStatus.Builder builder2 = new MapStatus.Builder();
                                    builder2.target(latLng).zoom(15.0f);
                                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                                    geocooding.setVisibility(View.VISIBLE);

                                } else {
                                    LatLng latLng = merchantLatLng;
                                    MapStatus.Builder builder2 = new MapStatus.Builder();
                                    builder2.target(latLng).zoom(15.0f);
                                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                                    geocooding.setVisibility(View.VISIBLE);
                                }
                            }
                            // Recomputed for the center after the loop-based filtering calls,
                            // because those overwrite the field.
                            inAvailableArea = isInAvailableArea(current_location);
                            if (inAvailableArea) {
                                llNotInAvailableArea.setVisibility(View.GONE);
                                chosefrommapListview.setVisibility(View.VISIBLE);
                            } else {
                                llNotInAvailableArea.setVisibility(View.VISIBLE);
                                chosefrommapListview.setVisibility(View.GONE);
                            }
                            // The rows kept from the last reverse geocode are narrowed to the new
                            // polygons and shown.
                            if (poiSearchInfoList != null && poiSearchInfoList.size() > 0) {
                                poiSearchInfoList = deleteOutAvailableAreaAddress(poiSearchInfoList);
                                mapAdapter.setData(poiSearchInfoList);

                            }
                        } else {
                            llNotInAvailableArea.setVisibility(View.VISIBLE);
                            chosefrommapListview.setVisibility(View.GONE);
                            inAvailableArea = false;

                            CustomToast.show(mContext, "当前城市暂无配送区域", 2000);
                        }
                        // The loading dialog closes at the end of a handled response and in
                        // onError.
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int code) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }
                });
    }

    /**
     * 获取可选城市
     */
    private void getAvaliableCity(String latlng) {
        // Replaces cityList with every city of every province returned. A null payload shows a
        // toast and keeps the old list, and failures are ignored.
        RequestServer.getAvaliableCity(latlng, new OnResponseCallback<ArrayList<ProvincesAndCitiesBean>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<ProvincesAndCitiesBean>> responseEntity) throws Exception {
                if (responseEntity.getCode() == 100) {
                    ArrayList<ProvincesAndCitiesBean> provincesAndCitiesBean = responseEntity.getContent();
                    if (provincesAndCitiesBean == null) {
                        CustomToast.show(mContext, "获取可选的城市失败", 2000);
                        return;
                    }
                    // Cleared before refilling, so repeated calls do not duplicate cities.
                    if (cityList != null) {
                        cityList.clear();
                    }
                    for (ProvincesAndCitiesBean provincesAndCitiesBeans : provincesAndCitiesBean) {
                        ArrayList<CitiesBean> cityLists = provincesAndCitiesBeans.getCityList();
                        // Provinces with no cities are skipped.
                        if (cityLists == null || cityLists.size() < 1) {
                            continue;
                        }
                        cityList.addAll(cityLists);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * 绘制配送范围区域
     */
    private void drawAvailableArea() {
        // Removes the previous city's polygons before drawing the new ones.
        if (overlayList != null && overlayList.size() > 0) {
            for (Overlay overlay : overlayList) {
                overlay.remove();
            }
        }
        if (mapAvailableAreaBeanList != null && mapAvailableAreaBeanList.size() >= 1) {
            // One color serves both the outline, width 3, and the fill.
            int color = 0x3317B6FA;
            for (MapAvailableAreaBean mapAvailableAreaBean : mapAvailableAreaBeanList) {
                ArrayList<ArrayList<LatLngBean>> coordinatesListList = mapAvailableAreaBean.getCoordinatesList();
                if (coordinatesListList == null) {
                    continue;
                }
                for (ArrayList<LatLngBean> coordinatesList : coordinatesListList) {
                    // Rings with fewer than three vertices cannot form a polygon and are not
                    // drawn.
                    if (coordinatesList == null || coordinatesList.size() < 3) {
                        continue;
                    }
                    List<LatLng> points = new ArrayList<>();
                    for (LatLngBean latLngBean : coordinatesList) {
                        LatLng point = new LatLng(latLngBean.getLat(), latLngBean.getLng());
                        points.add(point);
                    }
                    //设置多边形的属性
                    PolygonOptions mPolygon = new PolygonOptions()
                            .points(points)
                            .stroke(new Stroke(3, color))
                            .fillColor(color);
                    // Each added overlay is kept so the next call can remove it.
                    Overlay overlay = mBaiduMap.addOverlay(mPolygon);
                    overlayList.add(overlay);

                }
            }
        } else {
            CustomToast.show(mContext, "当前城市暂无配送区域", 2000);
        }
    }

    //地址是否在配送范围内
    private boolean isInAvailableArea(LatLng latLng) {
        // True when the point lies in any ring of any area. With no areas loaded it shows the
        // out-of-area panel and returns false.
        boolean isInArea = false;
        if (mapAvailableAreaBeanList != null && mapAvailableAreaBeanList.size() >= 1) {
            for (MapAvailableAreaBean mapAvailableAreaBean : mapAvailableAreaBeanList) {
                ArrayList<ArrayList<LatLngBean>> coordinatesListList = mapAvailableAreaBean.getCoordinatesList();
                if (coordinatesListList == null) {
                    continue;
                }
                for (ArrayList<LatLngBean> coordinatesList : coordinatesListList) {

                    if (coordinatesList == null || coordinatesList.size() < 3) {
                        continue;
                    }
                    List<LatLng> points = new ArrayList<>();
                    for (LatLngBean latLngBean : coordinatesList) {
                        LatLng point = new LatLng(latLngBean.getLat(), latLngBean.getLng());
                        points.add(point);
                    }
                    // Any single containing ring makes the result true; later rings cannot reset
                    // it.
                    if (SpatialRelationUtil.isPolygonContainsPoint(points, latLng)) { //点是否在多边形内
                        isInArea = true;
                    }
                }
            }
        } else {
            // No polygons means no point qualifies, so the address list is replaced by the panel.
            llNotInAvailableArea.setVisibility(View.VISIBLE);
            chosefrommapListview.setVisibility(View.GONE);
            return false;
        }
        return isInArea;
    }


    /**
     * 展示当前地址在配送范围内要进行的指引
     */
    private void showStep() {
        // Starts the three-tap guide over the map at its first image.
        mapLocationGuidanceClickTime = 0;
        rlMapLocationGuidance.setVisibility(View.VISIBLE);
        ivMapLocationGuidance1.setVisibility(View.VISIBLE);
        // mutate() keeps the alpha change, 70 of 255, on this background only and not on other
        // users of the same drawable.
        rlMapLocationGuidance.getBackground().mutate().setAlpha(70);
        rlMapLocationGuidance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tap 1 shows image 2. Tap 2 shows image 3 inside an area or image 6 outside. Tap
                // 3 hides the overlay and records in preferences that the guide was seen.
                mapLocationGuidanceClickTime++;
                if (mapLocationGuidanceClickTime == 1) {
                    ivMapLocationGuidance2.setVisibility(View.VISIBLE);
                    ivMapLocationGuidance1.setVisibility(View.GONE);
                }
                if (mapLocationGuidanceClickTime == 2) {
                    if (inAvailableArea) {
                        ivMapLocationGuidance3.setVisibility(View.VISIBLE);
                        ivMapLocationGuidance2.setVisibility(View.GONE);
                    } else {
                        ivMapLocationGuidance6.setVisibility(View.VISIBLE);
                        ivMapLocationGuidance2.setVisibility(View.GONE);
                    }
                }
                if (mapLocationGuidanceClickTime == 3) {
                    if (!inAvailableArea) {
                        ivMapLocationGuidance6.setVisibility(View.GONE);
                        rlMapLocationGuidance.setVisibility(View.GONE);
                        sharePreferenceUtil.setIsFirstOpenMapLocation(false);
                        return;
                    }
                    ivMapLocationGuidance3.setVisibility(View.GONE);
                    rlMapLocationGuidance.setVisibility(View.GONE);
                    sharePreferenceUtil.setIsFirstOpenMapLocation(false);
                }

            }
        });
    }


    /*
    *
    * 地址搜索
    *
    * */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Results of mPoiSearch, registered in initWidget, replace the map list directly without
        // the delivery-area filter.
        APPLogger.e("kzg", "*******************************onGetPoiResult");
        if (poiResult != null && poiResult.getAllPoi() != null) {
            mapAdapter.setData(poiResult.getAllPoi());
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        APPLogger.e("kzg", "*******************************onGetPoiDetailResult1");
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
        APPLogger.e("kzg", "*******************************onGetPoiDetailResult2");
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        APPLogger.e("kzg", "*******************************onGetPoiIndoorResult");
    }

    private void showLoadinView() {
        // Stores the dialog so getAvailableArea's callbacks can close it.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "加载中...");
    }

}
