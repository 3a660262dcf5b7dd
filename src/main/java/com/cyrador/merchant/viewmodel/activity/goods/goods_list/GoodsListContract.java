/*
 * Pairs a presenter request that loads products for a shop and category with a view callback that
 * receives the raw JSON result.
 */
package com.cyrador.merchant.viewmodel.activity.goods.goods_list;

import com.cyrador.merchant.viewmodel.base.BasePresenter;
import com.cyrador.merchant.viewmodel.base.BaseView;

import org.json.JSONObject;

public class GoodsListContract {
    public interface Presenter extends BasePresenter {
        void loadProducts(String shopId, String categoryId);
    }

    public interface View extends BaseView<Presenter> {
        void loadProducts(JSONObject jsonObject);
    }
}
