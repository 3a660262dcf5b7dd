package com.cyrador.merchant.viewmodel;

import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.HomeAdvertisementBean;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.bean.StockSubscribeRes;
import com.cyrador.merchant.bean.VersonInfo;
import com.cyrador.merchant.retrofit.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Network calls of the main screen. Each request runs on the io scheduler and reports to the
 * callback on the main thread with the whole ResponseEntity, so the caller checks the code.
 */
public class MainModel {

    public MainModel() {
    }

    /**
     * The merchant's collected products in the shop.
     */
    public void getMerchantCollect(String shopId, final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().getMerchantCollect(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<Product>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<Product>> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * The cart's entries in the shop; the caller adds up their quantities.
     */
    public void getShoppingCardCount(String shopId, final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().getShoppingCardCount(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<ShopCartRes.ShopCartInfo>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<ShopCartRes.ShopCartInfo>> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * The merchant's stock subscriptions.
     */
    public void getStockSubscribeList(final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().getStockSubscribeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<StockSubscribeRes>() {
                    @Override
                    protected void onSuccess(ResponseEntity<StockSubscribeRes> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * The version file; the entity handed on is the VersionBean itself (the caller casts it back).
     * The timestamp keeps caches from answering with an older file.
     */
    public void getVersion(final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().getVersion(String.valueOf(System.currentTimeMillis()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VersonInfo>() {
                    @Override
                    protected void onSuccess(ResponseEntity<VersonInfo> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * The advertisement for a place in the app (showLocation, e.g. "APP_POP" for the pop-up).
     */
    public void getAdvertisementUrl(String shopId, String showLocation, final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().getAdvertisementUrl(shopId, showLocation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomeAdvertisementBean>() {
                    @Override
                    protected void onSuccess(ResponseEntity<HomeAdvertisementBean> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * One product with its specifications in the shop.
     */
    public void getProductInfo(String productId, String shopId, final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().getProductInfo(productId, shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Product>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Product> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }
}
