/*
 * Presenter for the web view screen: each method sends one request and forwards a successful
 * result to the View method of the same name. Four methods send GETs to a caller-given url with
 * the given token and fixed JSON, api-version 2 and android headers, handled by JsonCallback.
 * getConfig goes through RequestServer instead. Errors stop in empty handlers, so the view gets no
 * callback when a request fails.
 */
package com.cyrador.merchant.viewmodel.activity.web_view;

import android.content.Context;

import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitGetBuilder;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.SharePreferenceUtil;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class WebViewModel implements WebViewContract.Presenter {

    private WebViewContract.View view;
    private Context context;

    public WebViewModel(Context context, WebViewContract.View view) {
        this.view = view;
        this.context = context;
        // Registers itself with the view here, so building the presenter wires the pair; view must
        // not be null.
        this.view.setPresenter(this);
    }

    /**
     * 抓取商户信息
     * @param url 请求地址
     * @param token
     */
    @Override
    public void getMerchant(String url, String token) {
        RetrofitGetBuilder mBuilder = RetrofitUtils.get().url(url);
        mBuilder.addHeader("Authorization", token);
        mBuilder.addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        // Passes the JSON through unparsed; the view decides what a success looks
                        // like.
                        view.getMerchant(response);
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {

                    }
                });
    }

    /**
     * 抓取商品信息
     * @param url 请求地址
     * @param token
     */
    @Override
    public void getProductInfo(String url, final String token, final String productId) {
        RetrofitGetBuilder mBuilder = RetrofitUtils.get().url(url);
        mBuilder.addHeader("Authorization", token);
        mBuilder.addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .addParams("shopId", new SharePreferenceUtil(context).getCurrentShopId())
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        // productId is never sent with the request; it is only handed back to the
                        // view together with the reply.
                        view.getProductInfo(response, productId);
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {

                    }
                });
    }

    /**
     * 抓取拼团商品信息
     * @param url 请求地址
     * @param token
     */
    @Override
    public void getActivityProductDetail(String url, String token, final String groupBuyingId) {
        RetrofitGetBuilder mBuilder = RetrofitUtils.get().url(url);
        mBuilder.addHeader("Authorization", token);
        mBuilder.addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        // groupBuyingId is not sent either; the url alone selects the item, and
                        // the id is only echoed to the view.
                        view.getActivityProductDetail(response, groupBuyingId);
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {

                    }
                });
    }

    /**
     * 获取配置信息
     */
    @Override
    public void getConfig() {
        // No url or token is passed here; RequestServer builds the config request itself.
        RequestServer.getConfig(new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity result) throws Exception {
                // The view receives the parsed ResponseEntity rather than raw JSON, unlike the
                // other four methods.
                view.getConfig(result);
            }

            @Override
            public void onFailure(Throwable e, boolean hasNetWork) throws Exception {

            }
        });
    }

    /**
     * 获取服务名称
     * @param url 请求地址
     * @param token
     */
    @Override
    public void getServiceName(String url, String token) {
        RetrofitGetBuilder mBuilder = RetrofitUtils.get().url(url);
        mBuilder.addHeader("Authorization", token);
        mBuilder.addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        // Forwards the raw reply; errors are dropped as in the other requests.
                        view.getServiceName(response);
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {

                    }
                });
    }
}
