/*
 * Fetches one region list per call with a GET through RetrofitUtils and hands the JSON back to the
 * view tagged with the step it was requested for, or reports that step as failed. The step is the
 * only link between a request and the level the view updates.
 */
package com.cyrador.merchant.viewmodel.activity.address.choose_region;

import android.content.Context;
import android.util.Log;

import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class ChooseRegionViewPresenter implements ChooseRegionContract.Presenter {
    private ChooseRegionContract.View view;
    private Context context;

    public ChooseRegionViewPresenter(Context context ,ChooseRegionContract.View view) {
        this.view = view;
        this.context=context;
        view.setPresenter(this);
    }

    @Override
    public void setRegin(String url,final int step) {
        RetrofitUtils.get().url(url)
                .addHeader("Content-Type","application/json")
                .addHeader("api-version","2")
                .addHeader("platform","android")
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                        // The view rolls back to the level it still shows.
                        view.showError(step);
                    }

                    @Override
                    public void onResponse(JSONObject jsonObject, int id) {
                        Log.i("getProvince",String.valueOf(jsonObject));
                        // Only answers whose "code" field is the string "100" reach the view; a
                        // null answer or any other code is just logged, leaving the view's taps
                        // disabled.
                        if(jsonObject!=null && "100".equals(jsonObject.optString("code"))){
                            view.setRegin(jsonObject,step);
                        }
                    }
                });
    }
}
