/*
 * Sets up third-party services and keeps process-wide state in static fields. attachBaseContext
 * runs first and starts the Sophix patch manager. onCreate then records the context and instance
 * and resets each new activity's configuration. It also starts Bugly and the OkHttp client on the
 * main thread and launches a background thread for Umeng, TalkingData and JPush. Finally it delays
 * the Baidu map start by two seconds through a Handler and configures LiveEventBus.
 */
package com.cyrador.merchant;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.baidu.mapapi.SDKInitializer;
import com.cyrador.merchant.config.GlobalConfig;
import com.cyrador.merchant.config.Urls;
import com.cyrador.merchant.im.LocationService;
import com.cyrador.merchant.im.StorageUtil;
import com.cyrador.merchant.okhttp.OkHttpUtils;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.taobao.sophix.PatchStatus;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.tencent.bugly.Bugly;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    public static final int TAKE_PHOTO_MESSAGE = 2;
    public static final int TAKE_LOCATION = 3;
    public static final int FILE_MESSAGE = 4;
    public static final int IMAGE_MESSAGE = 1;
    public static final int TACK_VIDEO = 5;
    public static final int TACK_VOICE = 6;
    public static final int BUSINESS_CARD = 7;
    public static final int REQUEST_CODE_SEND_LOCATION = 24;
    public static final int RESULT_CODE_SEND_LOCATION = 25;
    public static final int REQUEST_CODE_SEND_FILE = 26;
    public static final int RESULT_CODE_SEND_FILE = 27;
    public static final String TARGET_ID = "targetId";
    public static final String TARGET_APP_KEY = "targetAppKey";
    public static final String CONV_TITLE = "conv_title";
    public static final String DRAFT = "draft";
    public static final String MSG_LIST_JSON = "msg_list_json";
    public static final String CONV_TYPE = "conversationType";
    public static final String POSITION = "position";


    public static String FILE_DIR = "sdcard/hrds/recvFiles/";
    public static String PICTURE_DIR = "sdcard/hrds/pictures/";
    /**
     * Assigned in onCreate to a folder under the app's internal files directory, and null before
     * that.
     */
    public static String THUMP_PICTURE_DIR;

    private SharePreferenceUtil sharePreferenceUtil = null;

    public static LocationService locationService;

    private int mFinalCount;

    public static Conversation delConversation;//长按删除回话的对象
    public static final String MsgIDs = "";//点击转发传递过来的消息的id
    public static List<cn.jpush.im.android.api.model.Message> ids = new ArrayList<>();//转发多消息的集合
    /**
     * application and mContext are set in onCreate, so getInstance, getApplication and getContext
     * return null before it runs.
     */
    private static MyApplication application;
    private static Context mContext;
    /**
     * Starts as a default Urls instance and can be replaced process-wide through setUrls.
     */
    private static Urls mUrls = new Urls();

    /**
     * Receives Sophix patch load outcomes. While it is null, those outcomes are dropped.
     */
    public static MsgDisplayListener msgDisplayListener;

    //转发用
    public static List<cn.jpush.im.android.api.model.Message> forwardMsg = new ArrayList<>();
    public static Bitmap bitmap;

    public static MyApplication getInstance() {
        return application;
    }

    public String getFileProviderUriForFile() {
        return getPackageName() + ".fileProvider";
    }


    private HostnameVerifier DO_NOT_VERIFY;
    /**
     * Any message starts the Baidu map, whatever its what value. The no-argument Handler uses the
     * Looper of the thread that constructs the Application.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initBaiduMap();
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();

        // mContext must be set before init(), because the background thread passes it to
        // StorageUtil.init.
        mContext = getApplicationContext();
        sharePreferenceUtil = SharePreferenceUtil.getInstense();
        sharePreferenceUtil.setVersionCode(this);
        // This assignment comes after setVersionCode(this), so getInstance() still returns null
        // while that call runs.
        application = this;
        THUMP_PICTURE_DIR = getFilesDir().getAbsolutePath() + "/JChatDemo";

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {


            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Each new activity has its Resources configuration reset to defaults. Settings
                // such as font scale therefore go back to 1.0, whatever the system preference.
                Resources resources = getResources();
                Configuration configuration = new Configuration();
                configuration.setToDefaults();
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });


        // Bugly starts on the main thread with its debug flag off, before the HTTP client and the
        // background SDK thread.
        Bugly.init(getApplicationContext(), "", false);
        //重置初始值
        GlobalConfig.STATUS_FORCE_KILLED = -1;
        // The shared OkHttp client is installed synchronously, so it exists before onCreate
        // returns.
        initHttpsConfig();
        // init returns at once, so Umeng, TalkingData and JPush may still be starting when
        // onCreate finishes.
        init();

        //延迟初始化百度地图
        handler.sendEmptyMessageDelayed(1,2000);
        //初始化LiveEventBus
        initLiveEvenBus();
        initMemoryLeak();
    }

    public static MyApplication getApplication() {
        return application;
    }


    //更新
    @Override
    protected void attachBaseContext(Context base) {
        // super.attachBaseContext must run first, because getVersionCode below needs the base
        // context for getPackageManager.
        super.attachBaseContext(base);

        // Running here puts Sophix setup before onCreate in the Application lifecycle. The app
        // version passed is the versionName string.
        SophixManager.getInstance().setContext(this)
                .setAppVersion(getVersionCode())
                .setSecretMetaData("", "","")
                .setAesKey(null)
                .setEnableDebug(false)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(int mode, int code, String msg, int handlePatchVersion) {

                        // Only the success and relaunch codes are forwarded, as the strings
                        // "CODE_LOAD_SUCCESS" and "CODE_LOAD_RELAUNCH". Every other code is
                        // ignored.
                        if (code == PatchStatus.CODE_LOAD_SUCCESS) {
                            if (msgDisplayListener != null) {
                                msgDisplayListener.handle("CODE_LOAD_SUCCESS");
                            }
                        } else if (code == PatchStatus.CODE_LOAD_RELAUNCH) {
                            if (msgDisplayListener != null) {
                                msgDisplayListener.handle("CODE_LOAD_RELAUNCH");
                            }
                        }

                    }

                }).initialize();
    }


    /**
     * Runs the three SDK setups in order on a new background-priority thread that is never joined.
     * Callers cannot assume these setups have finished when onCreate returns.
     */
    public void init() {
        Thread initThread = new Thread() {

            @Override
            public void run() {
                super.run();
                //开启后台线程执行初始化操作
                android.os.Process
                        .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

                initYouMeng();
                initTalkingData();
                initJiGuang();

            }
        };
        initThread.start();
    }

    public void initHttpsConfig(){


        // The client is built with OkHttp's default settings and handed to OkHttpUtils for later
        // requests.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();


       OkHttpClient client = builder
                .build();

        OkHttpUtils.initClient(client);

    }

    /**
     * 百度地图
     */
    private void initBaiduMap() {
        SDKInitializer.initialize(getApplicationContext());
    }


    /**
     * 友盟
     */
    private void initYouMeng() {
        /**
         * 初始化common库
         */
        UMConfigure.init(this, "", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        //微信
        PlatformConfig.setWeixin("", "");
        //QQ
        PlatformConfig.setQQZone("", "");
        //log调试开关
        UMConfigure.setLogEnabled(false);
    }

    // 极光初始化
    private void initJiGuang() {
        //关闭推送调试日志
        JPushInterface.setDebugMode(false);
        // JPush starts before JMessageClient, and StorageUtil is initialized last with the static
        // context set in onCreate.
        JPushInterface.init(this);

        JMessageClient.init(this, true);
        JMessageClient.setDebugMode(true);
        StorageUtil.init(mContext, null);
    }

    /**
     * talkdata
     */
    private void initTalkingData() {

        // The log flag is set before TCAgent.init, and uncaught-exception reporting is turned on
        // after it.
        TCAgent.LOG_ON = true;

        /**
         * 初始化TalkingData
         */
        TCAgent.init(this);
        /**
         * 设置异常捕获
         */
        TCAgent.setReportUncaughtExceptions(true);
    }

    private void initLiveEvenBus() {
        // Configures the shared LiveEventBus: broadcast support uses this application, observers
        // are kept active whatever their lifecycle state, and autoClear is enabled.
        LiveEventBus
                .get()
                .config()
                .supportBroadcast(this)
                .lifecycleObserverAlwaysActive(true)
                .autoClear(true);
    }


    /**
     * Returns packInfo.versionName, not the numeric version code. On NameNotFoundException it
     * prints the trace and returns an empty string.
     */
    private String getVersionCode() {
        String versionCode = "";
        PackageManager packageManager = getPackageManager();
        // 0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;

    }

    public static Context getContext() {
        return mContext;
    }

    public static void setUrls(Urls urls) {
        mUrls = urls;
    }

    public static Urls getUrls() {
        return mUrls;
    }

    /**
     * Receives one of the two strings forwarded by the patch load listener in attachBaseContext.
     */
    public interface MsgDisplayListener {
        void handle(String s);
    }

    private void initMemoryLeak() {
    }

}
