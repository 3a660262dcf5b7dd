/*
 * Lets the merchant pick product subcategories of interest and send them to the server. initData
 * fetches the subcategories for the current shop and flattens every group's list into data, which
 * fills a three-column grid. Tapping a cell flips that item's selected flag, recolours the cell,
 * and adds or removes its id in interestedIds. Submit joins the selected ids with commas and posts
 * them. On code 100 the screen closes with result -1, the same result the cancel button returns.
 */
package com.cyrador.merchant.viewmodel.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.InterestedAdapter;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.GoodGroups;
import com.cyrador.merchant.bean.Goods;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ChooseInterestedActivity extends BaseActivity {

    @BindView(R.id.bt_choose_interested_cancel)
    Button btChooseInterestedCancel;
    @BindView(R.id.rv_interested)
    RecyclerView rvInterested;
    private ArrayList<GoodGroups> merchantTypeGroups = new ArrayList<>();
    @BindView(R.id.bt_submit)
    Button btSubmit;

    private InterestedAdapter adapter;

    /**
     * Items shown in the grid, in server order. Click positions are used as indexes into this
     * list, and each successful fetch appends to it without clearing.
     */
    private ArrayList<Goods> data = new ArrayList<>();
    /**
     * Ids of the selected items in the order they were tapped; submitInterested sends exactly this
     * list.
     */
    private ArrayList<String> interestedIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_interested);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        btChooseInterestedCancel.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        // Three cells per row, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvInterested.setLayoutManager(gridLayoutManager);
        adapter = new InterestedAdapter(new InterestedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                TextView tvInterestedName = (TextView) v.findViewById(R.id.tv_interested_name);
                Goods goods = data.get(position);
                // The branch reads the flag before it is flipped. A selected item goes back to
                // black text on the plain background and its id is removed. An unselected item
                // gets white text on the selected background and its id is added.
                if (goods.isSelected()) {
                    tvInterestedName.setTextColor(Color.parseColor("#000000"));
                    tvInterestedName.setBackgroundResource(R.drawable.shape_interested_button);
                    interestedIds.remove(goods.getId());
                } else {
                    tvInterestedName.setTextColor(Color.parseColor("#ffffff"));
                    tvInterestedName.setBackgroundResource(R.drawable.shape_interested_selected_button);
                    interestedIds.add(goods.getId());
                }

                // goods is the same object as data.get(position), so this flips the flag the
                // branch above read. Selecting and then unselecting an item leaves both the flag
                // and interestedIds as they were.
                data.get(position).setSelected(!goods.isSelected());

            }
        });
        rvInterested.setAdapter(adapter);
    }

    @Override
    public void initData() {
        initMerchantType();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.bt_choose_interested_cancel: {
                // Cancel returns result -1 (Activity.RESULT_OK) with an empty intent, the same as
                // a successful submit.
                Intent intent = new Intent();
                setResult(-1, intent);
                finish();
            }
            break;
            case R.id.bt_submit:
                submitInterested();
                break;
            default:
                break;
        }
    }

    private void initMerchantType() {
        // GET request scoped to the current shop; the token, app version and shop id come from the
        // stored preferences.
        RetrofitUtils.get().url(mUrls.getMerchantTypesSubCategory)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", sharePreferenceUtil.getVersionCode())
                .addHeader("platform", "android")
                .addParams("shopId", sharePreferenceUtil.getCurrentShopId())
                .build()
                .execute(new JsonCallback(mContext) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        if (response != null) {
                            // Only code "100" is handled; any other code leaves the grid
                            // unchanged. getJSONArray throws JSONException when content or a
                            // group's subMerchantTypeList is missing.
                            if ("100".equals(response.optString("code"))) {
                                JSONArray content = response.getJSONArray("content");
                                JSONObject jsonObject = null;
                                JSONArray subMerchantTypeList = null;
                                JSONObject jsonObject1 = null;
                                Gson g = new Gson();
                                if (content != null && content.length() > 0) {
                                    merchantTypeGroups = new ArrayList<>();
                                    for (int i = 0; i < content.length(); i++) {
                                        jsonObject = content.getJSONObject(i);
                                        if (jsonObject != null) {
                                            subMerchantTypeList = jsonObject.getJSONArray("subMerchantTypeList");
                                            if (subMerchantTypeList != null && subMerchantTypeList.length() >= 1) {
                                                // Subcategories of all groups are flattened into one
                                                // list: groups with 3 and 2 entries add 5 items, in
                                                // that order.
                                                for (int j = 0; j < subMerchantTypeList.length(); j++) {
                                                    jsonObject1 = subMerchantTypeList.getJSONObject(j);
                                                    Goods goods = g.fromJson(jsonObject1.toString(), Goods.class);
                                                    data.add(goods);
                                                }
                                            }
                                        }
                                    }
                                    // The adapter is given the list only when content is
                                    // non-empty.
                                    adapter.setData(data);
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Call<ResponseBody> request, Exception e, int id) {

                    }
                });
    }

    private void submitInterested() {
        // With nothing selected, no request is sent.
        if (interestedIds == null || interestedIds.size() < 1) {
            return;
        }
        String ids = "";
        // Joins in tap order: ids a, b and c become "a,b,c".
        for (String id : interestedIds) {
            if (BaseUtil.isEmpty(ids)) {
                ids = id;
            } else {
                ids = ids + "," + id;
            }
        }
        // POST carrying the joined ids as productList, with an api-version 2 header in place of
        // the appVersion header used by the fetch.
        RetrofitUtils.post().url(mUrls.saveMerchatInterest)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", String.valueOf(2))
                .addHeader("platform", "android")
                .addParams("productList", ids)
                .build()
                .execute(new JsonCallback(mContext) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        if (response != null && "100".equals(response.optString("code"))) {
                            Intent intent = new Intent();
                            setResult(-1, intent);
                            finish();
                        }
                        // The server's message is shown as a toast for two seconds whether or not
                        // the code was 100.
                        CustomToast.show(mContext, response.optString("message"), 2000);
                    }

                    @Override
                    public void onError(Call<ResponseBody> request, Exception e, int id) {

                    }
                });


    }
}
