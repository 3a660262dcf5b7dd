/*
 * Pairs the view and presenter interfaces shared by both quarantine report screens. The presenter
 * loads data on request and reports back through the view's refresh, load-more and result
 * callbacks.
 */
package com.cyrador.merchant.viewmodel.activity.person.quarantine_report;

import com.cyrador.merchant.bean.QuarantineReportBean;
import com.cyrador.merchant.viewmodel.base.BasePresenter;
import com.cyrador.merchant.viewmodel.base.BaseView;

import java.util.List;

public class QuarantineReportContract {
    public interface View extends BaseView<Presenter> {
        //获取店铺id
        String getShopID();

        void hideRefresh();

        void hideLoadMore();

        void onResultSuccess(List<QuarantineReportBean> arrayList);
    }

    public interface Presenter extends BasePresenter {
        void getListRecentpurChaseProducts();

    }
}
