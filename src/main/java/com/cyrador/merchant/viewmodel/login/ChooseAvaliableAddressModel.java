/*
 * Wraps three address requests to the server: finding the shop for an address, setting the default
 * address, and fetching the address list. Each method runs its request on RxJava's IO scheduler
 * and delivers the result on the Android main thread, so callbacks may touch views directly.
 * Success and failure pass through unchanged, and the caller interprets the response code.
 */
package com.cyrador.merchant.viewmodel.login;

import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.retrofit.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ChooseAvaliableAddressModel {

    public ChooseAvaliableAddressModel() {

    }

    public void getShopByAddress(final String addressId,
                                 final OnResponseCallback onResponseCallback) {
        // The subscription is not kept, so this class offers no way to cancel a request once it
        // has started.
        RetrofitUtil.getInstance().getServer().getShopByAddress(addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    // The String content is what the view model reads as the shop id for the
                    // address.
                    @Override
                    protected void onSuccess(ResponseEntity<String> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    public void setDefaultAddress(final String addressId,
                                  final OnResponseCallback onResponseCallback) {
        // The content is typed Object because the view model only reads the code and the message
        // of this response.
        RetrofitUtil.getInstance().getServer().setDefaultAddress(addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * Same server call as LoginModel.getAddressList; the content arrives as a list of Address.
     */
    public void getAddressList(final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().getAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<Address>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<Address>> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }
}
