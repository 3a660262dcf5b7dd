/*
 * Wraps the goods screen's remote calls. Each public method passes its arguments unchanged to the
 * matching endpoint on the server object from RetrofitUtil.getInstance().getServer(), runs the
 * request on the RxJava IO scheduler, and delivers the result on the Android main thread. Results
 * reach the caller's OnResponseCallback through a BaseObserver subclass that forwards onSuccess
 * and onFailure without reading the payload. The class has no fields, so the methods share no
 * state here and can be called in any order. Each call returns at once and reports later.
 */
package com.cyrador.merchant.viewmodel.fragment.goods;

import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.StockSubscribeRes;
import com.cyrador.merchant.bean.message.SubscribeMessageBean;
import com.cyrador.merchant.retrofit.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * One instance can serve any number of overlapping requests. Each request runs in its own
 * subscription, so replies come back independently and may arrive in a different order from the
 * calls.
 */
public class GoodsFragmentModel {
    /**
     * Looks up the sub-categories for categoryId. subscribeOn(Schedulers.io()) moves the network
     * work off the caller's thread. observeOn(AndroidSchedulers.mainThread()) puts the callback on
     * the main thread, where the receiver may touch views; without it the callback would run on an
     * IO thread.
     */
    public void getBrandTypeSubCategory(String categoryId, final OnResponseCallback callback) {
        RetrofitUtil.getInstance().getServer().getBrandTypeSubCategory(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    // Hands the whole ResponseEntity to the caller unchanged; any check of its
                    // contents is left to BaseObserver or the callback. callback must be non-null,
                    // because it is dereferenced here and in onFailure.
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        callback.onSuccess(responseEntity);
                    }

                    // Passes the error and the allowRetry flag straight through. Nothing in this
                    // model retries, so acting on allowRetry is up to the callback.
                    @Override
                    protected void onFailure(Throwable e, boolean allowRetry) throws Exception {
                        callback.onFailure(e, allowRetry);
                    }
                });
    }

    /**
     * Fetches banners for a type id and a module. Both strings are sent as given, with no null or
     * empty check in this method.
     */
    public void getCategoryBannerList(String typeid, String module, final OnResponseCallback callback) {
        RetrofitUtil.getInstance().getServer().getCategoryBannerList(typeid, module)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        callback.onSuccess(responseEntity);
                    }

                    // Failure here reaches the same callback as success would, so the caller
                    // distinguishes the two only by which method is invoked.
                    @Override
                    protected void onFailure(Throwable e, boolean allowRetry) throws Exception {
                        callback.onFailure(e, allowRetry);
                    }
                });
    }

    /**
     * Same flow as getBrandTypeSubCategory, but it targets the merchant-types sub-category
     * endpoint, keyed by categoryId.
     */
    public void getMerchantTypesSubCategory(String categoryId, final OnResponseCallback callback) {
        RetrofitUtil.getInstance().getServer().getMerchantTypesSubCategory(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        callback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean allowRetry) throws Exception {
                        callback.onFailure(e, allowRetry);
                    }
                });
    }

    /**
     * Takes no request arguments; only the callback is needed to receive the reply.
     */
    public void getServiceName(final OnResponseCallback callback) {
        RetrofitUtil.getInstance().getServer().getServiceName()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        callback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean allowRetry) throws Exception {
                        callback.onFailure(e, allowRetry);
                    }
                });
    }

    /**
     * print is forwarded to the grouped-categories endpoint as is; this method gives it no meaning
     * of its own.
     */
    public void getAllCategoriesByGroup(String print, final OnResponseCallback callback) {
        RetrofitUtil.getInstance().getServer().getAllCategoriesByGroup(print)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        callback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean allowRetry) throws Exception {
                        callback.onFailure(e, allowRetry);
                    }
                });
    }

    /**
     * Adds productId to the collection; deleteCollectById is the reverse call. The two are
     * independent requests, so if both are fired in quick succession, the final state depends on
     * the order the server handles them.
     */
    public void addCollect(String productId, final OnResponseCallback callback) {
        RetrofitUtil.getInstance().getServer().addCollect(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        callback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean allowRetry) throws Exception {
                        callback.onFailure(e, allowRetry);
                    }
                });
    }

    /**
     * Removes productId from the collection, using the same unchecked forwarding as addCollect.
     */
    public void deleteCollectById(String productId, final OnResponseCallback callback) {
        RetrofitUtil.getInstance().getServer().deleteCollectById(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        callback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean allowRetry) throws Exception {
                        callback.onFailure(e, allowRetry);
                    }
                });
    }

    /**
     * Every filter and paging value travels as a String, including the prices, page number and
     * page size. They are passed by position in parameter order. Because every argument is a
     * String, swapping two of them in the call would send a value under the wrong field with no
     * compile error. For example, pageNum "2" and pageSize "20" are sent as exactly those text
     * values, with no parsing or range check here.
     */
    public void getProductList(String categoryId, String brandId, String startPrice, String endPrice,
                               String categoryKeyword, String oldPrice, String useStock, String sort,
                               String pageNum, String pageSize, final OnResponseCallback callback) {
        RetrofitUtil.getInstance().getServer().getProductList(
                categoryId,
                brandId,
                startPrice,
                endPrice,
                categoryKeyword,
                oldPrice,
                useStock,
                sort,
                pageNum,
                pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    // The callback receives the raw response for the requested page. Nothing is
                    // cached here, so a refresh means calling getProductList again.
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        callback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean allowRetry) throws Exception {
                        callback.onFailure(e, allowRetry);
                    }
                });
    }


    /**
     * quantity and totalCurrentStock are both sent as strings without being compared. This method
     * does not enforce any limit of quantity against stock.
     */
    public void updateShoppingCartProduct(String cartId, String quantity, String totalCurrentStock, final OnResponseCallback callback) {
        RetrofitUtil.getInstance().getServer().updateShoppingCartProduct(
                cartId,
                quantity,
                totalCurrentStock)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        callback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean allowRetry) throws Exception {
                        callback.onFailure(e, allowRetry);
                    }
                });
    }

    /**
     * Queries the cart count for userId; the reply reaches the callback only as the
     * ResponseEntity, with no field pulled out here.
     */
    public void getShoppingCardCount(String userId, final OnResponseCallback callback) {
        RetrofitUtil.getInstance().getServer().getShoppingCardCount(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        callback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean allowRetry) throws Exception {
                        callback.onFailure(e, allowRetry);
                    }
                });
    }

    /**
     * The whole PostAddToCart object is handed to the endpoint; none of its fields are read or
     * checked in this method.
     */
    public void addProductToShoppingCart(PostAddToCart addToCart, final OnResponseCallback callback) {
        RetrofitUtil.getInstance().getServer().addProductToShoppingCart(addToCart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        callback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean allowRetry) throws Exception {
                        callback.onFailure(e, allowRetry);
                    }
                });
    }

    /**
     * Deletes the cart entry identified by cartId, following the same pattern as the other cart
     * calls.
     */
    public void deleteCartById(String cartId, final OnResponseCallback callback) {
        RetrofitUtil.getInstance().getServer().deleteCartById(cartId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        callback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean allowRetry) throws Exception {
                        callback.onFailure(e, allowRetry);
                    }
                });
    }

    /**
     * Subscribes to stock notices for a product and SKU pair. deleteProductFromSubscribe takes a
     * matching pair to remove one.
     */
    public void subscribeStock(String productId, String skuId, final OnResponseCallback callback) {
        RetrofitUtil.getInstance().getServer().subscribeStock(productId, skuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        callback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean allowRetry) throws Exception {
                        callback.onFailure(e, allowRetry);
                    }
                });
    }

    /**
     * subProductId and skuId are sent in that order; this method does not check them against any
     * earlier subscribeStock call.
     */
    public void deleteProductFromSubscribe(String subProductId, String skuId, final OnResponseCallback callback) {
        RetrofitUtil.getInstance().getServer().deleteProductFromSubscribe(subProductId, skuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        callback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean allowRetry) throws Exception {
                        callback.onFailure(e, allowRetry);
                    }
                });
    }

    /**
     * The observer is typed with StockSubscribeRes, so onSuccess receives
     * ResponseEntity<StockSubscribeRes>. The callback is declared without a type argument, so the
     * caller gets no compile-time payload type from this method.
     */
    public void getStockSubscribeList(final OnResponseCallback callback) {
        RetrofitUtil.getInstance().getServer().getStockSubscribeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<StockSubscribeRes>() {
                    @Override
                    protected void onSuccess(ResponseEntity<StockSubscribeRes> responseEntity) throws Exception {
                        callback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean allowRetry) throws Exception {
                        callback.onFailure(e, allowRetry);
                    }
                });
    }

    /**
     * Sends info, and the observer's type argument declares the payload as an ArrayList of
     * SubscribeMessageBean. Erasure means that type is not enforced when the entity is passed on.
     */
    public void setMessageNum(String info, final OnResponseCallback callback) {
        RetrofitUtil.getInstance().getServer().setMessageNum(info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<SubscribeMessageBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<SubscribeMessageBean>> responseEntity) throws Exception {
                        callback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean allowRetry) throws Exception {
                        callback.onFailure(e, allowRetry);
                    }
                });
    }

    /**
     * productId and source go to getProductInfo in that order, with no defaulting of either.
     */
    public void getProductInfo(String productId, String source, final OnResponseCallback callback) {
        RetrofitUtil.getInstance().getServer().getProductInfo(productId,source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        callback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean allowRetry) throws Exception {
                        callback.onFailure(e, allowRetry);
                    }
                });
    }

    /**
     * Reports a category view event. The timestamp and userId come from the caller as strings and
     * are not filled in here. A callback is still required, even if the caller ignores the success
     * case.
     */
    public void viewProductCategoryBurialPoint(String eventType, String categoryId, String modelId, String productId, String timestamp, String userId, final OnResponseCallback callback) {
        RetrofitUtil.getInstance().getServer().viewProductCategoryBurialPoint(eventType, categoryId,  modelId, productId, timestamp, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        callback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean allowRetry) throws Exception {
                        callback.onFailure(e, allowRetry);
                    }
                });
    }

    /**
     * Records an add-to-cart view event. The six values go in parameter order, and gid, sid and
     * url are passed through untouched.
     */
    public void burialPointViewAddShoppingCart(String eventType, String gid, String sid, String timestamp, String url, String userId, final OnResponseCallback callback) {
        RetrofitUtil.getInstance().getServer().burialPointViewAddShoppingCart(eventType, gid, sid, timestamp, url, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        callback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean allowRetry) throws Exception {
                        callback.onFailure(e, allowRetry);
                    }
                });
    }



    /**
     * Records a banner view. Like the other event methods, it reports both outcomes to the
     * callback, so a null callback fails when either handler runs.
     */
    public void viewBanner(String bannerId, String bannerType, String eventType, String timestamp, String url, String userId, final OnResponseCallback callback) {
        RetrofitUtil.getInstance().getServer().viewBanner(bannerId, bannerType, eventType, timestamp, url, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        callback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean allowRetry) throws Exception {
                        callback.onFailure(e, allowRetry);
                    }
                });
    }
}
