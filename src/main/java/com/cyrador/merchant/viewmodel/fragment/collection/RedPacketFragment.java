/*
 * Shows one status group of the merchant's red packets as a paged list. The status string and pid
 * come in through the arguments bundle. onCreateView binds the views and sets up the adapter, the
 * empty-state text and the swipe listeners; initData then opens a loading dialog and asks for page
 * 1. Pull-to-refresh resets page_index to 1 and reloads, and reaching the end asks for the next
 * page of ten while loadmore_load stops overlapping loads. The response callback replaces or
 * appends adapter data by page_index, switches the empty view, and clears the refresh and
 * load-more flags.
 */
package com.cyrador.merchant.viewmodel.fragment.collection;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.cyrador.merchant.MyApplication;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.MyRedPacketAdapter;
import com.cyrador.merchant.base.BaseFragment;
import com.cyrador.merchant.bean.MyRedPacket;
import com.cyrador.merchant.bean.MyRedPacketDict;
import com.cyrador.merchant.bean.MyRedPacketListModle;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitGetBuilder;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.Common;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.viewmodel.activity.person.MyRedPacketActivity;
import com.cyrador.merchant.viewmodel.activity.web_view.WebViewActivity;
import com.cyrador.merchant.views.SwipeListView;
import com.cyrador.merchant.views.SwipeRefreshView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class RedPacketFragment extends BaseFragment {

    @BindView(R.id.empty_map_content)
    TextView emptyMapContent;  //empty_map_content
    @BindView(R.id.empty_map_all)
    RelativeLayout emptyMapAll; //empty_map_all
    @BindView(R.id.redpacket_fragment_lv)
    SwipeListView redpacketFragmentLv;
    @BindView(R.id.redpacket_fragment_refresh)
    SwipeRefreshView redpacketFragmentRefresh;
    Unbinder unbinder;
    @BindView(R.id.iv_empty_to_exchange)
    ImageView ivEmptyToExchange;
    @BindView(R.id.bt_empty_to_exchange)
    Button btEmptyToExchange;
    /**
     * Status filter read from the arguments; sent as the status query parameter when not empty,
     * passed to the adapter and used to choose the empty-state text.
     */
    private String mMessage;
    /**
     * total is the record count from the last successful response and is the upper bound that
     * load-more checks against.
     */
    private int mPid,total;
    private MyRedPacketAdapter mAdapter;
    /**
     * One-based number of the page last requested; the response handler reads this field to choose
     * between replacing and appending, so it must be set before load_redpacket is called.
     */
    private int page_index = 1;
    private boolean loadmore_load = false;

    /**
     * Records of the first page, or a new empty list after an empty first page; the empty-view
     * check reads it.
     */
    private ArrayList<MyRedPacket> data = new ArrayList<>();

    /**
     * mContext is the application context, which the adapter and the web-view intent are built
     * with.
     */
    public RedPacketFragment() {
        mContext = MyApplication.getContext();
    }

    /**
     * fragment传值
     */
    public static final RedPacketFragment newInstance(int pid, String message) {
        RedPacketFragment rf = new RedPacketFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("pid", pid);
        mBundle.putString("message", message);
        rf.setArguments(mBundle);
        return rf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView, because findViewById needs mMessage for
        // the adapter and the empty text.
        mMessage = getArguments().getString("message");
        mPid = getArguments().getInt("pid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //找到对应布局
        mView = inflater.inflate(R.layout.fragment_redpacket,container,false);
        // Binding must come before findViewById and initData, which both use the bound views.
        unbinder = ButterKnife.bind(this, mView);

        findViewById();

        initData();

        return mView;
    }

    @Override
    protected void findViewById() {
        ivEmptyToExchange.setVisibility(View.VISIBLE);
        btEmptyToExchange.setVisibility(View.VISIBLE);
        // The fragment itself is the click listener, and widgetClick below handles this button's
        // id.
        btEmptyToExchange.setOnClickListener(this);

        mAdapter = new MyRedPacketAdapter(mContext,mMessage);

        redpacketFragmentLv.setAdapter(mAdapter);

        // Status "2", status "1" and any other value, null included, each choose a different
        // empty-state text.
        if ("2".equals(mMessage)){
            emptyMapContent.setText("您还没有已过期的红包哦");
        }else if ("1".equals(mMessage)){
            emptyMapContent.setText("您暂时没有已使用的红包哦");
        }else {
            emptyMapContent.setText("您暂时没有可使用的红包哦");
        }

        redpacketFragmentRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always goes back to page 1, so the response replaces the list instead of
                // appending to it.
                page_index = 1;
                load_redpacket(page_index);
            }
        });

        redpacketFragmentRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The flag is set even when no page is requested, and it is only cleared by a
                // response, so once the loaded pages reach total further load attempts stay
                // blocked until a refresh completes.
                if (!loadmore_load) {
                    loadmore_load = true;
                    // Example: total 25, 10 per page; after page 1 ten are loaded, so page 2 is
                    // requested.
                    if (page_index * 10 < total) {
                        page_index += 1;
                        load_redpacket(page_index);
                    }
                }
            }
        });
    }

    @Override
    protected void init() {

    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.bt_empty_to_exchange:  //打开积分中心
                // Looks up MERCHANT_POINT_CENTER_URL in the stored config; without it the click
                // does nothing, otherwise its value opens in WebViewActivity with webType sign_in.
                ConfigBean configBean = Common.getConfigByKey(sharePreferenceUtil, getContext(), "MERCHANT_POINT_CENTER_URL");
                if (configBean == null){
                    return;
                }
                Intent pointTaskIntent = new Intent(mContext, WebViewActivity.class);
                pointTaskIntent.putExtra("load_url", configBean.getValue());
                pointTaskIntent.putExtra("webType", "sign_in");
                startActivity(pointTaskIntent);
                break;
        }
    }

    /**
     * 我的红包列表
     */
    private void load_redpacket(int pageIndex) {
        // Sends an authorized GET for one page of ten records, filtered by mMessage when it is
        // set. The callback decides replace or append from the page_index field, not from
        // pageIndex, so callers keep the two equal.
        RetrofitGetBuilder getBuilder = RetrofitUtils.get().url(mUrls.listRedPacket);
        getBuilder.addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android");
        //pageIndex	pageSize	status
        getBuilder.addParams("pageIndex", pageIndex + "");
        getBuilder.addParams("pageSize", "10");
        if (!BaseUtil.isEmpty(mMessage)) {
            getBuilder.addParams("status", mMessage);
        }

        getBuilder.build().execute(new JsonCallback(getActivity()) {
            @Override
            public void onResponse(JSONObject object, int i) throws JSONException {

                // Replies that arrive after the host activity has begun finishing are dropped
                // before any view is touched.
                if (BaseUtil.activityIsFinishing(RedPacketFragment.this.getActivity())) {
                    return;
                }
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                Gson gson = new Gson();
                if (null != object) {
                    // Only code "100" counts as success; any other code leaves the list unchanged
                    // but still stops the spinner and clears loadmore_load below.
                    if ("100".equals(object.optString("code"))) {
                        final MyRedPacketListModle model = gson.fromJson(object.toString(), MyRedPacketListModle.class);
                        if (model != null && model.getContent() != null) {
                            // total is updated on every successful page, so load-more always
                            // compares against the newest server count.
                            total = model.getContent().getTotal();
                            if (model.getContent().getRecords() != null && !model.getContent().getRecords().isEmpty()) {
                                if (emptyMapAll != null && emptyMapAll.getVisibility() == View.VISIBLE) {
                                    emptyMapAll.setVisibility(View.GONE);
                                }
                                // Only page 1 carries the dictionaries the adapter uses for source
                                // and shop-type labels, and it replaces the data; later pages only
                                // append records.
                                if (page_index == 1) { //第一页
                                    dict = model.getContent().getDict();
                                    if (dict != null) {
                                        mAdapter.setRedPacketDict(dict.getMerchantRedPacketComeFromType());
                                        mAdapter.setRedPacketShopType(dict.getRedPacketShopMap());
                                    }
                                    data = model.getContent().getRecords();
                                    mAdapter.setData(data);
                                } else {
                                    mAdapter.addData(model.getContent().getRecords());
                                }
                            } else {
                                // An empty later page keeps the list visible; an empty page 1
                                // clears the list, and the empty view shows when nothing is loaded.
                                if (page_index == 1) {
                                    data = new ArrayList<>();
                                    mAdapter.setData(data);
                                }
                                if (data.isEmpty() && emptyMapAll != null) {
                                    emptyMapAll.setVisibility(View.VISIBLE);
                                }
                            }
                        }else{
                            emptyMapAll.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Runs after every reply that passed the finishing check, so neither the spinner
                // nor the load-more guard stays set after a reply.
                if (redpacketFragmentRefresh != null && redpacketFragmentRefresh.isRefreshing()) {
                    redpacketFragmentRefresh.setRefreshing(false);
                }
                if (loadmore_load) {
                    loadmore_load = false;
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int i) {
                // On failure the list is left as shown; only the dialog, the spinner and the
                // load-more guard are reset, so the user can try again.
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                if (redpacketFragmentRefresh != null && redpacketFragmentRefresh.isRefreshing()) {
                    redpacketFragmentRefresh.setRefreshing(false);
                }
                if (loadmore_load) {
                    loadmore_load = false;
                }
            }

        });
    }

    @Override
    public void initData() {
        // The host activity must be a MyRedPacketActivity, or this cast throws. The loading dialog
        // is created before the first request so that the callback has a dialog to close.
        current_score = ((MyRedPacketActivity) getActivity()).getCurrent_score();
        //显示dialog
        showLoadinView();
        load_redpacket(page_index);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound view fields to null, so replies that arrive later see null views;
        // the null checks on emptyMapAll and the refresh view in the callback cover that case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    /**
     * 显示loadingView
     */
    private void showLoadinView() {
        // Keeps the dialog in mWeiboDialog so that both the success and the error callback can
        // close it.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "加载中...");
    }

    private Dialog mWeiboDialog;

    /**
     * Dictionaries from the last page-1 response that had records.
     */
    private MyRedPacketDict dict;
    /**
     * Copied from the host activity in initData.
     */
    private float current_score;
}
