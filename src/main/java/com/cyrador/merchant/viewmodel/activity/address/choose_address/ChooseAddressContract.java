/*
 * Pairs a presenter interface with a view interface for choosing an address. Each presenter
 * request has a view method of the same name that receives the server response, together with the
 * address and shop id where they apply. showOnError takes an int code, and the view treats 0 as a
 * failed list load.
 */
package com.cyrador.merchant.viewmodel.activity.address.choose_address;

import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.viewmodel.base.BasePresenter;
import com.cyrador.merchant.viewmodel.base.BaseView;

import java.util.ArrayList;

public class ChooseAddressContract {
    public interface Presenter extends BasePresenter {
        void getAddressList();
        void getShopByAddress(String id, Address address);
        void setDefaultAddress(Address address, String shopId);
    }

    public interface View extends BaseView<Presenter>{
        void getAddressList(ResponseEntity<ArrayList<Address>> responseEntity);
        void getShopByAddress(ResponseEntity<String> responseEntity, Address address);
        void setDefaultAddress(ResponseEntity responseEntity, Address address, String shopId);
        void showOnError(int message);
    }

}
