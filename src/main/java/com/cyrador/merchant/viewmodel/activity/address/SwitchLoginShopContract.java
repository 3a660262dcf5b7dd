/*
 * Declares the two-way contract between the shop selection screen and its presenter: the presenter
 * loads shops by address id or by location, and the view receives the resulting list.
 */
package com.cyrador.merchant.viewmodel.activity.address;

import com.baidu.mapapi.model.LatLng;
import com.cyrador.merchant.bean.SwitchShopBean;
import com.cyrador.merchant.viewmodel.base.BasePresenter;
import com.cyrador.merchant.viewmodel.base.BaseView;

import java.util.List;

public class SwitchLoginShopContract {

    public interface Presenter extends BasePresenter {

        void getShopIdByAddressId(String addressId);

        void getShopListByLocation(LatLng latLng);

    }

    public interface View extends BaseView<Presenter> {

        void onRequestSucceeded(List<SwitchShopBean> shopList);

    }
}
