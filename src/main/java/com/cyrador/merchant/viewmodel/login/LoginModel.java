/*
 * Sends the login-flow requests to the server: account login, address list, config, SMS
 * verification code, getWxInfo and wxLogin. Each method builds its call from RetrofitUtil's shared
 * server, runs it on RxJava's IO scheduler, observes it on the Android main thread, and relays
 * BaseObserver's success or failure straight to the caller's OnResponseCallback. No method checks
 * the response code, holds state between calls or keeps its subscription, so the order of requests
 * such as getWxInfo before wxLogin is left to the caller.
 */
package com.cyrador.merchant.viewmodel.login;

import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.LoginParamsBean;
import com.cyrador.merchant.bean.LoginResultBean;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.retrofit.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class LoginModel {

    public LoginModel() {

    }

    /**
     * loginParamsBean is passed through as it is; on success the content is a LoginResultBean.
     */
    public void login(final LoginParamsBean loginParamsBean,
                      final OnResponseCallback onResponseCallback) {
        // subscribeOn moves the network call off the caller's thread, and observeOn brings both
        // callbacks back to the main thread, so callers can update the UI from them.
        RetrofitUtil.getInstance().getServer().login(loginParamsBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoginResultBean>() {
                    @Override
                    protected void onSuccess(ResponseEntity<LoginResultBean> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }


    /**
     * Uses the same server call as ChooseAvaliableAddressModel.getAddressList, so either model
     * returns the same ArrayList of Address content.
     */
    public void getAddressList(final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().getAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<Address>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<Address>> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }


    /**
     * The content arrives as a list of ConfigBean.
     */
    public void getConfig(final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<ConfigBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<ConfigBean>> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * The phone string is sent unchanged; the observer types the content as a ConfigBean list, and
     * the callback gets it as received.
     */
    public void getVerificationCodeForSmsLogin(String phone, final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().getVerificationCodeForSmsLogin(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<ConfigBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<ConfigBean>> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * Uses a raw BaseObserver, so the content type is unchecked and the callback gets whatever the
     * server returns for code and connStr.
     */
    public void getWxInfo(String code, String connStr, final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().getWxInfo(code, connStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }


    /**
     * The seven string arguments go to the server in the order given, so swapping two of them
     * still compiles but sends the wrong values.
     */
    public void wxLogin(String banding, String type, String nickName, String openId,
                        String pic, String sex, String unionId, final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().wxLogin(banding, type, nickName, openId,
                pic, sex, unionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Only this request logs its failure before passing it on, so wxLogin
                        // errors reach the log even when the caller shows nothing.
                        APPLogger.e("LoginModel", "*******************************e:" + e);
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

}
