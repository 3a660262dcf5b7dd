/*
 * Defines the contract between the order list screen and its presenter. Presenter methods take an
 * endpoint, an auth token and a page or index. Each View method receives the JSON response with
 * that same page or index, so a reply can be matched to its request.
 */
package com.cyrador.merchant.viewmodel.fragment.order;

import com.cyrador.merchant.viewmodel.base.BasePresenter;
import com.cyrador.merchant.viewmodel.base.BaseView;

import org.json.JSONObject;

public class OrderContact {

    public interface Presenter extends BasePresenter {
        void loadProducts(String getOrderList, String authorization, String type, int page_index);

        void deleteUnPayedOrderById(String cancelTimeoutUnpaidOrder, String authorization,int pid);

        void deleteOrderById(String cancelOrder, String token, int action_index);

        void timerDeleteOrderById(String cancelOrder, String token, int action_index);
    }

    public interface View extends BaseView<Presenter> {

        void loadProducts(JSONObject response, String type, int page_index);

        void showErrer(int page_index);

        void deleteUnPayedOrderById(JSONObject response, int sp_id);

        void deleteOrderById(JSONObject response, int action_index);

        void timerDeleteOrderById(JSONObject response, int firstUnPayOrderIndex);

    }

}
