/*
 * Shows one group-buying product handed over in the launching Intent as "info": a swipeable image
 * pager with a full-screen viewer, the price or a login prompt, product attributes, progress
 * toward the group's opening quantity, and a countdown seeded from the "left_time" extra.
 * initWidget first reads cached config from shared preferences (price visibility, share switch,
 * maximum purchase quantity), then fills the views and starts a java.util.Timer. The timer posts
 * each tick's digits to the main-thread handler, which updates the hour, minute and second views.
 * The bottom button opens a quantity window, and an accepted quantity starts OrderConfirmActivity.
 * The title-bar right button opens a WeChat share board whose listener builds a mini-program or
 * web-link share through the Umeng SDK.
 */
package com.cyrador.merchant.viewmodel.activity.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.BasePagerAdapter;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.ConfigBeanRes;
import com.cyrador.merchant.bean.GroupPurchaseProductBean;
import com.cyrador.merchant.bean.ImageInfo;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.config.GlobalConfig;
import com.cyrador.merchant.retrofit.RetrofitUtil;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.Common;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.DateUtil;
import com.cyrador.merchant.utils.ImageUtil;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.viewmodel.order.OrderConfirmActivity;
import com.cyrador.merchant.views.ActionSuccessWindow;
import com.cyrador.merchant.views.ConfirmWindow;
import com.cyrador.merchant.views.CopyPopView;
import com.cyrador.merchant.views.InputNumWindow;
import com.cyrador.merchant.views.MyToastWindow;
import com.cyrador.merchant.views.MyViewPager;
import com.cyrador.merchant.views.VpSwipeRefreshLayout;
import com.cyrador.merchant.views.photoView.dialog.PicShowDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All setup happens in initWidget and the click routing in widgetClick, both overrides of
 * BaseActivity, which also supplies mContext and sharePreferenceUtil used throughout.
 */
public class GroupPurchaseGoodsDetailActivity extends BaseActivity {

    /**
     * Its maximum is set to the group's opening quantity and its progress to the quantity bought
     * so far; it is hidden once that threshold has been passed.
     */
    @BindView(R.id.detail_group_purchase_progressBar)
    ProgressBar groupPurchaseProgressBar;
    @BindView(R.id.tv_open_group_purchase_can_buy_num)
    TextView tvOpenGroupPurchaseCanBuyNum;

    @BindView(R.id.tv_group_purchase_specification_name)
    TextView tvGroupPurchaseSpecificationName;
    @BindView(R.id.tv_group_purchase_specification_price)
    TextView tvGroupPurchaseSpecificationPrice;
    @BindView(R.id.group_purchase_goods_detail_images_container)
    MyViewPager groupPurchaseGoodsDetailImagesContainer;

    @BindView(R.id.group_purchase_goods_detail_images_indicator)
    LinearLayout groupPurchaseGoodsDetailImagesIndicator;
    @BindView(R.id.group_purchase_goods_detail_name)
    TextView groupPurchaseGoodsDetailName;
    @BindView(R.id.tv_detail_group_purchased_num)
    TextView tvDetailGroupPurchaseNum;
    @BindView(R.id.tv_detail_group_purchase_num_explain)
    TextView tvDetailGroupPurchaseNumExplain;
    @BindView(R.id.tv_group_purchase_specification_markect_price)
    TextView tvGroupPurchaseSpecificationMarkectPrice;
    @BindView(R.id.group_purchase_goods_detail_brand_tv)
    TextView groupPurchaseGoodsDetailBrandTv;
    @BindView(R.id.group_purchase_goods_detail_factory_tv)
    TextView groupPurchaseGoodsDetailFactoryTv;
    @BindView(R.id.group_purchase_goods_detail_remark_tv)
    TextView groupPurchaseGoodsDetailRemarkTv;
    @BindView(R.id.group_purchase_goods_detail_quality_tv)
    TextView groupPurchaseGoodsDetailQualityTv;
    @BindView(R.id.group_purchase_goods_detail_savemethod_tv)
    TextView groupPurchaseGoodsDetailSavemethodTv;
    @BindView(R.id.group_purchase_goods_detail_area_name)
    TextView groupPurchaseGoodsDetailAreaName;
    /**
     * The countdown fields that showLeftTime fills; the hour field is the one widened in
     * onWindowFocusChanged so it can hold three digits.
     */
    @BindView(R.id.auto_modle_group_purchase_time_h1)
    TextView homeTimeH1;
    @BindView(R.id.auto_modle_group_purchase_time_m1)
    TextView homeTimeM1;
    @BindView(R.id.auto_modle_group_purchase_time_s1)
    TextView homeTimeS1;
    @BindView(R.id.tv_group_purchase_bottom)
    TextView tvGroupPurchaseBottom;
    @BindView(R.id.srv_group_purchase_goods_detail_info)
    VpSwipeRefreshLayout srvGroupPurchaseGoodsDetailInfo;
    @BindView(R.id.tv_group_purchase_product_description)
    TextView tvProductDescription;

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;

    /**
     * The quantity and confirm windows are created on demand and set to null after dismissal, so
     * the next click always builds a fresh instance.
     */
    private InputNumWindow inputNumWindow;
    private ConfirmWindow confirmWindow;
    private ActionSuccessWindow successWindow;


    /**
     * mIndicators holds one dot per image URL and mImageViews holds one view per URL, or a single
     * blank view when there are no URLs. Indexes in all three lists line up with pager positions.
     */
    private List<ImageView> mIndicators = new ArrayList<>();
    private List<String> mImageUrls = new ArrayList<>();
    private List<ImageView> mImageViews = new ArrayList<>();

    private BasePagerAdapter pagerAdapter;
    /**
     * Counts ACTION_MOVE events since the last ACTION_DOWN; fewer than three moves on ACTION_UP is
     * treated as a tap that opens the picture viewer.
     */
    private int flage = 0;
    /**
     * Same URLs as mImageUrls, each wrapped with a fixed 200 by 200 size, and passed to
     * PicShowDialog along with the tapped index.
     */
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    public PicShowDialog dialog;
    private String[] imgs;
    private int screedH;
    private int screedW;

    private GroupPurchaseProductBean info;
    /**
     * Upper bound checked when a quantity is confirmed; it defaults to 300 and is replaced by the
     * MAX_BUY_NUM config value when that value is present and non-empty.
     */
    private int maxQuantityNum = 300;
    /**
     * Makes the hour-field widening in onWindowFocusChanged run only once; later focus changes
     * would otherwise add 10 more pixels each time.
     */
    private boolean isFirstCreate = true;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Tracks the selected page; it is reset to 0 in initPage and updated in onPageSelected.
     */
    public int current_index;

    /**
     * Milliseconds left at launch, read from the "left_time" extra; -1 means the extra was absent
     * and no countdown runs.
     */
    private long left_time;
    private Timer timer;
    /**
     * Number of timer ticks so far; each tick stands for one second subtracted from left_time.
     */
    private int time_count;
    /**
     * Created on the main thread, so messages posted from the Timer's background thread are
     * handled on the UI thread. 1000 carries the digit list to show, and 1001 stops the timer
     * without updating the display.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000://更新剩余时间
                    ArrayList<String> list = (ArrayList<String>) msg.obj;
                    showLeftTime(list);
                    break;
                case 1001://时间已过
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    break;
            }
        }
    };

    private Handler view_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private Dialog mWeiboDialog;
    private int screenheight;
    private MyToastWindow myToastWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view and the ButterKnife binding are set before super.onCreate, so every
        // @BindView field is already populated when the base class runs its own creation steps.
        setContentView(R.layout.activity_grouppurchasegoodsdetail);
        ButterKnife.bind(this);
        // Keeps the keyboard hidden on entry; it is only forced open later, when the quantity
        // window appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);

        /*浅色状态栏，深色图标*/
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }

    @Override
    public void initWidget() {
        tvGroupPurchaseBottom.setOnClickListener(this);
        // The login state must be read before getIsShowPriceAfterLogin, because that method uses
        // it to decide whether prices are hidden.
        isLoginIn = sharePreferenceUtil.getIsLoginIn();
        getIsShowPriceAfterLogin();//获取登录后是否显示价格

        // The product arrives as a Serializable extra; when it is missing, nearly all view setup
        // below is skipped and only the share switch and purchase limit are applied.
        info = (GroupPurchaseProductBean) getIntent().getSerializableExtra("info");
        String source = getIntent().getStringExtra("source");
        if (info != null) {
            // Reports the product view to the server once per creation, and only when a product is
            // present.
            burialPointViewProduct(info.getCityProductId(), info.getGroupBuyingId(), source);
        }
        // The countdown starts only when the caller supplied a remaining time; the first tick
        // fires after one second.
        left_time = getIntent().getLongExtra("left_time", -1);
        if (left_time != -1) {
            startTimer();
        }
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        title.setText("商品详情");
        // The width is used below to make the image pager a square as wide as the screen.
        screedH = getWindowManager().getDefaultDisplay().getHeight();
        screedW = getWindowManager().getDefaultDisplay().getWidth();
        if (info != null) {
            // The URLs are split on commas. A single URL with no comma still adds one image; only
            // an empty value makes the pager fall back to the one blank view made in initPage.
            if (!BaseUtil.isEmpty(info.getProductDetailImageUrls())) {
                imgs = info.getProductDetailImageUrls().split(",");
                for (int i = 0; i < imgs.length; i++) {
                    ImageInfo imageInfo = new ImageInfo(imgs[i], 200, 200);
                    imageInfoList.add(imageInfo);
                    mImageUrls.add(imgs[i]);
                }
            }
            // Null attributes are replaced with empty text, because concatenating null into the
            // labels below would show the literal word "null".
            if (info.getBrandName() == null) {
                info.setBrandName("");
            }
            if (info.getFactoryName() == null) {
                info.setFactoryName("");
            }
            if (info.getProductRemark() == null) {
                info.setProductRemark("");
            }
            if (info.getAreaName() == null) {
                info.setAreaName("");
            }
            if (info.getQualityGuaranteePeriod() == null) {
                info.setQualityGuaranteePeriod("");
            }
            if (info.getSaveMethod() == null) {
                info.setSaveMethod("");
            }
            groupPurchaseGoodsDetailName.setText(info.getCityProductName());
            groupPurchaseGoodsDetailName.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Constructing the copy popup on the name view is all the long press does;
                    // returning false leaves the event unconsumed.
                    CopyPopView copyPopView = new CopyPopView(groupPurchaseGoodsDetailName, mContext);
                    return false;
                }
            });
            tvGroupPurchaseSpecificationName.setText(info.getCitySpecificationName());

            // isShowPrice is false only when config requires login to see prices and the user is
            // not logged in.
            if (isShowPrice) {
                tvGroupPurchaseSpecificationMarkectPrice.setVisibility(View.VISIBLE);
                if (!BaseUtil.isEmpty(info.getPrice())) {
                    // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so a price of "12.35" shows as
                    // ￥12.4 and "12.34" as ￥12.3. An empty price leaves the layout's default text.
                    tvGroupPurchaseSpecificationPrice.setText("￥" + new BigDecimal(info.getPrice()).setScale(1, 4));
                }
                if (!BaseUtil.isEmpty(info.getOriginPrice())) {
                    tvGroupPurchaseSpecificationMarkectPrice.setText("￥" + new BigDecimal(info.getOriginPrice()).setScale(1, 4));
                }
            } else {
                tvGroupPurchaseSpecificationMarkectPrice.setVisibility(View.GONE);
                tvGroupPurchaseSpecificationPrice.setText("价格登录可见");
            }
            // setFlags replaces the paint's flags with the strike-through flag alone. This runs
            // whether or not the market price is visible.
            tvGroupPurchaseSpecificationMarkectPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加中划线
            groupPurchaseGoodsDetailBrandTv.setText("品牌:" + info.getBrandName());
            groupPurchaseGoodsDetailFactoryTv.setText("厂名:" + info.getFactoryName());
            groupPurchaseGoodsDetailRemarkTv.setText("备注:" + info.getProductRemark());
            groupPurchaseGoodsDetailQualityTv.setText("保质期:" + info.getQualityGuaranteePeriod() + "天");
            groupPurchaseGoodsDetailSavemethodTv.setText("存储方法:" + info.getSaveMethod());
            groupPurchaseGoodsDetailAreaName.setText("产地:" + info.getAreaName());

            // Empty counts default to "0" so that the BigDecimal constructors and Integer.parseInt
            // calls below receive parseable text.
            if (BaseUtil.isEmpty(info.getOpenUpNum())) {
                info.setOpenUpNum("0");
            }
            if (BaseUtil.isEmpty(info.getAddUpPurchaseNum())) {
                info.setAddUpPurchaseNum("0");
            }
            if (BaseUtil.isEmpty(info.getMaxPurchaseNum())) {
                info.setMaxPurchaseNum("0");
            }
            BigDecimal max_num = new BigDecimal(info.getMaxPurchaseNum());
            BigDecimal kaituan_num = new BigDecimal(info.getOpenUpNum());
            BigDecimal gouma_num = new BigDecimal(info.getAddUpPurchaseNum());

            // Uses parseInt, so the opening quantity must be an integer string, while the
            // BigDecimal comparisons below also accept decimals.
            groupPurchaseProgressBar.setMax(Integer.parseInt(info.getOpenUpNum()));
            // compareTo returns 1 only when the purchased quantity is strictly greater than the
            // opening quantity. For example, with opening 50, purchased 60 and max 300, the text
            // reads "最多可再购买240件". If purchased equals the opening quantity, the progress branch
            // runs and shows "还差0件".
            if (gouma_num.compareTo(kaituan_num) == 1) {
                groupPurchaseProgressBar.setVisibility(View.GONE);
                tvDetailGroupPurchaseNum.setVisibility(View.GONE);
                tvDetailGroupPurchaseNumExplain.setVisibility(View.GONE);
                tvOpenGroupPurchaseCanBuyNum.setVisibility(View.VISIBLE);
                BigDecimal canBuy = max_num.subtract(gouma_num);
                tvOpenGroupPurchaseCanBuyNum.setText("商品已经开团，最多可再购买" + canBuy.setScale(0, 4) + "件");
            } else {
                // Example for the progress branch: opening 50 and purchased 20 give a bar at 20 of
                // 50, the label "20/50" and the text "距离开团还差30件".
                tvOpenGroupPurchaseCanBuyNum.setVisibility(View.GONE);
                groupPurchaseProgressBar.setVisibility(View.VISIBLE);
                tvDetailGroupPurchaseNum.setVisibility(View.VISIBLE);
                tvDetailGroupPurchaseNumExplain.setVisibility(View.VISIBLE);
                groupPurchaseProgressBar.setProgress(Integer.parseInt(info.getAddUpPurchaseNum()));
                tvDetailGroupPurchaseNum.setText(info.getAddUpPurchaseNum() + "/" + info.getOpenUpNum());
                int canBuy = Integer.parseInt(info.getOpenUpNum()) - Integer.parseInt(info.getAddUpPurchaseNum());
                BigDecimal bigDecimal = new BigDecimal(canBuy).setScale(0, 4);
                tvDetailGroupPurchaseNumExplain.setText("距离开团还差" + bigDecimal + "件");
            }

            llLeft.setOnClickListener(this);
            // Tap detection on the pager. Returning false lets the ViewPager still receive every
            // event, so swiping keeps working while taps open the viewer.
            View.OnTouchListener mTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN://手指第一次触摸，初始化操作
                            flage = 0;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            flage++;
                            break;
                        case MotionEvent.ACTION_UP:
                            if (flage < 3) {
                                int index = groupPurchaseGoodsDetailImagesContainer.getCurrentItem();
                                // The index check guards against the blank fallback page, which
                                // has no URL and must not open the viewer.
                                if (mImageUrls != null && mImageUrls.size() > 0 && index < mImageUrls.size()) {
                                    // An earlier dialog that is no longer showing is dismissed and
                                    // cancelled before its reference is replaced by the new one.
                                    if (dialog != null && !dialog.isShowing()) {
                                        dialog.dismiss();
                                        dialog.cancel();
                                    }

                                    dialog = new PicShowDialog(GroupPurchaseGoodsDetailActivity.this, imageInfoList, index);
                                    dialog.show();
                                }
                            }
                            break;
                    }
                    //返回false，不消费事件
                    return false;
                }
            };
            groupPurchaseGoodsDetailImagesContainer.setOnTouchListener(mTouchListener);
            // This local shadows the layoutParams field; it makes the pager a square of screen
            // width by screen width.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screedW, screedW);
            groupPurchaseGoodsDetailImagesContainer.setLayoutParams(layoutParams);

            // initPage needs mImageUrls to be filled first, which happens at the top of this
            // block.
            initPage();

            boolean isLoginIn = this.isLoginIn;
            // A pull-to-refresh gesture calls initData.
            srvGroupPurchaseGoodsDetailInfo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    initData();
                }
            });
        }
        // Reads the real display metrics into screenheight, separately from the deprecated
        // getHeight value stored in screedH above.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenheight = dm.heightPixels;

        // The share icon and its click handler are enabled only when SHARE_PRODUCT_FLAG is exactly
        // "1". Otherwise the text view shows, and llRight gets no listener here, so sharing cannot
        // be opened.
        ConfigBean configBean = Common.getConfigByKey(sharePreferenceUtil, mContext, "SHARE_PRODUCT_FLAG");
        if ("1".equals(configBean.getValue())) {//分享开关打开
            ivRight.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            llRight.setOnClickListener(this);
        } else {
            ivRight.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
        }
        // Loads the purchase limit from config after the views are set up; until then
        // maxQuantityNum holds its default of 300.
        getMaxQuantityNum();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts message 1 after 500 ms; view_handler passes it to the default Handler handling.
        if (view_handler != null) {
            view_handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Layout sizes are only settled once the window has focus, so the hour field's params are
        // captured here and 10 pixels are added to their width. showLeftTime applies these params
        // when the hours need three digits.
        if (isFirstCreate) {
            isFirstCreate = false;
            layoutParams = homeTimeH1.getLayoutParams();

            layoutParams.width = layoutParams.width + 10;
        }
    }

    //计时器开始运行
    private void startTimer() {
        // Resets the tick count and cancels any running timer, so calling startTimer again
        // restarts the countdown from left_time instead of running two timers.
        time_count = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each tick shows the time for the current count, then increments the count and
                // checks the next value. With left_time 5000: ticks show 5000, 4000, 3000, 2000
                // and 1000. The sixth tick computes 0, but the next value, -1000, is below -1, so
                // it sends 1001 and the handler cancels the timer without showing that list.
                long left_time_temp = left_time - time_count * 1000;
                ArrayList<String> list = DateUtil.getLeftTime(left_time_temp);
                time_count++;
                Message message = new Message();
                if (left_time - time_count * 1000 < -1) {
                    message.what = 1001;
                } else {
                    message.what = 1000;
                }
                message.obj = list;
                handler.sendMessage(message);
            }
        }, 1000, 1000);
    }

    //显示剩余时间
    private void showLeftTime(ArrayList<String> list) {
        // The null check skips updates if the views are no longer bound. The list is read by
        // position: when it has six entries they fill hours, minutes and seconds two at a time;
        // with more than six, the first three go to the hours and the widened params are applied.
        if (homeTimeH1 != null) {
            if (list.size() <= 6) {
                homeTimeH1.setText(list.get(0) + list.get(1));
                homeTimeM1.setText(list.get(2) + list.get(3));
                homeTimeS1.setText(list.get(4) + list.get(5));
            }
            if (list.size() > 6) {
                homeTimeH1.setLayoutParams(layoutParams);
                homeTimeH1.setText(list.get(0) + list.get(1) + list.get(2));
                homeTimeM1.setText(list.get(3) + list.get(4));
                homeTimeS1.setText(list.get(5) + list.get(6));
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        // Clicks from the popup windows arrive here as well, because the windows are built with
        // this activity as their click listener.
        switch (v.getId()) {
            case R.id.confirm_cancel:
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                }
                break;
            case R.id.confirm_sure:
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                }
                break;
            case R.id.input_num_sure:
                // The quantity window stores the entered count as the button's tag; it is parsed
                // as an int, so the tag must hold digits.
                String num = v.getTag().toString();
                // A count of 0 shows a toast window and keeps the quantity window open. Its "OK"
                // handler sets the window's background alpha to 0.5 while the quantity window is
                // still showing.
                if (Integer.parseInt(num) == 0) {//商品数量不能为0
                    myToastWindow = new MyToastWindow(this, findViewById(R.id.group_purchase_goods_detail_all), "商品数量必须大于0", "", "好的");
                    myToastWindow.setOnButtonClickListener(new MyToastWindow.OnButtonClickListener() {
                        @Override
                        public void onSureClick(View v) {
                            if (inputNumWindow != null && inputNumWindow.isShowing()) {
                                inputNumWindow.setBackgroundAlpha(0.5f);
                            }
                        }

                        @Override
                        public void onCancelClick(View v) {

                        }
                    });
                } else if (Integer.parseInt(num) > maxQuantityNum) {//商品数量超过最大购买数量
                    CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                } else {
                    if (inputNumWindow != null && inputNumWindow.isShowing()) {
                        inputNumWindow.dismiss();
                        inputNumWindow = null;
                    }
                    // Type 3 and the product's id in "cartids" identify a direct group-buying
                    // order; the count is passed as the text that was entered.
                    Intent intent = new Intent(mContext, OrderConfirmActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("cartids", info.getId());
                    intent.putExtra("count", num);
                    startActivity(intent);
                }
                break;

            case R.id.input_num_cancel:
                if (inputNumWindow != null && inputNumWindow.isShowing()) {
                    inputNumWindow.dismiss();
                    inputNumWindow = null;
                }
                break;

            case R.id.ll_left:
                finish();
                break;
            case R.id.pop_success_sure:
                if (successWindow != null && successWindow.isShowing()) {
                    successWindow.dismiss();
                }
                break;
            case R.id.tv_group_purchase_bottom:
                // Each click builds a new quantity window with "0" as the starting value. The text
                // is selected and the keyboard is forced open so typing replaces the 0 at once.
                inputNumWindow = new InputNumWindow(this, this, "0", "取消", "确认", false);
                inputNumWindow.showAtLocation((View) findViewById(R.id.group_purchase_goods_detail_all), Gravity.CENTER, 0, 0);
                final EditText inputNumView = (EditText) inputNumWindow.getContentView().findViewById(R.id.input_num_content);
                inputNumView.selectAll();
                inputNumView.setFocusable(true);
                inputNumView.requestFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
            case R.id.ll_right:
                // The share board is offered only when WeChat is installed, and it lists just
                // WeChat chat and Moments; otherwise a toast reports that it is missing.
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                if (api.isWXAppInstalled()) {
                    new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setShareboardclickCallback(shareBoardlistener)
                            .open();
                } else {
                    CustomToast.show(mContext, "您未安装微信", 2000);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng share SDK needs results from the platform activities passed on to it to finish
        // its share flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //初始化viewpager
    private void initPage() {
        // Each dot gets weight 1 inside the indicator row with a 5 px left margin; the first dot
        // starts highlighted to match page 0.
        for (int i = 0; i < mImageUrls.size(); i++) {//底部圆点
            ImageView indicator = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            params.leftMargin = 5;
            indicator.setLayoutParams(params);
            mIndicators.add(indicator);
            //设置默认显示第一张图片
            if (i == 0) {
                mIndicators.get(i).setBackgroundResource(R.drawable.detail_page_now);
            } else {
                mIndicators.get(i).setBackgroundResource(R.drawable.detail_page);
            }
            groupPurchaseGoodsDetailImagesIndicator.addView(indicator);
        }
        // One stretched image view per URL; BasePagerAdapter receives these views together with
        // the URLs.
        for (int i = 0; i < mImageUrls.size(); i++) {//添加轮播图图片资源
            ImageView imageView = new ImageView(this);
            //图片拉伸铺满
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageViews.add(imageView);
        }

        // With no URLs, one blank view keeps the pager from being empty; no dot is created for it.
        if (mImageUrls == null || mImageUrls.size() < 1) {
            ImageView imageView = new ImageView(this);
            //图片拉伸铺满
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageViews.add(imageView);
        }
        current_index = 0;
        groupPurchaseGoodsDetailImagesContainer.setCurrentItem(current_index);
        // A lone dot is hidden with INVISIBLE so the row keeps its space. With zero images the row
        // simply stays empty.
        if (mIndicators.size() == 1) {
            groupPurchaseGoodsDetailImagesIndicator.setVisibility(View.INVISIBLE);
        }

        pagerAdapter = new BasePagerAdapter(mContext, mImageViews, mImageUrls, false);
        groupPurchaseGoodsDetailImagesContainer.setAdapter(pagerAdapter);
        //设置viewpager滚动监听事件
        groupPurchaseGoodsDetailImagesContainer.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The loop runs over the URL list, so the fallback blank page, which has no dot, only
            // clears highlights. The selected dot is highlighted and every other dot is reset.
            for (int i = 0; i < mImageUrls.size(); i++) {
                if (i == position) {
                    current_index = position;
                    mIndicators.get(i).setBackgroundResource(R.drawable.detail_page_now);
                } else {
                    mIndicators.get(i).setBackgroundResource(R.drawable.detail_page);
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown messages are removed and the handler is cleared before the timer is
        // cancelled; the popup toast window is dismissed as well.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (view_handler != null) {
            view_handler.removeCallbacksAndMessages(null);
            view_handler = null;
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
     * isShowPrice defaults to true, so prices stay visible when the config cache or the
     * SHOW_PRICE_AFTER_LOGIN entry is missing.
     */
    private boolean isLoginIn;
    private boolean isShowPrice = true;

    //获取登录后是否显示价格
    private void getIsShowPriceAfterLogin() {
        // Scans the cached config list and uses only the first SHOW_PRICE_AFTER_LOGIN entry. A
        // value of "1" hides prices only for a logged-out user; any other value shows them.
        ConfigBeanRes configbeanres = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
        if (configbeanres != null && configbeanres.getContent() != null) {
            for (ConfigBean item : configbeanres.getContent()) {
                if ("SHOW_PRICE_AFTER_LOGIN".equals(item.getKey())) {
                    if ("1".equals(item.getValue()) && !isLoginIn) {
                        isShowPrice = false;
                    } else {
                        isShowPrice = true;
                    }
                    break;
                }
            }
        }
    }

    //获取最大购买数量
    private void getMaxQuantityNum() {
        // Uses only the first MAX_BUY_NUM entry; an empty value keeps the current limit, and any
        // other value must parse as an int.
        ConfigBeanRes configbeanres = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
        if (configbeanres != null && configbeanres.getContent() != null) {
            for (ConfigBean item : configbeanres.getContent()) {
                if ("MAX_BUY_NUM".equals(item.getKey())) {
                    String num = item.getValue();
                    if (!BaseUtil.isEmpty(num)) {
                        maxQuantityNum = Integer.parseInt(num);
                    }
                    break;
                }
            }
        }
    }

    private void showLoadinView() {
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "加载中...");
    }

    //商品浏览接口
    private void burialPointViewProduct(String productId, String groupBuyingId, String source) {
        // The request is subscribed on the IO scheduler with results observed on the main thread.
        // Both callbacks are empty, so success or failure does not change the screen. It sends the
        // platform, product id, app version name and current shop id.
        RetrofitUtil.getInstance().getServer().viewProduct("android", productId, getVersionCode(), sharePreferenceUtil.getCurrentShopId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> response) throws Exception {
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    //商品添加购物车点击接口
    private void burialPointViewAddShoppingCart(String productId, String groupBuyingId, int quantity) {
        // The quantity is sent as text, together with the platform, product id, group-buying id,
        // version name and shop id; the response is ignored in both callbacks.
        RequestServer.burialPointViewAddShoppingCart("android", productId, groupBuyingId, quantity + "", getVersionCode(), sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity response) throws Exception {
            }

            @Override
            public void onFailure(Throwable th, boolean isNetWorkError) throws Exception {
            }
        });
    }

    //获取版本名
    private String getVersionCode() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // Returns the app's versionName, or empty text if the package lookup fails, so the
        // tracking calls always get a non-null version.
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo != null ? packInfo.versionName : "";
    }

    /**
     * 分享
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A null media type comes from a custom board button; the matching keyword check has
            // an empty body.
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom")) {
                }
            } else if ("WEIXIN".equals(share_media.toString())) {
                // WeChat chat gets a mini-program card. The web URL and the mini-program path
                // carry the same shop, product and group-buying ids.
                UMMin umMin = new UMMin(GlobalConfig.BASE_WEB + "hrds/static/activeProductShare.html?shopId=" + sharePreferenceUtil.getCurrentShopId() + "&id=" + info.getId() + "&groupBuyingId=" + info.getGroupBuyingId() + "&sharePage=productDetailGroupBuying");
                try {
                    // The preview image is downloaded and scaled with a target of 200 for the
                    // thumbnail. If the download or the scaling returns null, or anything throws,
                    // the thumbnail falls back to loading the preview URL directly.
                    Bitmap bitmap = ImageUtil.returnBitMap(info.getProductPreviewImageURL());
                    if (bitmap != null) {
                        Bitmap newBitmap = ImageUtil.zoomImageNoChangeBigSmall(bitmap, 200);
                        if (newBitmap != null) {
                            // 使用压缩后的图片
                            UMImage image = new UMImage(mContext, newBitmap);
                            umMin.setThumb(image);
                        } else {
                            umMin.setThumb(new UMImage(mContext, info.getProductPreviewImageURL()));
                        }
                    } else {
                        umMin.setThumb(new UMImage(mContext, info.getProductPreviewImageURL()));
                    }
                } catch (Exception e) {
                    umMin.setThumb(new UMImage(mContext, info.getProductPreviewImageURL()));
                }
                // The title shows the price rounded half-up to one decimal, the same as the price
                // label.
                umMin.setTitle("好友邀您拼好货~\n" + info.getCityProductName() + "  ￥" + (new BigDecimal(info.getPrice())).setScale(1, 4));
                umMin.setDescription("我在优鲜汇发现了一个不错的商品，快来看看吧。");
                umMin.setPath("pages/index/index?sharePage=productDetailGroupBuying&shopId=" + sharePreferenceUtil.getCurrentShopId() + "&id=" + info.getId() + "&groupBuyingId=" + info.getGroupBuyingId());
                umMin.setUserName("YOUR_MINI_PROGRAM_ID");
                new ShareAction(GroupPurchaseGoodsDetailActivity.this).setPlatform(share_media)
                        .setCallback(shareListener)
                        .withMedia(umMin)
                        .share();
            } else if ("WEIXIN_CIRCLE".equals(share_media.toString())) {
                // Moments gets a plain web-link card with the same URL, title and description; its
                // thumbnail is always loaded from the preview URL without scaling.
                UMWeb web = new UMWeb(GlobalConfig.BASE_WEB + "hrds/static/activeProductShare.html?shopId=" + sharePreferenceUtil.getCurrentShopId() + "&id=" + info.getId() + "&groupBuyingId=" + info.getGroupBuyingId() + "&sharePage=productDetailGroupBuying");//链接地址
                web.setTitle("好友邀您拼好货~\n" + info.getCityProductName() + "  ￥" + (new BigDecimal(info.getPrice())).setScale(1, 4));//标题
                web.setThumb(new UMImage(mContext, info.getProductPreviewImageURL()));  //缩略图
                web.setDescription("我在优鲜汇发现了一个不错的商品，快来看看吧。");//描述
                new ShareAction(GroupPurchaseGoodsDetailActivity.this).setPlatform(share_media)
                        .setCallback(shareListener)
                        .withMedia(web)
                        .share();
            }
        }
    };

    /**
     * Only failures reach the user, as a long toast with the error message; completion, start and
     * cancel are silent.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享完成回调
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享失败回调
            Toast.makeText(GroupPurchaseGoodsDetailActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            //分享取消回调
        }
    };
}
