/*
 * Wraps each order-payment and account request of the server interface returned by RetrofitUtil
 * into a callback-style call for the view model. Every method takes the request from the
 * RetrofitUtil singleton and runs the network work on the RxJava io scheduler. It then switches
 * delivery to the Android main thread and subscribes a BaseObserver, which forwards its onSuccess
 * and onFailure outcomes unchanged to the caller's OnResponseCallback. The class holds no fields,
 * so calls are independent and may be made in any order. Sequencing, such as creating an order
 * before paying it, is left to the caller.
 */
package com.cyrador.merchant.viewmodel.order;

import com.google.gson.JsonObject;
import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.PostOrder;
import com.cyrador.merchant.retrofit.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Stateless, so one instance can serve any number of concurrent requests. Each method returns at
 * once and reports only through its callback, which is reached after
 * observeOn(AndroidSchedulers.mainThread()).
 */
public class OrderPayModel {
    /**
     * 支付宝支付
     */
    public void orderAliPay(String order, String payUserType, OnResponseCallback callback) {
        (payUserType.equals("ali") ? RetrofitUtil.getInstance().getServer().orderAliPay(order) : RetrofitUtil.getInstance().getServer().orderAliPayUms(order))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {

                    // The request being observed was picked by payUserType. Only the exact string
                    // "ali" selects orderAliPay, while any other non-null value selects
                    // orderAliPayUms. A null payUserType throws NullPointerException from equals
                    // before any request starts. Whichever endpoint ran, its response is handed on
                    // as is.
                    @Override
                    protected void onSuccess(ResponseEntity response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // isNetWorkError is passed through unchanged, so the caller can tell a
                        // connection problem apart from the other errors BaseObserver reports.
                        callback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 微信支付
     */
    public void orderWXPay(String order, OnResponseCallback callback) {
        // Same pattern as the Alipay call, but with a single endpoint and no branch on the payment
        // type.
        RetrofitUtil.getInstance().getServer().orderWXPay(order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {

                    @Override
                    protected void onSuccess(ResponseEntity response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // The Throwable is forwarded without wrapping, so the message the caller
                        // reads is the one the observer received.
                        callback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 创建订单
     */
    public void createOrder(PostOrder postOrder, OnResponseCallback callback) {
        // postOrder is handed to the server method as the request payload without any check here,
        // so whatever fields the caller filled are what is sent.
        RetrofitUtil.getInstance().getServer().createOrder(postOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {

                    @Override
                    protected void onSuccess(ResponseEntity response) throws Exception {
                        // Because the callback and observer use raw types, nothing is type-checked
                        // here; the caller's OnResponseCallback type argument decides how the
                        // content is read.
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Failures are neither retried nor converted here; each call is a single
                        // subscription.
                        callback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 获取当前订单支付方式
     *
     * @param orderNo
     */
    public void getOrderPaymentMethods(String orderNo, OnResponseCallback callback) {
        // Looks up the payment methods the server allows for one order number; the number is
        // passed on without validation.
        RetrofitUtil.getInstance().getServer().getOrderPaymentMethods(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {

                    @Override
                    protected void onSuccess(ResponseEntity response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        callback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 获取购物车数量
     *
     * @param shopId
     */
    public void getShoppingCardCount(String shopId, OnResponseCallback callback) {
        // Requests the cart contents for the given shop id. The response is not reduced to a count
        // here; any summing is done by the callback.
        RetrofitUtil.getInstance().getServer().getShoppingCardCount(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {

                    @Override
                    protected void onSuccess(ResponseEntity response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Failures of the cart request still reach the callback, which may choose
                        // to ignore them.
                        callback.onFailure(e, isNetWorkError);
                    }
                });
    }


    /**
     * 判断是否设定余额支付密码
     */
    public void isPasswordEmpty(OnResponseCallback callback) {
        // Sends no parameters from here; the answer is passed to the callback unchanged.
        RetrofitUtil.getInstance().getServer().isPasswordEmpty()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {

                    @Override
                    protected void onSuccess(ResponseEntity response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        callback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 判断订单是否需要余额支付密码
     *
     * @param orderNo
     */
    public void isPayPasswordRequired(String orderNo, OnResponseCallback callback) {
        // Asks, per order number, whether balance payment needs a password; interpreting the
        // response code is left to the callback.
        RetrofitUtil.getInstance().getServer().isPayPasswordRequired(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {

                    @Override
                    protected void onSuccess(ResponseEntity response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        callback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 会员余额支付-免密
     *
     * @param orderNo
     */
    public void orderYuePayFreePassword(String orderNo, OnResponseCallback callback) {
        // Balance payment with no password argument, for the case where password-free payment is
        // in effect.
        RetrofitUtil.getInstance().getServer().orderYuePayFreePassword(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {

                    @Override
                    protected void onSuccess(ResponseEntity response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        callback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 会员余额支付
     *
     * @param orderNo
     */
    public void orderYuePay(String orderNo, JsonObject jsonObject, OnResponseCallback callback) {
        // The JsonObject is sent as the caller built it; this class neither adds nor inspects any
        // property.
        RetrofitUtil.getInstance().getServer().orderYuePay(orderNo, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {

                    @Override
                    protected void onSuccess(ResponseEntity response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        callback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 打开免密
     *
     * @param password
     */
    public void enableFreePassword(String password, OnResponseCallback callback) {
        // The password string is passed straight to the server method; nothing is stored or logged
        // in this class.
        RetrofitUtil.getInstance().getServer().enableFreePassword(password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {

                    @Override
                    protected void onSuccess(ResponseEntity response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        callback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 货到付款
     *
     * @param orderNo
     */
    public void orderCodPay(String orderNo, OnResponseCallback callback) {
        // Cash-on-delivery request for one order number, with the same forwarding of success and
        // failure.
        RetrofitUtil.getInstance().getServer().orderCodPay(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {

                    @Override
                    protected void onSuccess(ResponseEntity response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        callback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 获取会员相关
     */
    public void getMerchantRelatedData(OnResponseCallback callback) {
        // Fetches account-related data with no parameters; the callback receives the raw response.
        RetrofitUtil.getInstance().getServer().getMerchantRelatedData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {

                    @Override
                    protected void onSuccess(ResponseEntity response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        callback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 待付款取消请求
     */
    public void cancelTimeoutUnpaidOrder(String orderNo, OnResponseCallback callback) {
        // Cancels an unpaid order by number; the callback decides what each response code means.
        RetrofitUtil.getInstance().getServer().cancelTimeoutUnpaidOrder(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {

                    @Override
                    protected void onSuccess(ResponseEntity response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        callback.onFailure(e, isNetWorkError);
                    }
                });
    }

}
