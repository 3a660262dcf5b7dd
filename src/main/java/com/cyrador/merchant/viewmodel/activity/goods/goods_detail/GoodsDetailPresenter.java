/*
 * Implements the goods-detail Presenter by turning each call into an asynchronous HTTP request and
 * passing the result to the View. Three methods go through RequestServer with an
 * OnResponseCallback. The rest build requests with RetrofitUtils, each adding Authorization,
 * appVersion and platform headers, and get a parsed JSONObject through JsonCallback. Ids and
 * quantities passed in are captured by the callbacks and handed back unchanged with the response.
 * The presenter holds only the view and a context and keeps no per-request state, so separate
 * calls do not affect each other.
 */
package com.cyrador.merchant.viewmodel.activity.goods.goods_detail;

import android.content.Context;

import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.StockSubscribeRes;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitDeleteBuilder;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.GsonUtil;
import com.cyrador.merchant.utils.SharePreferenceUtil;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class GoodsDetailPresenter implements GoodsDetailContrac.Presenter {

    /**
     * Set once in the constructor; all the callbacks below report to it.
     */
    private GoodsDetailContrac.View view;

    /**
     * Handed to each JsonCallback, whose constructor takes a Context.
     */
    private Context context;

    /**
     * Both fields are assigned before setPresenter, so the presenter is complete when the view
     * receives it. Constructing the presenter is what links the two.
     */
    public GoodsDetailPresenter(Context context, GoodsDetailContrac.View view) {
        this.view = view;
        this.context = context;
        this.view.setPresenter(this);

    }

    /**
     * A failure here reports code 0 and the similar-products lookup reports 1, so the view can
     * tell which list failed.
     */
    @Override
    public void getRecommendProductList(String shopId, String productId) {
        RequestServer.listRecommendProduct(shopId, productId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) throws Exception {
                view.getRecommendProductList(responseEntity);
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                view.showError(0);
            }
        });
    }


    @Override
    public void getSimilarProductList(String shopId, String productId, String categoryId) {
        RequestServer.getSimilarProductList(shopId, productId, categoryId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) throws Exception {
                view.getSimilarProductList(responseEntity);
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                view.showError(1);
            }
        });
    }

    /**
     * Only postAddToCart is sent, serialized by Gson into the JSON body. productNum and productId
     * never go into the request; they are only passed to the view with the result. JsonCallback's
     * errorCode is not forwarded, so the view must read success or failure from result.
     */
    @Override
    public void addCart(String url, String token, PostAddToCart postAddToCart, String productNum, String productId) {

        RetrofitUtils.postString()
                .url(url)
                .content(GsonUtil.beanTojsonStr(postAddToCart))
                .addHeader("Authorization", token)
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new JsonCallback(context) {

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                        view.showError(3);
                    }

                    @Override
                    public void onResponse(JSONObject result, int errorCode) throws JSONException {
                        view.addCart(result, postAddToCart, productNum, productId);
                    }
                });

    }

    /**
     * cartId is not added to the request. The url alone selects what is deleted, and cartId is
     * only echoed to view.delectCartById.
     */
    @Override
    public void delectCartById(String url, String token, String cartId) {
        // The builder is kept in a local variable: headers are added in one statement, then the
        // same object is built and executed in the next.
        RetrofitDeleteBuilder retrofitDeleteBuilder = RetrofitUtils.delete().url(url);

        retrofitDeleteBuilder
                .addHeader("Authorization", token)
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android");
        retrofitDeleteBuilder
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onResponse(JSONObject result, int errorCode) throws JSONException {
                        view.delectCartById(result, cartId);
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                        view.showError(4);
                    }
                });
    }

    /**
     * A GET with shopId as a query parameter; shopId is also returned to the view, and failures
     * report code 5.
     */
    @Override
    public void getShoppingCardCount(String url, String token, String shopId) {

        RetrofitUtils.get().url(url)
                .addHeader("Authorization", token)
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android")
                .addParams("shopId", shopId)
                .build().execute(new JsonCallback(context) {

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {
                view.showError(5);
            }

            @Override
            public void onResponse(JSONObject result, int errorCode) throws JSONException {
                view.getShoppingCardCount(result, shopId);
            }
        });

    }

    /**
     * As with delectCartById, productId is not sent. The url must identify the favourite to
     * remove, and productId is only returned to the view.
     */
    @Override
    public void delectCollectById(String url, String authorization, String productId) {

        RetrofitUtils.delete().url(url)
                .addHeader("Authorization", authorization)
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android")
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onResponse(JSONObject result, int errorCode) throws JSONException {
                        view.delectCollectById(result, productId);
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                    }


                });
    }

    /**
     * Posts an empty string as the body while declaring a JSON media type. The product comes from
     * url, and productId is only echoed back.
     */
    @Override
    public void addCollect(String url, String authorization, String productId) {

        RetrofitUtils.postString().url(url)
                .content("")
                .addHeader("Authorization", authorization)
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(JSONObject result, int errorCode) throws JSONException {
                        view.addCollect(result, productId);
                    }
                });
    }

    /**
     * Unlike the delete and collect calls, productId and specificationId are sent here as request
     * parameters under those same names.
     */
    @Override
    public void addSubscribStock(String url, String authorization, String productId, String specificationId) {

        RetrofitUtils.post().url(url)
                .addHeader("Authorization", authorization)
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android")
                .addParams("productId", productId)
                .addParams("specificationId", specificationId)
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(JSONObject result, int errorCode) throws JSONException {
                        view.addSubscribStock(result, productId, specificationId);
                    }
                });
    }

    /**
     * Same shape as addSubscribStock, but the parameters are named productIds and
     * specificationIds, and each carries the single id given to this call.
     */
    @Override
    public void deleteSubscribe(String url, String authorization, String productId, String specificationId) {
        RetrofitUtils.post().url(url)
                .addHeader("Authorization", authorization)
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android")
                .addParams("productIds", productId)
                .addParams("specificationIds", specificationId)
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(JSONObject result, int errorCode) throws JSONException {
                        view.deleteSubscribe(result, productId, specificationId);
                    }
                });
    }

    /**
     * The request is built entirely by RequestServer with no arguments from here; failure reports
     * code 6.
     */
    @Override
    public void getStockSubscribeList() {
        RequestServer.getStockSubscribeList(new OnResponseCallback<StockSubscribeRes>() {
            @Override
            public void onSuccess(ResponseEntity<StockSubscribeRes> responseEntity) throws Exception {
                view.getStockSubscribeList(responseEntity);
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                view.showError(6);
            }
        });
    }

    // quantity and version travel in the query string; the body is an empty JSON object
    @Override
    public void updateShoppingCardProductNumByShoppingCardId(String url, String token, String shoppingCardId, String productNum) {
        // The id is appended straight after url, so url must already end with the path separator.
        // For example, shoppingCardId 42 and productNum 3 give url followed by
        // "42?quantity=3&version=…".
        url = url + shoppingCardId + "?quantity=" + productNum + "&version=2.0.7+";

        // On success the captured shoppingCardId and productNum go back to the view with result;
        // failure reports code 7.
        RetrofitUtils.patch().url(url)
                .addHeader("Authorization", token)
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android")
                .requestBody("{}")
                .build()
                .execute(new JsonCallback(context) {
                    @Override
                    public void onResponse(JSONObject result, int errorCode) throws JSONException {
                        view.updateShoppingCardProductNumByShoppingCardId(result, shoppingCardId, productNum);
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                        view.showError(7);
                    }
                });
    }

}
