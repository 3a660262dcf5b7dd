/*
 * Shows a paginated list of flash-sale products for one activity code, with a countdown to the
 * sale's end, and lets the user change cart quantities from each row. The intent may supply the
 * code and the remaining milliseconds. initData loads page 1, and pull-to-refresh or load-more
 * call loadProducts again, which replaces or appends the adapter data. A Timer posts a message
 * each second to `handler`, which updates the digit views or switches to the empty view. Row
 * actions arrive as messages on adapter_handle, which reads the touched row's views and the cart
 * list cached in preferences, then adds, patches or deletes a cart entry; those responses flow
 * into modifyNum or its counterparts, which rewrite the cached list, the badge count and the total
 * price.
 */
package com.cyrador.merchant.viewmodel.activity.goods.flash_goods;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.FlashListAdapter;
import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.ConfigBeanRes;
import com.cyrador.merchant.bean.FlashProductInfo;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.bean.message.FlashProductRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitDeleteBuilder;
import com.cyrador.merchant.retrofit.RetrofitGetBuilder;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.DateUtil;
import com.cyrador.merchant.utils.GsonUtil;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.goods.goods_detail.GoodsDetailActivity;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.viewmodel.activity.main.MainActivity;
import com.cyrador.merchant.views.ConfirmWindow;
import com.cyrador.merchant.views.InputNumWindow;
import com.cyrador.merchant.views.MyToastWindow;
import com.cyrador.merchant.views.SwipeListView;
import com.cyrador.merchant.views.SwipeRefreshView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class FlashGoodsListActivity extends BaseActivity {

    /**
     * Loading dialog from showLoadinView; the cart and list request callbacks close it on success
     * and on failure.
     */
    private Dialog mWeiboDialog;
    /**
     * Holds the page-1 list from the server, which is also handed to the adapter. onLoad uses its
     * size modulo 10 to guess whether another page exists, and the empty-result branch of
     * onResponse checks whether it is empty.
     */
    private ArrayList<FlashProductInfo> data = new ArrayList<>();
    /**
     * 1-based page to request. Refresh resets it to 1, load-more increments it, and a failed
     * load-more decrements it again so the same page is retried.
     */
    private int page_index = 1;
    /**
     * Activity code taken from the intent extra "code" and sent as the "code" query parameter of
     * every list request.
     */
    private String code;
    private FlashListAdapter mAdapter;
    /**
     * Screen height in pixels, filled from the default display's metrics in initData.
     */
    private int screenheight;

    /**
     * Delete-confirmation popup opened by modifyNum when a quantity would fall to zero; its
     * confirm button calls delectCartById with shopCardId.
     */
    private ConfirmWindow confirmWindow;
    /**
     * Cart entry id that the next confirm or input-number click acts on. It is stored in modifyNum
     * or in message 1010 before the popup opens, because the click handler has no other way to
     * know the entry.
     */
    private String shopCardId;
    private int[] endLocation;
    /**
     * Cart entries re-read from the preference key "shoppingCardProductList" before each use; the
     * elements are cast to ShopCartRes.ShopCartInfo.
     */
    private List<Serializable> shoppingCardProductList;
    private boolean change_select = false;
    /**
     * Countdown timer. startTimer creates it and it is cancelled either when the time runs out
     * (message 1001) or in onDestroy.
     */
    private Timer timer;
    /**
     * Milliseconds left when the countdown started: from the intent, or -1 if absent, in which
     * case the first non-empty list response fills it. It is never decremented; the elapsed time
     * is tracked separately in time_count.
     */
    private long left_time;
    /**
     * Local broadcast to the main screen: type 100 with type_id "1" comes from the empty-view
     * button, and type 101 comes from the cart buttons.
     */
    private Intent broadIntent = new Intent("android.intent.action.Main_receive");
    private final int animationTime = 500; //动画时间
    private MyToastWindow myToastWindow;
    private InputNumWindow inputNumWindow;
    /**
     * Set to true by the manual-input action (1010) and to false by plus and minus (1006, 1007),
     * before each cart request.
     */
    private boolean isEditNum = false;
    private int maxQuantityNum = 300;//最大购物数量
    /**
     * Views of the row last handled by adapter_handle. Request callbacks and modifyNum write to
     * these fields, so a response updates whichever row was touched most recently.
     */
    private ImageView addNum;
    private TextView textNum;
    private ImageView subNum;
    /**
     * Keeps a second load-more from starting while one is in flight; both callbacks of
     * loadProducts clear it.
     */
    private boolean loadmore_load;

    @BindView(R.id.activity_name)
    TextView activityName;
    @BindView(R.id.goods_detail_cart)
    ImageView flashgoodslistCart;
    @BindView(R.id.flashgoodslist_lv)
    SwipeListView flashgoodslistLv;
    @BindView(R.id.flashgoodslist_refresh)
    SwipeRefreshView flashgoodslistRefresh;
    @BindView(R.id.flashgoodslist_time_h1)
    TextView flashgoodslistTimeH1;
    @BindView(R.id.flashgoodslist_time_h2)
    TextView flashgoodslistTimeH2;
    @BindView(R.id.flashgoodslist_time_m1)
    TextView flashgoodslistTimeM1;
    @BindView(R.id.flashgoodslist_time_m2)
    TextView flashgoodslistTimeM2;
    @BindView(R.id.flashgoodslist_time_s1)
    TextView flashgoodslistTimeS1;
    @BindView(R.id.flashgoodslist_time_s2)
    TextView flashgoodslistTimeS2;
    @BindView(R.id.goods_empty_all)
    RelativeLayout goodsEmptyAll;
    @BindView(R.id.goods_emtpy_golook)
    TextView goodsEmtpyGolook;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bt_go_to_shopping_cart)
    Button btGoToShoppingCart;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_selected)
    TextView tvCommoditySelected;
    @BindView(R.id.shopping_cart_total_price)
    TextView shoppingCartTotalPrice;
    @BindView(R.id.flashgoodslist_left_time_rl)
    RelativeLayout flashgoodslistLeftTimeRl;
    @BindView(R.id.rl_root_content)
    RelativeLayout rlRootContent;
    @BindView(R.id.iv_home_fragment_other_banner)
    ImageView ivHomeFragmentOtherBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate runs, so any bound field
        // used during BaseActivity's onCreate is already assigned.
        setContentView(R.layout.flashgoodslist_activity);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // The light-status-bar flag asks the system to draw dark status bar icons over this
        // screen's light top area.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Passed to FlashListAdapter when it is built. getIsShowPriceAfterLogin runs first in
     * initWidget, so the adapter receives the value derived from config.
     */
    private boolean isShowPrice = true;//默认显示价格

    @Override
    public void initWidget() {
        // Must run before the adapter is created below, since the adapter only receives
        // isShowPrice as a constructor argument.
        getIsShowPriceAfterLogin();

        goodsEmptyAll.setVisibility(View.GONE);
        // A value of -1 means the caller passed no end time. The timer then starts only after
        // loadProducts reads leftTime from the server.
        left_time = getIntent().getLongExtra("left_time", -1);
        code = getIntent().getStringExtra("code");
        title.setText("特价限促");

        if (left_time != -1) {
            startTimer();
        }
        // The cart icon stays hidden until a page with products arrives and onResponse shows it.
        flashgoodslistCart.setVisibility(View.GONE);
        llLeft.setOnClickListener(this);
        goodsEmtpyGolook.setOnClickListener(this);
        flashgoodslistCart.setOnClickListener(this);
        btGoToShoppingCart.setOnClickListener(this);

        flashgoodslistRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes onResponse replace the adapter data instead of appending to it.
                page_index = 1;
                loadProducts(page_index);
            }
        });

        flashgoodslistRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                if (!loadmore_load) {
                    loadmore_load = true;
                    // A first page whose size is a multiple of 10 is taken as a sign that more
                    // pages exist. For example, 20 rows request the next page and 15 rows do not.
                    if (data.size() % 10 == 0) {
                        page_index++;
                        loadProducts(page_index);
                    }
                }
            }
        });
        // adapter_handle is given to the adapter. In that handler, arg1 is read as the row
        // position and obj as the row's FlashProductInfo.
        mAdapter = new FlashListAdapter(this, adapter_handle, sharePreferenceUtil, isShowPrice);
        flashgoodslistLv.setAdapter(mAdapter);
        flashgoodslistLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<Boolean> hasGone = mAdapter.getHasGone();
                FlashProductInfo item = mAdapter.getItem(position);
                // Rows flagged in the adapter's hasGone list load the full product and open
                // GoodsDetailActivity. Other rows open the flash detail screen directly.
                if (hasGone.get(position)) {
                    getProductInfo(item.getProductId(), hasGone.get(position));
                } else {
                    Intent intent = new Intent(mContext, FlashGoodsDetailActivity.class);
                    // Passes the time still left rather than the original value. For example, with
                    // left_time 3,600,000 and 10 timer ticks, the extra is 3,590,000 ms.
                    intent.putExtra("left_time", left_time - time_count * 1000);
                    intent.putExtra("info", item);
                    intent.putExtra("source", "flashSale");
                    startActivity(intent);
                }
            }
        });
        // Reads the purchase cap from cached config so the add, subtract and input checks use it.
        getMaxQuantityNum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending row messages and stops the timer, so no tick or row action reaches views
        // after destruction.
        if (adapter_handle != null) {
            adapter_handle.removeCallbacksAndMessages(null);
            adapter_handle = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (myToastWindow != null) {
            myToastWindow.dismiss();
            myToastWindow = null;
        }
    }

    /**
     * Runs on the main thread and receives the Timer's background ticks, since the views can only
     * be changed here.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Normal tick: obj is the list of time strings that DateUtil.getLeftTime computed
                // for the remaining milliseconds.
                case 1000:

                    @SuppressWarnings("unchecked")
                    ArrayList<String> left_time = (ArrayList<String>) msg.obj;
                    showLeftTime(left_time);
                    break;
                // Time is up: shows the empty view, hides the countdown bar and stops the timer so
                // no more ticks arrive.
                case 1001:
                    goodsEmptyAll.setVisibility(View.VISIBLE);
                    flashgoodslistLeftTimeRl.setVisibility(View.GONE);
                    timer.cancel();
                    timer = null;
                    break;


                default:
                    break;
            }
        }
    };

    /**
     * The first tick fires after one second and then every second, on the Timer's own thread.
     */
    private void startTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The shown time uses the count before the increment, while the end check uses the
                // count after it. With left_time 2500, ticks one and two show 2500 and 1500, and
                // tick three (2500 - 3000 < 0) sends 1001.
                ArrayList<String> leftTime = DateUtil.getLeftTime(left_time - time_count * 1000);
                time_count++;
                Message msg = new Message();
                if (left_time - time_count * 1000 < 0) {
                    msg.what = 1001;
                } else {
                    msg.what = 1000;
                }
                msg.obj = leftTime;
                // The TimerTask runs off the main thread, so the result goes through the Handler
                // instead of touching views directly.
                handler.sendMessage(msg);
            }
        }, 1000, 1000);
    }

    /**
     * Seconds elapsed since startTimer; it is shared with onItemClick to compute the time passed
     * to the detail screen.
     */
    private int time_count = 0;


    @SuppressLint("SetTextI18n")
    private void showLeftTime(ArrayList<String> list) {
        // Six entries fill the six digit views one to one.
        if (list.size() <= 6) {
            flashgoodslistTimeH1.setText(list.get(0));
            flashgoodslistTimeH2.setText(list.get(1));
            flashgoodslistTimeM1.setText(list.get(2));
            flashgoodslistTimeM2.setText(list.get(3));
            flashgoodslistTimeS1.setText(list.get(4));
            flashgoodslistTimeS2.setText(list.get(5));
        }
        // With seven or more entries, the first two are joined into the first hour view and each
        // later entry shifts one view to the left. Entries past the seventh are not shown.
        if (list.size() > 6) {
            flashgoodslistTimeH1.setText(list.get(0) + list.get(1));
            flashgoodslistTimeH2.setText(list.get(2));
            flashgoodslistTimeM1.setText(list.get(3));
            flashgoodslistTimeM2.setText(list.get(4));
            flashgoodslistTimeS1.setText(list.get(5));
            flashgoodslistTimeS2.setText(list.get(6));
        }
    }


    @Override
    public void initData() {
        // Opens the loading dialog that loadProducts closes in either callback.
        showLoadinView();
        loadProducts(page_index);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenheight = metric.heightPixels; // 屏幕高度（像素）
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows each time the screen returns to the foreground.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Besides this screen's own views, it also handles the button ids inside ConfirmWindow and
     * InputNumWindow, which are constructed with this activity.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.goods_emtpy_golook:
                broadIntent.putExtra("type", 100);
                broadIntent.putExtra("type_id", "1");
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadIntent);
                finish();
                break;
            case R.id.bt_go_to_shopping_cart:
            case R.id.goods_detail_cart:
                // The bottom bar button and the header cart icon share this path: they broadcast
                // type 101 and close this screen.
                AppManager.getAppManager().finishOthersActivity(MainActivity.class);
                broadIntent.putExtra("type", 101);
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadIntent);
                finish();
                break;
            case R.id.confirm_cancel:
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                }
                break;
            case R.id.confirm_sure:
                // Deletion only proceeds if the popup is still showing, and it uses the shopCardId
                // stored when the popup was opened.
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                    delectCartById(shopCardId);
                }
                break;
            case R.id.input_num_cancel:
                if (inputNumWindow != null && inputNumWindow.isShowing()) {
                    inputNumWindow.dismiss();
                    inputNumWindow = null;
                }
                break;
            case R.id.input_num_sure:
                // The sure button's tag carries the typed quantity as text.
                String number = v.getTag().toString();
                // Zero is refused with a popup and the input window stays open, so the user can
                // correct the value.
                if (Integer.parseInt(number) == 0) {
                    myToastWindow = new MyToastWindow(this, findViewById(R.id.flashgoodslist_all), "商品数量必须大于0", "", "好的");
                    myToastWindow.setOnButtonClickListener(new MyToastWindow.OnButtonClickListener() {
                        @Override
                        public void onCancelClick(View v) {

                        }

                        @Override
                        public void onSureClick(View v) {
                            if (inputNumWindow != null && inputNumWindow.isShowing()) {
                                inputNumWindow.setBackgroundAlpha(0.5f);
                            }
                        }
                    });
                    return;
                }
                // Values above the cap are refused with a toast. For example, with a cap of 300,
                // typing 350 keeps the window open.
                if (Integer.parseInt(number) > maxQuantityNum) {
                    CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                    return;
                }
                // The patch is sent only while the window is open, so a second click after
                // dismissal sends nothing.
                if (inputNumWindow != null && inputNumWindow.isShowing()) {
                    inputNumWindow.dismiss();
                    inputNumWindow = null;
                    updateShoppingCardProductNumByShoppingCardId(shopCardId, number);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The page_index parameter shadows the field, so the callbacks use
     * FlashGoodsListActivity.this.page_index to read or adjust the field.
     */
    private void loadProducts(final int page_index) {
        RetrofitGetBuilder builder = RetrofitUtils.get().url(mUrls.getActivityProductList);
        builder.addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", sharePreferenceUtil.getVersionCode())
                .addHeader("platform", "android");
        builder.addParams("code", code);
        builder.addParams("pageIndex", page_index + "");


        builder.build().execute(new JsonCallback(mContext) {
            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {
                if (flashgoodslistRefresh.isRefreshing())
                    flashgoodslistRefresh.setRefreshing(false);
                // Only a failed load-more rolls the page back, so the next pull-up asks for the
                // same page again; a failed refresh keeps page 1.
                if (loadmore_load) {
                    loadmore_load = false;
                    if (FlashGoodsListActivity.this.page_index > 1)
                        FlashGoodsListActivity.this.page_index--;
                }
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }

            @Override
            public void onResponse(JSONObject object, int id) throws JSONException {
                Gson gson = new Gson();
                if (null != object) {
                    // A "code" of "100" is treated as success; any other response falls through to
                    // the common cleanup with the screen unchanged.
                    if ("100".equals(object.optString("code"))) {
                        FlashProductRes res = gson.fromJson(object.toString(), FlashProductRes.class);
                        if (res != null && res.getContent() != null) {
                            // The banner is shown only when the response carries a non-empty URL,
                            // and Picasso loads it in RGB_565 with a placeholder while loading.
                            if (!TextUtils.isEmpty(res.getContent().getBannerUrl()) && res.getContent().getBannerUrl().length()>0) {
                                ivHomeFragmentOtherBanner.setVisibility(View.VISIBLE);
                                Picasso.get()
                                        .load(res.getContent().getBannerUrl())
                                        .config(Bitmap.Config.RGB_565)
                                        .placeholder(R.drawable.img_loading)
                                        .into(ivHomeFragmentOtherBanner);
                            }

                            activityName.setText(res.getContent().getName());
                            if (res.getContent().getList() != null && !res.getContent().getList().isEmpty()) {
                                // Only a response that arrives while left_time is still negative
                                // sets it from the server, so later pages and refreshes do not
                                // start a second timer.
                                if (left_time < 0) {
                                    left_time = res.getContent().getLeftTime();
                                    // A negative server value means the sale is over. The empty
                                    // view replaces the list and the method returns early.
                                    if (left_time < 0) {
                                        goodsEmptyAll.setVisibility(View.VISIBLE);
                                        flashgoodslistLv.setVisibility(View.GONE);
                                        flashgoodslistCart.setVisibility(View.GONE);
                                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                                        return;
                                    } else {
                                        startTimer();
                                    }

                                }
                                // This recovers from an earlier empty state by showing the list
                                // and the cart icon again.
                                if (goodsEmptyAll.getVisibility() == View.VISIBLE) {
                                    goodsEmptyAll.setVisibility(View.GONE);
                                    flashgoodslistLv.setVisibility(View.VISIBLE);
                                    flashgoodslistCart.setVisibility(View.VISIBLE);
                                }
                                if (flashgoodslistCart.getVisibility() == View.GONE) {
                                    flashgoodslistCart.setVisibility(View.VISIBLE);
                                }
                                // Uses the field's value, which refresh and load-more may have
                                // changed since the request was sent.
                                if (FlashGoodsListActivity.this.page_index == 1) {
                                    data = res.getContent().getList();
                                    mAdapter.setData(data);
                                } else {
                                    mAdapter.addData(res.getContent().getList());
                                }
                                // The badge, total and cart icon come from the counts cached in
                                // preferences, not from this response.
                                if (sharePreferenceUtil.getShoppingCardCount() == 0) {
                                    tvCommoditySelected.setVisibility(View.GONE);
                                } else {
                                    tvCommoditySelected.setVisibility(View.VISIBLE);
                                }
                                tvCommoditySelected.setText(String.valueOf(sharePreferenceUtil.getShoppingCardCount()));
                                shoppingCartTotalPrice.setText("￥" + sumShoppingCardAmount());
                                if (sharePreferenceUtil.getShoppingCardCount() == 0) {
                                    flashgoodslistCart.setImageResource(R.drawable.shopcart0);
                                    // The "has cart" flag is kept in step with the icon, so
                                    // addCart and delectCartById switch the icon only when the
                                    // state changes.
                                    sharePreferenceUtil.setHasShopCart(false);
                                } else {
                                    flashgoodslistCart.setImageResource(R.drawable.shopcart1);
                                    sharePreferenceUtil.setHasShopCart(true);
                                }
                            } else if (data.isEmpty()) {
                                goodsEmptyAll.setVisibility(View.VISIBLE);
                                flashgoodslistLv.setVisibility(View.GONE);
                                flashgoodslistCart.setVisibility(View.GONE);
                            } else if (change_select) {
                                goodsEmptyAll.setVisibility(View.VISIBLE);
                                flashgoodslistLv.setVisibility(View.GONE);
                                flashgoodslistCart.setVisibility(View.GONE);
                            }
                        } else {
                            goodsEmptyAll.setVisibility(View.VISIBLE);
                            flashgoodslistLv.setVisibility(View.GONE);
                            flashgoodslistCart.setVisibility(View.GONE);
                        }

                    }
                }
                // Common cleanup for every success path that does not return early: stop the
                // refresh spinner, release the load-more guard and close the dialog.
                if (flashgoodslistRefresh.isRefreshing())
                    flashgoodslistRefresh.setRefreshing(false);
                if (loadmore_load)
                    loadmore_load = false;
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        });

    }


    /**
     * Receives row actions from the adapter: 1006 adds one, 1007 removes one, and 1010 opens
     * manual input. arg1 is the row position and obj is the product.
     */
    @SuppressLint("HandlerLeak")
    private Handler adapter_handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int position = msg.arg1;
            switch (msg.what) {
                case 1006:
                    isEditNum = false;
                    // The row's count, plus and minus views are kept in fields so the asynchronous
                    // callbacks can update this row later.
                    View childAt = getViewByPosition(position, flashgoodslistLv);
                    addNum = childAt.findViewById(R.id.item_flashproduct_buy);
                    textNum = childAt.findViewById(R.id.item_flashproduct_specification_num);
                    subNum =  childAt.findViewById(R.id.item_flashproduct_sub_specification_num);
                    TextView productNameView = (TextView)childAt.findViewById(R.id.item_flashproduct_name);
                    FlashProductInfo flashProductInfo = (FlashProductInfo) msg.obj;
                    String currentNum = textNum.getText().toString();
                    // An empty count text means the item is not in the cart yet, so it counts as
                    // zero.
                    if (BaseUtil.isEmpty(currentNum)) {
                        textNum.setText("0");
                        currentNum = "0";
                    }
                    currentNum = Integer.parseInt(currentNum) + 1 + "";

                    // Compares the new count plus one against the cap. With a cap of 300, a
                    // current count of 298 becomes 299 with no toast, while 299 becomes 300, shows
                    // the toast and stays at 300.
                    if ((Integer.parseInt(currentNum) + 1) > maxQuantityNum) {
                        CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                        currentNum = maxQuantityNum + "";
                    }
                    String specificationId = flashProductInfo.getSpecificationId();
                    shoppingCardProductList = sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    // An existing cart entry with the same specification and activity code is
                    // patched to the new quantity. Otherwise a new entry is posted below.
                    if (shoppingCardProductList != null && shoppingCardProductList.size() > 0) {
                        for (ShopCartRes.ShopCartInfo shopCartInfo : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {
                            if ( shopCartInfo.getSpecificationId() != null && (shopCartInfo.getSpecificationId().equals(specificationId)) && (flashProductInfo.getActivityCode().equals(shopCartInfo.getActivityCode()))) {
                                updateShoppingCardProductNumByShoppingCardId(shopCartInfo.getId(), currentNum);

                                return;
                            }
                        }
                    }
                    PostAddToCart postAddToCart = new PostAddToCart();
                    postAddToCart.setQuantity(currentNum);
                    postAddToCart.setSpecificationId(specificationId);
                    postAddToCart.setActivityCode(flashProductInfo.getActivityCode());
                    addCart(postAddToCart,currentNum,flashProductInfo.getProductId());
                    break;
                case 1007:
                    isEditNum = false;
                    childAt = getViewByPosition(position, flashgoodslistLv);
                    addNum = childAt.findViewById(R.id.item_flashproduct_buy);
                    textNum = childAt.findViewById(R.id.item_flashproduct_specification_num);
                    subNum =  childAt.findViewById(R.id.item_flashproduct_sub_specification_num);
                    showLoadinView();
                    currentNum = textNum.getText().toString();
                    if (BaseUtil.isEmpty(currentNum)) {
                        currentNum = "0";
                    }
                    // Caps an over-limit count before subtracting, using the same limit as the add
                    // path.
                    if ((Integer.parseInt(currentNum) - 1) > maxQuantityNum) {
                        CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                        currentNum = maxQuantityNum + "";
                    }
                    flashProductInfo = (FlashProductInfo) msg.obj;
                    specificationId = flashProductInfo.getSpecificationId();
                    shoppingCardProductList = sharePreferenceUtil.getList(mContext, "shoppingCardProductList");

                    for (ShopCartRes.ShopCartInfo shopCartInfo : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {

                        // Only a cached entry with matching specification and activity code is
                        // changed. If none matches, nothing is sent.
                        if (shopCartInfo.getSpecificationId() != null &&  shopCartInfo.getSpecificationId().equals(specificationId)  && flashProductInfo.getActivityCode().equals(shopCartInfo.getActivityCode())) {

                            currentNum = Integer.parseInt(currentNum) - 1 + "";
                            // Reaching zero does not send a patch. modifyNum opens the delete
                            // confirmation instead; for example, a count of 1 becomes 0 and asks
                            // before removing the entry.
                            if (Integer.parseInt(currentNum) <= 0) {

                                modifyNum(currentNum, shopCartInfo.getId());
                                return;
                            }
                            updateShoppingCardProductNumByShoppingCardId(shopCartInfo.getId(), currentNum);
                            return;
                        }
                    }
                    break;
                case 1010:
                    isEditNum = true;
                    childAt = getViewByPosition(position, flashgoodslistLv);
                    addNum = childAt.findViewById(R.id.item_flashproduct_buy);
                    textNum = childAt.findViewById(R.id.item_flashproduct_specification_num);
                    subNum =  childAt.findViewById(R.id.item_flashproduct_sub_specification_num);
                    String textContent = textNum.getText().toString();
                    flashProductInfo = (FlashProductInfo) msg.obj;
                    specificationId = flashProductInfo.getSpecificationId();
                    shoppingCardProductList = sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    for (ShopCartRes.ShopCartInfo shopCartInfo : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {
                        if ( shopCartInfo.getSpecificationId() != null && shopCartInfo.getSpecificationId().equals(specificationId) && flashProductInfo.getActivityCode().equals(shopCartInfo.getActivityCode()) ) {
                            // Stores the entry id first, because the input window's sure click
                            // reads shopCardId to know which entry to patch.
                            FlashGoodsListActivity.this.shopCardId = shopCartInfo.getId();
                            inputNumWindow = new InputNumWindow(FlashGoodsListActivity.this, FlashGoodsListActivity.this, textContent, "取消", "确认", false);
                            inputNumWindow.showAtLocation((View) findViewById(R.id.flashgoodslist_all), Gravity.CENTER, 0, 0);
                            EditText editText = inputNumWindow.getContentView().findViewById(R.id.input_num_content);
                            // Pre-selects the current quantity so typing replaces it, and the soft
                            // keyboard is toggled so input can start at once.
                            editText.selectAll();

                            InputMethodManager imm =
                                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(2, 0);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 根据数据源position返回需要显示的的view
     *
     * @param position
     * @param listView
     * @return
     */
    public View getViewByPosition(int position, ListView listView) {
        //得到第一个展示的view的position值
        final int firstPosition = listView.getFirstVisiblePosition();
        // Visible range of adapter positions. For example, with the first visible row at 5 and 4
        // children, rows 5 to 8 are on screen and row 7 is child 2.
        int lastPosition = firstPosition + listView.getChildCount() - 1;
        if (position <= lastPosition && position >= firstPosition) {
            //得到要更新的Item的view
            return listView.getChildAt(position - firstPosition);
        } else {
            // Off-screen rows get a fresh view built by the adapter. It is not attached to the
            // list, so changes made to it are not shown.
            return listView.getAdapter().getView(position, null, listView);
        }
    }

    /**
     * 修改购物的数量
     *
     * @param str
     */

    private void modifyNum(String str, String shopCardId) {
        String text = textNum.getText().toString();
        // An empty quantity is treated as a failed cart update.
        if (BaseUtil.isEmpty(str)) {
            CustomToast.show(mContext, "商品添加购物车失败", 2000);
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            return;
        }
        // A quantity of zero or less opens the delete confirmation and stores the entry id for its
        // confirm click, without changing the row.
        if ((!BaseUtil.isEmpty(text)) && (Integer.parseInt(str) <= 0)) {
            confirmWindow = new ConfirmWindow(this, this, "是否从购物车中删除该产品", "取消", "确认");
            confirmWindow.showAtLocation((View) findViewById(R.id.flashgoodslist_all), Gravity.CENTER, 0, 0);
            this.shopCardId = shopCardId;
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            return;
        }

        // A row going from 0 to at least 1 shows its minus button and count view.
        if (!BaseUtil.isEmpty(text) && text.equals("0") && Integer.parseInt(str) >= 1) {
            subNum.setVisibility(View.VISIBLE);
            textNum.setVisibility(View.VISIBLE);
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }


        textNum.setText(str);//拿到修改后的数量
        boolean isModifyNum = false;
        int sum = 0;
        // Writes the new quantity into the cached entry and sums every entry's quantity for the
        // badge. For example, entries of 2 and 3 with the first set to 5 give 8.
        if (!BaseUtil.isEmpty(shopCardId)) {
            shoppingCardProductList = sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
            for (ShopCartRes.ShopCartInfo shopCartinfo : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {
                if (shopCartinfo.getId().equals(shopCardId)) {
                    shopCartinfo.setQuantity(str);
                    sharePreferenceUtil.putList(mContext, "shoppingCardProductList", shoppingCardProductList);
                    WeiboDialogUtils.closeDialog(mWeiboDialog);

                    isModifyNum = true;
                }
                sum += Integer.parseInt(shopCartinfo.getQuantity());
            }
            sharePreferenceUtil.setShoppingCardCount(sum);
            if (sum == 0) {
                tvCommoditySelected.setVisibility(View.GONE);
            } else {
                tvCommoditySelected.setVisibility(View.VISIBLE);
            }

            tvCommoditySelected.setText(String.valueOf(sum));
            shoppingCartTotalPrice.setText("￥" + sumShoppingCardAmount());
        }
        // If no cached entry was updated, for instance after addCart passes a null id, the cart is
        // fetched again to rebuild the cache and totals.
        if (!isModifyNum) {
            getShoppingCardCount();
        }
    }

    /**
     * num is the requested quantity; the server replies with the quantity it actually accepted in
     * "content".
     */
    private void updateShoppingCardProductNumByShoppingCardId(String shopCardId, final String num) {


        // The entry id goes in the path; the quantity and a version string go in the query, and
        // the body is an empty JSON object.
        String url = mUrls.updateShoppingCartProduct + shopCardId + "?quantity=" + num + "&version=2.0.7+";
        RetrofitUtils.patch().url(url)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .requestBody("{}").build()
                .execute(new JsonCallback(mContext) {

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }

                    @Override
                    public void onResponse(JSONObject object, int id) throws JSONException {
                        if (null != object && "100".equals(object.optString("code"))) {
                            // An accepted quantity different from the request means stock ran
                            // short. A popup shows the accepted amount and the plus button is
                            // disabled with a different image.
                            if (!num.equals(object.optString("content"))) {
                                if (myToastWindow == null || !myToastWindow.isShowing()) {
                                    myToastWindow = new MyToastWindow(FlashGoodsListActivity.this, findViewById(R.id.flashgoodslist_all), "超过数量范围，剩余库存为" + object.optString("content"), "", "好的");
                                }
                                addNum.setClickable(false);
                                addNum.setImageResource(R.drawable.shopping_cart_sub_num);
                            } else {
                                addNum.setClickable(true);
                                addNum.setImageResource(R.drawable.shopping_cart_add_num);
                                String oldNum = textNum.getText().toString();
                                Float floatNum =  Float.parseFloat(num);
                                Float floatoldNum =  Float.parseFloat(oldNum);
                                if (floatNum > floatoldNum || isEditNum) {
                                }
                            }
                            // The row and cache take the server's accepted quantity. For example,
                            // requesting 10 when "content" is "6" leaves the row showing 6.
                            modifyNum(object.optString("content"), shopCardId);
                        } else {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                        }
                    }
                });
    }


    // 获得商品总数量
    private void getShoppingCardCount() {
        // The current shop id is sent as the area for the cart query.
        String areaId= sharePreferenceUtil.getCurrentShopId();
        RequestServer.getShoppingCardCount(areaId, new OnResponseCallback<ArrayList<ShopCartRes.ShopCartInfo>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<ShopCartRes.ShopCartInfo>> responseEntity) throws Exception {
                if (responseEntity.getCode()== 100) {
                    int shoppingCardCount = 0;
                    ArrayList<ShopCartRes.ShopCartInfo> infos =responseEntity.getContent();
                    // A null or empty cart counts as zero items.
                    if ((infos == null) || (infos.size() < 1)) {
                        sharePreferenceUtil.setShoppingCardCount(0);
                    } else {
                        for (ShopCartRes.ShopCartInfo info : infos) {
                            shoppingCardCount += Integer.parseInt(info.getQuantity());
                        }

                    }
                    sharePreferenceUtil.setShoppingCardCount(shoppingCardCount);
                    // The returned list replaces the cached cart, so later lookups and
                    // sumShoppingCardAmount use the server's data.
                    sharePreferenceUtil.putList(mContext, "shoppingCardProductList", infos);
                    shoppingCartTotalPrice.setText("￥" + sumShoppingCardAmount());
                    if (shoppingCardCount == 0) {
                        tvCommoditySelected.setVisibility(View.GONE);
                    } else {
                        tvCommoditySelected.setVisibility(View.VISIBLE);
                    }
                    tvCommoditySelected.setText(String.valueOf(shoppingCardCount));
                }
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }

            @Override
            public void onFailure(Throwable error, boolean isNetWorkError) throws  Exception{

                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        });
    }

    /**
     * Posts a new cart entry as a JSON body. currentNum and productId are kept for the follow-up
     * steps after success.
     */
    private void addCart(final PostAddToCart postAddToCart, final String currentNum, final String productId){
        RetrofitUtils.postString().url(mUrls.addProductToShoppingCart)
                .content(GsonUtil.beanTojsonStr(postAddToCart))
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android")
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new JsonCallback(mContext) {
            @Override
            public void onResponse(JSONObject object, int id) throws JSONException {
                if (null != object && "100".equals(object.optString("code"))) {
                    //上报用户行为数据

                    burialPointViewAddShoppingCart(productId,postAddToCart.getSpecificationId(),4);
                    // The null id makes modifyNum fetch the whole cart, because the new entry's id
                    // is not in the local cache yet.
                    modifyNum(currentNum, null);

                    // The first item added switches the cart icon to its filled image once.
                    if (!sharePreferenceUtil.isHasShopCart()) {
                        flashgoodslistCart.setImageResource(R.drawable.shopcart1);
                        sharePreferenceUtil.setHasShopCart(true);
                    }
                } else {
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                }
            }


            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        });
    }


    /**
     * shopId is the cart entry id, appended to the delete URL.
     */
    private void delectCartById(String shopId) {

        String ui=mUrls.deleteProductFromShoppingCart + shopId;
        RetrofitDeleteBuilder bulid =   RetrofitUtils.delete().url(ui);
        bulid.addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android");

        bulid.build().execute(new JsonCallback(mContext) {


            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {
                CustomToast.show(mContext, "您的网络较慢，删除此商品失败", 2000);
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }

            @Override
            public void onResponse(JSONObject object, int id) throws JSONException {

                if (null != object && "100".equals(object.optString("code"))) {
                    // Clears the row, hiding its count and minus button, as for an item not in the
                    // cart.
                    textNum.setText("");
                    subNum.setVisibility(View.GONE);
                    textNum.setVisibility(View.GONE);
                    int sum = 0;
                    shoppingCardProductList = sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    Iterator<Serializable> iterator = shoppingCardProductList.iterator();
                    while (iterator.hasNext()) {
                        ShopCartRes.ShopCartInfo shopCartInfo = (ShopCartRes.ShopCartInfo) iterator.next();
                        // The deleted entry's quantity is set to "0" before removal so the running
                        // sum adds nothing for it. For example, entries A=2 (deleted) and B=3 give
                        // a sum of 3.
                        if (shopCartInfo.getId().equals(shopId)) {
                            shopCartInfo.setQuantity("0");
                            iterator.remove();
                        }
                        sum += Integer.parseInt(shopCartInfo.getQuantity());
                    }
                    sharePreferenceUtil.putList(mContext, "shoppingCardProductList", shoppingCardProductList);
                    sharePreferenceUtil.setShoppingCardCount(sum);
                    if (sum == 0) {
                        tvCommoditySelected.setVisibility(View.GONE);
                    } else {
                        tvCommoditySelected.setVisibility(View.VISIBLE);
                    }
                    tvCommoditySelected.setText(String.valueOf(sum));
                    shoppingCartTotalPrice.setText("￥" + sumShoppingCardAmount());
                    if (sum == 0) {
                        if (sharePreferenceUtil.isHasShopCart()) {
                            flashgoodslistCart.setImageResource(R.drawable.shopcart0);
                            sharePreferenceUtil.setHasShopCart(false);
                        }
                    }
                    // Re-enables the plus button if a stock limit had disabled it.
                    if (!addNum.isClickable()) {
                        addNum.setClickable(true);
                        addNum.setImageResource(R.drawable.shopping_cart_add_num);
                    }

                } else {
                    CustomToast.show(mContext, "删除此商品失败", 2000);
                }
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        });
    }


    /**
     * Posts a request to be notified when a product's specification is back in stock. On success a
     * confirmation toast is shown; otherwise the server's message is shown.
     */
    private void addSubscribStock(String productId,String specificationId){
     RetrofitUtils.post().url(mUrls.subscribeStock)
                //构造请求头
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android")
                //构造所需要的参
                .addParams("productId", productId)
                .addParams("specificationId", specificationId)
                .build()
     .execute(new JsonCallback(this) {
         @Override
         public void onError(Call<ResponseBody> call, Exception e, int id) {

         }

         @Override
         public void onResponse(JSONObject object, int id) throws JSONException {
             if (null != object && "100".equals(object.optString("code"))) {
                 CustomToast.show(mContext, "订阅成功，商品到货时会及时通知您", 2000);
             } else {
                 CustomToast.show(mContext, object.optString("message"), 2000);
             }
         }


     });

    }




    /**
     * Loads the full product by id with the current shop as cityId, then opens GoodsDetailActivity
     * with it. hasGone and the "flashSale" source are passed along.
     */
    private void getProductInfo(final String id,final Boolean hasGone) {
        final SharePreferenceUtil sp = new SharePreferenceUtil(mContext);
        RetrofitUtils.get().addHeader("Authorization", sp.getToken()).addHeader("Content-Type", "application/json")
                .addHeader("appVersion", sp.getVersionCode())
                .addHeader("platform", "android")
                .addParams("cityId", sp.getCurrentShopId())
                .url(mUrls.getProductDetail+id)
                .build()
                .execute(new JsonCallback(mContext) {
                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {

                    }


                    @Override
                    public void onResponse(JSONObject object, int id) throws JSONException {
                        Log.e("response", object.toString());
                        if (null != object) {
                            if ("100".equals(object.optString("code"))) {
                                // The "content" member is parsed as a Product; nothing opens if
                                // parsing yields null or the code is not "100".
                                String content = object.optString("content");
                                Product info = new Gson().fromJson(content,Product.class
                                );
                                if (info != null) {
                                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                                    intent.putExtra("info", info);
                                    intent.putExtra("hasGone", hasGone);
                                    intent.putExtra("source","flashSale");
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * @desc 获取购物车商品总金额
     */
    private String sumShoppingCardAmount() {
        // Uses the cached cart list, so it reflects whichever step last wrote the cache.
        List serializableList = sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
        BigDecimal sumAmount = new BigDecimal(0);
        if ((serializableList != null) && (serializableList.size() > 0)) {
            for (ShopCartRes.ShopCartInfo shopCartInfo : (List<ShopCartRes.ShopCartInfo>) serializableList) {
                String specialPrice = shopCartInfo.getSpecificationPrice();//获取规格价格
                BigDecimal productPrice = new BigDecimal(specialPrice);//将价格转为大数
                BigDecimal quantity = new BigDecimal(shopCartInfo.getQuantity());//将数量转换为大数
                //使用大数的乘法将产品数量和价格相乘得到总价格
                BigDecimal multiplyPrice = productPrice.multiply(quantity);
                //四舍五入得到一个大数
                BigDecimal bigDecimal = sumAmount.add(multiplyPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
                sumAmount = bigDecimal;
            }
        }
        return sumAmount + "";
    }



    private void getMaxQuantityNum() {
        // Reads the cached config object; if there is no config or no content, the default of 300
        // stays.
        ConfigBeanRes res = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
        if (res != null && res.getContent() != null) {
            for (ConfigBean configBean : res.getContent()) {
                // Only the first MAX_BUY_NUM entry is used. An empty value keeps the default, and
                // a non-numeric value makes Integer.parseInt throw.
                if ("MAX_BUY_NUM".equals(configBean.getKey())) {
                    String value1 = configBean.getValue();
                    if (!BaseUtil.isEmpty(value1)) {
                        maxQuantityNum = Integer.parseInt(value1);
                    }
                    return;
                }
            }
        }
    }


    /**
     * Reports an add-to-cart event with the platform, ids, the source as text, the app version
     * name and the current shop id. Both callbacks ignore the result.
     */
    private void burialPointViewAddShoppingCart(String productId,String specificationId,int source) {
        RequestServer.burialPointViewAddShoppingCart("android", productId, specificationId
                , source + "", getVersionCode(), sharePreferenceUtil.getCurrentShopId(),
                new OnResponseCallback() {
                    @Override
                    public void onSuccess(ResponseEntity entity) throws Exception {

                    }

                    @Override
                    public void onFailure(Throwable error, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Returns the package's versionName, or an empty string if the package lookup fails.
     */
    private String getVersionCode() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        String versionCode = "";
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void showLoadinView() {
        // Each call creates a new dialog and replaces the field, so the callbacks close whichever
        // dialog was opened last.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "加载中...");
    }

    /**
     * Hides prices only when config SHOW_PRICE_AFTER_LOGIN is "1" and the user is not logged in.
     * Any other value shows prices, and without config or the key the default of true stays.
     */
    private void getIsShowPriceAfterLogin() {
        ConfigBeanRes res = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
        if (res != null && res.getContent() != null) {
            for (ConfigBean configBean : res.getContent()) {
                if ("SHOW_PRICE_AFTER_LOGIN".equals(configBean.getKey())) {


                    String value = configBean.getValue();
                    if ("1".equals(value) && !sharePreferenceUtil.getIsLoginIn()) {
                        isShowPrice = false;
                    } else {
                        isShowPrice = true;
                    }
                    return;
                }
            }
        }
    }

}
