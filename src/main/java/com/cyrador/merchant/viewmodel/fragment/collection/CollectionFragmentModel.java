/*
 * Wraps the server endpoints for saved goods, frequently bought goods, browsing history, the
 * shopping cart, out-of-stock reminders and an add-to-cart event report, with one public method
 * per endpoint. Every method gets the service from the RetrofitUtil singleton and runs the request
 * on the RxJava IO scheduler. It then moves delivery to the Android main thread and subscribes an
 * anonymous BaseObserver that hands the result straight to the caller's OnResponseCallback. The
 * class holds no fields, so its methods may be called in any order and may overlap, and each
 * call's result arrives independently of the others.
 */
package com.cyrador.merchant.viewmodel.fragment.collection;

import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.StockSubscribeRes;
import com.cyrador.merchant.retrofit.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Each method returns as soon as the request is subscribed and reports later through the callback,
 * so code that follows a call cannot rely on the response yet.
 */
public class CollectionFragmentModel {

    /**
     * Function  : 获取收藏商品列表
     * Param     : [userId]
     * Return    : void
     */
    public void getMerchantCollect(String userId,final OnResponseCallback onResponseCallback){

        // Subscribing starts the request. subscribeOn puts the network work on an IO thread so the
        // UI thread is not blocked, and observeOn makes both callbacks below run on the main
        // thread, so the caller may update views directly. Every method below uses this same
        // chain.
        RetrofitUtil.getInstance().getServer().getMerchantCollect(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity entity) throws Exception {
                        // The ResponseEntity is passed on unchanged; reading its data and any
                        // status inside it is left to the caller.
                        onResponseCallback.onSuccess(entity);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWork) throws Exception {
                        // The Throwable and the isNetWork flag are forwarded exactly as
                        // BaseObserver produced them, with no retry or logging here.
                        onResponseCallback.onFailure(throwable, isNetWork);
                    }
                });


    }

    /**
     * Function  : 常购商品列表
     * Param     : [userId]
     * Return    : void
     */
    public void alwasBuy(String userId,final OnResponseCallback onResponseCallback){

        // Same flow as getMerchantCollect, keyed by the same user id but reaching the alwasBuy
        // endpoint; the result is handed over without filtering or sorting.
        RetrofitUtil.getInstance().getServer().alwasBuy(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity entity) throws Exception {
                        onResponseCallback.onSuccess(entity);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWork) throws Exception {
                        onResponseCallback.onFailure(throwable, isNetWork);
                    }
                });


    }

    /**
     * 获取浏览记录
     */
    public void lookHistory(String userId,final OnResponseCallback onResponseCallback){

        // No paging argument is sent, so whatever the endpoint returns for one call is all the
        // callback receives.
        RetrofitUtil.getInstance().getServer().lookHistory(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity entity) throws Exception {
                        onResponseCallback.onSuccess(entity);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWork) throws Exception {
                        onResponseCallback.onFailure(throwable, isNetWork);
                    }
                });


    }

    /**
     * 删除收藏记录
     * @param collectId
     */
    public void deleteCollectById(String collectId,final  OnResponseCallback callback){
        // Only collectId is sent; no user id travels with this request.
        RetrofitUtil.getInstance().getServer().deleteCollectById(collectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity entity) throws Exception {
                        callback.onSuccess(entity);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWork) throws Exception {
                        callback.onFailure(throwable,isNetWork);
                    }
                });
    }

    /**
     * 添加到收藏中
     * @param skuIds
     */
    public void  addCollect(String skuIds,final OnResponseCallback onResponseCallback){
        // skuIds is a single String forwarded as-is; nothing here splits, trims or validates it.
        RetrofitUtil.getInstance().getServer().addCollect(skuIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity entity) throws Exception {
                        onResponseCallback.onSuccess(entity);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWork) throws Exception {
                        onResponseCallback.onFailure(throwable,isNetWork);
                    }
                });
    }


    /**
     * 删除购物车中的商品
     * @param itemId
     * @param callback
     */
    public void deleteCartById(String itemId,final OnResponseCallback callback){
        // Removes one cart entry by itemId. The callback only learns the server's answer, so the
        // caller must update any local cart list afterwards.
        RetrofitUtil.getInstance().getServer().deleteCartById(itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity entity) throws Exception {
                        callback.onSuccess(entity);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWork) throws Exception {
                        callback.onFailure(throwable,isNetWork);
                    }
                });
    }

    /**
     * 购物车商品数量的变化
     * @param quantity
     * @param itemId
     * @param callBack
     */
    public void updateShoppingCartProduct(String quantity,String itemId,String originPrice, final OnResponseCallback callBack){
        // quantity and originPrice arrive as Strings and are not parsed or range-checked here.
        // They go to the server in the order quantity, itemId, originPrice, so swapping two String
        // arguments at a call site would still compile but send the wrong values.
        RetrofitUtil.getInstance().getServer().updateShoppingCartProduct(quantity,itemId,originPrice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity entity) throws Exception {
                        callBack.onSuccess(entity);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWork) throws Exception {
                        callBack.onFailure(throwable,isNetWork);
                    }
                });
    }

    /**
     *  获取购物车数量信息
     * @param callBack
     */
    public void getShoppingCardCount(String userId,final OnResponseCallback callBack){

        // userId decides whose cart is counted; the count itself is only inside the ResponseEntity
        // the callback receives.
        RetrofitUtil.getInstance().getServer().getShoppingCardCount(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity entity) throws Exception {
                        callBack.onSuccess(entity);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWork) throws Exception {
                        callBack.onFailure(throwable,isNetWork);
                    }
                });

    }

    /**
     * 添加到购物车中
     * @param postAddToCart
     * @param onResponseCallback
     */
    public void addProductToShoppingCart(PostAddToCart postAddToCart, final OnResponseCallback onResponseCallback){
        // The whole PostAddToCart object goes to the server method exactly as the caller built it;
        // no field of it is filled in or checked here.
        RetrofitUtil.getInstance().getServer().addProductToShoppingCart(postAddToCart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {

                    @Override
                    protected void onSuccess(ResponseEntity entity) throws Exception {
                        onResponseCallback.onSuccess(entity);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWork) throws Exception {
                        onResponseCallback.onFailure(throwable,isNetWork);
                    }
                });
    }


    /**
     * -----------到货提醒功能-----------------------
     */


    /**
     * 商品不在货时订阅商品
     * @param productId
     * @param skuId
     * @param onResponseCallback
     */
    public void subscribeStock(String productId,String skuId,OnResponseCallback onResponseCallback){
        // Both productId and skuId are sent, so a reminder targets one sku of a product;
        // deleteProductFromSubscribe takes the same pair to remove it.
        RetrofitUtil.getInstance().getServer().subscribeStock(productId,skuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity entity) throws Exception {
                        onResponseCallback.onSuccess(entity);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWork) throws Exception {
                        onResponseCallback.onFailure(throwable,isNetWork);
                    }
                });
    }



    /**
     * 删除到货提醒商品列表
     * @param productId
     * @param skuId
     * @param onResponseCallback
     */
    public void deleteProductFromSubscribe(String productId,String skuId,OnResponseCallback onResponseCallback){
        // Mirrors subscribeStock with the same productId and skuId pair, so a reminder is removed
        // with the ids it was subscribed with.
        RetrofitUtil.getInstance().getServer().deleteProductFromSubscribe(productId,skuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity entity) throws Exception {
                        onResponseCallback.onSuccess(entity);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWork) throws Exception {
                        onResponseCallback.onFailure(throwable,isNetWork);
                    }
                });
    }

    /**
     * 获取提醒列表
     * @param onResponseCallback
     */
    public void getStockSubscribeList(OnResponseCallback onResponseCallback){
        // Unlike the list methods above, no user id is passed. The observer is typed with
        // StockSubscribeRes, so onSuccess gets a ResponseEntity<StockSubscribeRes>, which then
        // reaches the callback through the same onSuccess as every other method.
        RetrofitUtil.getInstance().getServer().getStockSubscribeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<StockSubscribeRes>() {
                    @Override
                    protected void onSuccess(ResponseEntity<StockSubscribeRes> entity) throws Exception {
                        onResponseCallback.onSuccess(entity);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWork) throws Exception {
                        onResponseCallback.onFailure(throwable,isNetWork);
                    }
                });
    }

    /**
     * 埋点：加入购物车
     */
    public void burialPointViewAddShoppingCart(String userIdcard, String userSessionid, String shoppingcartId, String shoppingcartName, String skuId, String categoryId, OnResponseCallback onResponseCallback) {


        // Sends the six strings to the burialPointViewAddShoppingCart endpoint in parameter order;
        // the result goes to the callback like any other request.
        RetrofitUtil.getInstance().getServer().burialPointViewAddShoppingCart(userIdcard,userSessionid,shoppingcartId,shoppingcartName,skuId,categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {

                    @Override
                    protected void onSuccess(ResponseEntity entity) throws Exception {
                        onResponseCallback.onSuccess(entity);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWork) throws Exception {
                        onResponseCallback.onFailure(throwable, isNetWork);
                    }

                });
    }
}
