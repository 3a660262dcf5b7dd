/*
 * Pairs the web view screen's View and Presenter. Each Presenter request method has a View method
 * of the same name that receives its result. For product and group-buying detail, the id passed in
 * is handed back together with the response.
 */
package com.cyrador.merchant.viewmodel.activity.web_view;

import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.viewmodel.base.BasePresenter;
import com.cyrador.merchant.viewmodel.base.BaseView;

import org.json.JSONObject;

public class WebViewContract {
    /**
     * Receives raw results; for the two detail calls, value is the id that the presenter call was
     * given.
     */
    public interface View extends BaseView<Presenter> {
        void getMerchant(JSONObject response);
        void getProductInfo(JSONObject response, String value);
        void getActivityProductDetail(JSONObject response, String value);
        void getConfig(ResponseEntity entity);
        void getServiceName(JSONObject response);
    }

    /**
     * Each method starts one request, and its result arrives on the View method of the same name.
     */
    public interface Presenter extends BasePresenter {

        void getMerchant(String url, String token);

        void getProductInfo(String url, String token, String productId);

        void getActivityProductDetail(String url, String token, String groupBuyingId);

        void getConfig();

        void getServiceName(String url, String token);
    }

}
