/*
 * Implements the home fragment presenter by turning each request into one asynchronous
 * RequestServer call and routing the reply back to the View. The constructor registers itself with
 * the View, so it must exist before the View can issue requests. For most requests a reply counts
 * as successful only when its code equals 100. In that case its content, sometimes with the
 * original request arguments, goes to the View method of the same name. Other outcomes show a
 * short tag through showErrer, show the server message as a toast, or are ignored, depending on
 * the request.
 */
package com.cyrador.merchant.viewmodel.fragment.home;

import android.content.Context;

import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.HomeBase;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.bean.StockSubscribeRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.utils.CustomToast;

import java.util.ArrayList;

/**
 * Holds no per-request fields; each call captures what it needs in its own callback, so several
 * requests can be in flight without sharing state.
 */
public class HomeChildrenFragmentFirstViewModle implements HomeChildrenFragmentFirstView.Presenter {
    /**
     * Receiver of every reply; set once in the constructor and never cleared here.
     */
    private HomeChildrenFragmentFirstView.View view;
    /**
     * Used only for the toasts shown when addCollect or subscribeStock get a code other than 100.
     */
    private Context context;
    public HomeChildrenFragmentFirstViewModle(Context context, HomeChildrenFragmentFirstView.View view) {
        this.view = view;
        this.context = context;
        // Without this registration the view would have no presenter to send its requests to.
        view.setPresenter(this);
    }


    @Override
    public void getHomeIndexBaseData(String type) {
        // Replies with a code other than 100 are dropped silently, while transport failures report
        // the tag "getHomeIndexBaseData" with no suffix.
        RequestServer.getHomeIndexBaseData(type, new OnResponseCallback<HomeBase>() {
            @Override
            public void onSuccess(ResponseEntity<HomeBase> object) throws Exception {
                if(object.getCode()==100){
                    view.getHomeIndexBaseData(object.getContent());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                view.showErrer("getHomeIndexBaseData");
            }
        });
    }

    @Override
    public void getHomeIndexContent(String activeId) {
        // Only a code-100 reply reaches the view; any other code and any transport failure are
        // ignored.
        RequestServer.getHomeIndexContent(activeId, new OnResponseCallback<Object>() {
            @Override
            public void onSuccess(ResponseEntity<Object> object) throws Exception {
                if(object.getCode()==100){
                    view.getHomeIndexContent(object.getContent());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }


    @Override
    public void getHomeRecommendProductList(String activeId, String merId) {
        // The suffix tells the error cases apart. "_2" means the server answered with a code other
        // than 100, and "_1" means the call itself failed. addProductToShoppingCart,
        // updateShoppingCartProduct, getMerchantCollect and getShoppingCartList use the same
        // scheme.
        RequestServer.getHomeRecommendProductList(activeId, merId, new OnResponseCallback<ArrayList<Product>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<Product>> object) throws Exception {
                if(object.getCode()==100){
                    view.getHomeRecommendProductList(object.getContent());
                }else{
                    view.showErrer("getHomeRecommendProductList_2");
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                view.showErrer("getHomeRecommendProductList_1");
            }
        });

    }

    @Override
    public void burialPointViewAddShoppingCart(String supplier, String sellNumber, String activityId, String goodsPrice, String goodsCount, String productId) {
        // The six arguments go to RequestServer in the order received. The reply is forwarded to
        // the view without checking its code, and failures produce no callback.
        RequestServer.burialPointViewAddShoppingCart(supplier,sellNumber,activityId,goodsPrice,goodsCount,productId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity object) throws Exception {
                view.burialPointViewAddShoppingCart(object);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });

    }

    @Override
    public void deleteCartById(final String acId) {
        // acId is final so the callback can return it to the view with the reply. A non-100 code
        // reports "deleteCartById_2", while a failed call reports "deleteCartById" with no suffix.
        RequestServer.deleteCartById(acId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity object) throws Exception {
                if(object.getCode()==100){
                    view.deleteCartById(object,acId);
                }else{
                    view.showErrer("deleteCartById_2");
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                view.showErrer("deleteCartById");
            }
        });

    }

    @Override
    public void addCollect(final String productId) {
        // On a code other than 100 the server's own message is shown as a toast with duration 2000
        // instead of going through showErrer; a failed call shows nothing.
        RequestServer.addCollect(productId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity object) throws Exception {
                if(object.getCode()==100){
                    view.addCollect(object,productId);
                }else{
                    CustomToast.show(context,object.getMessage(),2000);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });

    }

    @Override
    public void deleteCollectById(final String productId) {
        // Only success produces a callback; a non-100 code or a failed call leaves the view
        // without any reply.
        RequestServer.deleteCollectById(productId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity object) throws Exception {
                if(object.getCode()==100){
                    view.deleteCollectById(object,productId);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });

    }

    @Override
    public void getStockSubscribeList() {
        // The whole ResponseEntity, not just its content, is passed on, matching the View
        // signature.
        RequestServer.getStockSubscribeList(new OnResponseCallback<StockSubscribeRes>() {
            @Override
            public void onSuccess(ResponseEntity<StockSubscribeRes> object) throws Exception {
                if(object.getCode()==100){
                    view.getStockSubscribeList(object);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                view.showErrer("getStockSubscribeList");
            }
        });
    }

    @Override
    public void addProductToShoppingCart(final PostAddToCart addToCart, final String isCenter, final String position) {
        // The three request values are final so the callback can pass them back. The reply's
        // string content is inserted as cartId, between addToCart and isCenter.
        RequestServer.addProductToShoppingCart(addToCart, new OnResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseEntity<String> object) throws Exception {
                if(object.getCode()==100){
                    view.addProductToShoppingCart(addToCart,object.getContent(),isCenter,position);
                }else{
                    view.showErrer("addProductToShoppingCart_2");
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                view.showErrer("addProductToShoppingCart_1");
            }
        });

    }




    @Override
    public void updateShoppingCartProduct(final String shopCartId, final String newQuantity, final String position) {
        // position is sent to the server and also echoed back. Example: updating cart "c1" to
        // quantity "3" at position "0", with reply content "x", calls
        // view.updateShoppingCartProduct("x", "c1", "3", "0").
        RequestServer.updateShoppingCartProduct(shopCartId, newQuantity, position,new OnResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseEntity<String> object) throws Exception {
                if(object.getCode()==100){
                    view.updateShoppingCartProduct(object.getContent(),shopCartId,newQuantity,position);
                }else{
                    view.showErrer("updateShoppingCartProduct_2");
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                view.showErrer("updateShoppingCartProduct_1");
            }
        });

    }

    @Override
    public void viewProductCategoryBurialPoint(String supplier, String sellNumber, String time, String txtValue3, String categoryId, String productId) {
        // Tracking call with empty callbacks: neither success nor failure reaches the view.
        RequestServer.viewProductCategoryBurialPoint(supplier,sellNumber,time,txtValue3,categoryId,productId,new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity object) throws Exception {

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    @Override
    public void viewBanner(String supplier, String sellNumber, String time, String txtValue3, String categoryId, String productId) {
        // Same pattern as viewProductCategoryBurialPoint: the six values are sent in order and
        // both outcomes are ignored.
        RequestServer.viewBanner(supplier, sellNumber, time, txtValue3, categoryId, productId,new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity object) throws Exception {

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    @Override
    public void getConfig() {
        // The config list reaches the view only on code 100; other codes and failures are ignored.
        RequestServer.getConfig(new OnResponseCallback<ArrayList<ConfigBean>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<ConfigBean>> object) throws Exception {
                if(object.getCode()==100){
                    view.getConfig(object.getContent());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    @Override
    public void getProductInfo(String productId,String memberId) {
        // productId and memberId are both sent; only a code-100 reply produces a callback.
        RequestServer.getProductInfo(productId, memberId, new OnResponseCallback<Product>() {
            @Override
            public void onSuccess(ResponseEntity<Product> object) throws Exception {
                if(object.getCode()==100){
                    view.getProductInfo(object.getContent());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });


    }

    @Override
    public void getMerchantCollect(String memberId) {
        // Uses the same "_1"/"_2" error tags as getHomeRecommendProductList.
        RequestServer.getMerchantCollect(memberId, new OnResponseCallback<ArrayList<Product>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<Product>> object) throws Exception {
                if(object.getCode()==100){
                    view.getMerchantCollect(object.getContent());
                }else{
                    view.showErrer("getMerchantCollect_2");
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                view.showErrer("getMerchantCollect_1");
            }
        });
    }

    @Override
    public void getShoppingCartList(final String usMainAcct) {
        // The cart list reaches the view on code 100; otherwise the "_1"/"_2" tags apply.
        RequestServer.getShoppingCartList(usMainAcct, new OnResponseCallback<ArrayList<ShopCartRes.ShopCartInfo>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<ShopCartRes.ShopCartInfo>> object) throws Exception {
                if(object.getCode()==100){
                    view.getShoppingCartList(object.getContent());
                }else{
                    view.showErrer("getShoppingCartList_2");
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                view.showErrer("getShoppingCartList_1");
            }
        });
    }

    @Override
    public void deleteProductFromSubscribe(final String productId, final String position) {
        // Unlike most requests, the reply is forwarded whatever its code, so the view receives
        // non-100 replies too and has to read the code itself. The first parameter fills the
        // interface's noticeNum slot.
        RequestServer.deleteProductFromSubscribe(productId, position, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity object) throws Exception {
                view.deleteProductFromSubscribe(object,productId,position);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                view.showErrer("deleteProductFromSubscribe_1");
            }
        });
    }

    @Override
    public void subscribeStock(String productId, String specificationId) {
        // On code 100 only the reply content, not the whole entity, is passed with the two ids;
        // otherwise the server message is toasted as in addCollect.
        RequestServer.subscribeStock(productId, specificationId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity object) throws Exception {
                if(object.getCode()==100){
                    view.subscribeStock(object.getContent(),productId,specificationId);
                }else{
                    CustomToast.show(context,object.getMessage(),2000);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    @Override
    public void getPromotionMessage(String memberId, String supplierId) {
        // Promotion content reaches the view on code 100; every other outcome is ignored.
        RequestServer.getPromotionMessage(memberId, supplierId, new OnResponseCallback<Object>() {
            @Override
            public void onSuccess(ResponseEntity<Object> object) throws Exception {
                if(object.getCode()==100){
                    view.getPromotionMessage(object.getContent());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }
}
