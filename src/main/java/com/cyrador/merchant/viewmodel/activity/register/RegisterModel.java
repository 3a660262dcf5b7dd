/*
 * Implements the registration presenter. It sends a GET request carrying the phone number, passes
 * the JSON reply to the view, and gives the view nothing when the request fails.
 */
package com.cyrador.merchant.viewmodel.activity.register;

import android.content.Context;

import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 注册页面
 */
public class RegisterModel implements RegisterContract.Presenter {
    private RegisterContract.View view;
    private Context context;

    public RegisterModel(Context context,RegisterContract.View v) {
        this.view = v;
        this.context = context;
        // Registers itself with the view right away, so the view can call getVerificationCode as
        // soon as it is constructed.
        view.setPresenter(this);
    }

    //获取验证码
    @Override
    public void getVerificationCode(String url, String telephoneNumber) {
        // The number is sent as the "telephone" query parameter. No auth headers are added, unlike
        // the score requests.
        RetrofitUtils.get().url(url)
                .addParams("telephone", telephoneNumber)
                .build()
                .execute(new JsonCallback(context, false) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        view.getVerificationCode(response);
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                    }
                });
    }

}
