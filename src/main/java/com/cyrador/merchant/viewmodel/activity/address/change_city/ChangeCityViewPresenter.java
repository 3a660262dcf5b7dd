/*
 * Fetches the available provinces and cities through RequestServer and passes the result to the
 * view. The constructor registers itself with the view, so creating an instance is enough to
 * connect the pair.
 */
package com.cyrador.merchant.viewmodel.activity.address.change_city;

import android.content.Context;

import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.address.ProvincesAndCitiesBean;

import java.util.ArrayList;

public class ChangeCityViewPresenter implements ChangeCityContract.Presenter {

    private ChangeCityContract.View view;
    private Context context;

    public ChangeCityViewPresenter(Context context, ChangeCityContract.View view) {
        this.view = view;
        this.context = context;
        this.view.setPresenter(this);
    }

    @Override
    public void getAvaliableCity(String latlng) {
        RequestServer.getAvaliableCity(latlng, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) throws Exception {
                // Only response code 100 reaches the view; the content is cast to ArrayList
                // without any check of its element type.
                if (responseEntity.getCode() == 100) {
                    ArrayList<ProvincesAndCitiesBean> beens = (ArrayList<ProvincesAndCitiesBean>) responseEntity.getContent();
                    view.getAvaliableCity(beens);

                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean unexpected) throws Exception {

            }
        });
    }
}
