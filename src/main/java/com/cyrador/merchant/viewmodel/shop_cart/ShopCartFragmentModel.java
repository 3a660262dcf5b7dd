/*
 * Sends shopping-cart requests to the server through the shared Retrofit service and hands each
 * reply to a caller-supplied OnResponseCallback. Every method follows one pattern. It builds the
 * request Observable from RetrofitUtil.getInstance().getServer(), runs it on RxJava's io
 * scheduler, moves the results to the Android main thread, and subscribes a BaseObserver whose
 * success and failure hooks forward to the callback unchanged. The class keeps no fields, so calls
 * share no state and may be made in any order. Results arrive asynchronously, after the method has
 * returned.
 */
package com.cyrador.merchant.viewmodel.shop_cart;

import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.retrofit.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Holds no state, so one instance can serve several callers, and each call starts an independent
 * request.
 */
public class ShopCartFragmentModel {

    /**
     * Unlike the other methods, this observer is typed with ArrayList<ConfigBean>, so the
     * ResponseEntity passed on carries that list as its payload type.
     */
    public void getConfig(OnResponseCallback onResponseCallback) {
        // subscribeOn(Schedulers.io()) keeps the network call off the main thread.
        // observeOn(AndroidSchedulers.mainThread()) makes both callback paths run on the main
        // thread, so the callback may update views directly. Without observeOn, results would
        // arrive on an io thread.
        RetrofitUtil.getInstance().getServer().getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<ConfigBean>>() {
                    // The entity is forwarded as received, and any check of its contents is left
                    // to the callback.
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<ConfigBean>> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    // The throwable and the isNetWorkError flag pass through unchanged, so the
                    // caller can tell network errors from other failures without inspecting the
                    // throwable.
                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(throwable,isNetWorkError);
                    }
                });

    }

    /**
     * The raw BaseObserver leaves the payload untyped, so the callback must cast or parse the
     * entity itself.
     */
    public void getShoppingCardCount(String shopId, OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().getShoppingCardCount(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure( throwable, isNetWorkError);
                    }
                });

    }

    /**
     * Same pattern as getShoppingCardCount, with shopId as the only argument.
     */
    public void getShoppingCardList(String shopId, OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().getShoppingCardList(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure( throwable, isNetWorkError);
                    }
                });

    }

    /**
     * page is sent exactly as given, with no parsing or range check here. The caller tracks paging
     * itself, for example passing "1" and then "2" for the next load.
     */
    public void getHomeRecommendProductList(String shopId, String page , OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().getHomeRecommendProductList(shopId,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure( throwable, isNetWorkError);
                    }
                });

    }

    /**
     * shopId, currency and page go to the server in that order. All three are Strings, so swapping
     * them at the call site would not be caught at compile time.
     */
    public void listRecommendProductByShoppingCart(String shopId, String currency,String page, OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().listRecommendProductByShoppingCart(shopId,currency,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure( throwable, isNetWorkError);
                    }
                });

    }

    /**
     * The PostAddToCart object is sent as the caller built it, and no field is checked or filled
     * in here.
     */
    public void addProductToShoppingCart(PostAddToCart postAddToCart, OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().addProductToShoppingCart(postAddToCart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure( throwable, isNetWorkError);
                    }
                });

    }

    /**
     * Six String identifiers pass straight through in declaration order, so the compiler cannot
     * catch an argument given in the wrong position.
     */
    public void burialPointViewAddShoppingCart(String shopId, String addressId, String currencyType, String watermarkId, String cartId, String productId, OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().burialPointViewAddShoppingCart(shopId,addressId,currencyType,watermarkId,cartId,productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure( throwable, isNetWorkError);
                    }
                });

    }

    /**
     * productNum is a String and is not validated here, so a value such as "0" or "-1" reaches the
     * server as is.
     */
    public void updateShoppingCartProduct(String cartId, String productId, String productNum, OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().updateShoppingCartProduct(cartId,productId,productNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure( throwable, isNetWorkError);
                    }
                });

    }

    /**
     * Calling this twice for the same cartId sends two independent requests, since nothing here
     * tracks requests already in flight.
     */
    public void deleteCartById(String cartId, OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().deleteCartById(cartId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure( throwable, isNetWorkError);
                    }
                });

    }

}
