/*
 * Pairs the view and presenter interfaces for the choose-city screen; neither adds methods to
 * BaseView or BasePresenter.
 */
package com.cyrador.merchant.viewmodel.activity.choose_city;

import com.cyrador.merchant.viewmodel.base.BasePresenter;
import com.cyrador.merchant.viewmodel.base.BaseView;

public class ChooseCityContact {
    public interface View extends BaseView<Presenter> {

    }

    public interface Presenter extends BasePresenter {

    }
}
