/*
 * Pairs the wallet screen's view and presenter interfaces. The presenter takes a URL, a token and
 * a page or order number, and answers through the view's methods with the raw JSONObject or an
 * error state.
 */
package com.cyrador.merchant.viewmodel.fragment.my_wallect;

import com.cyrador.merchant.viewmodel.base.BasePresenter;
import com.cyrador.merchant.viewmodel.base.BaseView;

import org.json.JSONObject;

public class MyWallectContract {
    public interface View extends BaseView<Presenter> {

        void loadProducts(JSONObject ojb, int pageIndex);
        void getOrderInfo(JSONObject ojb,String oderNo);
        void showErrer(int systemState);
    }
    public interface Presenter extends BasePresenter {
        void loadProducts(String url,String token,int pageIndex);
        void getOrderInfo(String url,String token,String oderNo);
    }
}
