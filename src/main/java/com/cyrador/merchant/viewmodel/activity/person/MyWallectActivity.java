/*
 * Shows the user's trading records as a paged list fetched from the server, with pull-to-refresh
 * and load-more. initWidget and initData override BaseActivity hooks. initData opens a loading
 * dialog and requests page 1. Refresh restarts from page 1, and load-more asks for the next page.
 * loadProducts sends an authorised GET with pageIndex and a page size of 10. In the callback, a
 * response with code "100" is parsed by Gson into TradingRecordModle: page 1 replaces the
 * adapter's data and later pages are appended. Both callbacks close the dialog and stop the
 * refresh spinner.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.MyWallectAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.TradingRecord;
import com.cyrador.merchant.bean.TradingRecordModle;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitGetBuilder;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.views.SwipeListView;
import com.cyrador.merchant.views.SwipeRefreshView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class MyWallectActivity extends BaseActivity{

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.mywallect_refresh)
    SwipeRefreshView MywallectRefresh;
    @BindView(R.id.mywallect_lv)
    SwipeListView MywallectLv;
    @BindView(R.id.empty_map_all)
    RelativeLayout emptyMapAll;
    @BindView(R.id.empty_map_content)
    TextView emptyMapContent;

    private Dialog mWeiboDialog;
    private MyWallectAdapter mAdapter;
    /**
     * One-based page number shared by the listeners and both callbacks.
     */
    private int page_index = 1;
    private ArrayList<TradingRecord> data = new ArrayList<>();
    /**
     * Set while a load-more request is pending so that repeated onLoad calls do not start another
     * one; the callbacks clear it.
     */
    private boolean loadmore_load;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the views are ready
        // for anything the base class runs there.
        setContentView(R.layout.activity_mywallect_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        llLeft.setOnClickListener(this);
        title.setText("交易记录");
        emptyMapContent.setText("暂无交易记录");
        emptyMapAll.setVisibility(View.GONE);

        MywallectRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                page_index = 1;
                loadProducts(page_index);
            }
        });
        MywallectRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener(){
            @Override
            public void onLoad() {
                if(loadmore_load == false ){
                    loadmore_load = true;
                    // Only request another page when the last one came back full
                    if(data.size() % 10 == 0){
                        // Example: after a full first page, data holds 10 records, 10 % 10 is 0,
                        // so page 2 is requested. With 7 records no request is sent.
                        page_index = page_index + 1;
                        loadProducts(page_index);
                    }
                }
            }
        });

        mAdapter = new MyWallectAdapter(this);
        MywallectLv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        showLoadinView();
        loadProducts(page_index);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
        }
    }

    private void loadProducts(final int pageIndex){
        RetrofitGetBuilder builder = RetrofitUtils.get().url(mUrls.getTradingRecordList);
        builder.addHeader("Authorization", sharePreferenceUtil.getToken()).addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2").addHeader("platform", "android");
        // Every request sends pageSize 10, which the check in onLoad depends on.
        builder.addParams("pageIndex", pageIndex+"");
        builder.addParams("pageSize", "10");
        builder.build().execute(new JsonCallback(mContext) {
            @Override
            public void onResponse(JSONObject response,int id)throws JSONException {
                Gson gson = new Gson();
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                APPLogger.e("kzg", "**************************************1:" + response.toString());
                if(loadmore_load == true){
                    loadmore_load = false;
                }
                // Responses whose code is not "100" change no data; they only stop the spinner
                // below.
                if(response != null && "100".equals(response.optString("code"))){
                    TradingRecordModle tradingRecordModle = gson.fromJson(response.toString(), TradingRecordModle.class);
                    if(tradingRecordModle != null && tradingRecordModle.getContent() != null && tradingRecordModle.getContent().getRecords() != null ){
                        // An empty page leaves the list shown, and keeps the empty view hidden,
                        // while no records have been loaded.
                        if(tradingRecordModle.getContent().getRecords().isEmpty()){
                            if(data.isEmpty()){
                                emptyMapAll.setVisibility(View.GONE);
                                MywallectRefresh.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Tests the field page_index at the moment the response arrives, not
                            // the pageIndex that was requested.
                            if(page_index == 1){
                                // The response list becomes data, the list that onLoad counts.
                                data = tradingRecordModle.getContent().getRecords();
                                mAdapter.setData(data);
                            } else {
                                mAdapter.addData(tradingRecordModle.getContent().getRecords());
                            }
                        }
                    } else{
                        if(data.isEmpty()){
                            emptyMapAll.setVisibility(View.GONE);
                            MywallectRefresh.setVisibility(View.VISIBLE);
                        }
                    }
                } 
                // Runs for every response, whatever its code.
                if(MywallectRefresh.isRefreshing()){
                    MywallectRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                // Rolls a failed load-more back one page so the next onLoad asks for the same page
                // again, unless page_index has changed since the request. Example: page 3 fails,
                // so page_index goes back to 2. A failed page 1 is never rolled back.
                if(pageIndex > 1 && page_index == pageIndex){
                    page_index = pageIndex - 1;
                }
                if(loadmore_load == true){
                    loadmore_load = false;
                }
                if (MywallectRefresh.isRefreshing()) {
                    MywallectRefresh.setRefreshing(false);
                }
            }
        });
    }

    private void showLoadinView(){
        // The dialog created here is closed in both onResponse and onError.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
    }
}
