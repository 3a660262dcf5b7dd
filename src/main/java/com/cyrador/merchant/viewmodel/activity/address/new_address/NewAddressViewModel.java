/*
 * Presenter for the new-address screen that sends three HTTP requests through RetrofitUtils and
 * passes each JSON reply straight to the matching view method. The constructor registers itself
 * with the view via setPresenter, so creating it is enough to wire the screen. Each request
 * carries the token as the Authorization header along with api-version and platform headers.
 */
package com.cyrador.merchant.viewmodel.activity.address.new_address;

import android.content.Context;

import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Holds the context passed to each JsonCallback and the view that receives results.
 */
public class  NewAddressViewModel  implements  NewAddressContract.Presenter {

     private  Context  context;
     private NewAddressContract.View  view;

     /**
      * Stores view before calling setPresenter, so the view can use the presenter as soon as that
      * call returns.
      */
     public  NewAddressViewModel( Context  context, NewAddressContract.View  view){
         this.view =  view;
         this.context = context;
         this.view.setPresenter(this);
      }

     /**
      * Posts the serialised Address as a JSON body; a failed call reports showErrer(0), which
      * re-enables submit on the screen.
      */
     @Override
     public void addNewAddress(String  url, String token, String address) {
          RetrofitUtils
                  .postString()
                  .url(url)
                  .content(address)
                  .addHeader("Authorization",token)
                  .addHeader("api-version","2")
                  .addHeader("Content-Type","application/json")
                  .addHeader("api-version", "2")
                  .addHeader("platform", "android")
                  .mediaType(MediaType.parse("application/json; charset=utf-8"))
                  .build()
                  .execute(new JsonCallback(context) {
                       @Override
                       public void onError(Call<ResponseBody> call, Exception e, int code) {
                                view.showErrer(0);
                       }

                       @Override
                       public void onResponse(JSONObject response, int code) throws JSONException {
                                  view.addNewAddress(response);
                       }
                   });
       }

     /**
      * Errors are dropped here, so the view hears nothing when the list request fails.
      */
     @Override
     public void getAddressList(String  url, String token) {
          RetrofitUtils
                  .get()
                  .url(url)
                  .addHeader("Authorization",token)
                  .addHeader("Content-Type","application/json")
                  .addHeader("api-version", "2")
                  .addHeader("platform", "android")
                  .build()
                  .execute(new JsonCallback(context){
                                   @Override
                                   public void onResponse(JSONObject response, int code) throws JSONException {
                                             view.getAddressList(response);
                                   }

                                   @Override
                                   public void onError(Call<ResponseBody> call, Exception e, int code) {

                                   }
                  });
      }

      /**
       * Sends the address id as the addressId parameter and passes the same Address back with the
       * reply, so the view can store its id and name; errors are dropped.
       */
      @Override
      public void getShopByAddress(String  url, String  token, Address  address) {

            RetrofitUtils
                     .get()
                     .url(url)
                     .addHeader("Authorization",token)
                     .addHeader("Content-Type","application/json")
                     .addHeader("api-version", "2")
                     .addHeader("platform", "android")
                     .addParams("addressId",address.getId())
                     .build()
                     .execute(new JsonCallback(context,false){

                          @Override
                          public void onResponse(JSONObject jsonObject, int i) throws JSONException {
                                view.getShopByAddress(jsonObject,address);
                          }

                          @Override
                          public void onError(Call<ResponseBody> call, Exception e, int i) {

                          }
                      }



             );



      }



}
