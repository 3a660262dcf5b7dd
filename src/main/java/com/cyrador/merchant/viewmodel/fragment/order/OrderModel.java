/*
 * Implements the order-list presenter of OrderContact. Each method sends one HTTP request through
 * RetrofitUtils and hands the parsed JSON back to the view, together with the index the caller
 * passed in, so the view knows which page or row the answer belongs to. The constructor registers
 * the presenter with the view, so building it is all the wiring needed. Listing is a GET with
 * paging parameters; the three cancel actions share one POST helper and differ only in which view
 * method receives the answer.
 */
package com.cyrador.merchant.viewmodel.fragment.order;

import android.content.Context;

import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.SharePreferenceUtil;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The order list's presenter: loads a page of orders of one type and cancels orders.
 */
public class OrderModel implements OrderContact.Presenter {

    /**
     * The fixed page length, sent as pageSize on every list request.
     */
    private static final int PAGE_SIZE = 10;

    private OrderContact.View view;

    private Context context;

    public OrderModel(Context context, OrderContact.View view) {
        this.view = view;
        this.context = context;
        // Called last, after both fields are set, so the view may call back into the presenter at
        // once.
        view.setPresenter(this);
    }

    /**
     * The URL comes from the caller. For type null and page_index 2, the request carries type="",
     * pageIndex=2 and pageSize=10, with the numbers turned into strings by concatenation.
     */
    @Override
    public void loadProducts(String getOrderList, String authorization, String type, int page_index) {
        RetrofitUtils.get()
                .url(getOrderList)
                .addHeader("Authorization", authorization)
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android")
                .addParams("type", type == null ? "" : type)
                .addParams("pageIndex", page_index + "")
                .addParams("pageSize", PAGE_SIZE + "")
                .build().execute(new JsonCallback(context) {
            @Override
            public void onResponse(JSONObject response, int id) throws JSONException {
                // type and page_index are handed back as they were sent, so the view can match
                // each answer to its tab and page even when requests overlap.
                view.loadProducts(response, type, page_index);
            }

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {
                // The exception is not passed on; the view learns only which page failed.
                view.showErrer(page_index);
            }
        });
    }

    /**
     * pid goes only to the view callback; the server receives just the caller's URL and token.
     */
    @Override
    public void deleteUnPayedOrderById(String cancelTimeoutUnpaidOrder, String authorization, int pid) {
        cancel(cancelTimeoutUnpaidOrder, authorization, new JsonCallback(context) {
            @Override
            public void onResponse(JSONObject response, int id) throws JSONException {
                view.deleteUnPayedOrderById(response, pid);
            }

            // A failed cancel ends here, so the view gets no callback at all for it.
            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {

            }
        });
    }

    @Override
    public void deleteOrderById(String cancelOrder, String token, int action_index) {
        cancel(cancelOrder, token, new JsonCallback(context) {
            @Override
            public void onResponse(JSONObject response, int id) throws JSONException {
                view.deleteOrderById(response, action_index);
            }

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {

            }
        });
    }

    @Override
    public void timerDeleteOrderById(String cancelOrder, String token, int action_index) {
        // Same request as deleteOrderById; only the view method that receives the answer differs.
        cancel(cancelOrder, token, new JsonCallback(context) {
            @Override
            public void onResponse(JSONObject response, int id) throws JSONException {
                view.timerDeleteOrderById(response, action_index);
            }

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {

            }
        });
    }

    /**
     * Posts an empty string as the body with a JSON content type, so anything that identifies the
     * order must already be in the URL; the token goes into the Authorization header as given.
     */
    private void cancel(String url, String token, JsonCallback callback) {
        RetrofitUtils.postString().url(url)
                .content("")
                .addHeader("Authorization", token)
                .addHeader("Content-Type", "application/json")
                .build()
                .execute(callback);
    }
}
