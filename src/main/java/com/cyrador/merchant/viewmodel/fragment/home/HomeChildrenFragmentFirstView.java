/*
 * Declares the two-way contract for the first home-page fragment. The Presenter side sends
 * requests: home content, recommended products, cart edits, favourites, stock subscriptions,
 * config, promotions and tracking events. The View side receives each result through a method with
 * the same name. The View is given its Presenter through setPresenter, inherited from BaseView.
 * Results come back later, asynchronously, so the caller never gets a return value.
 */
package com.cyrador.merchant.viewmodel.fragment.home;

import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.HomeBase;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.bean.StockSubscribeRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.viewmodel.base.BasePresenter;
import com.cyrador.merchant.viewmodel.base.BaseView;

import java.util.ArrayList;

/**
 * 首页中的第一个碎片VIew
 */

public class HomeChildrenFragmentFirstView {
    /**
     * Request side: every method returns void, so a caller learns the outcome only through the
     * View method of the same name or through showErrer.
     */
    public interface Presenter extends BasePresenter{
        void getHomeIndexBaseData(String type);

        void getHomeIndexContent(String id);

        void getHomeRecommendProductList(String activityId, String merchantId);

        void burialPointViewAddShoppingCart(String time, String eventType, String shopId, String productId, String specificationId, String supplierId);

        void deleteCartById(String cartId);

        void addCollect(String productId);

        void deleteCollectById(String productId);

        void getStockSubscribeList();

        void addProductToShoppingCart(PostAddToCart addToCart, String isCenter, String savePosition);

        void updateShoppingCartProduct(String shoppingCardId, String newQuantity, String position);

        void viewProductCategoryBurialPoint(String activityId, String merchantId, String time, String eventType, String shopId, String productId);


        void viewBanner(String time, String eventType, String shopId, String productId, String specificationId, String supplierId);


        void getConfig();

        void getProductInfo(String productId,String memeberId);

        void getMerchantCollect(String memberId);

        void getShoppingCartList(String memberId);

        void deleteProductFromSubscribe(String noticeNum,String position);

        void subscribeStock(String productId,String specificationId);

        void getPromotionMessage(String memberId,String supplierId);


    }
    /**
     * Result side: several callbacks also receive the original request arguments back, such as a
     * cart id, product id or list position, so the receiver can match a reply to the row that
     * asked.
     */
    public interface View extends BaseView<Presenter>{

        void getHomeIndexBaseData(HomeBase abstractList);

        void getHomeIndexContent(Object object);

        void getHomeRecommendProductList(ArrayList<Product> lsProduct);

        void burialPointViewAddShoppingCart(Object object);

        void deleteCartById(Object object,String cartId);

        void addCollect(Object object,String productId);

        void deleteCollectById(Object object,String productId);
        /**
         * In the shown presenter this receives a short request tag such as "getMerchantCollect_1",
         * not a server message.
         */
        void showErrer(String message);

        void getStockSubscribeList(ResponseEntity<StockSubscribeRes> object);

        /**
         * cartId carries the string content of the server's reply; addToCart, isCenter and
         * selectPosition echo what was sent.
         */
        void addProductToShoppingCart(PostAddToCart addToCart,String cartId,String isCenter, String selectPosition);


        /**
         * The first argument is the reply content and the second is the cart id that was updated,
         * so keep their order straight when implementing this.
         */
        void updateShoppingCartProduct(String cartId, String shoppingCardId,String newQuantity,String position);



        void getConfig(ArrayList<ConfigBean> lsConfig);

        void getProductInfo(Product product);

        void getMerchantCollect(ArrayList<Product> lsProduct);

        void getShoppingCartList(ArrayList<ShopCartRes.ShopCartInfo> lsShopCar);

        void deleteProductFromSubscribe(Object object,String noticeNum,String position);

        void subscribeStock(Object object,String productId,String specificationId);

        void getPromotionMessage(Object object);


    }
}
