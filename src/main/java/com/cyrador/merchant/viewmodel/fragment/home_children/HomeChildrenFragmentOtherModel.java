/*
 * Wraps the home tab's product, cart, collect and stock-subscription endpoints in one shared
 * pattern. Each method asks RetrofitUtil's singleton for the service and calls the endpoint of the
 * same name with its arguments. It subscribes on the io scheduler and observes on the Android main
 * thread. The two BaseObserver overrides forward the outcome unchanged to the caller's
 * OnResponseCallback, so callers may touch views inside their callbacks. The class keeps no
 * fields, so one instance can serve any number of calls at once.
 */
package com.cyrador.merchant.viewmodel.fragment.home_children;

import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.retrofit.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述：HomeChildrenFragmentOther
 */

public class HomeChildrenFragmentOtherModel {

    /**
     * Fetches one page of products for a category. Both arguments reach the service as strings, so
     * the caller formats pageIndex (for example "1") itself.
     */
    public void getHomeTabCommonProductList(String productCatId, String pageIndex, final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().getHomeTabCommonProductList(productCatId, pageIndex)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver() {

                // This runs on the main thread because of the observeOn above. The entity is
                // passed through without being inspected, so the caller reads its contents.
                @Override
                protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                    onResponseCallback.onSuccess(responseEntity);
                }

                // isNetWorkError comes from BaseObserver and is forwarded as is. No retry happens
                // here.
                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    onResponseCallback.onFailure(e, isNetWorkError);
                }
            });
    }

    /**
     * Sets the quantity of one SKU in the cart identified by shoppingCardNo. The quantity travels
     * as a string and is not parsed here.
     */
    public void updateShoppingCartProduct(String shoppingCardNo, String skuId, String quantity, final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().updateShoppingCartProduct(shoppingCardNo, skuId, quantity)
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
     * Sends the whole PostAddToCart bean in one request instead of separate fields, and hands the
     * bean to the service untouched.
     */
    public void addProductToShoppingCart(PostAddToCart mPostAddToCart, final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().addProductToShoppingCart(mPostAddToCart)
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
     * Removes the cart entry keyed by shoppingCardNo. As with every method here, the result
     * reaches the caller only through onResponseCallback, since nothing is returned.
     */
    public void deleteCartById(String shoppingCardNo, final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().deleteCartById(shoppingCardNo)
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
     * Adds productId to the collection. There is no local duplicate check, so each call sends its
     * own request.
     */
    public void addCollect(String productId, final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().addCollect(productId)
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
     * Deletes a collection entry by collectCardNo, which is a different key from the productId
     * that addCollect takes.
     */
    public void deleteCollectById(String collectCardNo, final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().deleteCollectById(collectCardNo)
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
     * Subscribes to stock news for one product and SKU pair. deleteProductFromSubscribe below
     * takes the same pair to undo it.
     */
    public void subscribeStock(String productId, String skuId, final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().subscribeStock(productId, skuId)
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
     * Undoes subscribeStock for the same productId and skuId pair.
     */
    public void deleteProductFromSubscribe(String productId, String skuId, final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().deleteProductFromSubscribe(productId, skuId)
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
     * Loads the cart for userId. The id goes straight to the service, so an empty or null id is
     * not caught here.
     */
    public void getShoppingCartList(String userId, final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().getShoppingCartList(userId)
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
     * Maps to the service's getStockSubscribeList. No user id or other argument is sent from here.
     */
    public void getSubscribeStockUserList(final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().getStockSubscribeList()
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
     * Reports an event with six string fields, passed in the same order to the service method. All
     * six are Strings, so the compiler cannot catch a swapped pair and callers must keep the
     * order.
     */
    public void burialPointViewAddShoppingCart(String spmc, String referer, String type, String typeValue, String userId, String submitWay, final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().burialPointViewAddShoppingCart(spmc, referer, type, typeValue, userId, submitWay)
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
     * Has the same six-field shape as burialPointViewAddShoppingCart but goes to the viewBanner
     * endpoint. The same argument-order rule applies.
     */
    public void viewBanner(String spmc, String referer, String type, String typeValue, String userId, String submitWay, final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().viewBanner(spmc, referer, type, typeValue, userId, submitWay)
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
