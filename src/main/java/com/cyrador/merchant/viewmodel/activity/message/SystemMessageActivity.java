/*
 * Shows a paged list of messages for one subscription, or the priority-2 unread messages when no
 * subscription id is given and the type is PROMOTION_UNREAD_MESSAGE, and lets the user pull to
 * refresh, load further pages and mark everything read. onResume and the refresh listener load
 * page 1 through loadMessageList, and the load listener asks for mPage + 1. onResponse either
 * replaces the adapter data or appends to it, advancing mPage. The adapter is given the handler,
 * whose message codes choose which detail screen to open; onActivityResult clears isClicked and
 * redraws the list when those screens return.
 */
package com.cyrador.merchant.viewmodel.activity.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.SystemMessageAdapter;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.FlashProductInfo;
import com.cyrador.merchant.bean.OrderInfo;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.message.FlashProductRes;
import com.cyrador.merchant.bean.message.SystemMessageBean;
import com.cyrador.merchant.bean.message.SystemMessageRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitPostBuilder;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.Common;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.goods.flash_goods.FlashGoodsDetailActivity;
import com.cyrador.merchant.viewmodel.activity.goods.goods_detail.GoodsDetailActivity;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.viewmodel.activity.order.OrderDetailActivity;
import com.cyrador.merchant.viewmodel.activity.web_view.WebViewActivity;
import com.cyrador.merchant.views.SwipeListView;
import com.cyrador.merchant.views.SwipeRefreshView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 系统消息页面
 */
public class SystemMessageActivity extends BaseActivity {

    /**
     * Filled by SystemMessageActivity_ViewBinding when ButterKnife.bind runs in onCreate, and
     * nulled again by its unbind.
     */
    @BindView(R.id.lv_system_message_list)
    SwipeListView lvSystemMessageList;

    @BindView(R.id.sv_message_order_refresh)
    SwipeRefreshView svMessageOrderRefresh;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private SystemMessageAdapter systemMessageAdapter;

    /**
     * Highest page applied so far: reset to 1 on resume and refresh, and incremented only when a
     * later page returns at least one record.
     */
    private int mPage = 1;

    /**
     * Re-read from the intent on every load and 0 when the extra is absent; together with type it
     * selects both the list query and the mark-read parameter.
     */
    private Long subscribeId;
    /**
     * Set when an order detail screen opens from message 116, so further 116 messages are ignored
     * until onActivityResult clears it.
     */
    private boolean isClicked = false;
    /**
     * True while a load-more request may be pending; both callbacks of loadMessageList reset it.
     */
    private boolean loadmore_load;
    private OrderInfo action_info;
    private String code;
    /**
     * List taken from the page-1 response; the load-more size check and the mark-read loops read
     * it.
     */
    private ArrayList<SystemMessageBean> data;
    /**
     * Loading dialog from showLoadinView, closed by both callbacks of loadMessageList.
     */
    private Dialog mWeiboDialog;

    /**
     * Expected records per page: more pages are requested only while data.size() is a multiple of
     * it, e.g. 10 or 20 records continue, 7 stops.
     */
    private int pageSize = 10;
    private String type;

    /**
     * Receives the adapter's messages; each case casts msg.obj to the type that its what code
     * carries.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Carries a product id string, which is looked up before deciding between the
                // flash-sale and the ordinary detail screen.
                case 146:
                    String action_url = (String) msg.obj;
                    getActivityProductDetail(action_url);

                    break;
                // Opens MessageInfoActivity with the message's title and content under request
                // code 111.
                case 115:
                    SystemMessageBean action = (SystemMessageBean) msg.obj;
                    Intent intent = new Intent(mContext, MessageInfoActivity.class);
                    intent.putExtra("title", action.getTitle());
                    intent.putExtra("content", action.getContent());
                    startActivityForResult(intent, 111);
                    break;
                // Opens GoodsDetailActivity for the product under request code 125.
                case 124:
                    Product info = (Product) msg.obj;
                    Intent intent2 = new Intent(mContext, GoodsDetailActivity.class);
                    intent2.putExtra("info", info);
                    intent2.putExtra("source", "notification");
                    startActivityForResult(intent2, 125);
                    break;
                case 116:
                    // Only this case is guarded by isClicked.
                    if (!isClicked) {
                        isClicked = true;
                        action_info = (OrderInfo) msg.obj;
                        Intent intent1 = new Intent(mContext, OrderDetailActivity.class);
                        intent1.putExtra("info", action_info);
                        intent1.putExtra("orderNo", action_info.getOrderNo());
                        startActivityForResult(intent1, 112);
                    }
                    break;
                // Opens the VIP_CENTER_URL config value in WebViewActivity for a logged-in user; a
                // missing config entry returns without feedback, and a logged-out user gets a
                // toast.
                case 1105:
                    if (new SharePreferenceUtil(SystemMessageActivity.this).getIsLoginIn()) {
                        ConfigBean configBean = Common.getConfigByKey(sharePreferenceUtil, mContext, "VIP_CENTER_URL");
                        if (configBean == null) {
                            return;
                        }
                        Intent intent3 = new Intent(mContext, WebViewActivity.class);
                        intent3.putExtra("load_url",
                                configBean.getValue());
                        startActivity(intent3);
                    } else {
                        showLongToast("请先登录！");
                    }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 here also refreshes the list after any detail screen returns; the
        // loading dialog shown here is closed by the request callbacks.
        mPage = 1;
        showLoadinView();
        loadMessageList(mPage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_message);
        // Must run before anything touches the @BindView fields, which are null until then.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // The light status bar flag draws dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        svMessageOrderRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts over from page 1, and that response replaces the adapter
                // data.
                mPage = 1;
                showLoadinView();
                //去获取数据
                loadMessageList(mPage);
            }
        });
        svMessageOrderRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // loadmore_load stops a second page request while one is in flight; onResponse
                // and onError clear it.
                if (!loadmore_load) {
                    loadmore_load = true;
                    // With 10 records loaded, 10 % 10 == 0 and page mPage + 1 is requested; with 8
                    // nothing is requested. An empty first page (size 0) also passes. When no
                    // request is made, loadmore_load stays true and later onLoad calls do nothing
                    // until a page-1 response or error clears it.
                    if (data != null && data.size() % pageSize == 0) {
                        loadMessageList(mPage + 1);
                    }
                }
            }
        });
        //设置数据适配器
        systemMessageAdapter = new SystemMessageAdapter(mContext, handler, mUrls);
        lvSystemMessageList.setAdapter(systemMessageAdapter);

        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvRight.setText("全部已读");
    }

    /**
     * 每个控件绑定事件
     *
     * @param view
     */
    @Override
    public void widgetClick(View view) {
        // Back closes the screen; the right-hand text asks for confirmation before marking
        // everything read.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                showDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 111, 112, 125 and 145 all lead to the same step, clearing isClicked and
        // redrawing the list; any other code is ignored.
        if (112 == requestCode || 111 == requestCode) {
            isClicked = false;
            systemMessageAdapter.notifyDataSetChanged();
        } else {
            if (125 == requestCode) {
                isClicked = false;
                systemMessageAdapter.notifyDataSetChanged();
            } else if (145 == requestCode) {
                isClicked = false;
                systemMessageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages and the reference means nothing posted after destruction
        // reaches this activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Re-reads subscribeId, code, type and the title from the intent, builds one of two query URLs
     * for the given page, and sends a GET whose callbacks update the adapter and clear the loading
     * state. The page argument is captured by the callback to decide between replace and append.
     */
    public void loadMessageList(final int page) {
        Intent intent = getIntent();
        subscribeId = intent.getLongExtra("subscribeId", 0);
        code = intent.getStringExtra("code");
        type = intent.getStringExtra("type");
        String pageTitle = intent.getStringExtra("title");
        title.setText(pageTitle);
        final SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(mContext);
        String url;
        // Example: subscribeId 0 with type PROMOTION_UNREAD_MESSAGE asks for
        // readFlag=0&priority=2; subscribeId 0 with any other type still uses the subscribeId=0
        // query.
        if (subscribeId == 0 && "PROMOTION_UNREAD_MESSAGE".equals(type)) {
            pageSize = 10;
            // The shop id comes from the inherited sharePreferenceUtil field, not the local one
            // that supplies the token.
            url = mUrls.getMessageDetailList + "?readFlag=0&priority=2&page=" + page + "&shopId=" + this.sharePreferenceUtil.getCurrentShopId();
        } else {
            pageSize = 10;
            url = mUrls.getMessageDetailList + "?subscribeId=" + subscribeId + "&page=" + page + "&shopId=" + this.sharePreferenceUtil.getCurrentShopId();
        }

        // All requests here send the same four headers: the stored token, JSON content type,
        // api-version 2 and platform android.
        RetrofitUtils.get()
                .url(url)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .build()
                .execute(new JsonCallback(mContext) {
                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                        // Clearing the dialog, spinner and load-more flag lets the user retry by
                        // pulling or scrolling again.
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        if (svMessageOrderRefresh.isRefreshing()) {
                            svMessageOrderRefresh.setRefreshing(false);
                        }
                        loadmore_load = false;
                    }

                    @Override
                    public void onResponse(JSONObject json, int id) throws JSONException {
                        SystemMessageRes content;
                        // Only the string "100" in the code field counts as success.
                        if (json != null && "100".equals(json.optString("code"))) {
                            Gson gson = new Gson();
                            Log.e("toString", json.toString());
                            content = gson.fromJson(json.optString("content"), SystemMessageRes.class);
                            // Records are applied only when the code extra is one of these seven
                            // values; for any other code the list is left as is, while the loading
                            // state is still cleared below.
                            if ("REFUND_MESSAGE".equals(code) || "PAYMENT_MESSAGE".equals(code) || "STOCK_ARRIVAL_MESSAGE".equals(code) ||
                                    "LOGISTICS_MESSAGE".equals(code) || "VIP_LEVEL_MESSAGE".equals(code) || "SYSTEM_MESSAGE".equals(code)
                                    || "PROMOTION_MESSAGE".equals(code)) {
                                // Page 1 replaces the data, while later pages are appended. mPage
                                // advances only on a non-empty page, so after an empty page the
                                // next load asks for the same page again.
                                if (page == 1) {
                                    data = content.getRecords();
                                    systemMessageAdapter.setData(data);
                                } else {
                                    if (content.getRecords() != null && content.getRecords().size() > 0) {
                                        systemMessageAdapter.addData(content.getRecords());
                                        mPage++;
                                    }
                                }
                            }
                        } else {
                            CustomToast.show(mContext, json.optString("message"), 2000);
                        }
                        // Runs after both success and failure codes, so the dialog and spinner
                        // never stay up after a response.
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        if (svMessageOrderRefresh.isRefreshing()) {
                            svMessageOrderRefresh.setRefreshing(false);
                        }
                        if (loadmore_load) {
                            loadmore_load = false;
                        }
                    }
                });
    }

    /**
     * Shows a confirm dialog whose single other button, at position 0, triggers
     * updateReadedForAll.
     */
    protected void showDialog() {
        new AlertView("温馨提示", "是否标记所有消息为已读？", "取消", new String[]{"确定"},
                null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        updateReadedForAll();
                        break;
                }
            }
        }).show();
    }

    /**
     * Posts a mark-read request using the same branch test as loadMessageList, sending priority=2
     * for the unread-promotion case or the subscribeId otherwise. On success it sets readFlag "1"
     * on each record in data and redraws; failures are silent apart from a toast for a non-"100"
     * code.
     */
    public void updateReadedForAll() {
        final SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(mContext);
        RetrofitPostBuilder updata = RetrofitUtils.post().url(mUrls.updateReadedBySubscribeId)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android");
        if (subscribeId == 0 && "PROMOTION_UNREAD_MESSAGE".equals(type)) {
            updata.addParams("priority", "2").build().execute(new JsonCallback(mContext) {
                @Override
                public void onError(Call<ResponseBody> call, Exception e, int id) {
                }

                @Override
                public void onResponse(JSONObject json, int id) throws JSONException {
                    if (json != null && "100".equals(json.optString("code"))) {
                        if (data != null) {
                            // Only the records held in data are flagged locally; the list is not
                            // reloaded.
                            for (SystemMessageBean info : data) {
                                info.setReadFlag("1");
                            }
                            systemMessageAdapter.notifyDataSetChanged();
                        }
                    } else {
                        CustomToast.show(mContext, json.optString("message"), 2000);
                    }
                }
            });
        } else {
            updata.addParams("subscribeId", subscribeId + "").build().execute(new JsonCallback(mContext) {
                @Override
                public void onError(Call<ResponseBody> call, Exception e, int id) {
                }

                @Override
                public void onResponse(JSONObject json, int id) throws JSONException {
                    if (json != null && "100".equals(json.optString("code"))) {
                        if (data != null) {
                            for (SystemMessageBean info : data) {
                                info.setReadFlag("1");
                            }
                            systemMessageAdapter.notifyDataSetChanged();
                        }
                    } else {
                        CustomToast.show(mContext, json.optString("message"), 2000);
                    }
                }
            });
        }
    }

    /**
     * Fetches the flash-sale entry for the id and uses the first list element. With stock at or
     * below zero it opens the ordinary product detail through getProductInfo; otherwise it opens
     * FlashGoodsDetailActivity with the remaining time under request code 145. Errors and empty
     * lists do nothing.
     */
    private void getActivityProductDetail(String productId) {
        RetrofitUtils.get()
                .url(mUrls.getActivityProductDetail + productId)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .build()
                .execute(new JsonCallback(mContext) {
                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(JSONObject json, int id) throws JSONException {
                        if (json != null && "100".equals(json.optString("code"))) {
                            // The whole response is parsed here rather than its content field,
                            // because FlashProductRes holds the content itself.
                            FlashProductRes flashProductRes = new Gson().fromJson(json.toString(), FlashProductRes.class);
                            if (flashProductRes != null && flashProductRes.getContent() != null && flashProductRes.getContent().getList() != null && flashProductRes.getContent().getList().size() > 0) {
                                //限时购活动参数
                                FlashProductInfo info = flashProductRes.getContent().getList().get(0);
                                // Example: stockNum "0" goes to getProductInfo(productId, false);
                                // "5" opens the flash-sale screen.
                                if (Integer.parseInt(info.getStockNum()) <= 0) {
                                    getProductInfo(info.getProductId(), false);
                                } else {
                                    Intent intent = new Intent(mContext, FlashGoodsDetailActivity.class);
                                    intent.putExtra("left_time", flashProductRes.getContent().getLeftTime());
                                    intent.putExtra("info", info);
                                    intent.putExtra("source", "webview");
                                    startActivityForResult(intent, 145);
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Loads a product and opens GoodsDetailActivity with hasGone and the flashSale source. It uses
     * startActivity, so onActivityResult is not called when that screen returns.
     */
    private void getProductInfo(String id, final Boolean hasGone) {
        final SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(mContext);
        RetrofitUtils.get()
                .url(mUrls.getProductDetail + id)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .addParams("cityId", sharePreferenceUtil.getCurrentShopId())
                .build()
                .execute(new JsonCallback(mContext) {
                    @Override
                    public void onResponse(JSONObject json, int id) throws JSONException {
                        if (json != null && "100".equals(json.optString("code"))) {
                            Product info = new Gson().fromJson(json.optString("content"),
                                    Product.class);
                            if (info != null) {
                                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                                intent.putExtra("info", info);
                                intent.putExtra("ShowToastFragment", "ShowToastFragment");
                                intent.putExtra("hasGone", hasGone);
                                intent.putExtra("source", "flashSale");
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {

                    }
                });
    }

    private void showLoadinView() {
        // Each call creates a new dialog and overwrites the field, so callbacks close whichever
        // dialog the field holds when they run.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "加载中...");
    }
}
