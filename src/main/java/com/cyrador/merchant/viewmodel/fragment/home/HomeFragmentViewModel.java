/*
 * Turns the two home requests into LiveData for the home screen. Each public method calls
 * HomeFragmentModel, and its callback, which arrives on the main thread, filters the
 * ResponseEntity and publishes it with setValue. Only code 100 publishes; any other code shows the
 * server message as a toast through BaseViewModel. The view observes the fields returned by the
 * getters, so each success replaces the value it showed before.
 */
package com.cyrador.merchant.viewmodel.fragment.home;

import android.arch.lifecycle.MutableLiveData;

import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.IndexTabBean;
import com.cyrador.merchant.bean.ServiceBean;
import com.cyrador.merchant.bean.ServiceInfo;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.viewmodel.base.BaseViewModel;

import java.util.ArrayList;

/**
 * The home frame's data: the tabs beside "首页" (indexTabLiveData) and the customer-service account
 * to chat with (serviceInfoLiveData).
 */
public class HomeFragmentViewModel extends BaseViewModel {

    /**
     * The model holds no state, so this one instance serves every call.
     */
    private final HomeFragmentModel model = new HomeFragmentModel();
    private final MutableLiveData<ArrayList<IndexTabBean>> indexTabLiveData = new MutableLiveData<>();
    private final MutableLiveData<ServiceInfo> serviceInfoLiveData = new MutableLiveData<>();

    /**
     * Loads the tabs; showLoading shows the loading dialog meanwhile (a pull to refresh has its own
     * spinner). A failure leaves the tabs as they are.
     */
    public void getIndexTab(final boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        model.getIndexTab(new OnResponseCallback<ArrayList<IndexTabBean>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<IndexTabBean>> result) throws Exception {
                // The dialog is hidden only if this call showed it; showLoading is final, so the
                // callback reads the same value the call started with.
                if (showLoading) {
                    hideLoading();
                }
                if (result.getCode() == 100) {
                    // A null content becomes an empty list, so observers always receive a non-null
                    // list, and an answer without tabs clears the old ones.
                    indexTabLiveData.setValue(result.getContent() == null
                            ? new ArrayList<IndexTabBean>() : result.getContent());
                } else {
                    // Any code other than 100 keeps the current tabs and shows the server's
                    // message.
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // A failure only hides the dialog and shows no toast, unlike a failure in
                // getServiceName.
                if (showLoading) {
                    hideLoading();
                }
            }
        });
    }

    /**
     * Only an answer with a service username is passed on (to open the chat).
     */
    public void getServiceName() {
        model.getServiceName(new OnResponseCallback<ServiceBean>() {
            @Override
            public void onSuccess(ResponseEntity<ServiceBean> result) throws Exception {
                if (result.getCode() == 100) {
                    ServiceBean serviceBean = result.getContent();
                    // Content, service info and username are checked in that order; if any of them
                    // is missing, the answer is dropped without a toast and the LiveData keeps its
                    // old value.
                    if (serviceBean != null && serviceBean.getServiceInfo() != null
                            && !BaseUtil.isEmpty(serviceBean.getServiceInfo().getUsername())) {
                        serviceInfoLiveData.setValue(serviceBean.getServiceInfo());
                    }
                } else {
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // Failures of this request are shown as a toast with the exception's message.
                showToast(e.getMessage());
            }
        });
    }

    /**
     * Returned as MutableLiveData, so the view could also set values; this class sets them only
     * from the request callbacks.
     */
    public MutableLiveData<ArrayList<IndexTabBean>> getIndexTabLiveData() {
        return indexTabLiveData;
    }

    public MutableLiveData<ServiceInfo> getServiceInfoLiveData() {
        return serviceInfoLiveData;
    }
}
