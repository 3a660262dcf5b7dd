/*
 * Drives the screen where the user picks an address. It loads the address list into LiveData,
 * finds which shop serves a chosen address, and marks that address as default. Results reach the
 * screen through shared preferences and LiveEventBus channels, not through return values. Picking
 * an address leads from getShopByAddress into setDefaultAddress when a shop id comes back, and
 * otherwise posts the address on a shop-switching channel. Leaving the screen, by finish or back,
 * wipes stored data for a user who is not logged in, keeping a few values, and then posts an exit
 * event or a finish event depending on type.
 */
package com.cyrador.merchant.viewmodel.login;

import android.arch.lifecycle.MutableLiveData;

import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.viewmodel.base.BaseViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;

public class ChooseAvaliableAddressViewModel extends BaseViewModel {

    private ChooseAvaliableAddressModel model = new ChooseAvaliableAddressModel();
    /**
     * Observed by the screen; only getAddressList writes to it, and only when the response code is
     * 100.
     */
    private MutableLiveData<ArrayList<Address>> addressListLiveData;
    /**
     * Set by the screen through setType; only the value ADDRESS_UNAVAILABLE changes which event
     * finish and onBackPressed post.
     */
    private String type;

    public ChooseAvaliableAddressViewModel() {
        // The field has no initializer, so this check always passes and each instance gets its own
        // LiveData.
        if (addressListLiveData == null) {
            addressListLiveData = new MutableLiveData<>();
        }
    }

    public void getShopByAddress(final Address address) {
        showLoading();
        model.getShopByAddress(address.getId(),
                new OnResponseCallback<String>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> responseEntity) throws Exception {
                        hideLoading();
                        // Only code 100 takes this path; any other code shows the server's message
                        // and leaves the stored address and shop unchanged.
                        if (responseEntity.getCode() == 100) {
                            String shopId = responseEntity.getContent();
                            // The address is stored as current before the shop id is checked, so
                            // the shop-switching branch also leaves it saved.
                            sharePreferenceUtil.setCurrentAddressId(address.getId());
                            // The display name uses the description and falls back to the
                            // consignee address when the description is empty.
                            if (BaseUtil.isEmpty(address.getDescription()))
                                sharePreferenceUtil.setCurrentAddressName(address.getConsigneeAddress());
                            else
                                sharePreferenceUtil.setCurrentAddressName(address.getDescription());

                            // An empty shop id and the string "0" are handled alike: for content
                            // "0" the address goes to GOTOSWITCHLOGINSHOP and setDefaultAddress is
                            // never called.
                            if (BaseUtil.isEmpty(shopId) || shopId.equals("0")) {
                                LiveEventBus.get()
                                        .with("GOTOSWITCHLOGINSHOP")
                                        .post(address);
                            } else {
                                sharePreferenceUtil.setCurrentShopId(responseEntity.getContent().toString());
                                // setDefaultAddress shows its own loading indicator after this
                                // callback has already hidden the first one.
                                setDefaultAddress(address);
                            }
                        } else showToast(responseEntity.getMessage());
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        hideLoading();
                        showToast(e.getMessage());
                    }
                });
    }

    public void setDefaultAddress(Address address) {
        showLoading();
        model.setDefaultAddress(address.getId(),
                new OnResponseCallback() {
                    @Override
                    public void onSuccess(ResponseEntity responseEntity) throws Exception {
                        hideLoading();
                        if (responseEntity.getCode() == 100) {
                            // A user who is not logged in is sent on with goToHome; a logged-in
                            // user only gets isFinish.
                            if (!sharePreferenceUtil.getIsLoginIn())
                                LiveEventBus.get()
                                        .with("goToHome")
                                        .post(true);
                            else
                                LiveEventBus.get()
                                        .with("isFinish")
                                        .post(true);

                        } else showToast(responseEntity.getMessage());
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        hideLoading();
                        showToast(e.getMessage());
                    }
                });
    }


    public void getAddressList() {
        showLoading();
        model.getAddressList(
                new OnResponseCallback<ArrayList<Address>>() {
                    @Override
                    public void onSuccess(ResponseEntity<ArrayList<Address>> response) throws Exception {
                        hideLoading();
                        if (response.getCode() == 100) {
                            ArrayList<Address> addressList = response.getContent();
                            // If several addresses carry flag "1", the last one in list order sets
                            // the stored name.
                            for (Address address : addressList){
                                if (address.getDefaultFlag().equals("1")){
                                    if (BaseUtil.isEmpty(address.getDescription())){
                                        sharePreferenceUtil.setCurrentAddressName(address.getConsigneeAddress());
                                    }else {
                                        sharePreferenceUtil.setCurrentAddressName(address.getDescription());
                                    }
                                }
                            }
                            // The list is published even when no address is flagged default, and
                            // in that case the stored name keeps its previous value.
                            addressListLiveData.setValue(response.getContent());
                        } else
                            showToast(response.getMessage());
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A failure here only hides the loading indicator; no message is shown and
                        // the LiveData keeps its previous value.
                        hideLoading();
                    }
                });
    }

    public void finish() {
        if (!sharePreferenceUtil.getIsLoginIn()) {
            // These values are read before clearData wipes storage and written back right after
            // it, so they survive; every other stored value is lost, and first launch is set to
            // false.
            String baseWeb = sharePreferenceUtil.getBaseWeb();
            String advertisementShowTime = sharePreferenceUtil.getAdvertisementShowTime();
            String shopId = sharePreferenceUtil.getCurrentShopId();
            String phoneNum = sharePreferenceUtil.getPhoneNum();
            String currentLatLng = sharePreferenceUtil.getLatLng();
            sharePreferenceUtil.clearData();
            sharePreferenceUtil.setBaseWeb(baseWeb);
            sharePreferenceUtil.setAdvertisementShowTime(advertisementShowTime);
            sharePreferenceUtil.setPhoneNum(phoneNum);
            sharePreferenceUtil.setCurrentShopId(shopId);
            sharePreferenceUtil.setLatLng(currentLatLng);
            sharePreferenceUtil.setIsFirstLunch(false);
        }
        if ("ADDRESS_UNAVAILABLE".equals(type))
            LiveEventBus.get()
                    .with("isExit")
                    .post(true);
        else
            LiveEventBus.get()
                    .with("isFinish")
                    .post(true);
    }

    public void onBackPressed() {
        // Same reset as finish, except that the update dialog show time is also kept here.
        if (!sharePreferenceUtil.getIsLoginIn()) {
            String baseWeb = sharePreferenceUtil.getBaseWeb();
            String advertisementShowTime = sharePreferenceUtil.getAdvertisementShowTime();
            String shopId = sharePreferenceUtil.getCurrentShopId();
            String phoneNum = sharePreferenceUtil.getPhoneNum();
            String showTime = sharePreferenceUtil.getUpdateDialogShowTime();
            String currentLatLng = sharePreferenceUtil.getLatLng();
            sharePreferenceUtil.clearData();
            sharePreferenceUtil.setBaseWeb(baseWeb);
            sharePreferenceUtil.setAdvertisementShowTime(advertisementShowTime);
            sharePreferenceUtil.setPhoneNum(phoneNum);
            sharePreferenceUtil.setCurrentShopId(shopId);
            sharePreferenceUtil.setUpdateDialogShowTime(showTime);
            sharePreferenceUtil.setLatLng(currentLatLng);
            sharePreferenceUtil.setIsFirstLunch(false);
        }
        if ("ADDRESS_UNAVAILABLE".equals(type))
            LiveEventBus.get()
                    .with("isExit")
                    .post(new Boolean(true));
        else
            LiveEventBus.get()
                    .with("isFinish")
                    .post(new Boolean(true));
    }

    public MutableLiveData<ArrayList<Address>> getAddressListLiveData() {
        return addressListLiveData;
    }

    public void setType(String type) {
        this.type = type;
    }
}
