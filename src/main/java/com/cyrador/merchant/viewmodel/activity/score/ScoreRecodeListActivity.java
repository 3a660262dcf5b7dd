/*
 * Shows the merchant's score bill as a paged list of 10 items per page. initData shows a loading
 * dialog and asks for page 1, pull-to-refresh asks for page 1 again, and scrolling to the end asks
 * for the next page. Every request goes through loadProducts, whose callback closes the dialog,
 * parses a code "100" reply with Gson, and either replaces the adapter's list (page 1) or appends
 * to it. The page_index field and the loadmore_load flag are shared between the listeners and the
 * callbacks. A reply without code "100" or without content hides the list and shows the
 * empty-state view.
 */
package com.cyrador.merchant.viewmodel.activity.score;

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
import com.cyrador.merchant.adapter.ScoreRecordeAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.ScoreRecordeInfo;
import com.cyrador.merchant.bean.ScoreRecordeModle;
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

/**
 * 云钻积分账单Activity
 */

public class ScoreRecodeListActivity extends BaseActivity {


    /**
     * Filled by ButterKnife.bind in onCreate from activity_score_recode_list; every bound field is
     * null before that call.
     */
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.score_recode_lv)
    SwipeListView scoreRecodeLv;
    @BindView(R.id.score_recode_refresh)
    SwipeRefreshView scoreRecodeRefresh;

    @BindView(R.id.empty_map_content)
    TextView emptyMapContent;
    @BindView(R.id.empty_map_all)
    RelativeLayout emptyMapAll;
    /**
     * Holds the list given to the adapter on page 1; onLoad tests its size against the page size
     * of 10.
     */
    private ArrayList<ScoreRecordeInfo> data = new ArrayList<>();

    /* 加载数据对话框 */
    private Dialog mWeiboDialog;

    private ScoreRecordeAdapter mAdapter;

    /**
     * Page the next request targets, starting at 1. Load-more raises it, refresh resets it to 1,
     * and a failed load-more lowers it again.
     */
    private int page_index = 1;//页码
    /**
     * Set while a load-more is in flight, so repeated onLoad calls start nothing; the next
     * response or error clears it.
     */
    private boolean loadmore_load;//是否加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_score_recode_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        //设置为白底黑字
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        llLeft.setOnClickListener(this);
        title.setText("云钻积分账单");

        emptyMapAll.setVisibility(View.GONE);
        emptyMapContent.setText("无积分账单");

        scoreRecodeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                //重新刷新时，页码从第一页开始
                page_index = 1;
                loadProducts(page_index);
            }
        });
        scoreRecodeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            public void onLoad() {
                // The lock is the listener object itself; the loadmore_load check is what actually
                // keeps requests from stacking.
                synchronized (this) {
                    APPLogger.e("ffc", "synchronized 111");
                    if (!loadmore_load) {
                        APPLogger.e("ffc", "synchronized 222");
                        loadmore_load = true;
                        //只有在数据求够时才可以加载
                        if (data.size() % 10 == 0) {
                            page_index = page_index + 1;
                            loadProducts(page_index);
                        }
                    }
                }
            }
        });
        // The adapter starts empty and is filled only from the response callback.
        mAdapter = new ScoreRecordeAdapter(this);
        scoreRecodeLv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // The dialog must exist before the first load, because the callback closes mWeiboDialog.
        showLoadinView();
        loadProducts(page_index);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            default:
                break;
        }
    }



    /**
     * 获取列表数据
     */
    private void loadProducts(int page_index) {
        // The parameter shadows the field. It is sent as "page" with "limit" 10, and that 10 must
        // match the modulo check in onLoad. The token comes from the shared preferences.
        RetrofitGetBuilder builder = RetrofitUtils.get().url(mUrls.listPointRecord);
        builder.addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android");
        builder.addParams("page", page_index+"");
        builder.addParams("limit", "10");

        APPLogger.e("ffc", "pointRecord page="+page_index);

        builder.build().execute(new JsonCallback(mContext) {
            @Override
            public void onResponse(JSONObject response, int id) throws JSONException {
                //将Data（json对象)转换为Entity对象
                Gson gson = new Gson();
                WeiboDialogUtils.closeDialog(mWeiboDialog);

                APPLogger.e("ffc", response.toString());

                // Clears the in-flight flag first, so a later scroll can load again unless a
                // branch below sets it back.
                if (loadmore_load) {
                    loadmore_load = false;
                }
                // Resets to the list being shown; the branches below switch to the empty view when
                // there is nothing to show.
                scoreRecodeRefresh.setVisibility(View.VISIBLE);
                emptyMapAll.setVisibility(View.GONE);

                // Only code "100" counts as success; optString gives an empty string for a missing
                // key, which fails the test.
                if (response != null && "100".equals(response.optString("code"))) {
                    ScoreRecordeModle modle = gson.fromJson(response.toString(), ScoreRecordeModle.class);
                    if (modle != null && modle.getContent() != null) {
                        // An empty page with nothing yet shown means there are no records at all.
                        // An empty later page sets the flag again, which blocks load-more until
                        // another response (for example from a refresh) clears it.
                        if (modle.getContent().isEmpty()) {
                            if (data.isEmpty()) {
                                scoreRecodeRefresh.setVisibility(View.GONE);
                                emptyMapAll.setVisibility(View.VISIBLE);
                            }
                            else {
                                loadmore_load = true;
                            }
                        }
                        else {//加载
                            // Tests the field, not the page that was requested, so a refresh that
                            // set the field to 1 makes its reply replace the list.
                            if (ScoreRecodeListActivity.this.page_index == 1) {
                                data = modle.getContent();
                                mAdapter.setData(data);
                            }
                            else {
                                mAdapter.addData(modle.getContent());
                            }
                        }
                    }
                    else {
                        scoreRecodeRefresh.setVisibility(View.GONE);
                        emptyMapAll.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    scoreRecodeRefresh.setVisibility(View.GONE);
                    emptyMapAll.setVisibility(View.VISIBLE);
                }
                // Stops the pull-to-refresh spinner whether or not the reply was usable.
                if (scoreRecodeRefresh.isRefreshing()) {
                    scoreRecodeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);

                // Only a failed load-more rolls the page back, and only when the field still
                // equals the page that failed. For example, the field is 3 and page 3 fails, so
                // the field becomes 2 and the next onLoad asks for page 3 again. If a refresh has
                // since set the field to 1, the field is left alone.
                if (loadmore_load) {
                    loadmore_load = false;
                    if (page_index > 1 && ScoreRecodeListActivity.this.page_index == page_index) {
                        ScoreRecodeListActivity.this.page_index = ScoreRecodeListActivity.this.page_index - 1;
                    }
                }
                if (scoreRecodeRefresh.isRefreshing()) {
                    scoreRecodeRefresh.setRefreshing(false);
                }
            }
        });
    }
    /**
     * 加载框
     */
    private void showLoadinView() {
        // Kept in mWeiboDialog so both response callbacks can close it.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
    }
}
