/*
 * Fetches the main screen's data over HTTP and passes each JSON reply to the view. Every method
 * builds a GET through RetrofitUtils, adding an Authorization header and a shopId query parameter
 * where it has them. It runs the request with a JsonCallback whose onResponse calls the view
 * method of the same name. Most replies reach the view only when their code is "100", while
 * checkVersion and getMerchantCollect forward whatever arrives. Error callbacks are empty, so a
 * failed request leaves the view without any call.
 */
package com.cyrador.merchant.viewmodel.activity.main;

import android.content.Context;

import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitGetBuilder;
import com.cyrador.merchant.retrofit.RetrofitUtils;

import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class MainViewPresenter implements MainContract.Presenter {

    private MainContract.View view;
    private Context context;
    /**
     * Static final, so the timestamp query is read once when the class loads; every checkVersion
     * call in one process sends the same URL, and only a new process gets a new one.
     */
    private final static String version = "http://package.example/app/version.json?" + new Date().getTime();

    /**
     * Registers itself with the view through setPresenter, so the view can call the presenter as
     * soon as this constructor returns.
     */
    public MainViewPresenter(Context context, MainContract.View mainView) {
        view = mainView;
        this.context = context;
        view.setPresenter(this);
    }

    @Override
    public void getStockSubscribeList(String mStockSubscribeListUrl, String mToken, String mStockShopId) {
        RetrofitUtils.get()
                .url(mStockSubscribeListUrl)
                .addHeader("Authorization", mToken)
                .addParams("shopId", mStockShopId)
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        if (null != response) {
                            // optString returns an empty string for a missing code and turns a
                            // number into its text, so both "code":100 and "code":"100" pass,
                            // while a reply without a code is dropped silently.
                            if ("100".equals(response.optString("code"))) {
                                view.getStockSubscribeList(response);
                            }
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                    }
                });

    }

    /**
     * type is never sent; it is captured and echoed to view.checkVersion so the view can tell
     * which caller started the check.
     */
    @Override
    public void checkVersion(final int type) {
        RetrofitUtils.get()
                .url(version)
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        // No null or code check here: the view gets the reply as it arrives.
                        view.checkVersion(response, type);
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                    }
                });
    }

    /**
     * 获取广告图片
     */
    @Override
    public void getAdvertisementUrl(String mAdvertisementUrl, String shopId) {
        // The second argument is sent as the shopId query parameter, not as a header, so this
        // request carries no Authorization; showLocation is fixed to APP_POP.
        RetrofitUtils.get()
                .url(mAdvertisementUrl)
                .addParams("shopId", shopId)
                .addParams("showLocation", "APP_POP")//客户端显示位置
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        if (null != response) {
                            if ("100".equals(response.optString("code"))) {
                                // A JSON null content gives the text "null" and ends here; if
                                // content is missing or is not an object, getString or
                                // getJSONObject throws JSONException out of onResponse instead of
                                // reaching the view.
                                if ("null".equals(response.getString("content")) || null == response.getJSONObject("content")) {
                                    return;
                                }
                                view.getAdvertisementUrl(response);
                            }
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {

                    }
                });
    }

    @Override
    public void getProductInfo(String mGetProductUrl, String mToken, String mStockShopId) {
        RetrofitUtils.get()
                .url(mGetProductUrl)
                .addHeader("Authorization", mToken)
                .addParams("shopId", mStockShopId)
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        if (null != response) {
                            if ("100".equals(response.optString("code"))) {
                                view.getProductInfo(response);
                            }
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                    }
                });
    }

    @Override
    public void getMerchantCollect(String getCollectListUrl, String mToken, String mStockShopId) {
        // Same request shape as getProductInfo, built step by step on the builder instead of in
        // one chain.
        RetrofitGetBuilder getBuilder = RetrofitUtils.get().url(getCollectListUrl);
        getBuilder.addHeader("Authorization", mToken);
        getBuilder.addParams("shopId", mStockShopId);
        getBuilder.build().execute(new JsonCallback(context) {
            @Override
            public void onResponse(JSONObject response, int id) throws JSONException {
                view.getMerchantCollect(response);
            }

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {
            }
        });
    }

    @Override
    public void getShoppingCardCount(String mShoppingCartCountUrl, String mToken) {
        RetrofitUtils.get()
                .url(mShoppingCartCountUrl)
                .addHeader("Authorization", mToken)
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        if (null != response) {
                            if ("100".equals(response.optString("code"))) {
                                // content must be an object holding a records array; if either is
                                // absent, getJSONObject or getJSONArray throws JSONException out
                                // of onResponse, so the view is only called when both are present.
                                if (null == response.getJSONObject("content")
                                        || null == response.getJSONObject("content").getJSONArray("records")) {
                                    return;
                                }
                                view.getShoppingCardCount(response);
                            }
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                    }
                });
    }
}
