/*
 * Wraps two server requests of the home screen. Each takes the shared Retrofit service, subscribes
 * on the io scheduler and delivers on the Android main thread. It then hands the whole
 * ResponseEntity, or the failure and its network flag, to the caller's OnResponseCallback
 * unchanged. No state is kept, so calls are independent and may overlap, and checking the response
 * code is left to the caller.
 */
package com.cyrador.merchant.viewmodel.fragment.home;

import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.IndexTabBean;
import com.cyrador.merchant.bean.ServiceBean;
import com.cyrador.merchant.retrofit.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Requests of the home frame (HomeFragment): its tabs and the customer-service account. Each runs
 * on the io scheduler and answers on the main thread.
 */
public class HomeFragmentModel {

    /**
     * The tabs shown beside the first one ("首页").
     */
    public void getIndexTab(final OnResponseCallback onResponseCallback) {
        // The callback parameter is the raw OnResponseCallback type, so the entity is passed on
        // without a generic type check; the caller's declared type decides how the content is
        // read.
        RetrofitUtil.getInstance().getServer().getIndexTab()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<IndexTabBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<IndexTabBean>> t) throws Exception {
                        // This runs on the main thread because of observeOn, so the callback may
                        // set LiveData with setValue or touch views directly.
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // The flag from BaseObserver is passed through untouched; nothing here is
                        // logged or retried.
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }

    /**
     * Same threading and pass-through as getIndexTab, typed for a ServiceBean answer.
     */
    public void getServiceName(final OnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer().getServiceName()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ServiceBean>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ServiceBean> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onResponseCallback.onFailure(e, isNetWorkError);
                    }
                });
    }
}
