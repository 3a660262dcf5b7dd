/*
 * Builds the settings list in initWidget and hides the account rows when no one is logged in.
 * Logout goes through a confirm window: showLogoutConfirm creates it, dismissConfirm closes it and
 * drops the reference, and only the sure button reaches logout. logout must read the kept
 * preferences before clearData and write them back after it, then start the login task and finish.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.viewmodel.activity.auth.MerchantAuthActivity;
import com.cyrador.merchant.viewmodel.login.NewLoginActivity;
import com.cyrador.merchant.views.ConfirmWindow;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

/**
 * 设置 (from the "my" tab): payment settings (password-free payment and the pay password),
 * merchant certification, the app version, and logging out.
 * <p>
 * Logging out ends the session the way an expired token does (see JsonCallback): the push alias
 * and the IM login are dropped, the stored data is cleared except the server address, the
 * advertisement date, the current shop, the phone number and the location, and the login screen
 * opens on a new task.
 */
public class SettingActivity extends BaseActivity {

    LinearLayout llLeft;
    TextView title;
    RelativeLayout rlSettingFreePassword;
    RelativeLayout rlSettingMerchantAuth;
    TextView tvSettingVersion;
    TextView tvSettingLogout;

    /**
     * Non-null only while a confirm window exists; dismissConfirm always resets it.
     */
    private ConfirmWindow confirmWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Found before super.onCreate, which runs initWidget.
        setContentView(R.layout.activity_setting);
        llLeft = findViewById(R.id.ll_left);
        title = findViewById(R.id.title);
        rlSettingFreePassword = findViewById(R.id.rl_setting_free_password);
        rlSettingMerchantAuth = findViewById(R.id.rl_setting_merchant_auth);
        tvSettingVersion = findViewById(R.id.tv_setting_version);
        tvSettingLogout = findViewById(R.id.tv_setting_logout);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        title.setText("设置");
        llLeft.setOnClickListener(this);
        rlSettingFreePassword.setOnClickListener(this);
        rlSettingMerchantAuth.setOnClickListener(this);
        tvSettingLogout.setOnClickListener(this);
        tvSettingVersion.setText(getVersionName());
        // Without a session there is nothing to log out of, nor settings of an account.
        boolean isLoginIn = sharePreferenceUtil.getIsLoginIn();
        tvSettingLogout.setVisibility(isLoginIn ? View.VISIBLE : View.GONE);
        rlSettingFreePassword.setVisibility(isLoginIn ? View.VISIBLE : View.GONE);
        rlSettingMerchantAuth.setVisibility(isLoginIn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.rl_setting_free_password:
                startActivity(new Intent(mContext, SettingFreePasswordActivity.class));
                break;
            case R.id.rl_setting_merchant_auth:
                startActivity(new Intent(mContext, MerchantAuthActivity.class));
                break;
            case R.id.tv_setting_logout:
                showLogoutConfirm();
                break;
            default:
                break;
        }
    }

    private void showLogoutConfirm() {
        // A second tap while the window is open does not stack another one on top.
        if (confirmWindow != null && confirmWindow.isShowing()) {
            return;
        }
        confirmWindow = new ConfirmWindow(this, null, "确定要退出登录吗？", "取消", "退出");
        // Centred over the root layout, which must exist in activity_setting.
        confirmWindow.showAtLocation((View) findViewById(R.id.ll_setting_root), Gravity.CENTER, 0, 0);
        confirmWindow.setOnButtonClickListener(new ConfirmWindow.OnButtonClickListener() {
            @Override
            public void onCancel(View view) {
                dismissConfirm();
            }

            @Override
            public void onSure(View view) {
                // Closed before logout so the window is not left attached to the finishing
                // activity.
                dismissConfirm();
                logout();
            }
        });
    }

    private void dismissConfirm() {
        if (confirmWindow != null && confirmWindow.isShowing()) {
            confirmWindow.dismiss();
        }
        // Reset even if the window was already hidden, so the next tap builds a new one.
        confirmWindow = null;
    }

    private void logout() {
        try {
            // An empty id skips the alias step. An id that is not a number throws
            // NumberFormatException, which is swallowed so that logout still goes on.
            if (!BaseUtil.isEmpty(sharePreferenceUtil.getMerchantId())) {
                //注销极光别名
                JPushInterface.deleteAlias(mContext, Integer.parseInt(sharePreferenceUtil.getMerchantId()));
            }
        } catch (NumberFormatException ignored) {
        }
        JMessageClient.logout();
        sharePreferenceUtil.setIsLoginIn(false);
        // These values must be read before clearData wipes them; reading them afterwards would
        // restore nothing.
        String baseWeb = sharePreferenceUtil.getBaseWeb();
        String advertisementShowTime = sharePreferenceUtil.getAdvertisementShowTime();
        String currentShopId = sharePreferenceUtil.getCurrentShopId();
        String phoneNum = sharePreferenceUtil.getPhoneNum();
        String latLng = sharePreferenceUtil.getLatLng();
        sharePreferenceUtil.clearData();
        sharePreferenceUtil.setBaseWeb(baseWeb);
        sharePreferenceUtil.setAdvertisementShowTime(advertisementShowTime);
        sharePreferenceUtil.setCurrentShopId(currentShopId);
        sharePreferenceUtil.setPhoneNum(phoneNum);
        sharePreferenceUtil.setLatLng(latLng);
        // The guide has been seen; only the session ends.
        sharePreferenceUtil.setIsFirstLunch(false);

        // Clearing the task removes every screen of the session, so Back from the login screen
        // does not return to them.
        Intent intent = new Intent(mContext, NewLoginActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Falls back to the stored version code when the package name lookup fails or gives an empty
     * name.
     */
    private String getVersionName() {
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (!BaseUtil.isEmpty(versionName)) {
                return versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sharePreferenceUtil.getVersionCode();
    }

    @Override
    protected void onDestroy() {
        // Closes an open confirm window before the activity goes away, so it is not left attached
        // to a destroyed window.
        dismissConfirm();
        super.onDestroy();
    }
}
