/*
 * Pairs the city presenter and view: the activity implements View and receives the province list
 * in getAvaliableCity, while ChangeCityViewPresenter implements Presenter and sends the request
 * for a latLng string.
 */
package com.cyrador.merchant.viewmodel.activity.address.change_city;

import com.cyrador.merchant.bean.address.ProvincesAndCitiesBean;
import com.cyrador.merchant.viewmodel.base.BasePresenter;
import com.cyrador.merchant.viewmodel.base.BaseView;

import java.util.ArrayList;

public class ChangeCityContract {
    public interface Presenter extends BasePresenter {
        void getAvaliableCity(String latLng);
    }

    public interface View extends BaseView<Presenter> {
        void getAvaliableCity(ArrayList<ProvincesAndCitiesBean> beens);
    }
}
