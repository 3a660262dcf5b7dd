/*
 * Lets the user pick a delivery city from the provinces and cities the server offers for the
 * device's current position. The first window focus checks that location services are on, then
 * runtime permissions, then starts a location client. Each fix is sent to the server, and the
 * provinces that have cities are listed. A pick comes back through the handler and either updates
 * the current city on the server or is returned to the caller as an activity result. The dialog
 * state in confirmWindow and isReRuquest is shared between the permission callbacks and
 * widgetClick, and isFirstLoad decides whether onStart or the focus callback starts the location
 * check.
 */
package com.cyrador.merchant.viewmodel.activity.choose_city;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.ProvincesAndCitiesAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.address.AvailableAreaRes;
import com.cyrador.merchant.bean.address.CitiesBean;
import com.cyrador.merchant.bean.address.ProvincesAndCitiesBean;
import com.cyrador.merchant.config.GlobalConfig;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.PermissionPageUtils;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.viewmodel.activity.main.MainActivity;
import com.cyrador.merchant.views.OrderCancleWindow;

import java.lang.reflect.Method;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 选择城市
 */
public class ChooseCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /*************位置权限*********************/

    private ListView chooseProvinceListView;
    private Button bt_provinceName;
    private ListView chooseCityListView;
    /**
     * Last city picked; it is set only in the handler's default branch.
     */
    private CitiesBean selectedCityBean;
    /**
     * Index into availableProvinces; passed to the adapter as its starting position and
     * overwritten by each pick's arg1.
     */
    private int provincePosition;
    private AvailableAreaRes availableAreaRes;
    /**
     * Only the provinces whose city lists are not empty; the handler indexes this list, so it has
     * to match what the adapter shows.
     */
    private ArrayList<ProvincesAndCitiesBean> availableProvinces;
    private TextView tv_title;
    private boolean isLoginIn;
    /**
     * Mode from the launching intent; the value "1001" together with a logged-in user makes a pick
     * update the server instead of returning a result.
     */
    private String type;
    private Button bt_cancel;
    private Button bt_back;
    private OrderCancleWindow confirmWindow;
    /**
     * Request code for the system location-settings screen; onActivityResult matches it to recheck
     * permissions after the user comes back.
     */
    private static final int GPS_REQUEST_CODE = 87;
    /**
     * Request code shared by every location permission request; onRequestPermissionsResult handles
     * only this code.
     */
    private static final int LOCATION_CODE = 88;
    /**
     * Set in setLocation from whether the system GPS provider is enabled; static, so the value is
     * shared by all instances of this activity.
     */
    private static boolean gpsFlag;

    private LocationManager systemLocationManager;
    private static final int NEW_LOCAL_CODE = 120;
    private Dialog mWeiboDialog;
    /**
     * Message type that tells the handler to show the "open location permission" window rather
     * than treat the message as a city pick.
     */
    private static final int SHOW_DIALOG_HANDLE = 110;
    private Intent broadIntent = new Intent("android.intent.action.Main_receive");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_city);
        chooseProvinceListView = ((ListView) findViewById(R.id.lv_choose_city));
        chooseProvinceListView.setDividerHeight(0);

        super.onCreate(savedInstanceState);
        isLoginIn = sharePreferenceUtil.getIsLoginIn();
        // Province rows report picks through the handler given to the adapter, so this item
        // callback has nothing to do.
        chooseProvinceListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    /**
     * Cancel button: in exit-app mode it marks the process for killing and exits through
     * AppManager; otherwise it closes only this screen.
     */
    public void cancel(View view) {
        if (backIsFinishApp) {
            sharePreferenceUtil.setIsKillProcess(true);
            AppManager.getAppManager().AppExit(ChooseCityActivity.this, sharePreferenceUtil);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Read from the intent in initWidget; when true, leaving this screen exits the app, the cancel
     * button is hidden and a pick opens MainActivity.
     */
    private boolean backIsFinishApp = false;

    /**
     * Time of the last back press for the double-press exit. It starts at 0, so the first press is
     * always more than 2000 ms later and only shows the toast.
     */
    long lastTime = 0;

    public void back(View view) {
        finish();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initWidget() {

        bt_cancel = (Button) findViewById(R.id.bt_choose_city_cancel);
        type = getIntent().getStringExtra("type");
        tv_title = (TextView) findViewById(R.id.chose_city_title);
        tv_title.setText("选择城市");

        // In exit-app mode the cancel button is hidden, so leaving is possible only through the
        // back key handled in onKeyDown.
        backIsFinishApp = getIntent().getBooleanExtra("backIsFinishApp", false);
        if (backIsFinishApp) {
            bt_cancel.setVisibility(View.GONE);
        }

    }

    @Override
    public void widgetClick(View v) {
        // Handles the two buttons of confirmWindow, which is built with this activity as its click
        // listener.
        switch (v.getId()) {
            // The exit button of either permission window closes the window and exits the whole
            // app.
            case R.id.ordercancle_cancel:
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                }
                sharePreferenceUtil.setIsKillProcess(true);
                AppManager.getAppManager().AppExit(ChooseCityActivity.this, sharePreferenceUtil);
                finish();
                break;
            case R.id.ordercancle_sure:
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                }
                // isReRuquest was set when the window was built: true means the system dialog can
                // still appear, false means the user blocked it and only the app's permission
                // settings page can grant it.
                if (isReRuquest) {
                    ActivityCompat.requestPermissions(ChooseCityActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_CODE);
                } else {
                    new PermissionPageUtils(mContext).jumpPermissionPage();
                }
                break;
        }
    }

    /**
     * 根据经纬度获取可配送的城市
     *
     * @param latLon 地址的实时经纬度
     */
    @SuppressLint("LongLogTag")
    private void getAvaliableCity(final String latLon) {


        // The loading dialog is closed in both callbacks, so a failed or rejected request still
        // removes the spinner.
        showLoadinView();
        // latLon is a "latitude,longitude" string, the same one MyLocationListenner saves to
        // preferences.
        RetrofitUtils.get().url(mUrls.getAvailableAreas + "provincesAndCities?location=" + latLon)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .build()
                .execute(new JsonCallback(ChooseCityActivity.this) {
                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        // Only a response whose code field is "100" is used; any other code leaves
                        // the list as it was.
                        if (null != response && "100".equals(response.optString("code"))) {
                            Gson gson = new Gson();
                            availableAreaRes =
                                    gson.fromJson(
                                            response.toString(),
                                            AvailableAreaRes.class);
                            String currentShopId = sharePreferenceUtil.getCurrentShopId();

                            // An empty or missing content list only shows a toast and keeps the
                            // previous adapter.
                            if (availableAreaRes.getContent() == null || availableAreaRes.getContent().size() < 1) {
                                CustomToast.show(mContext, "该城市暂无可选的城市", 2000);
                            } else {
                                // 只保留有可选城市的省份
                                ArrayList<ProvincesAndCitiesBean> list = new ArrayList<>();
                                for (ProvincesAndCitiesBean bean : availableAreaRes.getContent()) {
                                    if (bean != null && bean.getCityList() != null && bean.getCityList().size() > 0) {

                                        list.add(bean);
                                    }
                                }
                                // The handler reads a province from this list by the index the
                                // adapter sends, so it has to be the same filtered list the
                                // adapter receives.
                                availableProvinces = list;
                                // The handler lets the adapter post a pick as a Message with the
                                // CitiesBean in obj and the province index in arg1. The current
                                // shop id is passed, presumably so the current choice can be
                                // marked.
                                ProvincesAndCitiesAdapter provinceAdapter = new ProvincesAndCitiesAdapter(mContext, list, handler, provincePosition, currentShopId);
                                chooseProvinceListView.setAdapter(provinceAdapter);
                            }
                        }
                    }
                });

    }

    /**
     * True until the first window focus; it keeps the first onStart from checking permissions
     * before the focus callback has run.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onStart() {
        super.onStart();

        // On later starts, such as coming back from a settings screen, the permission check runs
        // again unless a permission window is already open and waiting for a tap.
        if (!isFirstLoad && (confirmWindow == null || !confirmWindow.isShowing())) {
            getLocationPermission();
        }

        APPLogger.e("trace", "*******************************onStart");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        APPLogger.e("trace", "*******************************onWindowFocusChanged");
        // The first location check waits for window focus because the permission windows are shown
        // at a view in this layout.
        if (isFirstLoad) {
            isFirstLoad = false;
            startGetLocation();
        }

    }

    /**
     * 开始获取地理位置
     */
    private void startGetLocation() {
        if (isLocServiceEnable(mContext)) {
            APPLogger.e("trace", "*******************************开启了定位服务");
            getLocationPermission();
        } else {
            APPLogger.e("trace", "*******************************未开启定位服务");
            // Offers only one button, at index 0. It opens the system location settings for a
            // result, so onActivityResult can continue the flow.
            new AlertView("GPS未开启", "请打开GPS位置服务", null, new String[]{"去设置"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    APPLogger.e("trace", "*******************************position:" + position);
                    if (position == 0) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, GPS_REQUEST_CODE);
                    }
                }
            }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored: after any return from the settings screen the permission
        // check runs again. If services are still off it ends in setLocation anyway.
        if (requestCode == GPS_REQUEST_CODE) {
            getLocationPermission();
        }
    }

    private void changeCity(final String cityID, final String cityName) {
        // The city id goes in the query string and the PATCH body is an empty JSON object.
        RetrofitUtils.patch()
                .url(mUrls.updateCurrentCity + "?cityId=" + cityID)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .requestBody("{}")
                .build()
                .execute(new JsonCallback(ChooseCityActivity.this) {
                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        // Only a "100" response saves the id as the current shop and closes the
                        // screen; any other response or an error leaves the screen open.
                        if (null != response && "100".equals(response.optString("code"))) {
                            sharePreferenceUtil.setCurrentShopId(cityID);
                            finish();
                        }
                    }
                });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The double-press exit applies only in exit-app mode; otherwise the back key works as
        // usual.
        if (backIsFinishApp && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Example: a press at t=10000 ms shows the toast and stores 10000. A press at 11500 is
            // within 2000 ms and exits; a press at 12500 is not, so it shows the toast again.
            if (System.currentTimeMillis() - lastTime > 2000) {
                CustomToast.show(this, "再按一次退出程序", 0);
                lastTime = System.currentTimeMillis();
            } else {
                sharePreferenceUtil.setIsKillProcess(true);
                AppManager.getAppManager().AppExit(ChooseCityActivity.this, sharePreferenceUtil);
                finish();
            }
            // Returning true consumes the key, so the first press does not close the activity.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /***********定位相关***************** ↓*/
    private LocationManager locationManager;
    private BDLocation myLocation;
    public MyLocationListenner myListener = new MyLocationListenner();

    /**
     * Created again on each setLocation call; onDestroy stops the latest one.
     */
    private LocationClient mLocClient;
    /**
     * 确认按钮是否重新申请权限
     */
    private boolean isReRuquest = false;


    /**
     * 获取位置信息的权限
     */
    private void getLocationPermission() {
        APPLogger.e("trace", "*******************************getLocationPermission");
        // Runtime checks apply only on API 23 and later; older versions go straight to
        // setLocation.
        if (showCheckPermissions()) {
            //Android6.0及以上先获取权限再定位
            if (ActivityCompat.shouldShowRequestPermissionRationale(ChooseCityActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) && ActivityCompat.shouldShowRequestPermissionRationale(ChooseCityActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                //是没有勾选不再提醒，这个时候就可以弹出一个提示框，说明为什么需要权限
                APPLogger.e("trace", "*******************************是没有勾选不再提醒，这个时候就可以弹出一个提示框，说明为什么需要权限");
                // The rationale is true for both permissions only after an earlier denial without
                // "don't ask again". The window then offers to request again, and widgetClick
                // reads isReRuquest to do so.
                isReRuquest = true;
                confirmWindow = new OrderCancleWindow(ChooseCityActivity.this, ChooseCityActivity.this, "位置权限说明", "示例商城使用此权限仅用来获得您店铺的定位，以便给您更好的送货上门体验", "残忍退出", "重新申请");
                confirmWindow.setFocusable(false);
                confirmWindow.setOutsideTouchable(false);
                confirmWindow.showAtLocation((View) findViewById(R.id.ll_choose_city), Gravity.CENTER, 0, 0);
            } else {
                // Both coarse and fine location must be granted before the location client starts;
                // if either is missing, both are requested together.
                if (ContextCompat.checkSelfPermission(ChooseCityActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ChooseCityActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    APPLogger.e("trace", "*******************************有权限");
                    //有权限
                    setLocation();
                } else {
                    ActivityCompat.requestPermissions(ChooseCityActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_CODE);
                    APPLogger.e("trace", "*******************************没有权限");
                }
            }
        } else {
            setLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == LOCATION_CODE) {
            // Results come in the order requested, so index 0 is fine and index 1 is coarse
            // location; both must be granted to start locating.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                APPLogger.e("trace", "*******************************同意了权限");
                //同意了权限
                setLocation();
            } else {
                //用户拒绝
                APPLogger.e("trace", "*******************************没同意了权限");
                if (ActivityCompat.shouldShowRequestPermissionRationale(ChooseCityActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) && ActivityCompat.shouldShowRequestPermissionRationale(ChooseCityActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    APPLogger.e("trace", "*******************************用户拒绝了，但是没有勾选不再提示");
                    //用户拒绝了，但是没有勾选不再提示
                    isReRuquest = true;
                    // This window is built without being shown here; it is shown by the lines
                    // after the if/else, with the other window.
                    confirmWindow = new OrderCancleWindow(ChooseCityActivity.this, ChooseCityActivity.this, "位置权限说明", "示例商城使用此权限仅用来获得您店铺的定位，以便给您更好的送货上门体验", "残忍退出", "重新申请");

                } else {
                    APPLogger.e("trace", "*******************************用户拒绝并勾选了不再提示");
                    //用户拒绝并勾选了不再提示
                    isReRuquest = false;
                    confirmWindow = new OrderCancleWindow(ChooseCityActivity.this, ChooseCityActivity.this, "需要开启“定位”权限", "您禁止了示例商城获取您位置的权限，我们无法定位您所在的城市，请在设置界面开启“定位”权限。", "残忍退出", "去设置");
                }
                confirmWindow.setFocusable(false);
                confirmWindow.setOutsideTouchable(false);
                confirmWindow.showAtLocation((View) findViewById(R.id.ll_choose_city), Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * 检查权限
     *
     * @return 是否需要运行时权限
     */
    public boolean showCheckPermissions() {
        // API 23 (M) is the first level where dangerous permissions are granted at runtime.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 检查地理位置服务是否开启
     *
     * @param context
     * @return 返回true则开启
     */
    public boolean isLocServiceEnable(Context context) {
        int locationMode = 0;
        String locationProviders;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // API 19 and later report one location mode; if the setting cannot be read,
                // services are treated as off.
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        } else {
            // Before API 19 the allowed-providers setting is a list of names, and an empty value
            // means no provider is enabled.
            locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !BaseUtil.isEmpty(locationProviders);
        }
    }

    /**
     * 通过AppOpsManager检查某项操作的授权状态
     * return AppOps的检查结果，无法检查时返回-1
     */
    public static int checkOp(Context context, int op, String opstr) {
        // Returns an AppOps mode for op, or -1 when it cannot be checked: below API 19, or when
        // the reflective call fails below API 23.
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.KITKAT) {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            Class c = object.getClass();
            try {
                Class[] cArg = new Class[3];
                cArg[0] = int.class;
                cArg[1] = int.class;
                cArg[2] = String.class;
                // AppOpsManager.checkOp(int, int, String) is called through reflection with the op
                // code, the calling Binder uid and this package.
                Method lMethod = c.getDeclaredMethod("checkOp", cArg);
                return (Integer) lMethod.invoke(object, op, Binder.getCallingUid(), context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // If reflection fails on API 23 or later, the public string-based noteOp is
                    // used with the app's own uid instead.
                    return AppOpsManagerCompat.noteOp(context, opstr, context.getApplicationInfo().uid, context.getPackageName());
                } else {
                    return -1;
                }
            }
        } else {
            return -1;
        }

    }


    /**
     * 检查权限
     */
    public boolean selfPermissionGranted(String permission) {
        // For Android < Android M, self permissions are always granted.
        boolean result = true;

        // Starts at true, and stays true below API 23 or if the package info lookup fails.
        try {
            int targetSdkVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).applicationInfo.targetSdkVersion;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // targetSdkVersion >= Android M, we can
                // use Context#checkSelfPermission
                if (targetSdkVersion >= Build.VERSION_CODES.M) {
                    // For target 23 or later the normal runtime check is used. For older targets
                    // PermissionChecker also checks the app-op state that the user can switch off
                    // in settings.
                    result = mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                } else {
                    result = PermissionChecker.checkSelfPermission(mContext, permission)
                            == PermissionChecker.PERMISSION_GRANTED;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    private void setLocation() {
        // A new client is registered and started on each call; the result arrives asynchronously
        // in MyLocationListenner.
        mLocClient = new LocationClient(mContext);
        systemLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //判断GPS是否开启
        gpsFlag = systemLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        mLocClient.registerLocationListener(myListener); //注册监听
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true); // 打开gps
        // bd09ll coordinates are what getAvaliableCity sends to the server as "lat,lng".
        option.setCoorType("bd09ll"); // 设置坐标类型
        mLocClient.setLocOption(option);

        mLocClient.start();

        // The spinner covers the wait for a fix; onReceiveLocation closes it before it does
        // anything else.
        showLoadinView();
    }

    /**
     * 关闭定位管理
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing and then nulling the handler drops pending picks or dialog messages; the null
        // check in onReceiveLocation then stops a late fix from posting to a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }

        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    private void showLoadinView() {
        // Any earlier dialog is closed first, so mWeiboDialog refers to the only spinner on screen
        // and a later closeDialog removes it.
        if (mWeiboDialog != null) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @SuppressLint("LongLogTag")
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each callback closes the spinner opened by setLocation or getAvaliableCity, even
            // when the fix is unusable.
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            if (location == null) {
                Log.e("probe", "数据为空");
            } else if (location.getLocType() >= 162 && location.getLocType() <= 172) {
                //弹框
                Message message = new Message();
                message.what = SHOW_DIALOG_HANDLE;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            } else {
                // locData is built and stored but not read in this activity; the direction is a
                // fixed value.
                MyLocationData.Builder builder = new MyLocationData.Builder();
                //赋值
                builder.accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(100)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude());
                //创建
                locData = builder.build();
                // In debug builds only, a longitude whose text starts with this prefix is
                // replaced, together with the latitude, by fixed coordinates before use.
                if (GlobalConfig.ISDEBUG && (location.getLongitude() + "").startsWith("4.9E")) {
                    //海口
                    location.setLatitude(20.037424);
                    location.setLongitude(110.330462);
                }

                myLocation = location;
                APPLogger.e("trace", "******************************数据: getLatitude:" + location.getLatitude() + " getLongitude== " + location.getLongitude());
                // The same "latitude,longitude" string is saved to preferences and sent to the
                // server. Example: 20.03 and 110.33 give "20.03,110.33".
                sharePreferenceUtil.setLatLng(
                        location.getLatitude() + "," +
                                location.getLongitude());
                getAvaliableCity(location.getLatitude() + "," + location.getLongitude());
            }

        }
    }


    private MyLocationData locData;
    private LatLng current_location;
    private String lat, lng;
    /**
     * Keeps the first fix from the system provider in lat and lng as strings; the next fix after
     * both are set unregisters the listener.
     */
    public LocationListener locationListener = new LocationListener() {
        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            APPLogger.e("trace", "*******************************onStatusChanged");
        }

        @Override
        public void onProviderEnabled(String provider) {
            APPLogger.e("trace", "*******************************onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
            APPLogger.e("trace", "*******************************onLocationChanged");
            // Once both values hold text, later fixes only remove updates, so the first fix is
            // never overwritten.
            if (!BaseUtil.isEmpty(lat) && !BaseUtil.isEmpty(lng)) {
                locationManager.removeUpdates(locationListener);
            } else {
                lat = location.getLatitude() + "";
                lng = location.getLongitude() + "";
                APPLogger.e("trace", "*******************************" + location.getLatitude() + "," + location.getLongitude());
            }
        }
    };


    /**
     * Made during construction on the main thread, so messages from the location SDK or the
     * adapter run on the UI thread, where windows and results can be handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DIALOG_HANDLE:
                    // Same window and texts as the "don't ask again" case; isReRuquest is not
                    // changed here, so the sure button does whatever the last permission result
                    // chose.
                    confirmWindow = new OrderCancleWindow(ChooseCityActivity.this, ChooseCityActivity.this, "需要开启“定位”权限", "您禁止了示例商城获取您位置的权限，我们无法定位您所在的城市，请在设置界面开启“定位”权限。", "残忍退出", "去设置");
                    confirmWindow.setFocusable(false);
                    confirmWindow.setOutsideTouchable(false);
                    confirmWindow.showAtLocation((View) findViewById(R.id.ll_choose_city), Gravity.CENTER, 0, 0);
                    break;
                // Any message other than SHOW_DIALOG_HANDLE is read as a city pick from the
                // adapter. obj must be the CitiesBean and arg1 the province index into
                // the province list shown by the adapter.
                default:
                    selectedCityBean = (CitiesBean) msg.obj;
                    provincePosition = msg.arg1;
                    // The province is looked up with the adapter's index in the same filtered
                    // list the adapter shows.
                    ProvincesAndCitiesBean curChooseProvince = availableProvinces.get(provincePosition);
                    //存储市ID和省ID
                    if ("1001".equals(type) && isLoginIn) {
                        changeCity(selectedCityBean.getId() + "", selectedCityBean.getName());
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("provinceName", curChooseProvince.getName());
                        intent.putExtra("provinceId", curChooseProvince.getId());
                        intent.putExtra("cityName", selectedCityBean.getName());
                        // Ids are put as whatever type the beans return, so callers must read the
                        // extras with the same types.
                        intent.putExtra("shopId", selectedCityBean.getId());

                        // The id is saved locally before the result is set, so the next screen
                        // sees the new shop id even when the result is not read.
                        sharePreferenceUtil.setCurrentShopId(selectedCityBean.getId() + "");
                        setResult(RESULT_OK, intent);
                        if (backIsFinishApp) {
                            // In exit-app mode nothing below would receive the result, so
                            // MainActivity is started before this screen closes.
                            Intent intent5 = new Intent(ChooseCityActivity.this, MainActivity.class);
                            startActivity(intent5);
                        }
                        finish();
                    }
            }
        }
    };
}
