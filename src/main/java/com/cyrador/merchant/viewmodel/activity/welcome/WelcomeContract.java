/*
 * Pairs the splash screen's View with its Presenter: each presenter request has a same-named view
 * callback that receives the server reply, and the address requests pass the address id back with
 * it.
 */
package com.cyrador.merchant.viewmodel.activity.welcome;

import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.viewmodel.base.BasePresenter;
import com.cyrador.merchant.viewmodel.base.BaseView;

import org.json.JSONObject;

public class WelcomeContract {

    public interface View extends BaseView<WelcomeContract.Presenter> {
        void getShopByAddress(JSONObject response, String resultAddid);

        /**
         * shopId is the id the request was sent with.
         */
        void openAppRecord(Object result, String shopId);

        void getAddressName(JSONObject response, String resultAddid);

        void getConfig(ResponseEntity result);
    }


    public interface Presenter extends BasePresenter {

        void getShopByAddress(String url, String token, String resultAddid);

        void getAddressName(String url, String token, String resultAddid);

        void openAppRecord(String shopId);

        void getConfig();
    }
}
