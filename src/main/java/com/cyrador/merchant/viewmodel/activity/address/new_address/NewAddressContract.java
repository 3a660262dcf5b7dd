/*
 * Pairs the screen interface with its presenter: presenter methods take the endpoint url, token
 * and request data, and each View method gets the matching JSON reply, with getShopByAddress also
 * receiving the Address it asked about.
 */
package com.cyrador.merchant.viewmodel.activity.address.new_address;

import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.viewmodel.base.BasePresenter;
import com.cyrador.merchant.viewmodel.base.BaseView;

import org.json.JSONObject;

public class   NewAddressContract {

    public  interface  View  extends BaseView<Presenter>{

          void addNewAddress(JSONObject jsonObject);

          void  getAddressList(JSONObject jsonObject);

          void  getShopByAddress(JSONObject jsonObject, Address address);

          void  showErrer(int code);



    }

   public  interface  Presenter  extends BasePresenter{


        void addNewAddress(String  url, String  token, String address);

         void getAddressList(String  url, String  token);

         void  getShopByAddress(String   url,String  token,  Address address);
   }
}
