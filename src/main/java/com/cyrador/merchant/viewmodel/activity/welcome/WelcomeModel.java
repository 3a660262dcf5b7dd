/*
 * Presenter for the splash: each method sends one request and hands the reply, unchanged, to the
 * matching WelcomeContract.View callback. The constructor registers the model with its view, so
 * creating it is enough to wire the pair. The address requests send the token as the Authorization
 * header and the address id as a parameter. Failed requests call nothing on the view.
 */
package com.cyrador.merchant.viewmodel.activity.welcome;

import android.content.Context;

import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class WelcomeModel implements WelcomeContract.Presenter {
    private WelcomeContract.View view;
    private Context context;

    public WelcomeModel(Context context, WelcomeContract.View view) {
        this.view = view;
        this.context = context;
        this.view.setPresenter(this);
    }

    @Override
    public void getShopByAddress(String url, final String token, final String addressId) {
        RetrofitUtils.get()
                .url(url)
                .addHeader("Authorization", token)
                .addParams("addressId", addressId)
                .build()
                .execute(new JsonCallback(context,false) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        // The view gets the address id this request was sent with, not the one
                        // stored when the reply arrives.
                        view.getShopByAddress(response,addressId);
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                    }
                });
    }

    @Override
    public void getAddressName(String url, final String token, final String addressId) {
        RetrofitUtils.get()
                .url(url)
                .addHeader("Authorization", token)
                .addParams("addressId", addressId)
                .build()
                .execute(new JsonCallback(context){
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        view.getAddressName(response,addressId);
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                    }
                });
    }

    @Override
    public void openAppRecord(String shopId){
        RequestServer.openAppRecord(shopId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity result) throws Exception {
                // shopId is passed back with the reply; the activity's callback does nothing with
                // either.
                view.openAppRecord(result,shopId);
            }

            @Override
            public void onFailure(Throwable t, boolean netWorkError) throws Exception {

            }

        });
    }

    @Override
    public void getConfig() {

        RequestServer.getConfig(new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity result) throws Exception {
                // Only successes reach the view, so WelcomeActivity.getConfig never sees a failed
                // request; its null check covers a null result.
                view.getConfig(result);
            }

            @Override
            public void onFailure(Throwable t, boolean netWorkError) throws Exception {

            }
        });
    }
}
