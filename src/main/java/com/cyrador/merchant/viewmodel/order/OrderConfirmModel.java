/*
 * Sends order confirmation requests to the server and hands the results to a callback supplied by
 * the caller. Each public method gets the shared server interface from RetrofitUtil, calls one
 * endpoint with its arguments, runs the request on the RxJava io scheduler and delivers the
 * outcome on the Android main thread. A BaseObserver forwards its success and failure hooks
 * straight to the callback. The class keeps no state, so calls can be made in any order or at the
 * same time.
 */
package com.cyrador.merchant.viewmodel.order;

import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.PostOrder;
import com.cyrador.merchant.retrofit.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * No fields. Each method starts its own request and returns nothing, so the callback is the
 * caller's only view of the outcome.
 */
public class OrderConfirmModel {
    /**
     * 从购物车获取订单确认信息
     */
    public void getOrderConfirmInfoFromShoppingCart(String area, String address, String merchantId, OnResponseCallback onResponseCallback){
        // subscribeOn(io) keeps the network call off the main thread. observeOn(mainThread) moves
        // the BaseObserver hooks, and so the callback, onto the main thread, where views may be
        // touched. BaseObserver, not this class, decides which responses count as success.
        RetrofitUtil.getInstance().getServer()
                .getOrderConfirmInfoFromShoppingCart(area, address, merchantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        // The callback is not null-checked here. It is dereferenced only when a
                        // result arrives, so a null callback fails then rather than at the call.
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // isNetWorkError is passed on unchanged, so the caller can tell network
                        // failures from other errors as BaseObserver classifies them.
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * Same pipeline as the cart lookup, but against the group purchase endpoint, with the same
     * area, address and merchant id arguments.
     */
    public void confirmOrderFromGroupPurchase(String area, String address, String merchantId, OnResponseCallback onResponseCallback){
        RetrofitUtil.getInstance().getServer()
                .confirmOrderFromGroupPurchase(area, address, merchantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }



    //创建拼购订单
    public void createOrderFromGroupBuying(PostOrder postOrder, OnResponseCallback onResponseCallback){
        // Passes the PostOrder as given to the group buying endpoint; nothing here validates it
        // before it is sent.
        RetrofitUtil.getInstance().getServer()
                .createOrderFromGroupBuying(postOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * Same flow as the group buying creation above, but on the regular createOrder endpoint.
     */
    public void createOrder(PostOrder postOrder, OnResponseCallback onResponseCallback){
        RetrofitUtil.getInstance().getServer()
                .createOrder(postOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * lon, lat and both ids travel as strings, exactly as the caller formats them; this method
     * does no parsing or range checking.
     */
    public void getAvailableTimeByAddressId(String lon, String lat, String merchantId, String addressId, OnResponseCallback onResponseCallback){
        RetrofitUtil.getInstance().getServer()
                .getAvailableTimeByAddressId(lon, lat, merchantId, addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }
}
