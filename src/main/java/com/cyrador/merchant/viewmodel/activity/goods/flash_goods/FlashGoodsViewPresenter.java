/*
 * Sends the flash goods screen's network requests and returns their JSON results to the view. Each
 * method builds a request with the same four headers, runs it asynchronously with a JsonCallback
 * tied to the stored context, and calls back one matching view method. The view must be set at
 * construction, and that view is told about this presenter there.
 */
package com.cyrador.merchant.viewmodel.activity.goods.flash_goods;

import android.content.Context;

import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitDeleteBuilder;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.SharePreferenceUtil;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Keeps the view and context used by every request; both are fixed once the object is built.
 */
public class FlashGoodsViewPresenter implements FlashGoodsContract.Presenter {
    private FlashGoodsContract.View view;
    private Context context;
    /**
     * Registers itself on the view before any request can be made, so the view can call these
     * methods right after it creates the presenter.
     */
    public FlashGoodsViewPresenter(Context mCotext ,FlashGoodsContract.View view) {
        this.view = view;
        this.context = mCotext;
        view.setPresenter(this);
    }
    /**
     * Sends a GET to the given address and passes the whole JSON body to the view without checking
     * a result code, leaving that check to the view.
     */
    @Override
    public void getMerchantCollectionProductDetail(String uri, String autthorization) {
        RetrofitUtils.get()
                .url(uri)
                .addHeader("Authorization",autthorization)
                .addHeader("Content-Type","application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform","android")
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onResponse(JSONObject jsondata, int id) throws JSONException {
                        view.getMerchantCollectionProductDetail(jsondata);
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {

                    }
                });
    }

    /**
     * Sends a DELETE; productId is not sent by this method but is handed back with the response,
     * so the view knows which item the reply belongs to.
     */
    @Override
    public void delectCollectById(String url, String autthorization, final String productId) {
        // The builder is kept in a variable so headers can be added before build(); addHeader is
        // assumed to modify this same builder.
        RetrofitDeleteBuilder mBuilder = RetrofitUtils.delete().url(url);
        mBuilder.addHeader("Authorization", autthorization)
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform","android");
        mBuilder.build().execute(new JsonCallback(context) {
            @Override
            public void onResponse(JSONObject jsondata, int id) throws JSONException {

                    // productId is declared final so this anonymous callback can capture it.
                    view.delectCollectById(jsondata, productId);
            }

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {
            }
        });
    }

    /**
     * Sends a POST with an empty JSON body; the request target comes entirely from the URL, and
     * productId is only passed back to the view with the reply.
     */
    @Override
    public void addCollect(String url, String autthorization, final String productId) {
        RetrofitUtils.
                postString().
                url(url).
                content("").
                addHeader("Authorization", autthorization).
                addHeader("Content-Type", "application/json").
                addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode()).
                addHeader("platform","android").
                mediaType(MediaType.parse("application/json; charset=utf-8")).
                build().execute(new JsonCallback(context) {
            @Override
            public void onResponse(JSONObject jsondata, int id) throws JSONException {
                    view.addCollect(jsondata,productId);
            }

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {

            }
        });
    }

    /**
     * Sends a GET with shopId added as a request parameter, and gives the view either the result
     * or an error code of 0.
     */
    @Override
    public void getShoppingCardCount(String url,String autthorization,String shopId) {
        RetrofitUtils.get()
                .url(url)
                .addHeader("Authorization", autthorization)
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform","android")
                .addParams("shopId",shopId)
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                        // Network or parse failures are reported to the view with error code 0,
                        // the same code used for a non-success reply below.
                        view.showError(0);
                    }

                    @Override
                    public void onResponse(JSONObject jsondata, int id) throws JSONException {
                        // Only a non-null reply whose code field is the string "100" counts as
                        // success; for example code "200" or a missing code both go to
                        // showError(0).
                        if (jsondata!=null&&"100".equals(jsondata.optString("code"))){
                            view.getShoppingCardCount(jsondata);
                        }else view.showError(0);
                    }
                });
    }
}
