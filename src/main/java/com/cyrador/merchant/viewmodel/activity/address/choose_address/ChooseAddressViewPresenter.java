/*
 * Implements the presenter side: each method starts a server request and hands the reply to the
 * view through the matching callback. The constructor registers itself with setPresenter, which is
 * how the activity gets mPresenter, so it must be built before the view calls any presenter
 * method. The address list goes through Retrofit with RxJava, while the shop lookup and the
 * default-address call use RequestServer callbacks. Of the three requests, only a failed
 * address-list request produces a view callback.
 */
package com.cyrador.merchant.viewmodel.activity.address.choose_address;

import android.content.Context;

import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.retrofit.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ChooseAddressViewPresenter implements ChooseAddressContract.Presenter {
    private ChooseAddressContract.View view;
    private Context context;

    public ChooseAddressViewPresenter(Context context, ChooseAddressContract.View view) {
        this.view = view;
        this.context = context;
        this.view.setPresenter(this);
    }

    @Override
    public void getAddressList() {
        // The request runs on the io scheduler and the result is delivered on the Android main
        // thread, so the view can update widgets in its callback.
        RetrofitUtil.getInstance().getServer().getAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<Address>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<Address>> result) throws Exception {
                        view.getAddressList(result);

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // The view turns 0 into the empty-list state.
                        view.showOnError(0);
                    }
                });
    }

    @Override
    public void getShopByAddress(String id, final Address address) {
        // A failed request produces no view callback, so the list stays open unchanged.
        RequestServer.getShopByAddress(id, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity result) throws Exception {
                // Responses other than 100 and 98 are not passed on; the view has a branch
                // for each of these two codes.
                if (result.getCode() == 100 || result.getCode() == 98) {
                    view.getShopByAddress(result,address);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            }
        });
    }

    @Override
    public void setDefaultAddress(final Address address, final String shopId) {
        // Only the address id is sent; shopId is carried through to the view callback, so it can
        // be saved after the server answers.
        RequestServer.setDefaultAddress(address.getId(), new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity result) throws Exception {
                // Every reply is passed on whatever its code; the view checks for 100 itself.
                view.setDefaultAddress(result,address,shopId);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }


}
