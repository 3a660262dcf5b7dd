/*
 * Hosts the app's bottom-tab shell and runs its in-app upgrade and pop-up flows. Tab changes come
 * from the RadioGroup, from local broadcasts relayed through a Handler, and from direct calls.
 * Each change goes through setCheckedItem, which lazily adds one of five fragments and hides the
 * others. On each resume a system-message query decides whether to show a member-centre dialog,
 * and otherwise a once-a-day advertisement. A version record posted on the event bus drives the
 * update path: a cached APK check, then an update dialog or a DownloadManager download whose
 * progress is watched until a SHA-1-verified install.
 */
package com.cyrador.merchant.viewmodel.activity.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.MyApplication;
import com.cyrador.merchant.R;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.HomeAdvertisementBean;
import com.cyrador.merchant.bean.MemberCenterBean;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.VersonInfo;
import com.cyrador.merchant.bean.message.SystemMessageRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.config.GlobalConfig;
import com.cyrador.merchant.config.Urls;
import com.cyrador.merchant.dialog.UpdateAlertDialog;
import com.cyrador.merchant.receiver.DownLoadListener;
import com.cyrador.merchant.receiver.WifiListener;
import com.cyrador.merchant.receiver.WifiReceiver;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.Common;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.DateUtil;
import com.cyrador.merchant.utils.DownloadUtils;
import com.cyrador.merchant.utils.NotificationUtils;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.goods.GoodsListByKeyActivity;
import com.cyrador.merchant.viewmodel.activity.goods.goods_detail.GoodsDetailActivity;
import com.cyrador.merchant.viewmodel.activity.web_view.WebViewActivity;
import com.cyrador.merchant.viewmodel.activity.welcome.WelcomeActivity;
import com.cyrador.merchant.viewmodel.base.BaseActivity;
import com.cyrador.merchant.viewmodel.base.MainViewModel;
import com.cyrador.merchant.viewmodel.fragment.collection.ConcernedFragment;
import com.cyrador.merchant.viewmodel.fragment.goods.GoodsFragment;
import com.cyrador.merchant.viewmodel.fragment.home.HomeFragment;
import com.cyrador.merchant.viewmodel.new_person.NewPersonFragment;
import com.cyrador.merchant.viewmodel.shop_cart.ShopCartFragment;
import com.cyrador.merchant.views.MemberCentreDialog;
import com.cyrador.merchant.views.MyAdvertisementView;
import com.cyrador.merchant.views.MyRadioButton;
import com.cyrador.merchant.views.UpdateProgressbarWindow;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fragments are created on first use and then only hidden and shown, so each tab keeps its state
 * while the activity lives; the public fragment fields let other code reach them directly.
 */
public class MainActivity extends BaseActivity<MainViewModel> {

    /**
     * Both codes arrive through MyApplication.msgDisplayListener and, as handled in initWidget,
     * lead to the same result: the kill-process preference is set to true.
     */
    public static final String CODE_LOAD_SUCCESS = "CODE_LOAD_SUCCESS";
    public static final String CODE_LOAD_RELAUNCH = "CODE_LOAD_RELAUNCH";

    private FrameLayout flContent;
    private MyRadioButton rbHome, rbCategories, rbChongzhi, rbShopcart, rbCenter;
    public HomeFragment homeFragment;
    public GoodsFragment goodsFragment;
    public ShopCartFragment shopcartFragment;
    public ConcernedFragment concernedFragment;
    public NewPersonFragment personFragment;
    public FragmentManager fm;
    private RadioGroup rgNavigation;
    private boolean isLoginIn;
    private MemberCentreDialog memberCentreDialog;
    private MyAdvertisementView advertisementView;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means no press
     * yet, so the first press always falls outside the two-second window.
     */
    long lastTime = 0;

    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 milliseconds.
     */
    public static final Long TWO_HOUR = 2 * 60 * 60 * 1000L;
    /**
     * Mode values passed to mViewModel.checkVersion; updateVersion shows the dialog for a forced
     * update only when the mode equals SHOW_UPDATE_DIALOG, and otherwise downloads silently.
     */
    private static final int DONT_SHOW_UPDATE_DIALOG = 0;
    private static final int SHOW_UPDATE_DIALOG = 1;
    /**
     * Request code for the member-centre web page; 1 << 10 = 1024, which fits the 16-bit limit
     * that support-library activities place on request codes.
     */
    private static final int MEMBER_CENTRE_DIALOG = 1 << 10;
    /**
     * Kept between calls so showMandatoryUpdateDialog can re-show or skip an existing dialog; set
     * back to null when the user taps update so the next call builds a new one.
     */
    UpdateAlertDialog updateAlertDialog;

    boolean isForceUpdate = false;
    /**
     * One-shot flag: false means the next rb_fenlei check event comes from code that has already
     * switched the tab, so the listener skips its own setCheckedItem(1) and then resets the flag
     * to true.
     */
    public boolean isRunChangeListener = true;
    /**
     * Same one-shot role as isRunChangeListener, but for the cart button.
     */
    private boolean isNavigateGotoCart = true;

    /**
     * DownloadManager's own download table; DownloadChangeObserver is registered on it with
     * descendants included, so it fires for any row change, not only the tracked download.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private WifiReceiver wifiReceiver;

    private int versionCode = 0;
    private String choseCategroiesId;
    private boolean isChangeShop = false;
    private VersonInfo mVersion;
    private Urls mUrls;
    private int old_version;
    private DownloadManager mDownloadManager;

    /**
     * Registered in DownLoadTask and unregistered in onDestroy; each new download task replaces
     * the reference.
     */
    private DownloadChangeObserver downloadObserver;

    /**
     * Id of the DownloadManager job currently running, captured in onRunning so the wifi callbacks
     * can cancel it.
     */
    private Long mDownloadId;

    private LocalBroadcastManager broadcastManager;

    private ExecutorService cachedThreadPool;//创建线程池

    /**
     * Relays mMainReceiver broadcasts to the main thread, keyed by the int "type" extra. 100 opens
     * categories, with an optional category id. 101 and 105 open the cart, and 105 also reloads
     * it. 102 opens the personal tab. 103 and 104 open home. 134 opens the recharge tab. 135 stops
     * wifi listening and re-checks the version with no dialog. Any other value, including the -1
     * default, is ignored.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:      //跳转到分类页面，可带分类ID
                    // Cleared before setCheckedItem(1) checks rbCategories, so the RadioGroup
                    // listener does not switch the tab a second time.
                    isRunChangeListener = false;
                    String categroriesId = msg.obj == null ? null : msg.obj.toString();
                    // With an id, the id is saved first so that a GoodsFragment created now by
                    // setCheckedItem uses it as its argument; an existing fragment is told the id
                    // through setTypeID after being shown.
                    if (!BaseUtil.isEmpty(categroriesId)) {
                        choseCategroiesId = categroriesId;
                        if (goodsFragment != null) {
                            setCheckedItem(1);
                            goodsFragment.setTypeID(categroriesId);
                        } else {
                            setCheckedItem(1);
                        }
                    } else {
                        setCheckedItem(1);
                    }
                    break;
                case 101:
                    // Tells the cart listener to skip the setCheckedItem(3) that the
                    // rbShopcart.setChecked call inside setCheckedItem would otherwise trigger.
                    isNavigateGotoCart = false;
                    setCheckedItem(3);
                    break;
                case 102:
                    setCheckedItem(4);
                    break;
                case 103:
                    setCheckedItem(0);
                    break;
                case 104:
                    setCheckedItem(0);
                    break;
                case 105:
                    setCheckedItem(3);
                    // Runs after setCheckedItem(3), which creates the cart fragment if needed, so
                    // shopcartFragment is not null here.
                    shopcartFragment.initData();
                    break;
                case 134:
                    setCheckedItem(2);
                    break;
                case 135:
                    // Unregisters and clears the receiver so that onDestroy does not unregister it
                    // a second time.
                    if (wifiReceiver != null) {
                        unregisterReceiver(wifiReceiver);
                        wifiReceiver = null;
                    }
                    mViewModel.checkVersion(DONT_SHOW_UPDATE_DIALOG);
                    break;
            }
        }
    };

    @Override
    protected int setLayout() {
        // Adjust-pan keeps the layout from resizing when the keyboard opens, and always-hidden
        // keeps the keyboard closed when the screen is entered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//只弹出软键盘即可，键盘弹出是不会抬高布局
        return R.layout.activity_main;
    }

    @Override
    protected MainViewModel setViewModel() {
        return ViewModelProviders.of(this).get(MainViewModel.class);
    }

    @Override
    protected void initWidget() {
        // Called first so the installed version name reaches the ViewModel's LiveData before
        // anything else reads it; the returned string is not used here.
        getVersionCode();
        // Registers the local-broadcast receiver before the UI is built, so navigation broadcasts
        // sent during start-up reach the Handler.
        receiveMain();
        // A value of -1 makes this activity hand over to WelcomeActivity and finish, both here and
        // in onNewIntent.
        if (GlobalConfig.STATUS_FORCE_KILLED == -1) {
            restartApp();
        }
        initDisplayOpinion();
        initView();
        cachedThreadPool = Executors.newCachedThreadPool();

        final android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.rb_shopcart, new android.app.Fragment(), "fragment1");
        // The notification prompt appears only while the stored popup preference is on and
        // notifications are disabled; tapping "later" in the dialog turns the preference off for
        // good.
        if (sharePreferenceUtil.isPopupNotification() && !NotificationUtils.isNotificationEnabled(mContext)) {
            showNoPermissionDialog();
        }
        MyApplication.msgDisplayListener = new MyApplication.MsgDisplayListener() {
            @Override
            public void handle(String msg) {
                if (MainActivity.CODE_LOAD_SUCCESS.equals(msg)) {
                    sharePreferenceUtil.setIsKillProcess(true);
                } else if (MainActivity.CODE_LOAD_RELAUNCH.equals(msg)) {
                    sharePreferenceUtil.setIsKillProcess(true);
                }
            }
        };
        // Both one-shot flags start true, so user taps on the navigation bar always switch tabs.
        isRunChangeListener = true;
        isNavigateGotoCart = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (GlobalConfig.STATUS_FORCE_KILLED == -1) {
            restartApp();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initLiveData() {
        super.initLiveData();
        //获取购物车数量
        LiveEventBus.get().with("CartNum", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // A positive count shows the badge with that number; zero or a negative count
                // hides it.
                if (integer > 0) {
                    rbShopcart.setIsShowMessageNum(true);
                    rbShopcart.setMessageNum(integer);
                } else {
                    rbShopcart.setIsShowMessageNum(false);
                }

            }
        });
        LiveEventBus.get().with("showUpdateVersion", VersonInfo.class).observe(this, new Observer<VersonInfo>() {
            @Override
            public void onChanged(@Nullable VersonInfo info) {
                // Only stores the record; updateVersion and the wifi callbacks read mVersion later
                // and expect it to be non-null by then.
                mVersion = info;
            }
        });
        LiveEventBus.get().with("registerWiFiReceiver", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                // Wifi listening starts only on request; message 135 later stops it.
                if (b) {
                    registerBroadcastReceiver();
                }
            }
        });

        // 显示广告页
        LiveEventBus.get().with("showAdvertisement", HomeAdvertisementBean.class).observe(this, new Observer<HomeAdvertisementBean>() {
            @Override
            public void onChanged(@Nullable HomeAdvertisementBean bean) {
                showAdvertisement(bean);
            }
        });

        // 跳转到商品详情页
        LiveEventBus.get().with("mainActivity_goToProductDetail", Product.class).observe(this, new Observer<Product>() {
            @Override
            public void onChanged(@Nullable Product product) {
                // The "source" extra tells the detail screen that the product came from an
                // advertisement.
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("info", product);
                intent.putExtra("source", "advertisementFromCategory");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Today's date and the stored show date are compared as strings, so the advertisement
        // request goes out at most on days when they differ; getSystemMessage, the member-centre
        // close action and onActivityResult use the same check.
        if (!DateUtil.getCurrentDate().equals(sharePreferenceUtil.getAdvertisementShowTime())) {
            mViewModel.getAdvertisementUrl(getWindowManager());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed from the stored cart count, because CartNum events sent while the
        // activity was paused may not have been shown.
        rbShopcart.setMessageNum(sharePreferenceUtil.getShoppingCardCount());
        // Queried on every resume, so an unread upgrade message can bring up the member-centre
        // dialog each time the screen returns.
        getSystemMessage();
    }

    /*
     * 实例化组件
     * */
    private void initView() {
        flContent = (FrameLayout) findViewById(R.id.fl_content);
        rbHome = findViewById(R.id.rb_home);
        rbCategories = findViewById(R.id.rb_fenlei);
        rbChongzhi = findViewById(R.id.rb_chongzhi);
        rbCenter = findViewById(R.id.rb_center);
        rgNavigation = findViewById(R.id.rg_navigation);
        rbShopcart = findViewById(R.id.rb_shopcart);

        // The home tab is shown before the listener is attached, so neither this check nor the
        // setCheckedItem(0) call triggers the listener.
        rbHome.setChecked(true);
        setCheckedItem(0);
        // The "gocenter" flag leads to the same home tab as the default, so the result is no
        // different from having no flag.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("flag")) && getIntent().getStringExtra("flag").equals("gocenter")) {
            setCheckedItem(0);
        }
        //获取点击事件
        rgNavigation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                switch (checkId) {
                    case R.id.rb_home:
                        setCheckedItem(0);
                        // Home and centre selections also re-query system messages, which can open
                        // the member-centre dialog.
                        getSystemMessage();
                        break;
                    case R.id.rb_fenlei:
                        if (isRunChangeListener) {
                            setCheckedItem(1);
                        }
                        isRunChangeListener = true;
                        break;
                    case R.id.rb_chongzhi:
                        setCheckedItem(2);
                        break;
                    case R.id.rb_shopcart:
                        if (isNavigateGotoCart) {
                            setCheckedItem(3);
                        }
                        isNavigateGotoCart = true;
                        break;
                    case R.id.rb_center:
                        setCheckedItem(4);
                        getSystemMessage();
                        break;
                }
            }
        });
    }

    /**
     * 显示指定的Fragment
     */

    public synchronized void setCheckedItem(int item) {
        // Caches the support FragmentManager in the public field fm, which removeAllFragment also
        // uses.
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideAllFragments(transaction);

        switch (item) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance(1, "home");
                    transaction.add(R.id.fl_content, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                rbHome.setChecked(true);
                //每次跳转到首页时，都进行更新
                mViewModel.doQueryAndLoadNewPatch();
                break;
            case 1:
                if (goodsFragment == null) {
                    // The saved category id is used only when the fragment is first created; later
                    // ids reach it through setTypeID in the Handler.
                    goodsFragment = GoodsFragment.newInstance(2, BaseUtil.isEmpty(choseCategroiesId) ? "goods" : choseCategroiesId);
                    transaction.add(R.id.fl_content, goodsFragment);
                } else {
                    transaction.show(goodsFragment);
                }
                rbCategories.setChecked(true);
                mViewModel.doQueryAndLoadNewPatch();
                break;
            case 2:
                if (concernedFragment == null) {
                    concernedFragment = ConcernedFragment.newInstance(3, "recharge");
                    transaction.add(R.id.fl_content, concernedFragment);
                } else {
                    transaction.show(concernedFragment);
                }
                rbChongzhi.setChecked(true);
                break;
            case 3:
                if (shopcartFragment == null) {
                    shopcartFragment = ShopCartFragment.newInstance(4, "shopcart");
                    transaction.add(R.id.fl_content, shopcartFragment);
                } else {
                    transaction.show(shopcartFragment);
                }
                rbShopcart.setChecked(true);
                mViewModel.doQueryAndLoadNewPatch();
                break;
            case 4:
                if (personFragment == null) {
                    // The position argument 4 is the same as the cart's; the tag "my" is what sets
                    // it apart.
                    personFragment = NewPersonFragment.newInstance(4, "my");
                    transaction.add(R.id.fl_content, personFragment);
                } else {
                    transaction.show(personFragment);
                }
                rbCenter.setChecked(true);
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Puts a remove into one transaction for every tab fragment that was created; fragments never
     * opened are null and skipped.
     */
    private void removeAllFragment() {
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (homeFragment != null) {
            transaction.remove(homeFragment);
        }
        if (goodsFragment != null) {
            transaction.remove(goodsFragment);
        }
        if (shopcartFragment != null) {
            transaction.remove(shopcartFragment);
        }
        if (concernedFragment != null) {
            transaction.remove(concernedFragment);
        }
        if (personFragment != null) {
            transaction.remove(personFragment);
        }
    }

    /*
     * 隐藏所有fragment
     * */
    private synchronized void hideAllFragments(android.support.v4.app.FragmentTransaction transaction) {
        if (homeFragment != null)
            transaction.hide(homeFragment);
        if (goodsFragment != null)
            transaction.hide(goodsFragment);
        if (shopcartFragment != null)
            transaction.hide(shopcartFragment);
        if (concernedFragment != null)
            transaction.hide(concernedFragment);
        if (personFragment != null)
            transaction.hide(personFragment);
    }

    /**
     * 回到欢迎页重新启动APP
     */
    protected void restartApp() {
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }

    /**
     * Compares the installed versionName with the server version as plain strings, so any
     * difference counts as an update. When they differ and the APK is already cached,
     * backgroundDown handles it. A forced update shows the dialog only in SHOW_UPDATE_DIALOG mode
     * and otherwise starts a silent download. An optional update always shows the dialog. When the
     * versions match, the cached APK for that version is deleted. mVersion must already be set
     * from the showUpdateVersion event.
     */
    private void updateVersion(int mode) {
        if (!getVersionCode().equals(mVersion.getVersion())) {
            String apkDir = GlobalConfig.APK_STORGE_PATH;
            File file = new File(GlobalConfig.SD_PATH + apkDir + "/", mVersion.getVersion() + ".apk");
            // Because the file exists, backgroundDown will go straight to the update dialog and
            // will not download again.
            if (file != null && file.exists()) {
                backgroundDown(mVersion);
                return;
            } else {
                if ("true".equals(mVersion.getIsForceUpdate())) {   //强制更新
                    if (SHOW_UPDATE_DIALOG == mode) {  //弹框提示
                        showMandatoryUpdateDialog(mVersion.getDownloadUrl(), mVersion);
                    } else {  //直接开启下载，不做弹框提示
                        cachedThreadPool.execute(new DownLoadTask(null, mVersion));
                    }
                } else {
                    showMandatoryUpdateDialog(mVersion.getDownloadUrl(), mVersion);
                }
            }
        }

        // Installed version equals the server version, so any leftover APK for it in the cache
        // folder is removed.
        if (getVersionCode().equals(mVersion.getVersion())) {
            String apkDir = GlobalConfig.APK_STORGE_PATH;
            File file = new File(GlobalConfig.SD_PATH + apkDir + "/", mVersion.getVersion() + ".apk");
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Shows at most one member-centre dialog at a time. The advertisement tap works only for a
     * logged-in user and only when the VIP_CENTER_URL config entry exists. It opens that URL for a
     * result, dismisses the dialog and marks the message read. Closing marks the message read and
     * then asks for the daily advertisement.
     */
    private void showMemberCentreDialog(Long id, String imageUrl, MemberCenterBean bean) {
        if (memberCentreDialog != null && memberCentreDialog.isShowing()) {
            return;
        }
        memberCentreDialog = new MemberCentreDialog(mContext, imageUrl, bean);
        memberCentreDialog.setMemberCentreClickListener(new MemberCentreDialog.MemberCentreClickListener() {
            @Override
            public void clickAdvertisement() {
                isLoginIn = sharePreferenceUtil.getIsLoginIn();
                if (isLoginIn) {
                    ConfigBean configByKey = Common.getConfigByKey(sharePreferenceUtil, MainActivity.this, "VIP_CENTER_URL");
                    if (configByKey != null) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("load_url", configByKey.getValue());
                        // The result comes back to onActivityResult with MEMBER_CENTRE_DIALOG,
                        // which is where the daily advertisement is requested after the web page
                        // closes.
                        startActivityForResult(intent, MEMBER_CENTRE_DIALOG);
                        memberCentreDialog.dismiss();
                        RequestServer.updateReaded(String.valueOf(id));
                    }
                }
            }

            @Override
            public void clickClose() {
                RequestServer.updateReaded(String.valueOf(id));
                if (!DateUtil.getCurrentDate().equals(sharePreferenceUtil.getAdvertisementShowTime())) {
                    mViewModel.getAdvertisementUrl(getWindowManager());
                }
            }
        });

        memberCentreDialog.showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the member-centre page closes, the daily advertisement gets its turn under the
        // same once-a-day date check.
        if (requestCode == MEMBER_CENTRE_DIALOG) {
            if (!DateUtil.getCurrentDate().equals(sharePreferenceUtil.getAdvertisementShowTime())) {
                mViewModel.getAdvertisementUrl(getWindowManager());
            }
        }
    }

    /**
     * Only the first returned record is checked. If its projectId is "upgrade" and its readFlag is
     * "0", member info is fetched and the member-centre dialog follows. If the list is empty, the
     * daily advertisement is requested instead. Any other first record shows nothing, and a
     * non-100 code or a failure is ignored.
     */
    private void getSystemMessage() {
        RequestServer.getSystemListMessages(new SharePreferenceUtil(mContext).getCurrentShopId(), "0", "8", "1", "5", new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity entry) throws Exception {
                if (entry.getCode() == 100) {
                    SystemMessageRes systemMessageRes = (SystemMessageRes) entry.getContent();
                    if (systemMessageRes.getRecords() != null && systemMessageRes.getRecords().size() > 0) {
                        String projectId = systemMessageRes.getRecords().get(0).getProjectId();
                        long id = systemMessageRes.getRecords().get(0).getId();
                        String projectImg = systemMessageRes.getRecords().get(0).getProjectImg();
                        String readFlag = systemMessageRes.getRecords().get(0).getReadFlag();
                        if (!TextUtils.isEmpty(projectId) && TextUtils.equals(projectId, "upgrade") && readFlag.equals("0")) {
                            getMemberCentreInfo(id, projectImg);
                        }
                    } else {
                        if (!DateUtil.getCurrentDate().equals(sharePreferenceUtil.getAdvertisementShowTime())) {
                            mViewModel.getAdvertisementUrl(getWindowManager());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, boolean errorInfo) throws Exception {

            }
        });
    }

    /**
     * The message id and image are passed on so the dialog can show the image and mark that
     * message read; the dialog appears only when the info request returns code 100.
     */
    private void getMemberCentreInfo(long id, String projectImg) {
        RequestServer.getMyInfo(new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity entry) throws Exception {
                if (entry.getCode() == 100) {
                    MemberCenterBean bean = (MemberCenterBean) entry.getContent();
                    showMemberCentreDialog(id, projectImg, bean);
                }
            }

            @Override
            public void onFailure(Throwable t, boolean errorInfo) throws Exception {

            }
        });
    }

    /**
     * Shows the advertisement dialog unless one is already showing. A tap opens the detail URL
     * when there is one. Otherwise it uses the comma-separated product id list: one id makes the
     * ViewModel load that product, and several ids open the list screen with the whole string, for
     * example "12,34". Any exception, such as from a null bean, is caught and only printed.
     */
    private void showAdvertisement(HomeAdvertisementBean bean) {
        try {
            if (advertisementView != null && advertisementView.isShowing()) {
                return;
            }

            String imageUrl = bean.getImageUrl();
            String infoUrl = bean.getDetailUrl();
            String ids = bean.getProductIdList();
            advertisementView = new MyAdvertisementView(mContext, imageUrl, (int) bean.getWidth(), (int) bean.getHeight());

            // Looks up the platform title divider by name and makes it transparent when the dialog
            // has one; getIdentifier returns 0 when the name is not found, and findViewById then
            // finds nothing.
            int dividerID = advertisementView.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = advertisementView.findViewById(dividerID);
            if (divider != null) {
                divider.setBackgroundColor(Color.TRANSPARENT);
            }

            advertisementView.setMyAdvertisementClickListener(new MyAdvertisementView.MyAdvertisementClickListener() {
                @Override
                public void clickAdvertisement() {
                    // The detail URL wins over the product list; when both are empty the tap does
                    // nothing and the dialog stays open.
                    if (!BaseUtil.isEmpty(infoUrl)) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("load_url", infoUrl);
                        startActivity(intent);
                        advertisementView.dismiss();
                    } else if (!BaseUtil.isEmpty(ids)) {
                        String products[] = ids.split(",");
                        if (products.length == 1) {
                            mViewModel.getProductInfo(products[0]);
                        }
                        if (products.length > 1) {
                            Intent intent = new Intent(mContext, GoodsListByKeyActivity.class);
                            intent.putExtra("productIdList", ids);
                            intent.putExtra("listType", "bannerProduct");
                            startActivity(intent);
                        }
                        advertisementView.dismiss();
                    }

                }

                @Override
                public void clickClose() {

                }
            });

            advertisementView.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *按两次退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes to the goods fragment, which consumes it when goBack returns true.
        // Otherwise two presses within 2000 ms exit: a press at 10,000 ms stores lastTime, a
        // second at 11,500 ms gives a gap of 1,500 and exits, while a second at 12,500 ms gives
        // 2,500 and only shows the toast again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (goodsFragment != null && goodsFragment.goBack()) {
                return true;
            }

            if (System.currentTimeMillis() - lastTime > 2000) {
                CustomToast.show(this, "再按一次退出程序", Toast.LENGTH_SHORT);
                lastTime = System.currentTimeMillis();
            } else {
                // The kill-process flag is set before AppExit, which also receives the
                // preferences.
                sharePreferenceUtil.setIsKillProcess(true);
                AppManager.getAppManager().AppExit(MainActivity.this, sharePreferenceUtil);
                MainActivity.this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app's process with that
     * action reach mMainReceiver.
     */
    private void receiveMain() {
        broadcastManager = LocalBroadcastManager.getInstance(MainActivity.this);
        IntentFilter dynamic_filter = new IntentFilter();
        dynamic_filter.addAction("android.intent.action.Main_receive"); // 动态广播需要注册
        broadcastManager.registerReceiver(mMainReceiver, dynamic_filter);
    }

    BroadcastReceiver mMainReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast becomes a Handler message whose what is the "type" extra, with -1
            // when the extra is missing; only type 100 carries a payload, the optional "type_id"
            // category id.
            int type = intent.getIntExtra("type", -1);
            Message msg = new Message();
            msg.what = type;
            if (type == 100) {
                String typeID = intent.getStringExtra("type_id");
                msg.obj = typeID;
            }
            handler.sendMessage(msg);
        }
    };

    /**
     * Watches wifi state, scan results and network state; WifiReceiver turns these into
     * wifiListener callbacks until message 135 or onDestroy unregisters it.
     */
    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION); // 监听wifi是打开还是关闭
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION); // 监听wifi连接情况,获取到周围的wifi列表
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION); // 监听wifi连接情况, 连接上一个wifi
        //创建一个BroadcastReceiver实例
        wifiReceiver = new WifiReceiver(wifiListener);
        //注册BroadcastReceiver
        registerReceiver(wifiReceiver, filter);
    }

    /**
     * Ties the background APK download to wifi. Opening wifi starts backgroundDown, and connecting
     * starts it only when the server version is numerically higher. Closing, closed or unknown
     * states cancel the download recorded by downLoadListener.onRunning. The opened and connected
     * callbacks read mVersion, so the showUpdateVersion event must have arrived first.
     */
    private WifiListener wifiListener = new WifiListener() {
        @Override
        public void onWifiOpening() {
            Log.e("update", "***************************wifi打开中");
        }

        @Override
        public void onWifiOpened() {
            Log.e("update", "***************************wifi已经打开");
            backgroundDown(mVersion);
        }

        @Override
        public void onWifiConnected(WifiInfo wifiInfo) {
            Log.e("update", "***************************onWifiConnected");
            // Both versions are flattened to integers by dropping the dots, for example "2.1.3"
            // becomes 213 and "2.1.2" becomes 212, and 212 < 213 starts the download.
            int versionCode = getIntVersionCode(mVersion.getVersion());
            int currentVersion = getIntVersionCode(getVersionCode());
            if (currentVersion < versionCode) {
                backgroundDown(mVersion);
            }
        }

        @Override
        public void onWifiClosing() {
            Log.e("update", "***************************wifi关闭中");
            if (mDownloadManager != null) {
                // mDownloadManager is null unless onRunning has reported a running job, so the
                // cancel happens only while something is downloading.
                mDownloadManager.remove(mDownloadId);
                mDownloadManager = null;
            }
        }

        @Override
        public void onWifiClosed() {
            Log.e("update", "***************************wifi关闭了");
            if (mDownloadManager != null) {
                mDownloadManager.remove(mDownloadId);
                mDownloadManager = null;
            }
        }

        @Override
        public void Unknow() {
            Log.e("update", "***************************未知状态");
            if (mDownloadManager != null) {
                mDownloadManager.remove(mDownloadId);
                mDownloadManager = null;
            }
        }
    };

    private DownLoadListener downLoadListener = new DownLoadListener() {

        @Override
        public void onPaused() {
            Log.e("update", "*****************下载暂停");
        }

        @Override
        public void onPending() {
            Log.e("update", "*****************下载延迟");
        }

        @Override
        public void onRunning(DownloadManager manager, Long downloadId) {
            mDownloadManager = manager;
            mDownloadId = downloadId;
        }

        @Override
        public void onSucceseful(String filename) {
            Log.e("update", "*****************下载完成");
            String apkDir = GlobalConfig.APK_STORGE_PATH;
            File file = new File(GlobalConfig.SD_PATH + apkDir + "/", filename);
            DateUtil.getCurrentDate();
            // An empty VersonInfo goes to the dialog; if an update dialog already exists it is
            // re-shown or kept, and a new one is built from this empty record only when none
            // exists.
            showMandatoryUpdateDialog("", new VersonInfo());
        }

        // The listener passes the file name in url, and it is resolved under the same APK folder
        // as a finished download before deletion.
        @Override
        public void onFailed(String url) {
            Log.e("update", "*****************下载失败");
            String apkDir = GlobalConfig.APK_STORGE_PATH;
            File file = new File(GlobalConfig.SD_PATH + apkDir + "/", url);
            if (file != null) {
                file.delete();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped and the handler is cleared, so nothing queued can run
        // against the destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
        if (advertisementView != null) {
            advertisementView.dismiss();
        }
        if (updateAlertDialog != null) {
            updateAlertDialog.dismiss();
        }
        // Undoes the LocalBroadcastManager registration made in receiveMain.
        if (mMainReceiver != null && broadcastManager != null) {
            broadcastManager.unregisterReceiver(mMainReceiver);
        }

        if (mMainReceiver != null && broadcastManager != null) {
            // This second, context-level unregister sits in a try so any exception it raises is
            // printed and does not stop the cleanup after it.
            try {
                unregisterReceiver(mMainReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
        removeAllFragment();
        mDownloadManager = null;
    }

    /*
     * 自定义成员内部类，继承自ContentObserver，监听下载进度
     * */
    class DownloadChangeObserver extends ContentObserver {
        private VersonInfo downLoad;

        public DownloadChangeObserver(Handler handler, NumberProgressBar progressBar, VersonInfo downLoad) {
            super(handler);
            this.downLoad = downLoad;
        }

        /*
         * 每当数据库数据改变时，会触发该方法
         * */
        @Override
        public void onChange(boolean selfChange) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downLoad.getLastDownLoadId());
            DownloadManager downManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            Cursor cursor = downManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                //下载总大小
                int totalIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                //已下载大小
                int currentByteIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int totalBytes = cursor.getInt(totalIndex);
                final int currentBytes = cursor.getInt(currentByteIndex);
                //已下载的百分比,主线程刷新UI
                final int progress = Math.round((float) currentBytes / totalBytes * 100);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progress == 100) { //下载完成后，弹框提供用户安装
                            // queryDownloadedApk filters on the successful status, so it can
                            // return null at 100% if the job is not yet marked complete; the null
                            // check then skips the install.
                            File apkFile = queryDownloadedApk(MainActivity.this, downLoad.getLastDownLoadId());
                            if (apkFile != null && downLoad.getNewApkHash() != null
                                    && downLoad.getNewApkHash().equals(getFileSha(apkFile))) {
                                install(MainActivity.this, downLoad.getLastDownLoadId());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Joins the dot-separated parts into one number: "1.2.10" becomes "1210" and then 1210. It
     * returns 0 when the joined string is not numeric, for example "1.2-beta".
     */
    private int getIntVersionCode(String versonCode) {
        String c[] = versonCode.split("\\.");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < c.length; i++) {
            sb.append(c[i]);
        }
        if (BaseUtil.isNumeric(sb.toString())) {
            return Integer.parseInt(sb.toString());
        } else {
            return 0;
        }
    }

    /*
     * 获取未安装的apk信息
     */
    public String apkInfo(String absPath, Context context) {
        String version = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(absPath, PackageManager.GET_ACTIVITIES);
        if (pkgInfo != null) {
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            appInfo.sourceDir = absPath;
            appInfo.publicSourceDir = absPath;
            version = pkgInfo.versionName;
        }
        return version;
    }

    /**
     * Hashes the cached APK at the shared path pattern SD_PATH + APK_STORGE_PATH + "/" + version +
     * ".apk", the same one used by updateVersion, backgroundDown and isDownLoadedNewAPK.
     */
    public static String getApkSha(VersonInfo downLoad) {
        String apkDir = GlobalConfig.APK_STORGE_PATH;
        String localpath = GlobalConfig.SD_PATH + apkDir + "/" + downLoad.getVersion() + ".apk";
        return getFileSha(new File(localpath));
    }

    /**
     * Streams the file through SHA-1 in 1024-byte chunks and turns the digest into lowercase hex
     * through a positive BigInteger. Any exception, such as a missing file, yields "", which never
     * equals a non-empty expected hash.
     */
    private static String getFileSha(File file) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[1024];
            FileInputStream fis = new FileInputStream(file);
            int len;
            while ((len = fis.read(buffer)) > 0) {
                md.update(buffer, 0, len);
            }
            BigInteger bigInt = new BigInteger(1, md.digest());
            String sha = bigInt.toString(16);
            fis.close();
            return sha;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setIsChangeShop(boolean isChangeShop) {
        this.isChangeShop = isChangeShop;
    }

    public boolean isChangeShop() {
        return isChangeShop;
    }

    /**
     * Copies the display density and the screen size in pixels and dips into the static
     * DisplayUtil fields, so code using that class has values before it first runs.
     */
    private void initDisplayOpinion() {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        DisplayUtil.density = dm.density;
        DisplayUtil.densityDPI = dm.densityDpi;
        DisplayUtil.screenWidthPx = dm.widthPixels;
        DisplayUtil.screenhightPx = dm.heightPixels;
        DisplayUtil.screenWidthDip = DisplayUtil.px2dip(
                getApplicationContext(), dm.widthPixels);
        DisplayUtil.screenHightDip = DisplayUtil.px2dip(
                getApplicationContext(), dm.heightPixels);
    }

    /**
     * Each call also pushes the installed versionName into the ViewModel's LiveData. setValue must
     * run on the main thread, so callers have to be on it. It returns "" if the package cannot be
     * found.
     */
    private String getVersionCode() {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是你当前类的包名，0代表是获取版本信息
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            mViewModel.getVersionCodeLiveData().setValue(packInfo.versionName);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    private UpdateProgressbarWindow progressbarWindow;

    // 弹出更新对话框
    private void showMandatoryUpdateDialog(String entity, final VersonInfo versonInfo) {
        if (updateAlertDialog != null) {
            if (updateAlertDialog.isShowing()) {
                return;
            } else {
                updateAlertDialog.show();
                return;
            }
        }
        // isForceUpdate is stored on the activity, so it reflects the version record of the most
        // recently built dialog.
        isForceUpdate = "true".equals(versonInfo.getIsForceUpdate());
        updateAlertDialog = new UpdateAlertDialog(mContext, R.style.MyDialogStyle, versonInfo.getContent(), isForceUpdate);
        updateAlertDialog.setUpdateClickListener(new UpdateAlertDialog.UpdateClickListener() {
            @Override
            public void updateClick() {
                if (updateAlertDialog != null) {
                    updateAlertDialog.dismiss();
                    updateAlertDialog = null;
                }
                if (isDownLoadedNewAPK(versonInfo) && versonInfo.getNewApkHash().equals(getApkSha(versonInfo))) {
                    String apkDir = GlobalConfig.APK_STORGE_PATH;
                    File apk = new File(GlobalConfig.SD_PATH + apkDir + "/", versonInfo.getVersion() + ".apk");
                    BackgroundDownInstall(mContext, apk);
                } else {
                    cachedThreadPool.execute(new DownLoadTask(null, versonInfo));
                }
            }
        });
        // The dialog is shown only while AppManager reports MainActivity as the current activity;
        // otherwise it is built but stays hidden until a later call re-shows it.
        if (AppManager.getAppManager().currentActivity().getClass().getName().equals(MainActivity.class.getName())) {
            updateAlertDialog.show();
        }
    }

    /**
     * Counts the cached APK as newer only if its archive versionName, flattened to an integer, is
     * greater than the installed one: "3.0.1" (301) against "3.0.0" (300) returns true.
     */
    private boolean isDownLoadedNewAPK(VersonInfo versonInfo) {
        String apkDir = GlobalConfig.APK_STORGE_PATH;
        File file = new File(GlobalConfig.SD_PATH + apkDir + "/", versonInfo.getVersion() + ".apk");
        if (file != null) {
            String dstAppVersionName = apkInfo(file.getAbsolutePath(), mContext);
            int newAppversion = strCodeTointCode(dstAppVersionName);
            int currentInstallVersion = strCodeTointCode(getVersionCode());
            if (newAppversion > currentInstallVersion) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same flattening as getIntVersionCode: "10.2" becomes 102, and a non-numeric join gives 0.
     */
    private int strCodeTointCode(String strVersionCode) {
        String c[] = strVersionCode.split("\\.");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < c.length; i++) {
            sb.append(c[i]);
        }
        if (BaseUtil.isNumeric(sb.toString())) {
            return Integer.parseInt(sb.toString());
        }
        return 0;
    }

    /**
     * 后台新开线程下载apk
     */
    public class DownLoadTask implements Runnable {
        private NumberProgressBar progressBar;
        private VersonInfo downLoad;

        public DownLoadTask(NumberProgressBar progressBar, VersonInfo downLoad) {
            this.progressBar = progressBar;
            this.downLoad = downLoad;
        }

        @Override
        public void run() {
            downLoadFile(downLoad);
        }

        private void downLoadFile(VersonInfo downLoad) {
            DownloadManager downManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downLoad.getDownloadUrl()));
            request.setDestinationInExternalFilesDir(MainActivity.this, Environment.DIRECTORY_DOWNLOADS, "shopapp_" + downLoad.getVersion() + ".apk");
            request.setTitle("示例商城");
            request.setDescription("示例商城" + downLoad.getVersion());
            request.setMimeType("application/vnd.android.package-archive");
            // 设置用于下载时的网络类型
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.allowScanningByMediaScanner();
            // 设置是否在系统下载界面中显示
            request.setVisibleInDownloadsUi(true);
            //进入下载队列，返回该下载项的ID
            long lastDownLoadId = downManager.enqueue(request);
            // The observer and queryDownloadedApk find the finished file by this id, so it must be
            // set before the observer is registered.
            downLoad.setLastDownLoadId(lastDownLoadId);
            sharePreferenceUtil.setDownloadId(lastDownLoadId);
            //为下载表注册内容观察者，监听下载进度
            downloadObserver = new DownloadChangeObserver(null, progressBar, downLoad);
            //注册一个 ContentObserver 来监听 Uri 的改变
            getContentResolver().
                    registerContentObserver(CONTENT_URI, true, downloadObserver);//第二个参数true:不精确匹配
        }
    }

    // 返回用于申请权限的字符串数组
    public static final String[] permissionsRead = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 后台下载apk
     */
    private void backgroundDown(VersonInfo downLoad) {
        String apkDir = GlobalConfig.APK_STORGE_PATH;
        File file = new File(GlobalConfig.SD_PATH + apkDir + "/", downLoad.getVersion() + ".apk");
        if (file != null && file.exists()) {    //判断apk是否已经下载
            APPLogger.e("update", "*******************************已下载");
            showMandatoryUpdateDialog(downLoad.getDownloadUrl(), downLoad);
        } else {
            APPLogger.e("update", "*******************************未下载");
            if (!lacksPermissions(mContext, permissionsRead)) {
                DownloadUtils downloadUtils = new DownloadUtils(this);
                downloadUtils.downloadAPK(downLoad.getDownloadUrl(), apkDir, downLoad.getVersion() + ".apk", downLoadListener);
            }
        }
    }

    /**
     * 判断是否缺少权限
     */
    public static boolean lacksPermissions(Context mContexts, String[] permissions) {
        for (String permission : permissions) {
            if (lacksPermission(mContexts, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否缺少权限
     */
    private static boolean lacksPermission(Context mContexts, String permission) {
        return ContextCompat.checkSelfPermission(mContexts, permission) ==
                PackageManager.PERMISSION_DENIED;
    }


    /**
     * 后台安装完新版本APK
     */
    public static void BackgroundDownInstall(Context context, File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            Uri apkUri = FileProvider.getUriForFile(context, "com.cyrador.merchant.fileProvider", file);//在AndroidManifest中的android:authorities值
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Installs the file that DownloadManager recorded for the job, not the cache-path copy;
     * nothing happens if the job has no successful local file.
     */
    private void install(Context context, long downLoadId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkFile = queryDownloadedApk(context, downLoadId);
        if (apkFile != null) {
            if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                Uri apkUri = FileProvider.getUriForFile(context, "com.cyrador.merchant.fileProvider", apkFile);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 通过downLoadId查询下载的apk文件
     */
    public static File queryDownloadedApk(Context context, long downLoadId) {
        File targetApkFile = null;
        DownloadManager downloader = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
        if (downLoadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downLoadId);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = downloader.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }
        }
        return targetApkFile;
    }

    /**
     * 提示无权限
     */
    protected void showNoPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("提示");
        builder.setMessage("您未开启消息通知，您将无法接收到系统给您推送的消息，您可以点击“去设置”，开启“通知”相关权限。");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission();
            }
        });
        builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Turns off the stored popup preference so initWidget never shows this prompt
                // again.
                sharePreferenceUtil.setIsPopupNotification(false);
            }
        });
        builder.show();
    }

    /**
     * 跳转到设置界面
     */
    protected void requestPermission() {
        // Opens the top-level system settings screen, not a notification page for this app.
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

}
