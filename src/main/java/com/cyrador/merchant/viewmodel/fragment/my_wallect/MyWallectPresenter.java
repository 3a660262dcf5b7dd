/*
 * Turns the fragment's requests into authorized GET calls built with RetrofitUtils and hands each
 * JSON reply back to the view. Both methods send the same four headers. loadProducts also sends
 * paging parameters and reports errors through showErrer, while getOrderInfo only logs its errors.
 */
package com.cyrador.merchant.viewmodel.fragment.my_wallect;

import android.content.Context;

import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitGetBuilder;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.SharePreferenceUtil;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class MyWallectPresenter implements MyWallectContract.Presenter {
    private MyWallectContract.View view;
    private Context context;
    /**
     * Calls view.setPresenter(this), so just constructing the presenter wires it into the view.
     */
    public MyWallectPresenter(Context context, MyWallectContract.View view) {
        this.view = view;
        this.context=context;
        view.setPresenter(this);
    }
    @Override
    public void loadProducts(String url, final String token, final int pageIndex) {
        RetrofitGetBuilder builder = RetrofitUtils.get().url(url);
        builder.addHeader("Authorization",token)
                .addHeader("Content-Type","application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android");
        // Both values are sent as strings. The page size of 10 is the same 10 that the fragment's
        // load-more check divides by.
        builder.addParams("pageIndex",pageIndex+"");
        builder.addParams("pageSize","10");
        builder.build().execute(new JsonCallback(context) {
            @Override
            public void onResponse(JSONObject ojb, int code) throws JSONException {
                // pageIndex is the captured request value, echoed back so the view knows which
                // page the reply answers.
                view.loadProducts(ojb, pageIndex);
            }

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int code) {
                view.showErrer(0);
            }
        });
    }

    @Override
    public void getOrderInfo(final String url, final String token,  final String oderNo) {
        RetrofitUtils.get().url(url)
                .addHeader("Authorization",token)
                .addHeader("Content-Type","application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android")
                .build().execute(new JsonCallback(context) {
            @Override
            public void onResponse(JSONObject ojb, int code) throws JSONException {
                view.getOrderInfo(ojb,oderNo);
            }

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int code) {
                // The view is not told about this failure, so a failed detail request leaves the
                // screen unchanged.
                APPLogger.e("ffc","loadOrderDetail==onError ==");
            }
        });
    }
}
