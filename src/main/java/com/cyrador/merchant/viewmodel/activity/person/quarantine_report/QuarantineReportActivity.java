/*
 * Shows a pull-to-refresh list of quarantine report items and sends a tapped item to either a
 * download screen or a detail list. Loading goes through the presenter: initData and each swipe
 * call getListRecentpurChaseProducts, and the presenter answers through hideRefresh and
 * onResultSuccess. onResultSuccess toggles the empty-state views and fills the adapter. A tap
 * calls RequestServer.getReport with the item's product id. A response with code 100 and exactly
 * one report opens QuarantineReportDownloadActivity with that report, while more than one opens
 * QuarantineReportDetailActivity with the product id.
 */
package com.cyrador.merchant.viewmodel.activity.person.quarantine_report;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.QuarantineReportAdapter;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.ConfigBeanRes;
import com.cyrador.merchant.bean.QuarantineReportBean;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.base.BaseAdapter;

import java.util.List;

public class QuarantineReportActivity extends BaseActivity implements QuarantineReportContract.View {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.goodscelloct_refresh)
    SwipeRefreshLayout goodscelloctRefresh;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tv_title)
    TextView tv_Title;

    @BindView(R.id.rl_empty_list)
    RelativeLayout goodsEmptyAll;
    @BindView(R.id.iv_empty_list)
    ImageView emptyListIco;
    @BindView(R.id.tv_no_goods_description)
    TextView tvNoGoodsDescription;
    @BindView(R.id.rl_empty_list_icon)
    RelativeLayout rlEmptyList;

    /**
     * Assigned only in setPresenter; refreshListener dereferences it, so it has to be non-null
     * before initData or the first swipe runs.
     */
    private QuarantineReportContract.Presenter presenter;
    /**
     * Assigned in initWidget; getShopID reads from it, so getShopID needs initWidget to have run
     * first.
     */
    private SharePreferenceUtil sharePreferenceUtil;
    private QuarantineReportAdapter quarantineReportAdapter;

    /**
     * Shared by the swipe gesture and initData, so the first load and a manual refresh go through
     * the same presenter call.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            presenter.getListRecentpurChaseProducts();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound straight after the layout is set, because initWidget and the presenter
        // callbacks write to the bound fields.
        setContentView(R.layout.activity_quarantine_report);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The new presenter is not kept in a local or a field; this activity's presenter reference
        // comes only from setPresenter.
        new QurantineReportPreserter(this, this);
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        // This flag makes the status bar icons dark, and it replaces any other system UI
        // visibility flags on the decor view.
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
    }


    @Override
    public void initWidget() {
        sharePreferenceUtil = SharePreferenceUtil.getInstense();

        tvTitle.setText("检疫报告");
        // The empty-state container starts hidden and the spinner starts showing; onResultSuccess
        // reverses both once data arrives.
        goodsEmptyAll.setVisibility(View.GONE);
        emptyListIco.setBackgroundResource(R.drawable.empty_list_ico_lookhistory);
        tvNoGoodsDescription.setText("沒有可提供的建议报告商品");
        goodscelloctRefresh.setRefreshing(true);

        // Cached config read from shared preferences; when it or its content is missing, tv_Title
        // keeps the text from the layout.
        ConfigBeanRes p = (ConfigBeanRes) sharePreferenceUtil.getObject("config");

        if (p != null && p.getContent() != null) {

            // Only the first entry with the matching key is used, and its value becomes the day
            // count in the message. For example, a value of 30 yields a message about the last 30
            // days.
            for (ConfigBean b : p.getContent()) {
                if ("RECENT_PURCHASE_DATE_RANGGE".equals(b.getKey())) {
                    tv_Title.setText("目前只提供最近" + b.getValue() + "天内有下单的商品下载检疫报告");
                    break;
                }
            }
        }

        goodscelloctRefresh.setOnRefreshListener(refreshListener);

        quarantineReportAdapter = new QuarantineReportAdapter(this, R.layout.item_quarantine_report);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(quarantineReportAdapter);
        quarantineReportAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // The adapter item is cast to QuarantineReportBean; a null item makes the tap do
                // nothing.
                final QuarantineReportBean c = (QuarantineReportBean) quarantineReportAdapter.getItemData(position);
                if (c != null) {

                    RequestServer.getReport(String.valueOf(c.getProductBasicInfoId()), new OnResponseCallback<List<QuarantineReportBean>>() {
                        @Override
                        public void onSuccess(ResponseEntity<List<QuarantineReportBean>> data) throws Exception {
                            // Any code other than 100, a null content list or an empty one leaves
                            // the screen as it is, and the failure callback does nothing either.
                            if (data.getCode() == 100 && data.getContent() != null && data.getContent().size() != 0) {
                                // With exactly one report the download screen opens directly, and
                                // that report's text is passed in the REPORT extra.
                                if (data.getContent().size() == 1) {

                                    Intent intent = new Intent(QuarantineReportActivity.this, QuarantineReportDownloadActivity.class);
                                    // REORDER_TO_FRONT brings an already running instance of the
                                    // target activity forward instead of starting another.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    intent.putExtra("REPORT", String.valueOf(data.getContent().get(0).getReport()));
                                    startActivity(intent);

                                } else {//跳到报告详情列表
                                    // With several reports the detail list opens with the product
                                    // id, and its own presenter fetches the reports again from
                                    // that id.
                                    Intent intent = new Intent(QuarantineReportActivity.this, QuarantineReportDetailActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    intent.putExtra("PRODUCT_BASIC_INFOID", String.valueOf(c.getProductBasicInfoId()));
                                    startActivity(intent);
                                }

                            }
                        }

                        @Override
                        public void onFailure(Throwable err, boolean flag) throws Exception {

                        }
                    });
                }
            }
        });


    }

    @Override
    public void initData() {
        // Starts the first load through the same listener a swipe uses, without the user having to
        // pull.
        refreshListener.onRefresh();
    }

    @Override
    @OnClick({R.id.ll_left})
    public void widgetClick(View v) {
        // Only the back container is routed to this handler, and it closes the screen.
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
        }
    }

    @Override
    public void setPresenter(QuarantineReportContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public String getShopID() {
        return sharePreferenceUtil.getCurrentShopId();
    }

    @Override
    public void hideRefresh() {
        // The null check covers the field being cleared by the binding's unbind.
        if (goodscelloctRefresh != null) {
            goodscelloctRefresh.setRefreshing(false);
        }
    }

    @Override
    public void hideLoadMore() {

    }

    @Override
    public void onResultSuccess(List<QuarantineReportBean> d) {

        if (d.size() == 0) {

            // The outer container, set to GONE in initWidget, is shown together with the inner
            // icon container.
            goodsEmptyAll.setVisibility(View.VISIBLE);
            rlEmptyList.setVisibility(View.VISIBLE);

        } else {
            // Both containers are hidden again, so the empty state stays off on a refresh that
            // follows an empty result.
            goodsEmptyAll.setVisibility(View.GONE);
            rlEmptyList.setVisibility(View.GONE);
        }

        quarantineReportAdapter.setData(d);

        // The spinner is stopped here as well as in hideRefresh, so a success result on its own
        // ends the refresh indicator.
        goodscelloctRefresh.setRefreshing(false);

    }
}
