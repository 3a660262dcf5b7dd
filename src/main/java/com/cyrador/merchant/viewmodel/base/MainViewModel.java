/*
 * Drives the main screen's startup work: the constructor reads the login flag and token from
 * shared preferences and, when logged in, loads collected products, the cart count and stock
 * subscriptions, registers the push alias, and then checks for a newer app version. Each request
 * goes through MainModel with an OnResponseCallback. Code-100 results are cached in shared
 * preferences and announced to the UI on LiveEventBus channels such as "CartNum",
 * "showUpdateVersion" and "showAdvertisement". Failures are ignored except in the product lookup,
 * which shows a toast. Hot-patch queries are throttled with a timestamp kept in preferences.
 */
package com.cyrador.merchant.viewmodel.base;

import android.arch.lifecycle.MutableLiveData;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.cyrador.merchant.MyApplication;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.HomeAdvertisementBean;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.bean.StockSubscribeBean;
import com.cyrador.merchant.bean.StockSubscribeRes;
import com.cyrador.merchant.bean.VersionBean;
import com.cyrador.merchant.bean.VersonInfo;
import com.cyrador.merchant.config.GlobalConfig;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.DateUtil;
import com.cyrador.merchant.viewmodel.MainModel;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.taobao.sophix.SophixManager;

import java.util.ArrayList;

public class MainViewModel extends BaseViewModel {

    /**
     * Two hours in milliseconds: 1000 × 60 × 60 × 2 = 7,200,000. This is the minimum gap between
     * hot-patch queries.
     */
    public static final Long TWO_HOUR = 1000 * 60 * 60 * 2L;
    /**
     * Holds the installed app version string. checkVersion reads it and splits it on dots when the
     * server reply arrives.
     */
    private MutableLiveData<String> versionCodeLiveData;
    /**
     * Login state, copied from preferences once in the constructor.
     */
    private boolean isLoginIn;
    /**
     * Ids of collected products, filled by getMerchantCollect and saved to preferences under
     * "collectProductList".
     */
    private ArrayList<String> collectProductList;
    private MainModel model;
    private static final int SHOW_UPDATE_DIALOG = 1;

    public MainViewModel() {
        versionCodeLiveData = new MutableLiveData<String>();
        collectProductList = new ArrayList<>();
        model = new MainModel();
        // The main screen follows a login, which stored the token; without a token (logged out)
        // the login flag is left as it is.
        if (!BaseUtil.isEmpty(sharePreferenceUtil.getToken())) {
            sharePreferenceUtil.setIsLoginIn(true);
        }
        // In debug builds the web base URL is taken from preferences and overrides the configured
        // one.
        if (GlobalConfig.ISDEBUG) {
            GlobalConfig.BASE_WEB = sharePreferenceUtil.getBaseWeb();
        }

        // Read after the token step above, so it reflects the flag that step may have just set.
        this.isLoginIn = sharePreferenceUtil.getIsLoginIn();
        if (isLoginIn) {
            // 获取商家收藏
            getMerchantCollect();
        }
        // The cart and stock requests also require the token itself, because the flag alone can be
        // true with no token stored.
        if (!BaseUtil.isEmpty(sharePreferenceUtil.getToken()) && isLoginIn) {
            //获取购物车数量
            getShoppingCardCount();
            //获取到货订阅数据
            getStockSubscribeList();
        }

        //极光推送
        if (isLoginIn) {
            // The alias is registered only until preferences record it as set. The merchant id,
            // parsed with parseInt, is the sequence argument, and the alias is "dpy" followed by
            // the phone number. A non-numeric id makes parseInt throw NumberFormatException.
            if (!sharePreferenceUtil.getJPushAliasIsSuccese()) {
                JPushInterface.setAlias(MyApplication.getContext(), Integer.parseInt(sharePreferenceUtil.getMerchantId()),
                        "dpy" + sharePreferenceUtil.getPhoneNum());
            }
            // A push service that was stopped is resumed, so a logged-in user receives
            // notifications again.
            if (JPushInterface.isPushStopped(MyApplication.getContext())) {
                JPushInterface.resumePush(MyApplication.getContext());
            }
        }

        // Runs whether or not the user is logged in.
        checkVersion(SHOW_UPDATE_DIALOG);//检查版本
    }

    /**
     * Fetches the collected products for the current shop. On code 100 each product id is appended
     * to collectProductList, and the whole list is saved even when the content is null.
     */
    public void getMerchantCollect() {
        model.getMerchantCollect(sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<ArrayList<Product>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<Product>> res) throws Exception {
                if (res.getCode() == 100) {
                    ArrayList<Product> csp = res.getContent();
                    if (csp != null) {
                        for (Product up : csp) {
                            collectProductList.add(up.getId());
                        }
                    }
                    sharePreferenceUtil.putList(null, "collectProductList", collectProductList);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean netword) throws Exception {

            }
        });
    }

    //获取购物车数量
    public void getShoppingCardCount() {
        // Sums the quantity of every cart line, each a numeric string parsed with parseInt. For
        // example, quantities "2" and "3" give 5.
        model.getShoppingCardCount(sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<ArrayList<ShopCartRes.ShopCartInfo>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<ShopCartRes.ShopCartInfo>> res) throws Exception {
                if (res.getCode() == 100) {
                    ArrayList<ShopCartRes.ShopCartInfo> list = res.getContent();
                    int numCount = 0;
                    if (list != null) {
                        for (ShopCartRes.ShopCartInfo spl : list) {
                            numCount += Integer.parseInt(spl.getQuantity());
                        }
                        // Posted only when the list exists. A null list still stores a count of 0
                        // just below.
                        LiveEventBus.get().with("CartNum").post(numCount);
                    }
                    sharePreferenceUtil.setShoppingCardCount(numCount);
                    sharePreferenceUtil.putList(null, "shoppingCardProductList", list);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean netword) throws Exception {

            }
        });
    }

    public void getStockSubscribeList() {

        // Saves the subscription records, or an empty list when the server sends none. After a
        // code-100 reply the stored "stockSubscribeList" therefore always reflects that reply.
        model.getStockSubscribeList(new OnResponseCallback<StockSubscribeRes>() {
            @Override
            public void onSuccess(ResponseEntity<StockSubscribeRes> res) throws Exception {
                if (res.getCode() == 100) {
                    StockSubscribeRes content = res.getContent();
                    ArrayList<StockSubscribeBean> records = content.getRecords();
                    if (records != null) {
                        sharePreferenceUtil.putList(null, "stockSubscribeList", records);
                    } else {
                        sharePreferenceUtil.putList(null, "stockSubscribeList", new ArrayList<>());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, boolean netword) throws Exception {

            }
        });
    }

    public void checkVersion(final int type) {
        model.getVersion(new OnResponseCallback<VersonInfo>() {
            @Override
            public void onSuccess(ResponseEntity<VersonInfo> res) throws Exception {
                // The response object is itself a VersionBean. Its Android entry carries the
                // server version string.
                VersionBean versionBean = (VersionBean) res;
                VersonInfo android = versionBean.getAndroid();
                String version = android.getVersion();
                int service = getIntVersionCode(version);
                String versionLocal = versionCodeLiveData.getValue();
                int local = getIntVersionCode(versionLocal);
                // Versions compare part by part. For example, "1.3.0" counts as newer than "1.2.10".
                if (compareVersion(versionLocal, version) >= 0) {
                    // Equal or older server versions end the check here. For example, local
                    // "1.2.0" and server "1.2" compare as equal, because missing parts count as 0.
                    return;
                }
                // 版本检查
                LiveEventBus.get().with("showUpdateVersion").post(android);
                // 注册WiFi广播接收者，注册网络改变状态监听
                LiveEventBus.get().with("registerWiFiReceiver").post(true);
            }

            @Override
            public void onFailure(Throwable e, boolean netword) throws Exception {

            }
        });
    }

    //获取宣传页
    public void getAdvertisementUrl(WindowManager windowManager) {
        // Requests the "APP_POP" advertisement for the current shop and resizes it to fit the
        // screen.
        model.getAdvertisementUrl(sharePreferenceUtil.getCurrentShopId(), "APP_POP", new OnResponseCallback<HomeAdvertisementBean>() {

            @Override
            public void onSuccess(ResponseEntity<HomeAdvertisementBean> res) throws Exception {

                if (res.getCode() != 100) {
                    return;
                }
                if (res.getContent() != null) {
                    APPLogger.e("kzg", "*******************************getAdvertisementUrl:" + res.getContent());
                    HomeAdvertisementBean bean = res.getContent();
                    float realWidth = bean.getWidth();
                    float realHeight = bean.getHeight();

                    DisplayMetrics dm = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(dm);
                    // The ad spans the screen width minus 20 px on each side, and its height keeps
                    // the server's aspect ratio. A 600×300 image on a 1080 px screen becomes
                    // 1040×520.
                    float width = dm.widthPixels - 2 * 20;
                    float height = (realHeight / realWidth) * width;
                    bean.setWidth(width);
                    bean.setHeight((int) (height));
                    LiveEventBus.get().with("showAdvertisement").post(bean);
                    // The show time is recorded only when an ad is actually posted.
                    sharePreferenceUtil.setAdvertisementShowTime(DateUtil.getCurrentDate());
                }


            }

            @Override
            public void onFailure(Throwable e, boolean netword) throws Exception {

            }
        });

    }

    //去商品详情通过id
    public void getProductInfo(String pid) {
        // Looks up a product by id in the current shop. Error codes and failures are shown as
        // toasts, and a product that is found is posted so the main activity can open its detail
        // page.
        model.getProductInfo(pid, sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<Product>() {

            @Override
            public void onSuccess(ResponseEntity<Product> res) throws Exception {

                if (res.getCode() != 100) {
                    showToast(res.getMessage());
                    return;
                }
                if (res.getContent() != null) {
                    LiveEventBus.get().with("mainActivity_goToProductDetail").post(res.getContent());
                }

            }

            @Override
            public void onFailure(Throwable e, boolean netword) throws Exception {
                showToast(e.getMessage());
            }
        });
    }

    //热修复
    public void doQueryAndLoadNewPatch() {
        APPLogger.e("kzg", "****************************是否发生请求");
        // Queries for a new patch at most once per TWO_HOUR. The time is stored before the query,
        // so the next call waits the full interval whether or not this query succeeds.
        if (getIntervalTime() >= TWO_HOUR) {
            APPLogger.e("kzg", "****************************发生请求");
            sharePreferenceUtil.setLastQueryAndLoadNewPatchTime(System.currentTimeMillis()); //记录时间
            SophixManager.getInstance().queryAndLoadNewPatch();
        }
    }

    /**
     * 获取间隔时间
     */
    private Long getIntervalTime() {
        APPLogger.e("kzg", "****************************获取间隔时间");
        Long last = sharePreferenceUtil.getLastQueryAndLoadNewPatchTime();
        // Milliseconds since the last recorded patch query. For example, a query three hours ago
        // gives 10,800,000, which is above TWO_HOUR.
        return System.currentTimeMillis() - last;
    }

    /**
     * 获取int类型的版本号
     */
    private int getIntVersionCode(String str) {
        // Joins the dot-separated parts, so "1.2.10" becomes 1210, and a joined string that is not
        // numeric yields 0. Joining makes "1.2.10" and "12.1.0" equal, so compareVersion calls
        // this on one part at a time.
        String[] split = str.split("\\.");
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < split.length; i++) {
            buffer.append(split[i]);
        }
        String verString = buffer.toString();
        int versionCode = 0;
        if (BaseUtil.isNumeric(verString)) {
            versionCode = Integer.parseInt(verString);
        }
        return versionCode;
    }

    /**
     * Returns -1, 0 or 1 when a is older than, equal to or newer than b, comparing numeric parts
     * from left to right. Missing and non-numeric parts count as 0. For example, "1.10" against
     * "1.9" gives 1.
     */
    private int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? getIntVersionCode(pa[i]) : 0;
            int vb = i < pb.length ? getIntVersionCode(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    public MutableLiveData<String> getVersionCodeLiveData() {
        return versionCodeLiveData;
    }
}
