/*
 * Fetches one page of after-sale applications over HTTP and hands the raw JSON back to the
 * fragment. Construction links the pair by calling view.setPresenter.
 */
package com.cyrador.merchant.viewmodel.fragment.after_sale_service;

import android.content.Context;

import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.SharePreferenceUtil;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class AfterSaleServicePresenter implements AfterSaleServiceContract.Presenter {

    private AfterSaleServiceContract.View view;

    private Context context;

    public AfterSaleServicePresenter(Context context, AfterSaleServiceContract.View view) {
        this.view = view;
        this.context=context;
        view.setPresenter(this);
    }

    @Override
    public void getAfterSaleServiceList(String url, String token, int page, int pageSize) {
        // Sends the token as the Authorization header, together with the app version and platform
        // headers. The page index and page size go as string parameters.
        RetrofitUtils.get()
                .url(url)
                .addHeader("Authorization",token)//请求时的token
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android")
                .addParams("pageIndex", page + "")
                .addParams("pageSize", pageSize + "")
                .build().execute(new JsonCallback(context) {
            @Override
            public void onResponse(JSONObject response, int id) throws JSONException {
                // Echoes the requested page back with the response.
                view.getAfterSaleServiceList(response,page,pageSize);
            }

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id1) {
                // No response: the view keeps its list and ends the refresh and load-more state.
                view.getAfterSaleServiceList(null,page,pageSize);
            }
        });

    }
}
