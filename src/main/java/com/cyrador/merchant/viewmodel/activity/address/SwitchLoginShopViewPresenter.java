package com.cyrador.merchant.viewmodel.activity.address;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.SwitchShopBean;

import java.util.List;

/**
 * Fetches shop lists for the shop selection screen through RequestServer and passes each
 * successful result to the view's onRequestSucceeded. It links itself to the view when
 * constructed, so the view can call it as soon as the constructor returns. Only responses with
 * code 100 reach the view.
 */
public class SwitchLoginShopViewPresenter implements SwitchLoginShopContract.Presenter {

    private Context context;
    private SwitchLoginShopContract.View view;

    public SwitchLoginShopViewPresenter(Context context, SwitchLoginShopContract.View view) {
        this.view = view;
        this.context = context;
        // The presenter registers itself with the view here, which is why creating it is enough
        // for the activity to use it.
        this.view.setPresenter(this);
    }

    @Override
    public void getShopIdByAddressId(String id) {
        RequestServer.getShopIdListByAddressId(id, new OnResponseCallback<List<SwitchShopBean>>() {

            @Override
            public void onSuccess(ResponseEntity<List<SwitchShopBean>> entity) throws Exception {
                // Any other code is dropped, so the view keeps its current list and picks no shop.
                if (entity.getCode() == 100) {
                    view.onRequestSucceeded(entity.getContent());
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
            }
        });
    }

    @Override
    public void getShopListByLocation(LatLng latLng) {
        RequestServer.getShopListByLocation(latLng, new OnResponseCallback<List<SwitchShopBean>>() {
            @Override
            public void onSuccess(ResponseEntity<List<SwitchShopBean>> entity) throws Exception {
                // Behaves like the address-id lookup: only a code of 100 passes the list, possibly
                // null, on to the view.
                if (entity.getCode() == 100) {
                    view.onRequestSucceeded(entity.getContent());
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
            }
        });
    }

}
