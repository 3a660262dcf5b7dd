/*
 * Defines the two-way contract for the main screen: each presenter method starts one request from
 * a URL, token or shop id, and the view method of the same name receives that request's raw JSON
 * response. checkVersion carries an int type that the presenter hands back to the view unchanged.
 */
package com.cyrador.merchant.viewmodel.activity.main;

import com.cyrador.merchant.viewmodel.base.BasePresenter;
import com.cyrador.merchant.viewmodel.base.BaseView;

import org.json.JSONObject;

public class MainContract{
    public interface View extends BaseView<Presenter> {
        void getStockSubscribeList(JSONObject response);

        void getAdvertisementUrl(JSONObject response);

        void getProductInfo(JSONObject response);

        void getMerchantCollect(JSONObject response);

        void getShoppingCardCount(JSONObject response);

        void checkVersion(JSONObject response, int type);

    }

    public interface Presenter extends BasePresenter {
        void getStockSubscribeList(String mStockSubscribeListUrl, String mToken, String mStockShopId);

        void getAdvertisementUrl(String mAdvertisementUrl, String mToken);

        void getProductInfo(String mGetProductUrl, String mToken, String mStockShopId);

        void getMerchantCollect(String getCollectListUrl, String mToken, String mStockShopId);

        void getShoppingCardCount(String mShoppingCartCountUrl, String mToken);

        void checkVersion(int type);

    }
}
