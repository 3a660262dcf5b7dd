/*
 * Wraps server requests in static methods, each taking the request's parameters and, in all but
 * updateReaded, an OnResponseCallback that receives the outcome. Every method takes the same path:
 * RetrofitUtil.getInstance().getServer() supplies the request object, subscribeOn(Schedulers.io())
 * runs the call on RxJava's I/O threads, observeOn(AndroidSchedulers.mainThread()) delivers the
 * events back on the Android main thread, and an anonymous BaseObserver passes onSuccess and
 * onFailure straight on to the callback. The class keeps no state, so calls are independent and
 * need no set order; two calls started together may finish in either order. getStockSubscribeList
 * also logs on failure, and updateReaded discards both outcomes.
 */
package com.cyrador.merchant.ApiServer;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.HomeBase;
import com.cyrador.merchant.bean.HomeBulletinNewsInfo;
import com.cyrador.merchant.bean.MemberCenterBean;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.StockSubscribeBean;
import com.cyrador.merchant.bean.StockSubscribeRes;
import com.cyrador.merchant.bean.SwitchShopBean;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.bean.message.SystemMessageRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.retrofit.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and only static methods, so there is nothing to construct or initialise before
 * calling them, and no result is cached between calls.
 */
public class RequestServer {

    /**
     * 查询相似产品
     *
     * @param productId
     * @param categoryId
     * @param stockStatus
     * @param onResponseCallback
     */
    public static void getSimilarProducts(String productId, String categoryId, String stockStatus, final OnResponseCallback onResponseCallback) {
        // Returns as soon as the chain is subscribed, without waiting for the network. The request
        // runs on an I/O thread chosen by subscribeOn, and observeOn moves the observer's events
        // to the main thread, so the callback may update views directly. The response never comes
        // back as a return value.
        RetrofitUtil.getInstance().getServer()
                .listSimilarProduct(productId, categoryId, stockStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    // The observer is raw here, so the entity's type argument is erased and the
                    // code handling the callback gets no compiler check on the payload's type.
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // The throwable and the network flag reach the caller unchanged. Nothing
                        // in this method retries, wraps or logs the error.
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 查询相似商品
     *
     * @param shopId
     * @param catId
     * @param pageSize
     * @param onResponseCallback
     */
    public static void getSimilarProductList(String shopId, String catId, String pageSize, final OnResponseCallback onResponseCallback) {
        // Uses the same listSimilarProduct request as getSimilarProducts. The two wrappers differ
        // only in the values callers pass in, so any change to that request's parameters affects
        // both.
        RetrofitUtil.getInstance().getServer()
                .listSimilarProduct(shopId, catId, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        // onResponseCallback is only dereferenced inside the two handlers. Passing
                        // null therefore fails with a NullPointerException when the response or
                        // error arrives on the main thread, not when this method is called.
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // The subscription is not returned to the caller, so a screen that closes
                        // before the reply arrives still gets this call.
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 商品关联推荐
     * @param shopId
     * @param productId
     * @param onResponseCallback
     */
    public static void listRecommendProduct(String shopId, String productId, final OnResponseCallback onResponseCallback) {
        // Both ids are forwarded as given. Neither is checked for null or emptiness before the
        // request is built.
        RetrofitUtil.getInstance().getServer()
                .listRecommendProduct(shopId, productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        // The whole ResponseEntity is handed on without being inspected or
                        // unwrapped here. Reading its payload is left entirely to the callback.
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 查询商品列表
     * @param catId
     * @param brandId
     * @param orderType
     * @param startPrice
     * @param endPrice
     * @param keyWord
     * @param startRow
     * @param maxRow
     * @param userId
     * @param stockStatus
     * @param onResponseCallback
     */
    public static void getProductList(String catId, String brandId, String orderType, String startPrice, String endPrice
            , String keyWord, String startRow, String maxRow, String userId, String stockStatus, final OnResponseCallback onResponseCallback) {
        // All ten filters are Strings passed by position. Swapping two of them, say startPrice and
        // endPrice, still compiles and sends the wrong filter, so the argument order must match
        // the server method's exactly.
        RetrofitUtil.getInstance().getServer()
                .getProductList(catId, brandId, orderType, startPrice, endPrice, keyWord, startRow, maxRow, userId, stockStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        // Exceptions thrown by the callback are declared to propagate out of
                        // onSuccess. They therefore go back to BaseObserver rather than being
                        // swallowed here.
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 获取品牌下的子分类
     * @param onResponseCallback
     */
    public static void getBrandTypeSubCategory(final OnResponseCallback onResponseCallback) {
        // Takes no parameters, and each call makes a fresh request because this class stores no
        // earlier result.
        RetrofitUtil.getInstance().getServer()
                .getBrandTypeSubCategory()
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
     * 获取新公告列表
     * @param shopId
     * @param startRow
     * @param maxRow
     * @param type
     * @param onResponseCallback
     */
    public static void getBulletinNewsList(String shopId, String startRow,String maxRow, String type, final OnResponseCallback onResponseCallback) {
        // startRow and maxRow go out as strings. Any paging arithmetic, such as adding maxRow to
        // startRow for the next page, is left to the caller.
        RetrofitUtil.getInstance().getServer()
                .getBulletinNewsList(shopId,startRow,maxRow,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<HomeBulletinNewsInfo>>() {
                    // The observer is typed with ArrayList<HomeBulletinNewsInfo>, which fixes the
                    // declared payload of onSuccess. The callback parameter is declared without a
                    // type argument, though, so the receiver still casts.
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<HomeBulletinNewsInfo>> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 设为默认地址
     *
     * @param addressId
     * @param onResponseCallback
     */
    public static void setDefaultAddress(String addressId, final OnResponseCallback onResponseCallback) {
        // Object as payload type puts no shape on the response body. The whole entity is still
        // forwarded, so the caller can read whatever it holds.
        RetrofitUtil.getInstance().getServer()
                .setDefaultAddress(addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Nothing here undoes a local change on failure. Any screen that marked
                        // the address default before the reply must restore its own state in its
                        // onFailure.
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 根据地址获取所属门店
     *
     * @param areaNo
     * @param onResponseCallback
     */
    public static void getShopByAddress(String areaNo, final OnResponseCallback onResponseCallback) {
        // areaNo is the only input, and the payload is declared as a single String. The handler
        // should expect one value here, not the List<SwitchShopBean> that getShopIdListByAddressId
        // produces.
        RetrofitUtil.getInstance().getServer()
                .getShopByAddress(areaNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(ResponseEntity<String> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 关联地址与所选门店
     *
     * @param addressId
     * @param shopId
     * @param onResponseCallback
     */
    public static void relatedChooseShopIdByAddressId(String addressId, String shopId, final OnResponseCallback onResponseCallback) {
        // Changes data on the server, and this method does not retry. A failure reported through
        // onFailure leaves it to the caller to decide whether to send the link again.
        RetrofitUtil.getInstance().getServer()
                .relatedChooseShopIdByAddressId(addressId, shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 根据地址获取所属门店
     *
     * @param addressId
     * @param onResponseCallback
     */
    public static void getShopIdListByAddressId(String addressId, final OnResponseCallback onResponseCallback) {
        // Declared as List<SwitchShopBean>, the same payload type as getShopListByLocation and
        // getShopListByAddress, so one result handler can serve all three requests.
        RetrofitUtil.getInstance().getServer()
                .getShopIdListByAddressId(addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<SwitchShopBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<List<SwitchShopBean>> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * open App Record
     *
     * @param shopId
     * @param onResponseCallback
     */
    public static void openAppRecord(String shopId, final OnResponseCallback onResponseCallback) {
        // A callback is still required even though the caller may only need the record sent. Pass
        // one whose handlers do nothing if no outcome should be shown.
        RetrofitUtil.getInstance().getServer()
                .openAppRecord(shopId)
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
     * 获取商家系统可用城市
     *
     * @param onResponseCallback
     */
    public static void getAvaliableCity(String pid, final OnResponseCallback onResponseCallback) {
        // pid, not described in the comment above, is the request's only argument and is forwarded
        // unchanged.
        RetrofitUtil.getInstance().getServer()
                .getAvaliableCity(pid)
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
     * 获取营销信息
     *
     * @param shopId
     * @param onResponseCallback
     */
    public static void getPromotionMessage(String shopId, String promotion, final OnResponseCallback onResponseCallback) {
        // Two strings are sent in the order shopId, promotion. Only shopId is described in the
        // comment above.
        RetrofitUtil.getInstance().getServer()
                .getPromotionMessage(shopId, promotion)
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
     * 获取所有购物车信息
     * @param userId
     * @param onResponseCallback
     */
    public static void getShoppingCartList(String userId, final OnResponseCallback onResponseCallback){
        // The request is keyed by userId alone. No shop id is sent with it from here.
        RetrofitUtil.getInstance().getServer()
                .getShoppingCartList(userId)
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
     * 商城收藏
     * @param userId
     * @param onResponseCallback
     */
    public static void getMerchantCollect(String userId, final OnResponseCallback onResponseCallback){
        // Only userId is passed. Removing an entry is done separately through deleteCollectById.
        RetrofitUtil.getInstance().getServer()
                .getMerchantCollect(userId)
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
     * 获取配置信息
     * @param onResponseCallback
     */
    public static void getConfig(final OnResponseCallback onResponseCallback){
        // The payload is declared as ArrayList<ConfigBean>. With no parameters, two calls in a row
        // make two identical requests, so a caller needing the config repeatedly should keep the
        // first result.
        RetrofitUtil.getInstance().getServer()
                .getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<ConfigBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<ConfigBean>> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }


    /**
     * 首页点击区域的点击统计
     * @param userId
     * @param shopId
     * @param promotionId
     * @param productId
     * @param type
     * @param inputDate
     * @param onResponseCallback
     */
    public static void viewBanner(String userId, String shopId, String promotionId, String productId, String type, String inputDate, final OnResponseCallback onResponseCallback){
        // All six values, inputDate included, are strings the caller prepares. No timestamp is
        // added here, so the date sent is whatever the caller formatted.
        RetrofitUtil.getInstance().getServer()
                .viewBanner(userId, shopId, promotionId, productId, type, inputDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Failures of this statistics call are still reported to the caller. A
                        // caller that does not want a click counter's error shown must ignore it
                        // in its own onFailure.
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 商品分类情况统计
     * @param userId
     * @param shopId
     * @param categoryId
     * @param position
     * @param type
     * @param inputDate
     * @param onResponseCallback
     */
    public static void viewProductCategoryBurialPoint(String userId, String shopId, String categoryId, String position,
            String type, String inputDate, final OnResponseCallback onResponseCallback){
        // Same shape as viewBanner, with categoryId and position where viewBanner has promotionId
        // and productId. The six strings must stay in the order the server method declares.
        RetrofitUtil.getInstance().getServer()
                .viewProductCategoryBurialPoint(userId, shopId, categoryId, position, type, inputDate)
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
     * 删除我的收藏信息
     * @param collectId
     * @param onResponseCallback
     */
    public static void deleteCollectById(String collectId, final OnResponseCallback onResponseCallback){
        // Deletes by collectId, not by product id. Because addCollect takes a product id, a caller
        // undoing an add needs the collect record's own id, obtained for example from
        // getMerchantCollect.
        RetrofitUtil.getInstance().getServer()
                .deleteCollectById(collectId)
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
     * 添加商品到商城收藏
     * @param productId
     * @param onResponseCallback
     */
    public static void addCollect(String productId, final OnResponseCallback onResponseCallback){
        // Only the product id is passed from this call; no user or shop id goes with it.
        RetrofitUtil.getInstance().getServer()
                .addCollect(productId)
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
     * 根据门店编号,推荐商品
     * @param shopId
     * @param onResponseCallback
     */
    public static void getHomeRecommendProductList(String shopId, String pageSize, final OnResponseCallback onResponseCallback){
        // pageSize is not in the comment above but is sent as the second argument. Like the other
        // paging values, it is a String the caller formats.
        RetrofitUtil.getInstance().getServer()
                .getHomeRecommendProductList(shopId, pageSize)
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
     * 获取商家首页的部分内容轮播图、已预定商品、精品推荐商品、首页广告图
     * @param shopId
     * @param onResponseCallback
     */
    public static void getHomeIndexContent(String shopId, final OnResponseCallback onResponseCallback){
        // With an Object payload, the callback must take the response apart itself; no typed model
        // is declared here.
        RetrofitUtil.getInstance().getServer()
                .getHomeIndexContent(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 获取商家首页的部分基础数据
     * @param shopId
     * @param onResponseCallback
     */
    public static void getHomeIndexBaseData(String shopId, final OnResponseCallback onResponseCallback){
        // Unlike getHomeIndexContent, the payload is declared as HomeBase. The two are separate
        // requests, so a screen starting both may receive them in either order.
        RetrofitUtil.getInstance().getServer()
                .getHomeIndexBaseData(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomeBase>() {
                    @Override
                    protected void onSuccess(ResponseEntity<HomeBase> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 商品预订
     * @param productId
     * @param shopId
     * @param onResponseCallback
     */
    public static void subscribeStock(String productId, String shopId, final OnResponseCallback onResponseCallback){
        // Each request gets its own subscription. If a caller sends this and
        // deleteProductFromSubscribe for the same product back to back, nothing here fixes which
        // one the server handles first; wait for this callback before sending the delete when
        // order matters.
        RetrofitUtil.getInstance().getServer()
                .subscribeStock(productId, shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

   /**
     * 根据编号删除购物车商品
     * @param cartId
     * @param onResponseCallback
     */
    public static void deleteCartById(String cartId, final OnResponseCallback onResponseCallback){
        // Removes one cart entry by its cart id. A caller keeping a local count should refresh it,
        // for example with getShoppingCardCount, after this succeeds.
        RetrofitUtil.getInstance().getServer()
                .deleteCartById(cartId)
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
     * 添加商品到购物车
     * @param onResponseCallback
     */
    public static void addProductToShoppingCart(PostAddToCart postAddToCart, final OnResponseCallback onResponseCallback){
        // The PostAddToCart object is handed on as is. This method neither checks nor fills any of
        // its fields.
        RetrofitUtil.getInstance().getServer()
                .addProductToShoppingCart(postAddToCart)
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
     * 获取购物车数量
     * @param userId
     * @param onResponseCallback
     */
    public static void getShoppingCardCount(String userId, final OnResponseCallback onResponseCallback){
        // Asks only for the count, in a separate request from getShoppingCartList. The two results
        // can disagree if the cart changes between them.
        RetrofitUtil.getInstance().getServer()
                .getShoppingCardCount(userId)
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
     * 更新购物车商品数量
     * @param foreignId
     * @param productId
     * @param productQuantity
     * @param onResponseCallback
     */
    public static void updateShoppingCartProduct(String foreignId, String productId, String productQuantity, final OnResponseCallback onResponseCallback){
        // productQuantity is a String, and nothing here checks that it parses as a positive
        // number. Values like "0" or "-1" reach the request exactly as typed.
        RetrofitUtil.getInstance().getServer()
                .updateShoppingCartProduct(foreignId, productId, productQuantity)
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
     * 根据门店编号和产品编号删除期货信息
     * @param foreignId
     * @param productId
     * @param onResponseCallback
     */
    public static void deleteProductFromSubscribe(String foreignId, String productId, final OnResponseCallback onResponseCallback){
        // Identifies the entry by the pair foreignId and productId, sent in that order. A reversed
        // pair still compiles because both are Strings.
        RetrofitUtil.getInstance().getServer()
                .deleteProductFromSubscribe(foreignId, productId)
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
     * 获取所有的期现货信息
     * @param userId
     * @param onResponseCallback
     */
    public static void subscribeProductList(String userId,String pageSize, final OnResponseCallback onResponseCallback){
        // The payload here is List<StockSubscribeBean>. getStockSubscribeList instead yields a
        // single StockSubscribeRes, so the two results are not interchangeable.
        RetrofitUtil.getInstance().getServer()
                .subscribeProductList(userId,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<StockSubscribeBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<List<StockSubscribeBean>> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }



    /**
     * Fetches stock reservations without arguments and forwards a StockSubscribeRes payload. Its
     * failure path is the only one in the class that also logs.
     */
    public static void getStockSubscribeList(final OnResponseCallback onResponseCallback){
        RetrofitUtil.getInstance().getServer()
                .getStockSubscribeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<StockSubscribeRes>() {
                    @Override
                    protected void onSuccess(ResponseEntity<StockSubscribeRes> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // The callback runs before logging, so if it throws, the log line below is
                        // never written.
                        onResponseCallback.onFailure(e, isNetWorkError);
                        // Gson serialises the Throwable into a JSON string. Calling toString() on
                        // that String returns the same text.
                        String json = new Gson().toJson(e).toString();
                        // Logged at error level under a fixed tag, so the serialised error can be
                        // found in logcat by filtering on that tag.
                        Log.e("stockSubscribeList-----", json);
                    }
                });
    }


    /**
     * 获取商品大图
     * @param productId
     * @param shopId
     * @param onResponseCallback
     */
    public static void getProductInfo(String productId, String shopId, final OnResponseCallback onResponseCallback){
        // Takes the product and shop ids in that order. The untyped entity is passed on for the
        // caller to read.
        RetrofitUtil.getInstance().getServer()
                .getProductInfo(productId, shopId)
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
     * 购物车统计
     * @param userId
     * @param shopId
     * @param productId
     * @param carId
     * @param type
     * @param inputDate
     * @param onResponseCallback
     */
    public static void burialPointViewAddShoppingCart(String userId, String shopId, String productId, String carId,
            String type, String inputDate, final OnResponseCallback onResponseCallback){
        // carId and inputDate are forwarded exactly as the caller supplies them. As with
        // viewBanner, the date is not generated here.
        RetrofitUtil.getInstance().getServer()
                .burialPointViewAddShoppingCart(userId, shopId, productId, carId, type, inputDate)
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
     * 获取公司的到货日期
     * @param shopId
     * @param onResponseCallback
     */
    public static void getCompanyPay(String shopId, final OnResponseCallback onResponseCallback){
        // A raw observer again, so the shape of the reply is known only to the code handling the
        // callback.
        RetrofitUtil.getInstance().getServer()
                .getCompanyPay(shopId)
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
     * 获取系统消息
     * @param userId
     * @param onResponseCallback
     */
    public static void getSystemListMessages(String userId, String startRow,String maxRow,String status, String type, final OnResponseCallback onResponseCallback){
        // Five strings go out in the order userId, startRow, maxRow, status, type; only userId is
        // described above. The payload is declared as a single SystemMessageRes rather than a
        // list.
        RetrofitUtil.getInstance().getServer()
                .getSystemListMessages(userId, startRow,maxRow,status,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SystemMessageRes>() {
                    @Override
                    protected void onSuccess(ResponseEntity<SystemMessageRes> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 获取我的信息
     * @param onResponseCallback
     */
    public static void getMyInfo(final OnResponseCallback onResponseCallback){
        // No arguments are sent, and the reply is declared as MemberCenterBean. Each call repeats
        // the request.
        RetrofitUtil.getInstance().getServer()
                .getMyInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MemberCenterBean>() {
                    @Override
                    protected void onSuccess(ResponseEntity<MemberCenterBean> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * 更新未读消息
     * @param message_id
     */
    public static void updateReaded(String message_id){
        // Fire and forget: there is no callback, so the caller never learns whether the message
        // was marked read, and a failed request is dropped.
        RetrofitUtil.getInstance().getServer()
                .updateReaded(message_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    // Empty, so the response is discarded once received.
                    @Override
                    protected void onSuccess(ResponseEntity<Object> responseEntity) throws Exception {

                    }

                    // Also empty, so neither network nor server errors leave any trace from this
                    // call.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }


    /**
     * 查询商户，银行，支付成绩、服务及配送，首页默认显示数据
     * @param onResponseCallback
     */
    public static void getMerchantRelatedData(final OnResponseCallback onResponseCallback){
        // Takes no arguments. The merged data arrives in one untyped entity that the callback must
        // split.
        RetrofitUtil.getInstance().getServer()
                .getMerchantRelatedData()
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
     * 查询最近有购买的产品
     * @param shopId
     * @param onResponseCallback
     */
    public static void getListRecentpurChaseProducts(String shopId, final OnResponseCallback onResponseCallback){
        // shopId is the only input. Results are not filtered or sorted here, so any ordering comes
        // from the reply.
        RetrofitUtil.getInstance().getServer()
                .getListRecentpurChaseProducts(shopId)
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
     * 统计图表
     * @param timeCondition
     * @param onResponseCallback
     */
    public static void getReport(String timeCondition, final OnResponseCallback onResponseCallback){
        // timeCondition passes through as a string. Which values the request accepts is not
        // checked here.
        RetrofitUtil.getInstance().getServer()
                .getReport(timeCondition)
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
     * 获取所有门店信息
     * @param onResponseCallback
     */
    public static void getShopListByLocation(LatLng myLocation, final OnResponseCallback onResponseCallback){
        // String.valueOf turns each coordinate into text: 31.2304 becomes "31.2304", but
        // magnitudes below 0.001 switch to scientific form, such as 1.0E-4. Latitude goes first,
        // then longitude. myLocation is read on the calling thread before the request exists, so a
        // null location throws at once instead of reaching onFailure.
        RetrofitUtil.getInstance().getServer()
                .getShopListByLocation(String.valueOf(myLocation.latitude),String.valueOf(myLocation.longitude))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<SwitchShopBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<List<SwitchShopBean>> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }
    /**
     * 获取所有门店信息
     * @param onResponseCallback
     */
    public static void getShopListByAddress(String addressId, final OnResponseCallback onResponseCallback){
        // Takes an addressId like getShopIdListByAddressId and declares the same payload type, but
        // calls a different server method, so the two can return different shop lists.
        RetrofitUtil.getInstance().getServer()
                .getShopListByAddress(addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<SwitchShopBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<List<SwitchShopBean>> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }
    /**
     * Looks up by one address id, yet the payload is declared as List<Address>, so the handler
     * should read the data as a list.
     */
    public static void getAddressByAddressid(String addressid, final OnResponseCallback onResponseCallback){
        RetrofitUtil.getInstance().getServer()
                .getAddressByAddressid(addressid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Address>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<List<Address>> responseEntity) throws Exception {
                        // The entity is forwarded whole. Picking the wanted address out of the
                        // list is left to the callback.
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

}
