/*
 * Declares the two halves of the goods-detail screen's contract: a Presenter whose methods start
 * requests, and a View whose methods of the same names receive the results. Callers hand url,
 * token and ids to the Presenter. GoodsDetailPresenter answers through the matching View method
 * with the response plus the ids it was given, or through showError with an int code.
 */
package com.cyrador.merchant.viewmodel.activity.goods.goods_detail;

import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.StockSubscribeRes;
import com.cyrador.merchant.viewmodel.base.BasePresenter;
import com.cyrador.merchant.viewmodel.base.BaseView;

import org.json.JSONObject;

public class GoodsDetailContrac {
    /**
     * The methods return nothing; results arrive later through the View, not as return values.
     */
    public interface Presenter extends BasePresenter {

        public void getRecommendProductList(String shopId, String productId);

        public void getSimilarProductList(String url, String productId, String categoryId);

        public void delectCollectById(String url, String token, String productId);

        public void addCart(String url, String token, PostAddToCart postAddToCart, String productNum, String productId);

        public void delectCartById(String url, String token, String productId);

        public void getShoppingCardCount(String url, String token, String shopId);

        void addCollect(String url, String token, String productId);

        void addSubscribStock(String url, String token, String productId, String specificationId);

        void deleteSubscribe(String url, String token, String productId, String specificationId);

        /**
         * Unlike the others, this takes no url, token or ids; the implementation leaves those to
         * RequestServer.
         */
        void getStockSubscribeList();

        void updateShoppingCardProductNumByShoppingCardId(String url, String token, String shoppingCardId, String productNum);
    }

    /**
     * Callbacks take back the ids and quantities from the request, so the screen can tell which
     * item a response belongs to.
     */
    public interface View extends BaseView<Presenter> {

        public void getRecommendProductList(ResponseEntity responseEntity);

        public void getSimilarProductList(ResponseEntity responseEntity);


        public void delectCollectById(JSONObject jsonObject, String productId);

        public void addCart(JSONObject jsonObject, PostAddToCart postAddToCart, String productNum, String productId);

        void delectCartById(JSONObject jsonObject, String shoppingCardId);

        public void getShoppingCardCount(JSONObject jsonObject, String shopId);

        /**
         * Receives an int saying which request failed, not the exception itself.
         */
        public void showError(int type);

        public void addCollect(JSONObject jsonObject, String productId);

        void addSubscribStock(JSONObject jsonObject, String productId, String specificationId);

        void deleteSubscribe(JSONObject jsonObject, String productId, String specificationId);

        /**
         * Three callbacks take a ResponseEntity: this one and the recommend and similar lists. The
         * rest get a raw JSONObject that the view must interpret itself.
         */
        void getStockSubscribeList(ResponseEntity<StockSubscribeRes> responseEntity);

        void updateShoppingCardProductNumByShoppingCardId(JSONObject jsonObject, String shoppingCardId, String productNum);
    }
}
