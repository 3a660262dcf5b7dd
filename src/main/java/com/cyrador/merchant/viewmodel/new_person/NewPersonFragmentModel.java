/*
 * Wraps six server requests for a merchant profile screen, all built the same way. Each one gets
 * the service from the RetrofitUtil singleton, runs the request on RxJava's IO scheduler, switches
 * to the Android main thread, and hands the outcome unchanged to the caller's OnResponseCallback.
 * The class holds no state, so calls need no particular order and each one starts its own
 * subscription. Success and failure are both passed on, along with the network-error flag as it
 * was received.
 */
package com.cyrador.merchant.viewmodel.new_person;

import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.message.SubscribeMessageBean;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.retrofit.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * A stateless transport layer: it does not interpret response codes or content. Checking codes and
 * using the data is left to NewPersonFragmentViewModel.
 */
public class NewPersonFragmentModel {

    /**
     * 获取配置信息
     */
    public void getConfig(OnResponseCallback onResponseCallback) {
        // subscribeOn moves the network work off the caller's thread, and observeOn makes both
        // callbacks below run on the main thread, so the callback can touch UI-bound state
        // directly.
        RetrofitUtil.getInstance().getServer()
                .getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<ConfigBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<ConfigBean>> result) throws Exception {
                        // Calls the callback with no null check, so a null onResponseCallback
                        // throws here, inside the observer.
                        onResponseCallback.onSuccess(result);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 商家相关数据接口
     */
    public void getMerchantRelatedData(OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer()
                .getMerchantRelatedData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity result) throws Exception {
                        onResponseCallback.onSuccess(result);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 获取余额充值规则
     */
    public void getRechargeRulesList(OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer()
                .getRechargeRulesList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity result) throws Exception {
                        onResponseCallback.onSuccess(result);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 新建充值订单
     */
    public void createRechargeOrder(String rechargeRuleId, String payType, OnResponseCallback onResponseCallback) {
        // Both arguments go to the server exactly as given, with no checking or conversion here.
        RetrofitUtil.getInstance().getServer()
                .createRechargeOrder(rechargeRuleId, payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity result) throws Exception {
                        onResponseCallback.onSuccess(result);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 查看商家消息
     */
    public void setMessageNum(String asMerchantId, OnResponseCallback onResponseCallback) {
        // Despite the setter-like name, this sends a request and delivers a list of
        // SubscribeMessageBean. The caller passes the current shop id.
        RetrofitUtil.getInstance().getServer()
                .setMessageNum(asMerchantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<SubscribeMessageBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<SubscribeMessageBean>> result) throws Exception {
                        onResponseCallback.onSuccess(result);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 获取客服信息
     */
    public void getServiceName(OnResponseCallback onResponseCallback) {
        // Also uses a raw observer, so the ServiceBean type is set only by the caller's callback.
        RetrofitUtil.getInstance().getServer()
                .getServiceName()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity result) throws Exception {
                        onResponseCallback.onSuccess(result);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }
}
