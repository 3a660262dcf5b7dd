/*
 * Lists the quarantine reports for one product and opens the download screen for a tapped report.
 * The product id arrives in the PRODUCT_BASIC_INFOID intent extra and is returned from getShopID.
 * QuarantineReportDetailPreserter sends that value to RequestServer.getReport. initData and each
 * swipe call the presenter, which stops the spinner and passes the results to onResultSuccess.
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

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.QuarantineReportDetailAdapter;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.QuarantineReportBean;
import com.cyrador.merchant.viewmodel.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuarantineReportDetailActivity extends BaseActivity implements QuarantineReportContract.View {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.goodscelloct_refresh)
    SwipeRefreshLayout goodscelloctRefresh;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.rl_empty_list)
    RelativeLayout goodsEmptyAll;
    @BindView(R.id.iv_empty_list)
    ImageView emptyListIco;
    @BindView(R.id.tv_no_goods_description)
    TextView tvNoGoodsDescription;
    @BindView(R.id.rl_empty_list_icon)
    RelativeLayout rlEmptyList;

    /**
     * Filled by setPresenter, which the QuarantineReportDetailPreserter constructor calls; it must
     * be set before initData starts the first load.
     */
    private QuarantineReportContract.Presenter preserter;
    private QuarantineReportDetailAdapter quarantineReportAdapter;
    /**
     * A missing extra is replaced with the empty string in initWidget, so getShopID does not
     * return null after that point.
     */
    private String product_basic_infoid;
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            preserter.getListRecentpurChaseProducts();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_quarantine_report_detail);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The constructor calls setPresenter on this activity, so the presenter field is filled
        // before super.onCreate runs.
        new QuarantineReportDetailPreserter(this, this);
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
    }

    @Override
    public void initWidget() {
        // Reads the id that QuarantineReportActivity puts in when a product has more than one
        // report.
        product_basic_infoid = getIntent().getStringExtra("PRODUCT_BASIC_INFOID");
        if (product_basic_infoid == null)
            product_basic_infoid = "";

        tvTitle.setText("检疫报告");
        // onResultSuccess in this class only changes rlEmptyList and never this container, so this
        // container keeps the GONE set here.
        goodsEmptyAll.setVisibility(View.GONE);
        emptyListIco.setBackgroundResource(R.drawable.empty_list_ico_lookhistory);
        tvNoGoodsDescription.setText("沒有可提供的建议报告商品");
        goodscelloctRefresh.setRefreshing(true);
        goodscelloctRefresh.setOnRefreshListener(refreshListener);

        quarantineReportAdapter = new QuarantineReportDetailAdapter(this, R.layout.item_quarantine_report_detail);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(quarantineReportAdapter);
        quarantineReportAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                //跳到检疫报告下载页面
                final QuarantineReportBean c = (QuarantineReportBean) quarantineReportAdapter.getItemData(position);
                // A tap opens the download screen directly with the item's report. There is no
                // network call here and no REORDER_TO_FRONT flag, unlike the main list.
                if (c != null) {
                    Intent intent;
                    intent = new Intent(QuarantineReportDetailActivity.this, QuarantineReportDownloadActivity.class);
                    intent.putExtra("REPORT", String.valueOf(c.getReport()));
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void initData() {
        // Starts the first load through the same listener a swipe uses.
        refreshListener.onRefresh();
    }

    @Override
    @OnClick({R.id.ll_left})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
        }
    }

    @Override
    public void setPresenter(QuarantineReportContract.Presenter presenter) {
        this.preserter = presenter;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public String getShopID() {
        // Returns the product id rather than a shop id, because the detail presenter passes this
        // value to RequestServer.getReport.
        return product_basic_infoid;
    }

    @Override
    public void hideRefresh() {
        // Guards against the field being cleared by the binding's unbind.
        if (goodscelloctRefresh != null) {
            goodscelloctRefresh.setRefreshing(false);
        }
    }

    @Override
    public void hideLoadMore() {

    }

    @Override
    public void onResultSuccess(List<QuarantineReportBean> d) {

        // A null list from the presenter is shown as an empty list.
        if (d == null)
            d = new ArrayList<QuarantineReportBean>();
        // Only the inner empty-state container is toggled: an empty list shows it and any items
        // hide it.
        if (d.size() == 0) {
            rlEmptyList.setVisibility(View.VISIBLE);

        } else {
            rlEmptyList.setVisibility(View.GONE);
        }

        // A refresh that returns nothing still reaches setData, with an empty list.
        quarantineReportAdapter.setData(d);
        // The spinner stops here too, in addition to the presenter's hideRefresh call.
        goodscelloctRefresh.setRefreshing(false);

    }
}
