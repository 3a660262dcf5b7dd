/*
 * Runs the merchant login screen: SMS-code login, WeChat login through the Umeng auth SDK, and the
 * navigation that follows. Input is packed into a LoginParamsBean and pushed into the
 * LoginViewModel. This activity observes the model's LiveData outcomes (countdown start, go home,
 * new or chosen address, bind WeChat) in initLiveData and turns each into a screen change. Two
 * LiveEventBus channels, "UpdateCurrentShopId" and "GOTO_RELATED_SHOP", feed the same hand-off to
 * MainActivity. Setup also clears any stored WeChat authorization and may prompt for notification
 * permission.
 */
package com.cyrador.merchant.viewmodel.login;

import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.R;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.BindWxBean;
import com.cyrador.merchant.bean.LoginParamsBean;
import com.cyrador.merchant.bean.SwitchShopBean;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.DeviceIDUtil;
import com.cyrador.merchant.utils.NotificationUtils;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.utils.TimeCountUtil;
import com.cyrador.merchant.viewmodel.activity.address.SwitchLoginShopActivity;
import com.cyrador.merchant.viewmodel.activity.address.new_address.NewAddressActivity;
import com.cyrador.merchant.viewmodel.activity.main.MainActivity;
import com.cyrador.merchant.viewmodel.activity.web_view.WebViewActivity;
import com.cyrador.merchant.viewmodel.base.BaseActivity;
import com.cyrador.merchant.views.ClearEditText;
import com.cyrador.merchant.views.ConfirmWindow;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

/**
 * mViewModel, mContext, sharePreferenceUtil, showToast and showLoading are not declared here and
 * come from BaseActivity.
 */
public class NewLoginActivity extends BaseActivity<LoginViewModel> {

    @BindView(R.id.iv_sms_login)
    ImageView ivSmsLogin;

    @BindView(R.id.et_sms_login_telephone)
    ClearEditText etSmsLoginTelephone;

    @BindView(R.id.et_sms_code)
    EditText etSmsCode;

    @BindView(R.id.tv_sms_call_service)
    TextView tvSmsCallService;

    @BindView(R.id.bt_sms_get_code)
    Button btSmsGetCode;

    @BindView(R.id.iv_wx_login)
    ImageView ivWxLogin;

    @BindView(R.id.cb_agree_protocol)
    CheckBox cbAgreeProtocol;

    /**
     * Set only while the call-service confirmation is showing; both of its buttons dismiss it and
     * null it, so the next tap builds a fresh window.
     */
    private ConfirmWindow confirmWindow;
    /**
     * Replaced each time the view model signals a countdown start, and kept so that onDestroy can
     * cancel the running one.
     */
    private TimeCountUtil timeCountUtil;


    @Override
    protected int setLayout() {
        return R.layout.activity_new_login;
    }

    @Override
    protected LoginViewModel setViewModel() {
        // ViewModelProviders.of(this) scopes the model to this activity, so it outlives
        // configuration changes and every observer below sees the same LiveData instances.
        return ViewModelProviders.of(this).get(LoginViewModel.class);
    }

    @Override
    protected void initLiveData() {
        super.initLiveData();
        // The service number shown here is also the value the call-service click reads back before
        // dialing.
        mViewModel.getServicePhoneLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                tvSmsCallService.setText(s);
            }
        });

        // The get-code click writes the typed number into this same LiveData, so this observer
        // sets the field text again with that value.
        mViewModel.getUserTelephoneLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                etSmsLoginTelephone.setText(s);
            }
        });

        //开启短信倒计时
        mViewModel.getIsStartTimeDownLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean) {
                    // 60000 ms total with 1000 ms ticks gives 60 one-second steps on the get-code
                    // button.
                    timeCountUtil = new TimeCountUtil(NewLoginActivity.this, 60000, 1000, (Button) findViewById(R.id.bt_sms_get_code));   //参数依次为总时长,和计时的时间间隔
                    timeCountUtil.start();
                }
            }
        });

        //登录成功
        mViewModel.getGoToHome().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // MainActivity is started and this screen finished, so Back from the main screen
                // does not return to login.
                if (aBoolean) {
                    Intent intent = new Intent();
                    intent.putExtra("shopId", SharePreferenceUtil.getInstense().getCurrentShopId());
                    intent = new Intent(NewLoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();

                }
            }
        });

        // getRelatedChooseShopId posts true here after a shop binding succeeds, which leads to the
        // same MainActivity hand-off as a normal login.
        LiveEventBus.get().with("UpdateCurrentShopId", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean) {
                    Intent intent = new Intent();
                    intent.putExtra("shopId", SharePreferenceUtil.getInstense().getCurrentShopId());
                    intent = new Intent(NewLoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        //前往相关的店铺
        LiveEventBus.get().with("GOTO_RELATED_SHOP", Address.class).observe(this, new Observer<Address>() {
            // The number of shops at the received address decides whether the shop is bound at
            // once or chosen by the user.
            @Override
            public void onChanged(@Nullable Address address) {
                if (address != null){
                    RequestServer.getShopListByAddress(address.getId(), new OnResponseCallback<List<SwitchShopBean>>() {
                        @Override
                        public void onSuccess(ResponseEntity<List<SwitchShopBean>> entity) throws Exception {
                            // Only code 100 is acted on; other codes and request failures leave
                            // the screen unchanged.
                            if (entity.getCode() == 100) {
                                final List<SwitchShopBean> content = entity.getContent();
                                // Exactly one shop binds it directly with no picker. Zero, two or
                                // more shops open SwitchLoginShopActivity with the address id and
                                // the Address object so the user can choose.
                                if(content.size() == 1)
                                {
                                    getRelatedChooseShopId(String.valueOf(content.get(0).getId()), address.getId());
                                }else
                                {
                                    Intent intent = new Intent(NewLoginActivity.this,SwitchLoginShopActivity.class);
                                    intent.putExtra("address_id",address.getId());
                                    intent.putExtra("address",address);
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable, boolean b) throws Exception {

                        }
                    });
                }
            }
        });

        // This screen is finished after opening NewAddressActivity, so login is not left in the
        // back stack.
        mViewModel.getGoToNewAddressLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean){
                    Intent intent = new Intent(NewLoginActivity.this,NewAddressActivity.class);
                    intent.putExtra("aBoolean", aBoolean);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Unlike the new-address path, login is not finished here and stays under
        // ChooseAvaliableAddressActivity in the back stack.
        mViewModel.getGoToChooseAddressLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean){
                    Intent intent = new Intent(NewLoginActivity.this, ChooseAvaliableAddressActivity.class);
                    startActivity(intent);
                }
            }
        });


        // The four WeChat fields from the bean and an empty "type" go to BindWechatActivity. Login
        // is not finished, so the user can come back to it.
        mViewModel.getBindWxLiveData().observe(this, new Observer<BindWxBean>() {
            @Override
            public void onChanged(@Nullable BindWxBean bindWxBean) {
                //去绑定微信
                Intent intent = new Intent(NewLoginActivity.this,BindWechatActivity.class);
                intent.putExtra("openId", bindWxBean.getOpenId());
                intent.putExtra("accessToken",bindWxBean.getAccessToken());
                intent.putExtra("headImgURL",bindWxBean.getHeadImgURL());
                intent.putExtra("nickName",bindWxBean.getNickName());
                intent.putExtra("type","");
                startActivity(intent);
            }
        });
    }


    /**
     * id is the chosen shop's id and address_id its address. On code 100 the shop may be saved as
     * current, and then "UpdateCurrentShopId" is posted.
     */
    private void getRelatedChooseShopId(final String id, final String address_id) {
        RequestServer.relatedChooseShopIdByAddressId(id, address_id, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity entity) throws Exception {
                if(entity.getCode() == 100)
                {
                    // A null content or the text "0" is not stored, so the previously saved
                    // current shop id stays. The update event is posted in both cases.
                    if(entity.getContent() != null && !entity.getContent().toString().equals("0"))
                    {
                        sharePreferenceUtil.setCurrentShopId(entity.getContent().toString());
                    }
                    LiveEventBus.get().with("UpdateCurrentShopId").post(true);
                }else
                {
                    // Any code other than 100 keeps the user on this screen and shows a message.
                    showToast("店铺绑定失败");
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean b) throws Exception {

            }
        });
    }

    @Override
    protected void initWidget() {
        // The dialog appears only while the saved popup flag is on and notifications are disabled.
        // Choosing "稍后再说" turns the flag off, so it is not shown again.
        if (SharePreferenceUtil.getInstense().isPopupNotification() && !NotificationUtils.isNotificationEnabled(mContext)){
            showNoPermissionDialog();
        }
        //清理微信授权信息
        umengDeleteOauth(SHARE_MEDIA.WEIXIN);
    }

    @Override
    protected void initData() {
        // Any change of the check state sets the box back to checked, so the protocol box stays
        // ticked. A click on it opens the agreement page through onClick.
        cbAgreeProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbAgreeProtocol.setChecked(true);
            }
        });
    }


    @OnClick(value = {R.id.iv_sms_login,
            R.id.tv_sms_call_service,
            R.id.bt_sms_get_code,
            R.id.bt_to_login,
            R.id.iv_wx_login,
            R.id.cb_agree_protocol
    })
    @Override
    public void onClick(View view) {
        // BaseActivity's handling runs before the cases below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_sms_login:
                // A tap on the SMS-login image only hides the soft keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;

            //用户服务协议
            case R.id.cb_agree_protocol:
                // The protocol checkbox doubles as a link: a tap opens the agreement page in
                // WebViewActivity through the "load_url" extra.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("load_url", "https://shop.example/article/999");
                startActivity(intent);
                break;

            //微信登陆
            case R.id.iv_wx_login:
                // Only the device id is stored before authorization. The WeChat credentials reach
                // the view model later, through getWxInfo in WxAuthLogin.
                LoginParamsBean bean = new LoginParamsBean();
                bean.setDeviceTokens(DeviceIDUtil.getDeviceId(mContext));
                mViewModel.getLoginParamsBeanMutableLiveData().setValue(bean);
                WxAuthLogin();
                break;

            //短信登陆
            case R.id.bt_to_login:
                // The params are built from the current field text with no checks here, so empty
                // fields are passed on as empty strings.
                bean = new LoginParamsBean();
                bean.setDeviceTokens(DeviceIDUtil.getDeviceId(mContext));
                bean.setDeviceType("android");
                bean.setMsgCode(etSmsCode.getText().toString());
                bean.setTelephone(etSmsLoginTelephone.getText().toString());
                // setValue is synchronous on the main thread, so the bean is already in the
                // LiveData when login() runs.
                mViewModel.getLoginParamsBeanMutableLiveData().setValue(bean);
                mViewModel.login();
                break;

            //获取验证码
            case R.id.bt_sms_get_code:
                // The typed number goes through the same LiveData observed in initLiveData before
                // the code request is made.
                mViewModel.getUserTelephoneLiveData().setValue(etSmsLoginTelephone.getText().toString());
                mViewModel.getVerificationCodeForSmsLogin();
                break;
            case R.id.tv_sms_call_service:
                // With no service number loaded, a tap on the service text does nothing.
                if (!BaseUtil.isEmpty(mViewModel.getServicePhoneLiveData().getValue())) {

                    // The window has no title. Its message is "拨打电话" followed by the number, with
                    // cancel and dial buttons.
                    confirmWindow = new ConfirmWindow(this, null, "拨打电话" + mViewModel.getServicePhoneLiveData().getValue(), "取消", "拨打");
                    confirmWindow.showAtLocation((View) findViewById(R.id.new_login), Gravity.CENTER, 0, 0);
                    confirmWindow.setOnButtonClickListener(new ConfirmWindow.OnButtonClickListener() {
                        @Override
                        public void onCancel(View view) {
                            if (confirmWindow != null && confirmWindow.isShowing()) {
                                confirmWindow.dismiss();
                                confirmWindow = null;
                            }
                        }

                        @Override
                        public void onSure(View view) {
                            if (confirmWindow != null && confirmWindow.isShowing()) {
                                confirmWindow.dismiss();
                                confirmWindow = null;
                                // The number is read again from the LiveData, and the dialer opens
                                // only if it is still non-empty.
                                if (!BaseUtil.isEmpty(mViewModel.getServicePhoneLiveData().getValue())) {
                                    callPhone(mViewModel.getServicePhoneLiveData().getValue());
                                }
                            }
                        }
                    });
                }
                break;


        }
    }

    //微信登陆
    private void WxAuthLogin() {
        // The WeChat API is used here only to check that WeChat is installed; the authorization
        // itself goes through Umeng.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        if (api.isWXAppInstalled()) {
            UMShareAPI.get(mContext).doOauthVerify(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // A null result map is ignored. Otherwise a loading indicator is shown and the
                    // openid, refresh_token and access_token values are passed in that order.
                    if (map != null) {
                        showLoading();
                        mViewModel.getWxInfo(map.get("openid"), map.get("refresh_token"), map.get("access_token"));
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    // Shown for 2000 ms.
                    CustomToast.show(mContext, "微信授权失败", 2000);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });
        } else {
            showToast("您未安装微信");
        }
    }

    //清理已授权的微信信息
    private void umengDeleteOauth(SHARE_MEDIA platform) {
        //清除授权信息
        UMShareAPI.get(this).deleteOauth(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    private void callPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed. For example, "123" becomes the URI "tel:123".
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from ticking after the activity is destroyed.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
    }


    /**
     * Offers to open system settings or to stop asking. The second choice clears the flag that
     * initWidget checks.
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
                SharePreferenceUtil.getInstense().setIsPopupNotification(false);
            }
        });
        builder.show();
    }

    protected void requestPermission() {
        // ACTION_SETTINGS opens the top-level system settings screen, and the user must find the
        // notification setting from there.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }
}
