/*
 * Base for the app's activities. onCreate fills the shared fields, registers the activity with
 * AppManager, runs the subclass's initWidget and then initData, and styles the status bar. Clicks
 * from views that use this activity as listener go to initData for the error dialog's refresh
 * button and to widgetClick otherwise. Helpers show the network error dialog, start activities
 * with a slide transition and show toasts on AppManager's current activity. A static permission
 * helper stores one listener, which onRequestPermissionsResult calls back; request code 1 links
 * the two.
 */
package com.cyrador.merchant.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.cyrador.merchant.MyApplication;
import com.cyrador.merchant.R;
import com.cyrador.merchant.config.GlobalConfig;
import com.cyrador.merchant.config.Urls;
import com.cyrador.merchant.dialog.NetWorkErrorDialog;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.welcome.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity<T> extends AppCompatActivity implements
        View.OnClickListener {

    protected Context mContext = null;

    public ImmersionBar mImmersionBar;

    /**
     * Called from onCreate after the base fields are set and before initData.
     */
    public abstract void initWidget();

    /**
     * Runs once from onCreate and again on each click of the error dialog's refresh button, so it
     * must tolerate repeated calls.
     */
    public abstract void initData();

    /**
     * Receives every click routed to onClick except the error refresh button.
     */
    public abstract void widgetClick(View v);

    protected Urls mUrls;

    /**
     * Read in onCreate, so setAllowFullScreen must be called before super.onCreate to drop the
     * title.
     */
    private boolean mAllowFullScreen = false;
    /**
     * 网络错误样式布局
     */
    private View error_view;
    private TextView error_title_tv;
    protected BitmapFactory.Options options;
    private NetWorkErrorDialog errorDialog;

    @Override
    public boolean isDestroyed() {
        return super.isDestroyed();
    }

    public void setAllowFullScreen(boolean allowFullScreen) {
        this.mAllowFullScreen = allowFullScreen;
    }

    protected SharePreferenceUtil sharePreferenceUtil;// 配置文件

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.error_refresh) {
            initData();
        } else {
            widgetClick(v);
        }
    }

    /**
     * Resets the configuration to defaults on every read, for example setting the font scale back
     * to 1, so the system font size does not change this activity's resource values.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mUrls = MyApplication.getUrls();
        APPLogger.e("kzg", "*******************************BaseActivity_onCreate");
        if (mAllowFullScreen) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // This registration pairs with finishActivity in onDestroy. The toast and permission
        // helpers find the current activity through AppManager.
        AppManager.getAppManager().addActivity(this);
        sharePreferenceUtil = new SharePreferenceUtil(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        options = new BitmapFactory.Options();
        // initWidget and initData run before the status bar styling and before the restart check
        // below, so they still run when the activity is about to restart the app.
        initWidget();
        initData();
        // From API 21 the layout extends under a white status bar. Dark status bar icons are
        // requested only from API 23, where the light-status-bar flag exists.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | (Build.VERSION.SDK_INT >= 23 ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        // When the flag equals -1, the app restarts from WelcomeActivity instead of continuing.
        // onNewIntent repeats the same check.
        if (GlobalConfig.STATUS_FORCE_KILLED == -1) {
            restartApp();
            return;
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK removes every activity in the task before WelcomeActivity starts;
     * finish then ends this one.
     */
    protected void restartApp() {   //重启应用程序
        Intent intent = new Intent(mContext, WelcomeActivity.class);
        startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) { //重启应用程序
        super.onNewIntent(intent);
        if (GlobalConfig.STATUS_FORCE_KILLED == -1) {
            restartApp();
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        // Subclasses create mImmersionBar, so it may still be null here.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    protected void showError(String title) {
        APPLogger.e("ffc", "showError==" + (errorDialog == null) + "   ");
        // A new dialog is built only if none exists or the previous one is no longer showing, so
        // repeated failures show a single dialog. This activity is the dialog's click listener, so
        // its refresh button reaches onClick and then initData.
        if (errorDialog == null || !errorDialog.isShowing()) {
            errorDialog = new NetWorkErrorDialog(this, R.style.Dialog_Fullscreen, R.layout.err_activity, title, this, this);
            errorDialog.show();
        }

    }


    /**
     * When isFinish is true, the activity is finished through AppManager instead of finish(). The
     * slide transition applies in both cases.
     */
    protected void startIntent(Class<?> cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
        if (isFinish)
            AppManager.getAppManager().finishActivity(this);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * The result comes back to onActivityResult with the given code.
     */
    protected void startIntentForResult(Class<?> cls, Bundle bundle, int code) {
        Intent intent = new Intent(this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, code);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_in);

    }

    /**
     * Toasts go to AppManager's current activity, which is not necessarily this one. Every toast
     * helper here passes Toast.LENGTH_LONG.
     */
    protected void showMessage(String str) {
        CustomToast.show(AppManager.getAppManager().currentActivity(),str,Toast.LENGTH_LONG);
    }



    protected void showShortToast(int resId) {
        CustomToast.show(AppManager.getAppManager().currentActivity(),resId,Toast.LENGTH_LONG);
    }

    protected void showShortToast(String content) {
        showMessage(content);
    }

    protected void showLongToast(int resId) {
        CustomToast.show(AppManager.getAppManager().currentActivity(),resId,Toast.LENGTH_LONG);
    }

    protected void showLongToast(String content) {
        CustomToast.show(AppManager.getAppManager().currentActivity(),content,Toast.LENGTH_LONG);
    }
    /**
     * 接口
     * 请求运行时权限的回调方法
     */
    private static PermissionListener mListeners;

    /**
     * 动态权限
     */
    public static void requstRetimePermission(final String[] permissions, PermissionListener mListeners) {
        // Permissions are checked and requested on the top activity from AppManager. If there is
        // no current activity, the method returns without calling the listener.
        Activity top = AppManager.getAppManager().currentActivity();
        if (top == null) {
            return;
        }

        // The listener is static and shared by all activities. A second request made before the
        // first is answered replaces it, and the first caller is never told.
        BaseActivity.mListeners = mListeners;
        List<String> mPermissionList = new ArrayList<>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(top, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }

        // Only permissions not yet granted are requested, under code 1. If none remain, including
        // when the array is empty, onGranted runs at once, before this method returns.
        if (!mPermissionList.isEmpty()) {//有未授予的权限
            ActivityCompat.requestPermissions(top, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
        } else {//都已授予
            BaseActivity.mListeners.onGranted();
        }
    }

    /**
     * Only BaseActivity instances handle code 1, so the listener fires only when the requesting
     * top activity is one of them. An empty grantResults calls neither callback. Example: CAMERA
     * granted and RECORD_AUDIO denied gives onDenied with just RECORD_AUDIO.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    List<String> deniedPermission = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        String permission = permissions[i];
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            deniedPermission.add(permission);
                        }
                    }
                    if (deniedPermission.isEmpty()) {
                        mListeners.onGranted();
                    } else {
                        mListeners.onDenied(deniedPermission);
                    }
                }
                break;
            default:
        }
    }

}
