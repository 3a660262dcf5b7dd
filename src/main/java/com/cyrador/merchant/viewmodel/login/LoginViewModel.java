/*
 * Drives the merchant login screen: requesting an SMS code, logging in with phone or WeChat, and
 * then picking a delivery address and shop. Results go back to the view through LiveData fields
 * and toasts. Either login path, once it succeeds, saves the session in SharePreferenceUtil, sets
 * a JPush alias and calls getAddressList. That call leads to the new-address screen, the
 * choose-address screen, the home screen or a related-shop event. The view must fill
 * loginParamsBeanMutableLiveData before calling login or getWxInfo, because both read it without a
 * null check.
 */
package com.cyrador.merchant.viewmodel.login;

import android.arch.lifecycle.MutableLiveData;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.MyApplication;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.BindWxBean;
import com.cyrador.merchant.bean.ConfigBeanRes;
import com.cyrador.merchant.bean.LoginParamsBean;
import com.cyrador.merchant.bean.LoginResultBean;
import com.cyrador.merchant.bean.WxLoginResult;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.base.BaseViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoginViewModel extends BaseViewModel {

    /**
     * Shared preference store used for all persisted session state: token, merchant, phone,
     * address, shop and config.
     */
    SharePreferenceUtil sharePreferenceUtil = SharePreferenceUtil.getInstense();
    /**
     * Form input filled by the view; login sends it as is, and getWxInfo takes its device tokens.
     */
    private MutableLiveData<LoginParamsBean> loginParamsBeanMutableLiveData;
    private MutableLiveData<ResponseEntity> responseLiveData;
    /**
     * One-shot navigation signals; each only ever receives true, which the view treats as
     * "navigate now".
     */
    private MutableLiveData<Boolean> goToHome;
    private MutableLiveData<String> servicePhoneLiveData;
    private MutableLiveData<String> userTelephoneLiveData;
    private MutableLiveData<Boolean> isStartTimeDownLiveData;
    private MutableLiveData<Boolean> goToNewAddressLiveData;
    private MutableLiveData<Boolean> goToChooseAddressLiveData;
    private MutableLiveData<BindWxBean> bindWxLiveData;


    /**
     * Last WeChat credentials passed to getWxInfo; nothing else in this class reads them back.
     */
    private String openId;
    private String refreshToken;
    private String accessToken;

    private LoginModel model;

    /**
     * initLiveData must run before init, because init and the getConfig callback it starts write
     * into these LiveData fields.
     */
    public LoginViewModel() {

        model = new LoginModel();

        initLiveData();

        init();
    }

    /**
     * Each field is created only when still null, so calling this again keeps existing observers
     * and values.
     */
    private void initLiveData() {
        if (loginParamsBeanMutableLiveData == null)
            loginParamsBeanMutableLiveData = new MutableLiveData<>();
        if (responseLiveData == null)
            responseLiveData = new MutableLiveData<>();
        if (goToHome == null)
            goToHome = new MutableLiveData<>();
        if (servicePhoneLiveData == null) {
            servicePhoneLiveData = new MutableLiveData<>();
            // Initial value shown until getConfig replaces it with the configured customer-service
            // number.
            servicePhoneLiveData.setValue("4000000000");
        }
        if (userTelephoneLiveData == null)
            userTelephoneLiveData = new MutableLiveData<>();
        if (isStartTimeDownLiveData == null)
            isStartTimeDownLiveData = new MutableLiveData<>();
        if (goToNewAddressLiveData == null)
            goToNewAddressLiveData = new MutableLiveData<>();
        if (goToChooseAddressLiveData == null)
            goToChooseAddressLiveData = new MutableLiveData<>();
        if (bindWxLiveData == null)
            bindWxLiveData = new MutableLiveData<>();

    }

    private void init() {
        // Clears the first-launch flag as soon as the login screen is built.
        sharePreferenceUtil.setIsFirstLunch(false);
        String phone = sharePreferenceUtil.getPhoneNum();
        // Pre-fills the phone field with the number saved by the last successful login.
        if (!BaseUtil.isEmpty(phone))
            userTelephoneLiveData.setValue(phone);
        getConfig();
    }


    /**
     * Sends the form values and, on code 100, stores the returned token, merchant id and the typed
     * phone before starting the post-login steps.
     */
    public void login() {
        final LoginParamsBean bean = loginParamsBeanMutableLiveData.getValue();
        showLoading();
        model.login(bean,
                new OnResponseCallback<LoginResultBean>() {
                    @Override
                    public void onSuccess(ResponseEntity<LoginResultBean> response) throws Exception {
                        hideLoading();
                        // Code 100 is the success code checked by every request in this class; any
                        // other code only shows the server message.
                        if (response.getCode() == 100) {
                            sharePreferenceUtil.setIsFirst(true);
                            sharePreferenceUtil.setToken(response.getContent().getToken());
                            sharePreferenceUtil.setMerchantId("" + response.getContent().getMerchant().getId());
                            // Must be saved before registerJmessage, which reads the phone back
                            // from preferences.
                            sharePreferenceUtil.setPhoneNum(bean.getTelephone());

                            // Goes through the string form of the id; Integer.parseInt throws if
                            // that text is not a plain int.
                            int merchent_id = Integer.parseInt("" + response.getContent().getMerchant().getId());
                            // The merchant id is passed as the JPush request sequence, and the
                            // alias is "dpy" plus the phone, e.g. "dpy13800138000".
                            JPushInterface.setAlias(MyApplication.getContext(), merchent_id, "dpy" + bean.getTelephone());
                            registerJmessage();
                            getAddressList();
                        } else {
                            showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, boolean b) throws Exception {
                        hideLoading();
                        showToast(throwable.getMessage());
                    }
                });
    }


    /**
     * Picks the next screen by address count: null or empty goes to the new-address screen,
     * exactly one resolves its shop directly, and two or more open the chooser.
     */
    public void getAddressList() {
        model.getAddressList(new OnResponseCallback<ArrayList<Address>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<Address>> responseAddress) throws Exception {
                if (responseAddress.getCode() == 100) {
                    ArrayList<Address> addressList = responseAddress.getContent();
                    if (addressList == null || addressList.size() < 1) {
                        goToNewAddressLiveData.setValue(new Boolean(true));
                        return;
                    } else if (addressList.size() == 1) {
                        getShopIdByAddress(addressList.get(0));
                        return;
                    }

                    // Reached only with two or more addresses, e.g. three saved addresses end
                    // here.
                    goToChooseAddressLiveData.setValue(new Boolean(true));


                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean b) throws Exception {

            }
        });
    }


    /**
     * Saves the address as current, then asks the server which shop serves it.
     */
    private void getShopIdByAddress(final Address address) {
        SharePreferenceUtil.getInstense().setCurrentAddressId(address.getId());

        // The display name prefers the address description and falls back to the consignee address
        // when the description is empty.
        if (BaseUtil.isEmpty(address.getDescription()))
            sharePreferenceUtil.setCurrentAddressName(address.getConsigneeAddress());
        else
            sharePreferenceUtil.setCurrentAddressName(address.getDescription());
        RequestServer.getShopByAddress(address.getId(), new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) throws Exception {
                // A null content or the text "0" means no shop for this address. The address is
                // then posted on the "GOTO_RELATED_SHOP" event bus channel instead of going home.
                if (responseEntity.getContent() == null || responseEntity.getContent().toString().equals("0"))
                    LiveEventBus.get().with("GOTO_RELATED_SHOP").post(address);
                else {
                    // Stores the server value as text and only then signals home, so the home
                    // screen can read the shop id.
                    sharePreferenceUtil.setCurrentShopId(responseEntity.getContent().toString());
                    goToHome.setValue(new Boolean(true));
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean b) throws Exception {

            }
        });


    }

    /**
     * Loads server configuration, pulls out the entries the app needs, and saves the whole list
     * under the "config" key.
     */
    private void getConfig() {
        model.getConfig(new OnResponseCallback<ArrayList<ConfigBean>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<ConfigBean>> responseEntity) throws Exception {
                if (responseEntity.getCode() == 100)

                {
                    ConfigBeanRes res = new ConfigBeanRes();
                    res.setContent(responseEntity.getContent());
                    for (ConfigBean configBean : responseEntity.getContent()) {
                        // Rewrites every "brandone" inside a value to "brandtwo" before the value
                        // is used or saved.
                        if (configBean.getValue() != null && configBean.getValue().contains("brandone"))
                            configBean.setValue(configBean.getValue().replace("brandone", "brandtwo"));
                        if ("CUSTOMER_SERVICE_TELEPHONE".equals(configBean.getKey())) {
                            String phone = configBean.getValue();
                            // The view gets a labelled string, while preferences keep only the
                            // bare number from the same entry.
                            servicePhoneLiveData.setValue("客服电话：" + phone);

                            sharePreferenceUtil.setServicePhone(phone);
                        }

                        if ("STOCK_OUT_ORDER_DELAY_DELIVERY_DATE".equals(configBean.getKey())) {
                            // Saved as the raw string value; no number parsing happens here.
                            sharePreferenceUtil.setMiniDays(configBean.getValue());
                        }
                    }

                    // Saving happens only on code 100, so a failed request leaves any earlier
                    // saved config as it was.
                    sharePreferenceUtil.saveObject(res, "config");
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean b) throws Exception {

            }
        });
    }

    /**
     * Checks the phone locally before the request: an empty value fails, and so does a trimmed
     * length other than 11. For example, " 1380013800 " trims to 10 characters and is rejected.
     * The untrimmed value is what gets sent.
     */
    public void getVerificationCodeForSmsLogin() {
        if (BaseUtil.isEmpty(userTelephoneLiveData.getValue())) {
            showToast("手机号不能为空");
            return;
        } else if (userTelephoneLiveData.getValue().trim().length() != 11) {
            showToast("手机号格式不正确");
            return;
        }
        showLoading();
        model.getVerificationCodeForSmsLogin(userTelephoneLiveData.getValue(), new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) throws Exception {
                hideLoading();
                if (responseEntity.getCode() == 100) {
                    showToast("验证码发送成功");
                    // Tells the view to start the resend countdown only after the server accepted
                    // the request.
                    isStartTimeDownLiveData.setValue(new Boolean(true));
                } else {
                    showToast(responseEntity.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean b) throws Exception {
                hideLoading();
                showToast(throwable.getMessage());
            }
        });
    }


    /**
     * Registers an instant-messaging account named by the saved phone; the status code and message
     * are only logged.
     */
    private void registerJmessage() {
        JMessageClient.register(sharePreferenceUtil.getPhoneNum(), "<JMESSAGE_PASSWORD>", new BasicCallback() {

            @Override
            public void gotResult(int i, String s) {
                APPLogger.e("login", "*******************************JMessageClient.register:" + s);
            }

        });
    }


    public MutableLiveData<LoginParamsBean> getLoginParamsBeanMutableLiveData() {
        return loginParamsBeanMutableLiveData;
    }

    public MutableLiveData<ResponseEntity> getResponseLiveData() {
        return responseLiveData;
    }

    public MutableLiveData<Boolean> getGoToHome() {
        return goToHome;
    }

    public MutableLiveData<String> getServicePhoneLiveData() {
        return servicePhoneLiveData;
    }

    public MutableLiveData<String> getUserTelephoneLiveData() {
        return userTelephoneLiveData;
    }

    public MutableLiveData<Boolean> getIsStartTimeDownLiveData() {
        return isStartTimeDownLiveData;
    }

    public MutableLiveData<Boolean> getGoToNewAddressLiveData() {
        return goToNewAddressLiveData;
    }

    public MutableLiveData<Boolean> getGoToChooseAddressLiveData() {
        return goToChooseAddressLiveData;
    }

    public MutableLiveData<BindWxBean> getBindWxLiveData() {
        return bindWxLiveData;
    }

    /**
     * Only delegates; there are no subscriptions or callbacks to release here.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * Keeps the WeChat credentials, fetches the WeChat profile with them, and passes the avatar
     * and nickname on to wxLogin.
     */
    public void getWxInfo(final String openId, String refreshToken, final String accessToken) {
        this.openId = openId;
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
        showLoading();
        model.getWxInfo(accessToken, openId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) throws Exception {
                hideLoading();
                if (responseEntity != null) {
                    // Errors are spotted by the text "errcode" anywhere in the response's string
                    // form, not by a code field.
                    if (responseEntity.toString().contains("errcode")) {
                        showToast("获取用户信息失败");
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        // The cast relies on the model returning a WxLoginResult for this call;
                        // any other type throws ClassCastException inside onSuccess.
                        WxLoginResult wxLoginResult = (WxLoginResult) responseEntity;
                        APPLogger.e("login", "*******************************wxLoginResult:" + wxLoginResult);
                        // Used only for the device tokens; a null form value would throw here.
                        final LoginParamsBean loginParamsBean = loginParamsBeanMutableLiveData.getValue();
                        // The saved current shop id is sent as the preferred merchant id, with the
                        // client type fixed to "Android".
                        wxLogin(openId,
                                accessToken,
                                "Android",
                                loginParamsBean.getDeviceTokens(),
                                wxLoginResult.getHeadimgurl(),
                                wxLoginResult.getNickname(),
                                sharePreferenceUtil.getCurrentShopId()
                        );
                    }
                } else {
                    showToast("获取微信用户信息失败");
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean b) throws Exception {
                hideLoading();
                showToast(throwable.getMessage());
            }
        });
    }


    /**
     * Exchanges WeChat identity for a session. On success it saves the session like login does; on
     * code 90 it hands the identity to the view for binding.
     */
    public void wxLogin(final String openId,
                        final String accessToken,
                        String clientType,
                        String clientToken,
                        final String headImgURL,
                        final String nickName,
                        String preferredMerchantId) {
        showLoading();

        model.wxLogin(openId,
                accessToken,
                clientType,
                clientToken,
                headImgURL,
                nickName,
                preferredMerchantId,
                new OnResponseCallback<Object>() {
                    @Override
                    public void onSuccess(ResponseEntity<Object> response) throws Exception {
                        hideLoading();
                        if (response.getCode() == 100) {
                            // The content comes back untyped, so it is turned into text and parsed
                            // into LoginResultBean with Gson.
                            LoginResultBean resultBean = new Gson().fromJson(response.getContent().toString(), LoginResultBean.class);
                            // With no merchant in the result nothing is saved and no screen
                            // follows; loading was already hidden above.
                            if (resultBean == null || resultBean.getMerchant() == null)
                                return;
                            sharePreferenceUtil.setIsFirst(true);
                            sharePreferenceUtil.setToken(resultBean.getToken());
                            sharePreferenceUtil.setMerchantId(resultBean.getMerchant().getId().toString());
                            // The phone comes from the merchant record, since the WeChat path has
                            // no typed number.
                            sharePreferenceUtil.setPhoneNum(resultBean.getMerchant().getTelephone());

                            int merchent_id = Integer.parseInt("" + resultBean.getMerchant().getId());
                            JPushInterface.setAlias(MyApplication.getContext(), merchent_id, "dpy" + resultBean.getMerchant().getTelephone());

                            getAddressList();
                        } else if (response.getCode() == 90) { // WeChat account not bound yet
                            // Packs the WeChat identity so the binding screen can link it to a
                            // phone account without asking WeChat again.
                            BindWxBean bindWxBean = new BindWxBean();
                            bindWxBean.setOpenId(openId);
                            bindWxBean.setAccessToken(accessToken);
                            bindWxBean.setHeadImgURL(headImgURL);
                            bindWxBean.setNickName(nickName);
                            bindWxLiveData.setValue(bindWxBean);
                        } else {
                            showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, boolean b) throws Exception {
                        hideLoading();
                        showToast(throwable.getMessage());
                    }
                });

    }
}
