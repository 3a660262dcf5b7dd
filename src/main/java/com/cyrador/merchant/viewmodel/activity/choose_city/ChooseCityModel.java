/*
 * Serves as the choose-city presenter. On construction it keeps the given context and view, then
 * registers itself as that view's presenter.
 */
package com.cyrador.merchant.viewmodel.activity.choose_city;

import android.content.Context;

public class ChooseCityModel implements ChooseCityContact.Presenter {

    private ChooseCityContact.View view;
    private Context context;

    public ChooseCityModel(Context context, ChooseCityContact.View view) {
        this.view = view;
        this.context = context;
        this.view.setPresenter(this);
    }

}
