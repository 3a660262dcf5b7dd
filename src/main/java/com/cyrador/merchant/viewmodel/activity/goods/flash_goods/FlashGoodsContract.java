/*
 * Pairs a presenter interface with a view interface. Each request method on Presenter has a
 * same-named callback on View that receives the JSON reply, and addCollect and delectCollectById
 * also hand back an id.
 */
package com.cyrador.merchant.viewmodel.activity.goods.flash_goods;

import com.cyrador.merchant.viewmodel.base.BasePresenter;
import com.cyrador.merchant.viewmodel.base.BaseView;

import org.json.JSONObject;

public class FlashGoodsContract {
    public interface Presenter extends BasePresenter {
        void addCollect(String url, String token, String userCode);
        void getShoppingCardCount(String url, String token, String userCode);

        void delectCollectById(String url, String token, String id);

        //限时抢购详情
        void getMerchantCollectionProductDetail(String token,String productId);
    }

    public interface View extends BaseView<Presenter> {
        void addCollect(JSONObject jsonObject,String id);
        void getShoppingCardCount(JSONObject jsonObject);

        void delectCollectById(JSONObject jsonObject, String id);
        //限时抢购详情
        void getMerchantCollectionProductDetail(JSONObject jsonObject);
        /**
         * Takes an int rather than a message string.
         */
        void showError(int string);
    }
}
