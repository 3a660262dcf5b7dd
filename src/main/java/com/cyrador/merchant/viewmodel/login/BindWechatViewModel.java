/*
 * Binds a WeChat account to a merchant in two steps, first an SMS code request for the telephone
 * and then the bind call carrying that code. Both requests run on the io scheduler, are observed
 * on the main thread, and pair showLoading with hideLoading in each callback. The code request
 * starts the inherited countdown LiveData. A bind without isLogin only sets bindSuccessLiveData. A
 * bind with isLogin writes the token, merchant id and telephone to sharePreferenceUtil, registers
 * a push alias, and then hands off to the inherited getAddressList.
 */
package com.cyrador.merchant.viewmodel.login;

import android.arch.lifecycle.MutableLiveData;

import cn.jpush.android.api.JPushInterface;

import com.cyrador.merchant.MyApplication;
import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.LoginResultBean;
import com.cyrador.merchant.retrofit.RetrofitUtil;
import com.cyrador.merchant.utils.BaseUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Binding a WeChat account to a merchant by telephone and SMS code (BindWechatActivity). It is a
 * LoginViewModel: when the binding is the way in (WeChat login of an unbound account), the session
 * is stored as after a WeChat login and the routing after login (address count, shop) is the
 * inherited getAddressList with its LiveData.
 */
public class BindWechatViewModel extends LoginViewModel {

    /**
     * Only ever set to true, and only after a successful bind made with isLogin false; a failed
     * bind leaves it unchanged.
     */
    private final MutableLiveData<Boolean> bindSuccessLiveData = new MutableLiveData<>();

    /**
     * Asks for the SMS code of binding; the countdown starts on success.
     */
    public void getBindVerificationCode(String telephone) {
        // A null or empty telephone stops here, before any request or loading indicator.
        if (BaseUtil.isEmpty(telephone)) {
            showToast("手机号不能为空");
            return;
        } else if (telephone.trim().length() != 11) {
            // Reached when the trimmed length is not 11, so surrounding spaces are tolerated; the
            // characters themselves are not checked to be digits.
            showToast("手机号格式不正确");
            return;
        }
        showLoading();
        RetrofitUtil.getInstance().getServer().getVerificationCode(telephone.trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> t) throws Exception {
                        hideLoading();
                        // 100 is the only code treated as success; any other code shows the
                        // server's message and leaves the countdown stopped, so the user can ask
                        // again.
                        if (t.getCode() == 100) {
                            getIsStartTimeDownLiveData().setValue(true);
                            showToast("验证码已发送");
                        } else {
                            showToast(t.getMessage());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        hideLoading();
                        // Network and other failures are handled alike; isNetWorkError is not
                        // consulted and the throwable's message is shown.
                        showToast(e.getMessage());
                    }
                });
    }

    /**
     * Binds the WeChat account to the merchant of the telephone. With isLogin, the answer's session
     * is stored and the after-login routing runs; otherwise (a logged-in merchant binding from the
     * person info screen) only bindSuccessLiveData is set.
     */
    public void bindWechat(String openId, String nickName, String headImgURL, String telephone,
                           String msgCode, final boolean isLogin) {
        if (BaseUtil.isEmpty(telephone)) {
            showToast("手机号不能为空");
            return;
        }
        if (BaseUtil.isEmpty(msgCode)) {
            showToast("验证码不能为空");
            return;
        }
        showLoading();
        // The telephone and code are trimmed but openId, nickName and headImgURL are sent as
        // given, together with the shop id held in preferences.
        RetrofitUtil.getInstance().getServer()
                .bindCommit(openId, nickName, headImgURL, telephone.trim(), msgCode.trim(),
                        sharePreferenceUtil.getCurrentShopId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoginResultBean>() {
                    @Override
                    protected void onSuccess(ResponseEntity<LoginResultBean> t) throws Exception {
                        hideLoading();
                        if (t.getCode() != 100) {
                            showToast(t.getMessage());
                            return;
                        }
                        // The content is not read on this path, so an answer without a body still
                        // counts as a successful bind.
                        if (!isLogin) {
                            bindSuccessLiveData.setValue(true);
                            return;
                        }
                        LoginResultBean resultBean = t.getContent();
                        // Without a merchant in the answer nothing is stored, so a partial session
                        // is never written.
                        if (resultBean == null || resultBean.getMerchant() == null) {
                            showToast(t.getMessage());
                            return;
                        }
                        // Session values are written before getAddressList runs, in this order:
                        // first-launch flag, token, merchant id, telephone.
                        sharePreferenceUtil.setIsFirst(true);
                        sharePreferenceUtil.setToken(resultBean.getToken());
                        sharePreferenceUtil.setMerchantId(String.valueOf(resultBean.getMerchant().getId()));
                        sharePreferenceUtil.setPhoneNum(resultBean.getMerchant().getTelephone());
                        try {
                            // The id is turned into a string and parsed back; a value that is not
                            // an int (for example one beyond int range) throws, and only the push
                            // alias is skipped while login continues.
                            int merchantId = Integer.parseInt(String.valueOf(resultBean.getMerchant().getId()));
                            // JPush's setAlias takes a sequence number and an alias, so the
                            // merchant id is used as the sequence and the alias is the prefixed
                            // telephone.
                            JPushInterface.setAlias(MyApplication.getContext(), merchantId, "dpy" + resultBean.getMerchant().getTelephone());
                        } catch (NumberFormatException ignored) {
                        }
                        getAddressList();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        hideLoading();
                        showToast(e.getMessage());
                    }
                });
    }

    public MutableLiveData<Boolean> getBindSuccessLiveData() {
        return bindSuccessLiveData;
    }
}
