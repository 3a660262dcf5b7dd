package com.cyrador.merchant.viewmodel.activity.address.choose_region;

import com.cyrador.merchant.viewmodel.base.BasePresenter;
import com.cyrador.merchant.viewmodel.base.BaseView;

import org.json.JSONObject;

public class ChooseRegionContract {
    /**
     * The step passed back matches the one given to the presenter, so the view knows which level
     * the data is for.
     */
    public interface View extends BaseView<Presenter> {
        void setRegin(JSONObject jsonObject, int step);

        /**
         * The list of the step could not be loaded, so the view goes back to the level it shows.
         */
        void showError(int step);
    }

    public interface Presenter extends BasePresenter {
        /**
         * step is returned unchanged with the response and is not used to build the request.
         */
        void setRegin(String url, int step);
    }
}
