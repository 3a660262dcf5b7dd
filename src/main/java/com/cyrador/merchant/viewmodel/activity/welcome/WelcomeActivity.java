/*
 * Splash screen that decides where a launch goes and prepares the stored session before it leaves.
 * onCreate builds WelcomeModel, which registers itself as the presenter, then sends the stored
 * shop id to openAppRecord and checks for a view link. initWidget picks the route from stored
 * preferences: the guide on first launch, login or the address chooser after a 2-second delay, or
 * a shop lookup for the stored address. Replies come back through getShopByAddress, getAddressName
 * and getConfig, and the lookup chain ends in MainActivity, the shop switch page or the address
 * chooser, whose result returns to onActivityResult. Shop id, address id, address name and server
 * config are all written to sharePreferenceUtil.
 */
package com.cyrador.merchant.viewmodel.activity.welcome;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.MyApplication;
import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.ConfigBeanRes;
import com.cyrador.merchant.bean.SwitchShopBean;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.config.GlobalConfig;
import com.cyrador.merchant.config.Urls;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.viewmodel.activity.GuideActivity;
import com.cyrador.merchant.viewmodel.activity.address.SwitchLoginShopActivity;
import com.cyrador.merchant.viewmodel.activity.main.MainActivity;
import com.cyrador.merchant.viewmodel.login.ChooseAvaliableAddressActivity;
import com.cyrador.merchant.viewmodel.login.NewLoginActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class WelcomeActivity extends BaseActivity implements WelcomeContract.View {
    /**
     * 选择地址返回
     */
    private static final int GO_TO_CHOOSE_CITY = 1;
    /**
     * Posted with a 2-second delay when no login flag or token is stored; it finishes the splash
     * so Back from the login page does not return here.
     */
    Runnable login = new Runnable() {       //这个表示登陆
        @Override
        public void run() {
            Intent intent = new Intent(WelcomeActivity.this, NewLoginActivity.class);
            startActivity(intent);
            finish();
        }
    };

    /**
     * Unlike login, this does not finish the activity: the chooser is started for a result, and
     * onActivityResult then decides whether to open MainActivity or close. The empty message extra
     * is filled with the server's message when the same page is opened from getShopByAddress on
     * code 98.
     */
    Runnable chooseAddress = new Runnable() {       //跳到选择地址页面
        @Override
        public void run() {
            Intent intent = new Intent(WelcomeActivity.this, ChooseAvaliableAddressActivity.class);
            intent.putExtra("type", "ADDRESS_UNAVAILABLE");
            intent.putExtra("message", "");
            startActivityForResult(intent, GO_TO_CHOOSE_CITY);
        }
    };

    /**
     * Filled only by setPresenter, which WelcomeModel's constructor calls; it is null until the
     * model is created, so that must happen before any presenter call.
     */
    private WelcomeContract.Presenter presenter;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 100 is handled, and only the first grant result is checked; an empty
        // array, as when the request is cancelled, shows nothing.
        if (requestCode==100) {
            if (grantResults.length > 0 && grantResults[0]!=PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        GlobalConfig.STATUS_FORCE_KILLED = 1;//非被杀死状态

        // Must run before super.onCreate and before the presenter calls below: the constructor
        // calls setPresenter(this), which is what gives presenter its value.
        new WelcomeModel(this, this);
        super.onCreate(savedInstanceState);
        // When the app is reopened from the launcher icon while its task already holds other
        // activities, this splash would start on top of them; finishing here brings the existing
        // task back instead of routing again.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                // 获取intent的action是否为Intent.ACTION_MAIN
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(android.content.Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // Lays content out behind the status bar; changeStatusBarColor then makes the bar
        // transparent from the same API level 21, so the layout fills the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }
        setContentView(R.layout.activity_welcome);
        presenter.openAppRecord(sharePreferenceUtil.getCurrentShopId());
        // Only a view intent with a scheme and data reaches doAction; a normal launcher start
        // returns at the scheme check.
        getUrlIntent(getIntent());
        changeStatusBarColor();

    }

    /**
     * 处理deeplink
     *
     * @param intent 打开app的intent
     */
    private void getUrlIntent(Intent intent) {
        if (intent.getScheme() == null) {
            return;
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (null != uri) {
                doAction(uri);
            }
        }
    }

    /**
     * 处理deeplink的跳转逻辑
     *
     * @param data 数据
     */
    private void doAction(Uri data) {
        String host = data.getHost();
        String paramsType = data.getQueryParameter("type");
        // A link without a type parameter is ignored; no branch here starts another screen.
        if (paramsType == null) {
            return;
        }
        switch (paramsType) {
            case "productDetail":
                String id = data.getQueryParameter("id");
                id = data.getQueryParameter("activityCode");
                break;
            default:
                break;
        }
    }

    @Override
    public void initWidget() {
        // A launcher start into a task that already runs is closed by onCreate, so it routes nowhere.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            return;
        }
        // Route order: first launch goes to the guide; otherwise a stored login flag plus a
        // non-empty token lead to the address check, and anything else to login. Example: login
        // flag true but token empty takes the login branch after 2000 ms. With no stored address
        // id, the address chooser opens after 2000 ms instead of a lookup.
        if (sharePreferenceUtil.isFirstLunch()) {  //是第一次启动
            startActivity(new Intent(mContext, GuideActivity.class));
            finish();
        } else {

            if (sharePreferenceUtil.getIsLoginIn() && !BaseUtil.isEmpty(sharePreferenceUtil.getToken())) {   //是否登陆了
                //先判断地址是否失效
                if (BaseUtil.isEmpty(sharePreferenceUtil.getCurrentAddressId())) {
                    //地址是选择不可用,地址id为空，不存在当前地址，地址不可用的
                    new Handler().postDelayed(chooseAddress, 2000);
                } else {
                    // With an address id stored, the shop is resolved for it; the reply arrives in
                    // getShopByAddress below.
                    String token = sharePreferenceUtil.getToken();
                    String resultAddid = sharePreferenceUtil.getCurrentAddressId();
                    if (resultAddid != null) {
                        presenter.getShopByAddress(mUrls.getShopByAddress, token, sharePreferenceUtil.getCurrentAddressId());
                    }
                }

            } else {
                new Handler().postDelayed(login, 2000);
            }
        }
        // Runs on every route past the early return, first launch included, so the config is
        // requested even while the guide opens.
        presenter.getConfig();
        // Observed with this activity as lifecycle owner, so it stops when the activity is
        // destroyed. Posting true to UpdateCurrentShopId reruns the shop lookup for the address id
        // stored at that moment, which again ends in getShopByAddress.
        LiveEventBus.get().with("UpdateCurrentShopId", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean event) {
                if (event) {
                    String token = sharePreferenceUtil.getToken();
                    if (sharePreferenceUtil.getCurrentAddressId() != null) {
                        presenter.getShopByAddress(mUrls.getShopByAddress, token, sharePreferenceUtil.getCurrentAddressId());
                    }
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // 很明显，这两货是新API才有的。
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: whatever the chooser returns, the stored shop id alone
        // decides. An empty shop id closes the splash without opening another screen; any other
        // value opens MainActivity.
        if (requestCode == GO_TO_CHOOSE_CITY) {
            if (BaseUtil.isEmpty(sharePreferenceUtil.getCurrentShopId())) {
                finish();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void setPresenter(WelcomeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getShopByAddress(JSONObject response, String addressId) {
        Log.e("response", response.optString("content") + response.toString());
        // Code 100 means the address is accepted and content holds a shop id; the address id is
        // stored before the shop id is checked. Example: content "57" stores shop 57 and fetches
        // the address name, while content "0" or empty goes to handleShopExpire.
        if ("100".equals(response.optString("code"))) {
            sharePreferenceUtil.setCurrentAddressId(addressId);
            String token = sharePreferenceUtil.getToken();
            if (!BaseUtil.isEmpty(response.optString("content")) && !response.optString("content").equals("0")) {     //如果没有shopId事先存着(addressId不可用的话响应没shopId)要重新选一次地址
                sharePreferenceUtil.setCurrentShopId(response.optString("content"));//存入当前shopId
                presenter.getAddressName(mUrls.getAddressName, token, addressId);    //把名字找出来存入
            } else {
                //地址是失效的，如果有多店，会跳到切换店铺页面
                handleShopExpire(addressId);
            }
        } else if ("98".equals(response.optString("code"))) {
            // Code 98 sends the user to choose another address, passing the server's message and a
            // toast flag; the result returns to onActivityResult as for chooseAddress.
            Intent intent = new Intent(this, ChooseAvaliableAddressActivity.class);
            intent.putExtra("type", "ADDRESS_UNAVAILABLE");
            intent.putExtra("message", response.optString("message"));
            intent.putExtra("isToast", true);
            startActivityForResult(intent, GO_TO_CHOOSE_CITY);
        } else {
            //地址不可用提示
            if (response.optString("message") != null && !response.optString("message").equals("")) {
                showLongToast(response.optString("message"));
            } else {
                showLongToast("请联系客服");
            }
        }
    }

    /**
     * Reached when the stored address yields no shop. It stores the address name, then lists the
     * shops for that address: exactly one shop goes through getRelatedChooseShopId, and any other
     * count, zero included, opens the shop switch page with the address. A failed request or a
     * non-100 code at either step does nothing, so the splash stays.
     */
    public void handleShopExpire(String addressId){
        String token = sharePreferenceUtil.getToken();
        RetrofitUtils.get()
                .url(mUrls.getAddressName)
                .addHeader("Authorization", token)
                .addParams("addressId", addressId)
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        Gson gson = new Gson();

                        if ("100".equals(response.optString("code"))) {
                            Address address = gson.fromJson(response.optString("content"), Address.class);
                            // The description is used when non-empty; otherwise the consignee
                            // address becomes the stored name.
                            if (BaseUtil.isEmpty(address.getDescription())) {
                                sharePreferenceUtil.setCurrentAddressName(address.getConsigneeAddress());
                            } else {
                                sharePreferenceUtil.setCurrentAddressName(address.getDescription());
                            }
                            RequestServer.getShopListByAddress(addressId, new OnResponseCallback<List<SwitchShopBean>>() {
                                @Override
                                public void onSuccess(ResponseEntity<List<SwitchShopBean>> result) throws Exception {
                                    if (result.getCode() == 100) {
                                        List<SwitchShopBean> switchShopBeanList = result.getContent();
                                        if (switchShopBeanList.size() == 1) {
                                            //只有一个可用店铺，获取对应购买关系选择店铺ID
                                            getRelatedChooseShopId(String.valueOf(switchShopBeanList.get(0).getId()), addressId);
                                        } else {
                                            //有多个可用店铺，进行店铺更改
                                            Intent intent = new Intent(WelcomeActivity.this, SwitchLoginShopActivity.class);
                                            intent.putExtra("address_id", addressId);
                                            intent.putExtra("address", address);
                                            // The page is started without a request code, so
                                            // nothing comes back to onActivityResult; this
                                            // activity finishes right after.
                                            intent.putExtra("welcome","welcome");
                                            startActivity(intent);
                                            WelcomeActivity.this.finish();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t, boolean netWorkError) throws Exception {

                                }
                            });

                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                    }
                });
    }
    /**
     * 获取用户选中购买关系的店铺
     * */
    private void getRelatedChooseShopId(String shopId, String addId) {
        RequestServer.relatedChooseShopIdByAddressId(shopId, addId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity result) throws Exception {
                // Any code other than 100 shows a message and opens the main screen with the stored
                // shop id; a network failure reaches the empty onFailure and leaves the splash on
                // screen.
                if (result.getCode() == 100) {
                    // A null content or "0" keeps the shop id already stored; any other content,
                    // turned into a string, replaces it. Both branches end in MainActivity.
                    if (result.getContent() != null && !result.getContent().toString().equals("0")) {
                        sharePreferenceUtil.setCurrentShopId(result.getContent().toString());
                    }
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    WelcomeActivity.this.finish();
                } else {
                    //获取店铺失败
                    showLongToast("店铺绑定失败");
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    WelcomeActivity.this.finish();
                }
            }

            @Override
            public void onFailure(Throwable t, boolean netWorkError) throws Exception {

            }
        });
    }
    /**
     * The reply to the open record request triggers nothing.
     */
    @Override
    public void openAppRecord(Object result, String shopId) {

    }

    @Override
    public void getAddressName(JSONObject response, final String resultAddid) {
        Gson gson = new Gson();
        // Same name choice as handleShopExpire. Only code 100 goes on to MainActivity; any other
        // reply leaves the splash open, as does a failed request, since the model's onError calls
        // nothing.
        if ("100".equals(response.optString("code"))) {
            Address address = gson.fromJson(response.optString("content"), Address.class);
            if (BaseUtil.isEmpty(address.getDescription())) {
                sharePreferenceUtil.setCurrentAddressName(address.getConsigneeAddress());
            } else {
                sharePreferenceUtil.setCurrentAddressName(address.getDescription());
            }
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void getConfig(ResponseEntity result) {
        // Only code 100 is used; the content of the reply is wrapped as the config list that the
        // loop below reads.
        if (result != null && result.getCode() == 100) {
            Gson gson = new Gson();
            ConfigBeanRes configBeanRes = new ConfigBeanRes();
            configBeanRes.setContent((ArrayList) result.getContent());
            if (configBeanRes != null && configBeanRes.getContent() != null) {
                // Saved here and saved again after the loop, which by then has changed bean values
                // in place.
                sharePreferenceUtil.saveObject(configBeanRes, "config");//存入配置
                ArrayList<ConfigBean> content = configBeanRes.getContent();
                if (content != null && content.size() > 0) {
                    for (ConfigBean bean : content) {
                        // Every occurrence of the one marker substring in a value is replaced
                        // before any key check, so the settings below read the rewritten value.
                        if (bean.getValue() != null && bean.getValue().contains("dongpinyun")){
                            bean.setValue(bean.getValue().replace("dongpinyun","haorouduo"));
                        }
                        // GlobalConfig.isNewUrl is set only for the exact value "true", and any
                        // other value clears it; a new Urls is then built and given to
                        // MyApplication after the flag is set.
                        if ("NEW_SYSTEM".equals(bean.getKey())) {
                            if ("true".equals(bean.getValue()))
                                GlobalConfig.isNewUrl = true;
                            else
                                GlobalConfig.isNewUrl = false;
                            MyApplication.setUrls(new Urls());
                            // NEW_SYSTEM needs no other check; the loop goes on to the keys that
                            // follow it in the list.
                            continue;
                        }
                        // The raw value is stored without parsing, null included.
                        if ("STOCK_OUT_ORDER_DELAY_DELIVERY_DATE".equals(bean.getKey())) {
                            sharePreferenceUtil.setMiniDays(bean.getValue());
                        }
                        // Only the exact value "false" turns the service off; any other value,
                        // null included, turns it on.
                        if ("ONLINE_CUSTOMER_SERVICE_STATUS".equals(bean.getKey())) {
                            if ("false".equals(bean.getValue()))
                                sharePreferenceUtil.setIsOpenAlineService(false);
                            else
                                sharePreferenceUtil.setIsOpenAlineService(true);
                        }
                    }
                }
                sharePreferenceUtil.saveObject(configBeanRes, "config");//存入配置
            }
        }
    }


}
