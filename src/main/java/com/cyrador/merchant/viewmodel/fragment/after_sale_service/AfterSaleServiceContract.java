/*
 * Pairs an after-sale list presenter, which fetches one page given a URL, token, page index and
 * page size, with a view that receives that page as raw JSON.
 */
package com.cyrador.merchant.viewmodel.fragment.after_sale_service;

import com.cyrador.merchant.viewmodel.base.BasePresenter;
import com.cyrador.merchant.viewmodel.base.BaseView;

import org.json.JSONObject;

public class AfterSaleServiceContract {


    public interface Presenter extends BasePresenter {
        void getAfterSaleServiceList(String url,String token,int page,int pageSize);
    }

    public interface View extends BaseView<Presenter> {
        void getAfterSaleServiceList(JSONObject jb,int page,int pageSize);
        void showErrer(int message);
    }
}
