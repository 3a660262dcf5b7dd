/*
 * Declares the new goods list screen's contract. Each Presenter request has a View callback of the
 * same name that takes the JSON result. Besides loading products, it covers collecting and
 * uncollecting a product, reading the cart count, removing a cart entry, changing a cart line's
 * quantity, adding to the cart and adding to the subscribed stock.
 */
package com.cyrador.merchant.viewmodel.activity.goods.new_goods_list;

import com.cyrador.merchant.viewmodel.base.BasePresenter;
import com.cyrador.merchant.viewmodel.base.BaseView;

import org.json.JSONObject;

public class NewGoodsListContract {
    public interface Presenter extends BasePresenter {
        void loadProducts(String shopId, String categoryId);

        void addCollect(String productId, String productType);

        void delectCollectById(String productId, String productType);

        void getShoppingCardCount(String userId, String shopId);

        void delectCartById(String cartId, String shopId);

        /**
         * The quantity is passed as a String, like every id in this contract, so callers convert
         * numbers before calling.
         */
        void updateShoppingCardProductNumByShoppingCardId(String shopCartId, String productNum);

        /**
         * 加入购物车
         *
         * @param storeId
         * @param num
         */
        void addCart(String storeId, String num);

        /**
         * Takes the same storeId and num pair as addCart.
         */
        void addSubscribStock(String storeId, String num);

    }

    public interface View extends BaseView<Presenter> {
        void loadProducts(JSONObject jsonObject);

        /**
         * 收藏
         *
         * @param jsonObject
         */
        void addCollect(JSONObject jsonObject);

        /**
         * 取消收藏
         *
         * @param jsonObject
         */
        void delectCollectById(JSONObject jsonObject);

        /**
         * 获取购物车数量的接口
         *
         * @param jsonObject
         */
        void getShoppingCardCount(JSONObject jsonObject);

        /**
         * 删除购物车
         *
         * @param jsonObject
         */
        void delectCartById(JSONObject jsonObject);

        /**
         * 修改购物车中商品数量
         *
         * @param jsonObject
         */
        void updateShoppingCardProductNumByShoppingCardId(JSONObject jsonObject);

        /**
         * 加入购物车
         *
         * @param jsonObject
         */
        void addCart(JSONObject jsonObject);

        /**
         * 加入到订阅库存
         *
         * @param jsonObject
         */
        void addSubscribStock(JSONObject jsonObject);

    }
}
