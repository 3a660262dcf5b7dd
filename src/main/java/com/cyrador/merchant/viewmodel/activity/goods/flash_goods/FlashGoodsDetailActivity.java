/*
 * Shows one flash-sale product and lets a logged-in user change its quantity in the shopping cart,
 * bookmark it, subscribe to restock notices and share it to WeChat. The product arrives as a
 * serialized FlashProductInfo extra. initWidget fills the header, gallery, prices and stock state
 * from it, and initData and the presenter callbacks load bookmark and cart state from the server.
 * Cart edits go through the main-thread handler, then a REST call, then modifyNum, which updates
 * the visible quantity and the cart list cached under "shoppingCardProductList" in
 * sharePreferenceUtil. Most cart methods re-read and rewrite that cached list, its total count and
 * the total price, so they must stay in step with each server reply, while a one-second Timer
 * drives the sale countdown through the same handler.
 */
package com.cyrador.merchant.viewmodel.activity.goods.flash_goods;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.BasePagerAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.ConfigBeanRes;
import com.cyrador.merchant.bean.FlashProductInfo;
import com.cyrador.merchant.bean.ImageInfo;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.config.GlobalConfig;
import com.cyrador.merchant.dialog.MyToastFragment;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitDeleteBuilder;
import com.cyrador.merchant.retrofit.RetrofitUtil;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.Common;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.DateUtil;
import com.cyrador.merchant.utils.GsonUtil;
import com.cyrador.merchant.utils.ImageUtil;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.viewmodel.activity.main.MainActivity;
import com.cyrador.merchant.viewmodel.activity.person.JBrowseImgActivity;
import com.cyrador.merchant.views.AbScrollView;
import com.cyrador.merchant.views.ActionSuccessWindow;
import com.cyrador.merchant.views.BrowseImgView.util.JMatrixUtil;
import com.cyrador.merchant.views.ConfirmWindow;
import com.cyrador.merchant.views.CopyPopView;
import com.cyrador.merchant.views.InputNumWindow;
import com.cyrador.merchant.views.MyToastWindow;
import com.cyrador.merchant.views.MyViewPager;
import com.cyrador.merchant.views.VpSwipeRefreshLayout;
import com.cyrador.merchant.views.photoView.dialog.PicShowDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.Config;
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

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

//闪购商品详情
public class FlashGoodsDetailActivity extends BaseActivity implements FlashGoodsContract.View {


    @BindView(R.id.flashgoodsdetail_all)
    RelativeLayout rlFlashGoodsDetailAll;
    @BindView(R.id.flashgoodsdetail_name)
    TextView flashGoodsDetailName;
    @BindView(R.id.tv_add_to_flash_subscribe_stock)
    TextView tvAddToFlashSubscribeStock;
    @BindView(R.id.rl_item_flash_product_detail_specification)
    RelativeLayout rlItemFlashProductDetailSpecification;
    @BindView(R.id.tv_flash_specification_name)
    TextView tvFlashSpecificationName;
    @BindView(R.id.tv_flash_specification_price)
    TextView tvFlashSpecificationPrice;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_product_description)
    TextView tvProductDescription;
    @BindView(R.id.tv_flash_specification_markect_price)
    TextView tvFlashSpecificationMarkectPrice;
    @BindView(R.id.tv_flash_specification_num)
    TextView tvFlashSpecificationNum;
    @BindView(R.id.flashgoodsdetail_images_container)
    MyViewPager flashgoodsdetailImagesContainer;
    @BindView(R.id.auto_modle_falsh__top)
    RelativeLayout mAutoModleFalshTop;
    @BindView(R.id.flashgoodsdetail_brand_tv)
    TextView flashgoodsdetailBrandTv;
    @BindView(R.id.flashgoodsdetail_factory_tv)
    TextView flashgoodsdetailFactoryTv;
    @BindView(R.id.flashgoodsdetail_remark_tv)
    TextView flashgoodsdetailRemarkTv;
    @BindView(R.id.flashgoodsdetail_quality_tv)
    TextView flashgoodsdetailQualityTv;
    @BindView(R.id.flashgoodsdetail_savemethod_tv)
    TextView flashgoodsdetailSavemethodTv;
    @BindView(R.id.flashgoodsdetail_area_name)
    TextView flashGoodsDetailAreaName;
    @BindView(R.id.flashgoodsdetail_images_indicator)
    LinearLayout flashgoodsdetailImagesIndicator;
    @BindView(R.id.tv_view_select)
    TextView tvViewSelect;
    @BindView(R.id.tv_view_length)
    TextView tvViewLength;
    @BindView(R.id.goods_detail_cart)
    ImageView ivFlashGoddsDetailCart;
    @BindView(R.id.tv_selected)
    TextView tvCommoditySelected;
    @BindView(R.id.tv_flash_goods_detail_shopping_cart_total_price)
    TextView tvFlashGoodsDetailShoppingCartTotalPrice;
    @BindView(R.id.bt_flash_goods_detail_go_to_shopping_cart)
    Button btFlashGoodsDetailGoToShoppingCart;
    @BindView(R.id.auto_modle_falsh_time_h1)
    TextView homeTimeH1;
    @BindView(R.id.auto_modle_falsh_time_m1)
    TextView homeTimeM1;
    @BindView(R.id.auto_modle_falsh_time_s1)
    TextView homeTimeS1;
    @BindView(R.id.rl_flash_goods_detail_bottom)
    RelativeLayout rlFlashGoodsDetailBottom;
    @BindView(R.id.srv_flash_goods_detail_info)
    VpSwipeRefreshLayout srvFlashGoodsDetailInfo;
    @BindView(R.id.ll_flash_collect)
    LinearLayout llFlashCollect;
    @BindView(R.id.iv_add_flash_specification_num)
    ImageView ivAddFlashSpecificationNum;
    @BindView(R.id.iv_sub_flash_specification_num)
    ImageView ivSubFlashSpecificationNum;
    @BindView(R.id.iv_flash_collect)
    ImageView ivFlashCollect;
    @BindView(R.id.tv_flash_collect)
    TextView tvFlashCollect;
    @BindView(R.id.tv_flash_goodes_detail_title)
    TextView tvFlashGoodsDetailTitle;

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;

    /**
     * Product shown by this screen, read from the "info" intent extra in initWidget; the handler
     * cases and requests read its specificationId, activityCode and productId.
     */
    private FlashProductInfo info;
    private final int animationTime = 500;
    private boolean isLoginIn;
    /**
     * Index of the gallery page on screen; initPage resets it to 0 and MyOnPageChangeListener
     * updates it.
     */
    public int current_index;
    private String[] imgs;

    /**
     * One indicator dot per URL in mImageUrls, in the same order, so MyOnPageChangeListener can
     * index both lists with the page position.
     */
    private List<ImageView> mIndicators = new ArrayList<>();
    private List<String> mImageUrls = new ArrayList<>();
    private List<ImageView> mImageViews = new ArrayList<>();
    private BasePagerAdapter pagerAdapter;
    private FlashGoodsContract.Presenter mPresenter;
    /**
     * Cleared when an add starts in message 1006 and set back to true on the completion, failure
     * and cart-reload paths of the cart methods below.
     */
    private boolean enable = true;
    /**
     * Broadcast sent locally with extra "type" 101 when the user heads to the cart; the same
     * intent object is reused, so each send overwrites that extra.
     */
    private Intent broadIntent = new Intent("android.intent.action.Main_receive");
    private boolean isEditNum = false;

    private Dialog mWeiboDialog;
    private int screedH, screedW;
    /**
     * Number of ACTION_MOVE events since the last ACTION_DOWN on the gallery; fewer than three at
     * ACTION_UP counts as a tap that opens the picture dialog.
     */
    private int flage = 0;
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    /**
     * Per-order quantity limit: 300 unless getMaxQuantityNum finds a non-empty MAX_BUY_NUM config
     * value.
     */
    private int maxQuantityNum = 300;

    private boolean isCollect;
    private List<Serializable> collectProductList;

    private boolean isFirstCreate = true;  //是否首次获得焦点

    private Timer timer;
    /**
     * Remaining sale time from the "left_time" extra, treated as milliseconds because each
     * one-second tick subtracts 1000; time_count counts the ticks since startTimer.
     */
    private long left_time;
    private int time_count;

    /**
     * Cart entry id carried between two steps: set when the edit-number window or the delete
     * prompt opens, and read again by input_num_sure or confirm_sure in widgetClick.
     */
    private String shopCardId;
    private MyToastWindow myToastWindow;
    PicShowDialog dialog;
    private ConfirmWindow confirmWindow;
    private InputNumWindow inputNumWindow;
    private ActionSuccessWindow successWindow;
    /**
     * Working copy of the cached cart list; each cart method reloads it from sharePreferenceUtil
     * before use instead of relying on an earlier value.
     */
    private List<Serializable> shopCartInfoList;

    /**
     * Created with the looper of the thread that builds the activity, so messages are handled on
     * the main thread; the Timer thread and the quantity listeners post here so view updates and
     * cart calls happen in one place.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1000 carries the time digits computed on the Timer thread; 1001 means
                // the countdown has passed zero and stops the timer.
                case 1000://1000刷新倒计时
                    ArrayList<String> LeftTime = (ArrayList<String>) msg.obj;
                    showLeftTime(LeftTime);
                    break;
                case 1001://1001消除时间
                    if (timer != null) {
                        timer.cancel();//停止计时器
                        timer = null;
                    }
                    break;

                // Increment path: an empty quantity field counts as 0 and becomes 1. If the cached
                // cart already has an entry with this specification and activity code, that entry
                // is patched to the new quantity; otherwise a new entry is posted through addCart.
                case 1006://1006添加
                    isEditNum = false;
                    enable = false;
                    String str1 = tvFlashSpecificationNum.getText().toString();
                    if (BaseUtil.isEmpty(str1)) {
                        tvFlashSpecificationNum.setText("0");
                        str1 = "0";
                    }
                    String quantity = (Integer.parseInt(str1) + 1) + "";
                    // The test adds one more to the new value, so with the limit 300 and 299
                    // shown, the new value 300 gives 301 > 300: the toast appears and 300 is still
                    // sent.
                    if (Integer.parseInt(quantity) + 1 > maxQuantityNum) {
                        CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                        quantity = maxQuantityNum + "";
                    }
                    String specificationId = info.getSpecificationId();
                    shopCartInfoList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    if (shopCartInfoList != null && shopCartInfoList.size() > 0) {
                        for (Serializable serializable : shopCartInfoList) {
                            ShopCartRes.ShopCartInfo info = (ShopCartRes.ShopCartInfo) serializable;
                            // Entries match only when both specification id and activity code
                            // agree. The loop variable shadows the field info, which is why the
                            // product's activity code is read through
                            // FlashGoodsDetailActivity.this.info.
                            if (info.getSpecificationId() != null && info.getSpecificationId().equals(specificationId)
                                    && FlashGoodsDetailActivity.this.info.getActivityCode().equals(info.getActivityCode())) {
                                enable = true;
                                updateShoppingCardProductNumByShoppingCardId(info.getId(), quantity);
                                return;
                            }
                        }
                    }
                    // A new cart line carries quantity, specification and activity code; productId
                    // goes to addCart only for its tracking event.
                    PostAddToCart postAddToCart = new PostAddToCart();
                    postAddToCart.setQuantity(quantity);
                    postAddToCart.setSpecificationId(specificationId);
                    postAddToCart.setActivityCode(info.getActivityCode());
                    addCart(postAddToCart, quantity, info.getProductId());
                    break;

                // Decrement path: a loading dialog opens first and is closed by whichever request
                // or modifyNum branch finishes. The new value is the shown number minus one; at 0
                // or below, modifyNum opens the delete prompt instead of calling the server, so 1
                // shown gives 0 and the prompt. Otherwise the matched cart entry is patched.
                case 1007://1007减少

                    isEditNum = false;
                    showLoadinView();
                    String str2 = tvFlashSpecificationNum.getText().toString();
                    if (BaseUtil.isEmpty(str2)) {
                        str2 = "0";
                    }
                    // A shown value above the limit is clamped to the limit before subtracting, so
                    // 305 shown with limit 300 sends 299.
                    if (Integer.parseInt(str2) - 1 > maxQuantityNum) {
                        CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                        str2 = maxQuantityNum + "";
                    }
                    String specificationId2 = info.getSpecificationId();
                    shopCartInfoList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    for (Serializable serializable : shopCartInfoList) {
                        ShopCartRes.ShopCartInfo info = (ShopCartRes.ShopCartInfo) serializable;
                        if (info.getSpecificationId() != null && info.getSpecificationId().equals(specificationId2)
                                && FlashGoodsDetailActivity.this.info.getActivityCode().equals(info.getActivityCode())) {
                            String quantity2 = (Integer.parseInt(str2) - 1) + "";
                            if (Integer.parseInt(quantity2) <= 0) {
                                try {
                                    modifyNum(quantity2, info.getId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                updateShoppingCardProductNumByShoppingCardId(info.getId(), quantity2);
                            }
                            break;
                        }
                    }
                    break;

                // Manual entry: for the matching cart entry the id is saved in shopCardId and
                // InputNumWindow opens prefilled with the shown number. The text is selected and
                // the keyboard forced open, so typing replaces the old value at once; the typed
                // value comes back through the input_num_sure click in widgetClick.
                case 1010://1010编辑数量
                    isEditNum = true;
                    String str3 = tvFlashSpecificationNum.getText().toString();
                    String specificationId3 = info.getSpecificationId();
                    shopCartInfoList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    for (Serializable serializable : shopCartInfoList) {
                        ShopCartRes.ShopCartInfo info = (ShopCartRes.ShopCartInfo) serializable;
                        if (info.getSpecificationId() != null && info.getSpecificationId().equals(specificationId3)
                                && FlashGoodsDetailActivity.this.info.getActivityCode().equals(info.getActivityCode())) {
                            shopCardId = info.getId();
                            inputNumWindow = new InputNumWindow(FlashGoodsDetailActivity.this,
                                    FlashGoodsDetailActivity.this, str3, "取消", "确认", false);
                            inputNumWindow.showAtLocation((View) FlashGoodsDetailActivity.this.findViewById(R.id.flashgoodsdetail_all),
                                    Gravity.CENTER, 0, 0);
                            EditText editText = inputNumWindow.getContentView().findViewById(R.id.input_num_content);
                            editText.selectAll();
                            editText.setFocusable(true);
                            editText.requestFocus();
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        }
                    }
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler view_handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * The layout is set and bound before super.onCreate, so bound views exist for anything the
     * base class does during its own onCreate. The presenter is built here too, while mPresenter
     * itself is filled only through setPresenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_flashgoodsdetail);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); // 一开始隐藏软键盘
        new FlashGoodsViewPresenter(this, this);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// 状态栏使用深色图标
        // addLookHistory returns early while info or its id is null, so the browse record needs
        // info to be set already.
        addLookHistory();
    }

    /**
     * Title tabs found by id in initWidget: tab 1 scrolls to the top, tab 2 to the detail section,
     * and the scroll listener restyles them as the page moves.
     */
    TextView title1;
    View title1Line;
    TextView title2;
    View title2Line;

    LinearLayout llTitle1;
    LinearLayout llTitle2;
    /**
     * False only when the SHOW_PRICE_AFTER_LOGIN config is "1" and the user is not logged in; it
     * has to be set before the price block in initWidget reads it.
     */
    private boolean isShowPrice = true;

    /**
     * Order matters here: isLoginIn must be read before getIsShowPriceAfterLogin, which sets
     * isShowPrice before the price block uses it, and the gallery URLs must be collected before
     * initPage builds pages and dots.
     */
    @Override
    public void initWidget() {
        title1 = findViewById(R.id.title_1);
        title1Line = findViewById(R.id.title_1_line);
        title2 = findViewById(R.id.title_2);
        title2Line = findViewById(R.id.title_2_line);
        llTitle1 = findViewById(R.id.ll_title_1);
        llTitle2 = findViewById(R.id.ll_title_2);
        llTitle1.setOnClickListener(this);
        llTitle2.setOnClickListener(this);
        title2Line.setBackgroundColor(Color.parseColor("#0297ff"));

        isLoginIn = sharePreferenceUtil.getIsLoginIn();
        getIsShowPriceAfterLogin();
        // Only a logged-in user has a server cart; the reply arrives in getShoppingCardCount,
        // which refreshes the cached list, count and badge.
        if (isLoginIn) {
            mPresenter.getShoppingCardCount(mUrls.getShoppingCartList,
                    sharePreferenceUtil.getToken(), sharePreferenceUtil.getCurrentShopId());
        }

        info = (FlashProductInfo) getIntent().getSerializableExtra("info");
        String source = getIntent().getStringExtra("source");
        burialPointViewProduct(info.getProductId(), info.getActivityCode(), source);

        // -1 is the default for a missing extra and means no countdown is started.
        left_time = getIntent().getLongExtra("left_time", -1);
        if (left_time != -1) {
            startTimer();
        }
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        title1.setText("商品");
        title2.setText("详情");
        title1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Screen size in pixels; screedW also sizes the square gallery and is the width the
        // Picasso transformation scales description images to.
        screedH = getWindowManager().getDefaultDisplay().getHeight();
        screedW = getWindowManager().getDefaultDisplay().getWidth();
        if (info != null) {
            if (!BaseUtil.isEmpty(info.getProductDetailImageURLs())) {
                // Gallery images are taken from the comma-separated URL string. A single URL
                // without a comma gives one image.
                if (info.getProductDetailImageURLs().length() > 0) {
                    imgs = info.getProductDetailImageURLs().split(",");
                    for (int i = 0; i < imgs.length; i++) {//提供像素
                        // Each gallery image is registered with a fixed 200 by 200 size for
                        // PicShowDialog, and mImageUrls keeps the same order for the pager.
                        ImageInfo imageInfo = new ImageInfo(imgs[i], 200, 200);
                        imageInfoList.add(imageInfo);
                        mImageUrls.add(imgs[i]);
                    }
                }
            }
            // Missing text fields become empty strings so the concatenating setText calls below
            // never print "null".
            if (info.getBrandName() == null) {
                info.setBrandName("");
            }
            if (info.getFactoryName() == null) {
                info.setFactoryName("");
            }
            if (info.getRemark() == null) {
                info.setRemark("");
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

            flashGoodsDetailName.setText(info.getProductName());
            // A long press on the name opens CopyPopView anchored to the name; returning false
            // leaves the long click unconsumed.
            flashGoodsDetailName.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CopyPopView pop = new CopyPopView(flashGoodsDetailName, mContext);
                    return false;
                }
            });
            tvFlashSpecificationName.setText(info.getSpecificationName() + "/" + info.getUnit());
            if (isShowPrice) {
                tvFlashSpecificationMarkectPrice.setVisibility(View.VISIBLE);
                // Prices are rounded half-up to one decimal, so "12.35" shows as 12.4 and "12.34"
                // as 12.3. The original price gets a ¥ sign and is struck through further down.
                if (!BaseUtil.isEmpty(info.getActivityPrice()))
                    tvFlashSpecificationPrice.setText(new BigDecimal(info.getActivityPrice()).setScale(1, BigDecimal.ROUND_HALF_UP) + "");
                if (!BaseUtil.isEmpty(info.getOriginalPrice()))
                    //BigDecimal四舍五入
                    tvFlashSpecificationMarkectPrice.setText("￥" + new BigDecimal(info.getOriginalPrice()).setScale(1, BigDecimal.ROUND_HALF_UP));
            } else {
                tvFlashSpecificationMarkectPrice.setVisibility(View.GONE);
                // With prices hidden, the market price is removed and the price slot shows a login
                // prompt instead.
                tvFlashSpecificationPrice.setText("价格登录可见");
            }

            if (info.getDescription() == null) {
                info.setDescription("");
            }
            if (BaseUtil.isEmpty(info.getDescription()))
                tvProductDescription.setVisibility(View.GONE);
            else
                tvProductDescription.setVisibility(View.VISIBLE);
            tvProductDescription.setText(info.getDescription());
            tvFlashSpecificationMarkectPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            flashgoodsdetailBrandTv.setText(info.getBrandName() + "");
            flashgoodsdetailFactoryTv.setText(info.getFactoryName() + "");
            flashgoodsdetailRemarkTv.setText("           " + info.getRemark());
            // The quality period is shown with a days suffix.
            flashgoodsdetailQualityTv.setText(info.getQualityGuaranteePeriod() + "天");
            flashgoodsdetailSavemethodTv.setText(info.getSaveMethod() + "");
            flashGoodsDetailAreaName.setText(info.getAreaName() + "");
            llLeft.setOnClickListener(this);
            ivAddFlashSpecificationNum.setOnClickListener(this);
            ivSubFlashSpecificationNum.setOnClickListener(this);
            ivFlashGoddsDetailCart.setOnClickListener(this);
            btFlashGoodsDetailGoToShoppingCart.setOnClickListener(this);
            llFlashCollect.setOnClickListener(this);
            tvAddToFlashSubscribeStock.setOnClickListener(this);

            // Stock is parsed as a float, so an empty value or anything under 1, such as "0.5",
            // counts as sold out and shows a one-button dialog; both of its callbacks only dismiss
            // it.
            if (BaseUtil.isEmpty(info.getStockNum()) || Float.parseFloat(info.getStockNum()) < 1) {
                MyToastFragment myToastFragment = MyToastFragment.getToastInstance("已被抢光了", "", "好的");
                myToastFragment.setOnButtonClickListener(new MyToastFragment.OnButtonClickListener() {
                    @Override
                    public void onCancelClick(View v) {
                        myToastFragment.dismiss();
                    }

                    @Override
                    public void onSureClick(View v) {
                        myToastFragment.dismiss();
                    }
                });
                myToastFragment.show(getSupportFragmentManager(), "");
            }
            // Returning false lets every event still reach the ViewPager, so swiping keeps
            // working; a tap is told apart from a drag only by the move count in flage.
            flashgoodsdetailImagesContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            flage = 0;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            flage++;
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;
                        case MotionEvent.ACTION_UP:
                            if (flage < 3) {
                                int currentItem = flashgoodsdetailImagesContainer.getCurrentItem();
                                // The page index is checked against mImageUrls because an empty
                                // gallery still has one placeholder page with no image behind it.
                                if (mImageUrls != null && mImageUrls.size() > 0 && currentItem < mImageUrls.size()) {
                                    {
                                        // A previous dialog that is no longer showing is dismissed
                                        // and cancelled before a new one is built for the current
                                        // page.
                                        if (dialog != null) {
                                            if (!dialog.isShowing()) {
                                                dialog.dismiss();
                                                dialog.cancel();
                                            }
                                        }
                                        dialog = new PicShowDialog(FlashGoodsDetailActivity.this, imageInfoList, currentItem);
                                        dialog.show();
                                    }
                                }
                            }
                            break;
                    }
                    return false;
                }
            });
            // Quantity controls and the restock button start hidden. The stock check below then
            // reveals either the plus button (and, when the product is already in the cached cart,
            // the minus button with its quantity) or the restock button, with the countdown hidden
            // and the price text greyed.
            ivAddFlashSpecificationNum.setVisibility(View.GONE);
            ivSubFlashSpecificationNum.setVisibility(View.GONE);
            tvFlashSpecificationNum.setVisibility(View.GONE);
            tvAddToFlashSubscribeStock.setVisibility(View.GONE);
            mAutoModleFalshTop.setVisibility(View.VISIBLE);
            shopCartInfoList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
            if (!BaseUtil.isEmpty(info.getStockNum()) && Float.parseFloat(info.getStockNum()) >= 1) {
                ivAddFlashSpecificationNum.setVisibility(View.VISIBLE);
                if (shopCartInfoList != null) {
                    for (Serializable serializable : shopCartInfoList) {
                        ShopCartRes.ShopCartInfo info0 = (ShopCartRes.ShopCartInfo) serializable;
                        // Here info is the product and info0 the cached cart entry; both
                        // specification id and activity code must match for the stored quantity to
                        // be shown.
                        if (info.getSpecificationId().equals(info0.getSpecificationId()) &&
                                info.getActivityCode().equals(info0.getActivityCode())) {
                            ivSubFlashSpecificationNum.setVisibility(View.VISIBLE);
                            tvFlashSpecificationNum.setVisibility(View.VISIBLE);
                            tvFlashSpecificationNum.setText(info0.getQuantity());
                        }
                    }
                }
            } else {
                tvAddToFlashSubscribeStock.setVisibility(View.VISIBLE);
                mAutoModleFalshTop.setVisibility(View.GONE);
                tvFlashSpecificationName.setTextColor(Color.parseColor("#8e8e8e"));
                tvFlashSpecificationPrice.setTextColor(Color.parseColor("#8e8e8e"));
                tv_money.setTextColor(Color.parseColor("#8e8e8e"));
            }
            // The cart icon uses its filled image when the cached cart has any entries.
            if (shopCartInfoList != null && shopCartInfoList.size() > 0) {
                ivFlashGoddsDetailCart.setImageResource(R.drawable.shopcart1);
            } else {
                ivFlashGoddsDetailCart.setImageResource(R.drawable.shopcart0);
            }
            // These listeners replace the widgetClick registration set earlier on the plus and
            // minus buttons, so those taps reach the handler as messages 1006 and 1007; tapping
            // the number sends 1010.
            ivAddFlashSpecificationNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = 1006;
                    handler.sendMessage(msg);
                }
            });
            ivSubFlashSpecificationNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = 1007;
                    handler.sendMessage(msg);
                }
            });

            tvFlashSpecificationNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = 1010;
                    handler.sendMessage(msg);
                }
            });
            // The gallery is made square at the screen width, for example 1080 by 1080 pixels on a
            // 1080-pixel-wide screen.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screedW, screedW);
            flashgoodsdetailImagesContainer.setLayoutParams(lp);
            initPage();
            boolean isLoginIn = this.isLoginIn;
            // Pull-to-refresh re-runs initData, which stops the spinner itself when logged out, or
            // through getMerchantCollectionProductDetail when the bookmark reply arrives.
            srvFlashGoodsDetailInfo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    initData();
                }
            });
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenheight = dm.heightPixels;
        // Sharing depends on the SHARE_PRODUCT_FLAG config value "1": only then is the right title
        // button registered with widgetClick and its icon shown; otherwise the text button is
        // shown instead.
        ConfigBean shareFlag = Common.getConfigByKey(sharePreferenceUtil, mContext, "SHARE_PRODUCT_FLAG");
        String value = shareFlag.getValue();
        if ("1".equals(value)) {
            ivRight.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            llRight.setOnClickListener(this);
        } else {
            ivRight.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);

        }

        // The limit is read here, before any quantity tap can be handled, since those taps arrive
        // later as main-thread messages.
        getMaxQuantityNum();

        initDescriptionImags();
        // Keeps the title tabs in step with the scroll position: at the very top tab 1 is bold;
        // when the detail title reaches the scroll view's top edge tab 2 becomes bold, and tab 1
        // again once it moves back below. detailIsTop records which side the title is on, so the
        // styles change only when that edge is crossed.
        absvFlashGoodesDetail.setOnScroll(new AbScrollView.OnScrollerListener() {

            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                tvFlashGoodsDetailTitle.getLocationOnScreen(location); //获取在屏幕上的绝对坐标
                if (t == 0) {
                    title2.setTextColor(Color.parseColor("#bcbcbc"));
                    title2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    title1.setTextColor(Color.parseColor("#030303"));
                    title1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

                // The scroll view's screen y is measured on first use and then reused from
                // topHeight; 0 means not measured yet.
                if (topHeight == 0) {
                    int[] scrollViewLocation = new int[2];
                    absvFlashGoodesDetail.getLocationOnScreen(scrollViewLocation);   //获取在屏幕上的绝对坐标
                    topHeight = scrollViewLocation[1];
                }
                if (location[1] <= topHeight && !detailIsTop) {
                    detailIsTop = true;
                    title2.setTextColor(Color.parseColor("#030303"));
                    title2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    title1.setTextColor(Color.parseColor("#bcbcbc"));
                    title1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else if (location[1] > topHeight && detailIsTop) {
                    detailIsTop = false;
                    title2.setTextColor(Color.parseColor("#bcbcbc"));
                    title2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    title1.setTextColor(Color.parseColor("#030303"));
                    title1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        });
    }

    @BindView(R.id.ll_flash_good_detail_description_imgs)
    LinearLayout llFlashGoodDetailDescriptionImgs;

    /**
     * Adds one full-width image per comma-separated description URL, loading each with Picasso
     * through transformation so it is scaled to the screen width. An empty URL string adds
     * nothing. Tapping an image stores that view and its URL as its tag, then opens the browser
     * for that single image.
     */
    private void initDescriptionImags() {
        String imgs = info.getProductDescriptionImageURLs();
        if (BaseUtil.isEmpty(imgs)) {
            return;
        }

        final String[] desImgs = imgs.split(",");
        if ((desImgs == null) || (desImgs.length < 1)) {
            return;
        }

        for (int i = 0; i < desImgs.length; i++) {
            final String url = desImgs[i];
            final ImageView imageView = new ImageView(mContext);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            llFlashGoodDetailDescriptionImgs.addView(imageView);
            Picasso.get()
                    .load(url)
                    .placeholder(R.drawable.img_loading)
                    .transform(transformation)
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickImagView = imageView;
                    clickImagView.setTag(url);
                    startBrowse(0);
                }
            });
        }
    }

    private ImageView clickImagView;

    /**
     * Opens JBrowseImgActivity with a one-item list holding the tapped image's URL and the bounds
     * of its drawable inside the view from JMatrixUtil; position indexes that one-item list, so 0
     * is the value passed.
     */
    private void startBrowse(int position) {
        List<Rect> rectList = new ArrayList<>();
        Rect rect = JMatrixUtil.getDrawableBoundsInView(clickImagView);
        rectList.add(rect);

        String[] strings = new String[]{clickImagView.getTag().toString()};
        List<String> list = new ArrayList<>(Arrays.asList(strings));
        JBrowseImgActivity.start(this, list, position, rectList);
    }

    @Override
    protected void onResume() {

        super.onResume();
        if (view_handler != null) {
            view_handler.sendEmptyMessageDelayed(1, 500);
        }

    }

    /**
     * isFirstCreate is cleared at the first focus change and not set again in this code.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (isFirstCreate) {
            isFirstCreate = false;
        }

    }

    /**
     * 开始计时器参数
     */
    private void startTimer() {
        // Restarts the countdown: any earlier timer is cancelled, and the new one first fires
        // after one second, then every second. With left_time 3000, the ticks display 3000, 2000
        // and 1000 ms; on the fourth tick 3000 - 4000 = -1000 is below -1, so message 1001 stops
        // the timer instead of showing 0.
        time_count = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ArrayList<String> leftTimeCopy = DateUtil.getLeftTime(left_time - time_count * 1000);
                time_count++;
                //设置handler信息
                //设置为线程倒计时handler
                Message msg = new Message();
                if (left_time - time_count * 1000 < -1) {
                    msg.what = 1001;
                } else {
                    msg.what = 1000;
                }

                msg.obj = leftTimeCopy;
                handler.sendMessage(msg);
            }
        }, 1000L, 1000L);
    }

    /**
     * Writes the digit list into the hour, minute and second boxes: exactly six entries give two
     * digits each, more than six give three hour digits and two each for minutes and seconds. It
     * expects at least six entries, and skips the update while the views are unbound.
     */
    private void showLeftTime(ArrayList<String> leftTime) {

        if (homeTimeH1 != null) {
            if (leftTime.size() <= 6) {
                homeTimeH1.setText(leftTime.get(0) + leftTime.get(1));
                homeTimeM1.setText(leftTime.get(2) + leftTime.get(3));
                homeTimeS1.setText(leftTime.get(4) + leftTime.get(5));
            }
            if (leftTime.size() > 6) {
                homeTimeH1.setText(leftTime.get(0) + leftTime.get(1) + leftTime.get(2));
                homeTimeM1.setText(leftTime.get(3) + leftTime.get(4));
                homeTimeS1.setText(leftTime.get(5) + leftTime.get(6));
            }
        }
    }

    /**
     * Reloads the cached bookmark list, asks the server whether this product is bookmarked when
     * logged in, and shows the total price of the cached cart. The bookmark URL is the base URL
     * with the product id appended.
     */
    @Override
    public void initData() {
        collectProductList = (List) sharePreferenceUtil.getList(mContext, "collectProductList");
        if (isLoginIn) {
            String body = mUrls.getMerchantCollectionProductDetail + info.getProductId();
            mPresenter.getMerchantCollectionProductDetail(body, sharePreferenceUtil.getToken());
        } else {//未登录
            if (srvFlashGoodsDetailInfo != null && srvFlashGoodsDetailInfo.isRefreshing()) {
                srvFlashGoodsDetailInfo.setRefreshing(false);
            }
        }
        tvFlashGoodsDetailShoppingCartTotalPrice.setText("￥" + sumShoppingCardAmount());
    }


    /**
     * Handles clicks for views registered with this activity as listener; the ids of the
     * ConfirmWindow, InputNumWindow and success-window buttons are also handled here.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Going to the cart closes every activity except MainActivity, sends the local
            // broadcast with type 101, and finishes this screen.
            case R.id.bt_flash_goods_detail_go_to_shopping_cart://跳转购物车
                broadIntent.putExtra("type", 101);
                AppManager.getAppManager().finishOthersActivity(MainActivity.class);
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadIntent);
                finish();
                break;

            case R.id.ll_title_1:
                title1.setTextColor(Color.parseColor("#030303"));
                title2.setTextColor(Color.parseColor("#bcbcbc"));
                title1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                title2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                absvFlashGoodesDetail.scrollTo(0, 0);
                break;
            // Scrolls so the detail title sits at the scroll view's top edge: target = title
            // screen y + current scrollY - scroll view screen y. With the title at y 1500, the
            // view top at 200 and scrollY 0, the page scrolls to 1300.
            case R.id.ll_title_2:
                title2.setTextColor(Color.parseColor("#030303"));
                title1.setTextColor(Color.parseColor("#bcbcbc"));
                title1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                title2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvFlashGoodsDetailTitle.getLocationOnScreen(location); //获取在屏幕上的绝对坐标
                if (topHeight == 0) {
                    int[] scrollViewLocation = new int[2];
                    absvFlashGoodesDetail.getLocationOnScreen(scrollViewLocation);   //获取在屏幕上的绝对坐标
                    topHeight = scrollViewLocation[1];
                }
                absvFlashGoodesDetail.scrollTo(0, location[1] + absvFlashGoodesDetail.getScrollY() - topHeight);
                break;

            case R.id.goods_detail_cart://购物车
                broadIntent.putExtra("type", 101);
                AppManager.getAppManager().finishOthersActivity(MainActivity.class);
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadIntent);
                finish();
                break;

            // Cancelling only closes the delete prompt; confirming closes it and deletes the entry
            // saved in shopCardId.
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
                    delectCartById(shopCardId);
                }
                break;

            case R.id.input_num_cancel:
                if (inputNumWindow != null && inputNumWindow.isShowing()) {
                    inputNumWindow.dismiss();
                    inputNumWindow = null;
                }
                break;

            // The typed quantity arrives as the tag of the clicked view. Zero shows a notice and
            // leaves the input window open; a value above the limit shows a toast and keeps the
            // window; anything else closes it and patches the saved entry. A tag that is not an
            // integer makes parseInt throw.
            case R.id.input_num_sure:
                String quantity = v.getTag().toString();
                if (Integer.parseInt(quantity) == 0) {
                    myToastWindow = new MyToastWindow(FlashGoodsDetailActivity.this, findViewById(R.id.flashgoodsdetail_all),
                            "商品数量必须大于0", "", "好的");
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
                } else if (Integer.parseInt(quantity) > maxQuantityNum) {
                    CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                    return;
                } else {
                    if (inputNumWindow != null && inputNumWindow.isShowing()) {
                        inputNumWindow.dismiss();
                        inputNumWindow = null;
                        updateShoppingCardProductNumByShoppingCardId(shopCardId, quantity);
                    }
                }
                break;

            case R.id.ll_left:
                finish();
                break;
            //收藏或移除收藏
            case R.id.ll_flash_collect:
                // isCollect, set from the server reply in getMerchantCollectionProductDetail,
                // picks removal or addition; both requests use the bookmark URL ending in the
                // product id.
                if (isCollect) {
                    mPresenter.delectCollectById(mUrls.getMerchantCollectionProductDetail + info.getProductId(),
                            sharePreferenceUtil.getToken(), info.getProductId());
                } else {
                    mPresenter.addCollect(mUrls.getMerchantCollectionProductDetail + info.getProductId(),
                            sharePreferenceUtil.getToken(), info.getProductId());
                }
                break;
            case R.id.pop_success_sure:
                if (successWindow != null && successWindow.isShowing()) {
                    successWindow.dismiss();
                }
                break;
            //添加至补货通知列表
            case R.id.tv_add_to_flash_subscribe_stock:
                addSubscribStock(info.getProductId(), info.getSpecificationId());
                break;

            case R.id.ll_right:
                // Sharing needs the WeChat app, and without it a toast is shown. The share board
                // offers WeChat friends and Moments, and the choice goes to shareBoardlistener.
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                if (!api.isWXAppInstalled()) {//判断是否存在微信
                    CustomToast.show(mContext, "您未安装微信", 2000);
                    return;
                }

                ShareAction shareAction = new ShareAction(FlashGoodsDetailActivity.this).setDisplayList(
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(shareBoardlistener);
                shareAction.open();
                break;
        }
    }

    //删除购物车
    private void delectCartById(final String shoppingCardId) {
        String url = mUrls.deleteProductFromShoppingCart + shoppingCardId;
        RetrofitDeleteBuilder builder = RetrofitUtils.delete().url(url);
        builder.addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2").addHeader("platform", "android");
        builder.build().execute(new JsonCallback(mContext) {
            @Override
            public void onResponse(JSONObject response, int id) throws JSONException {
                if (response != null && "100".equals(response.optString("code"))) {
                    tvFlashSpecificationNum.setText("");
                    ivSubFlashSpecificationNum.setVisibility(View.GONE);
                    tvFlashSpecificationNum.setVisibility(View.GONE);
                    shopCartInfoList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    int totalNum = 0;
                    if (shopCartInfoList != null && shopCartInfoList.size() > 0) {
                        Iterator<Serializable> iterator = shopCartInfoList.iterator();
                        while (iterator.hasNext()) {
                            ShopCartRes.ShopCartInfo info = (ShopCartRes.ShopCartInfo) iterator.next();
                            if (info.getId().equals(shoppingCardId)) {
                                // The removed entry's quantity is set to "0" before the sum below
                                // adds it, so it contributes nothing: entries of 2, 5 (removed)
                                // and 1 give a total of 3.
                                info.setQuantity("0");
                                iterator.remove();
                            }
                            totalNum += Integer.parseInt(info.getQuantity());
                        }
                    }
                    sharePreferenceUtil.putList(mContext, "shoppingCardProductList", shopCartInfoList);
                    sharePreferenceUtil.setShoppingCardCount(totalNum);
                    if (totalNum == 0) {
                        tvCommoditySelected.setVisibility(View.GONE);
                    } else {
                        tvCommoditySelected.setVisibility(View.VISIBLE);
                    }
                    tvCommoditySelected.setText(String.valueOf(totalNum));
                    tvFlashGoodsDetailShoppingCartTotalPrice.setText("￥" + sumShoppingCardAmount());
                    // When the cart becomes empty the icon reverts and the has-cart flag is
                    // cleared, but only if the flag was set.
                    if (totalNum == 0) {
                        if (sharePreferenceUtil.isHasShopCart()) {
                            ivFlashGoddsDetailCart.setImageResource(R.drawable.shopcart0);
                            sharePreferenceUtil.setHasShopCart(false);
                        }
                    }
                    // Re-enables the plus button if a stock-capped update had disabled it.
                    if (!ivAddFlashSpecificationNum.isClickable()) {
                        ivAddFlashSpecificationNum.setClickable(true);
                        ivAddFlashSpecificationNum.setImageResource(R.drawable.shopping_cart_add_num);
                    }
                } else {
                    CustomToast.show(mContext, "删除此商品失败", 2000);
                }
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {
                CustomToast.show(mContext, "您的网络较慢，删除此商品失败", 2000);
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        });
    }

    /**
     * A null platform means a custom board button, which does nothing here. Both WeChat targets
     * read the share URL from the ACTIVITY_PRODUCT_SHARE_WECHAT_MOMENTS_URL config and stop if it
     * is absent.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom")) {
                    //点击了添加额外按钮
                }

            } else {
                ConfigBean wxShareProductUrl = Common.getConfigByKey(sharePreferenceUtil, FlashGoodsDetailActivity.this, "ACTIVITY_PRODUCT_SHARE_WECHAT_MOMENTS_URL");
                if ("WEIXIN".equals(share_media.toString())) {//微信好友
                    if (wxShareProductUrl == null) {
                        return;
                    }
                    // Friends get a mini-program card whose URL carries activityId,
                    // specificationsId and shopId as query parameters, and whose path opens the
                    // product page with id and shopId.
                    UMMin umWeb = new UMMin(wxShareProductUrl.getValue()
                            + "?activityId=" + info.getActivityId()
                            + "&specificationsId=" + info.getSpecificationId()
                            + "&shopId=" + sharePreferenceUtil.getCurrentShopId());
                    // Thumbnail choice: the preview image is downloaded and shrunk with the
                    // argument 200, then used as a bitmap. If downloading or shrinking yields
                    // null, or anything throws, the preview URL is passed instead; with no preview
                    // URL the loading drawable is used.
                    try {//屏蔽其他异常，最内层采用网络图片
                        if (!BaseUtil.isEmpty(info.getProductPreviewImageURL())) {
                            Bitmap bitmap = ImageUtil.returnBitMap(info.getProductPreviewImageURL());
                            if (bitmap != null) {
                                Bitmap bitmapSmall = ImageUtil.zoomImageNoChangeBigSmall(bitmap, 200);
                                if (bitmapSmall != null) {//使用本地图片
                                    umWeb.setThumb(new UMImage(mContext, bitmapSmall));
                                } else {//使用网络图片
                                    umWeb.setThumb(new UMImage(mContext, info.getProductPreviewImageURL()));
                                }
                            } else {//使用网络图片
                                umWeb.setThumb(new UMImage(mContext, info.getProductPreviewImageURL()));
                            }
                        } else {//使用本地图片
                            umWeb.setThumb(new UMImage(mContext, R.drawable.img_loading));
                        }
                    } catch (Exception e) {//使用网络图片
                        umWeb.setThumb(new UMImage(mContext, info.getProductPreviewImageURL()));
                    }

                    umWeb.setTitle(info.getProductName());//标题
                    umWeb.setDescription("我在鲜品汇发现了一个不错的商品，快来看看吧。");
                    umWeb.setPath("pages/index/index?sharePage=productDetailActivity&id=" + info.getId() + "&shopId=" + sharePreferenceUtil.getCurrentShopId());
                    umWeb.setUserName("YOUR_MINI_PROGRAM_USERNAME");
                    // In debug builds Config.setMiniTest is called before sharing.
                    if (GlobalConfig.ISDEBUG) {
                        Config.setMiniTest();
                    }
                    new ShareAction(FlashGoodsDetailActivity.this).setPlatform(share_media)
                            .setCallback(shareListener).withMedia(umWeb).share();
                } else if ("WEIXIN_CIRCLE".equals(share_media.toString())) {//微信朋友圈
                    if (wxShareProductUrl == null) {
                        return;
                    }
                    // Moments get a plain web link with only the product id appended.
                    UMWeb umWeb = new UMWeb(wxShareProductUrl.getValue() + "?id=" + info.getId());//分享网址
                    umWeb.setTitle(info.getProductName());//标题
                    umWeb.setThumb(new UMImage(mContext, info.getProductPreviewImageURL()));
                    umWeb.setDescription("我在鲜品汇发现了一个不错的商品，快来看看吧。");
                    ShareAction shareAction1 = new ShareAction(FlashGoodsDetailActivity.this).setPlatform(share_media)
                            .setCallback(shareListener).withMedia(umWeb);
                    shareAction1.share();
                }
            }
        }
    };

    //分享操作回调
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        //分享开始的回调
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        //分享成功的回调
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        //分享失败的回调
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Only failures are reported to the user, as a long toast with the error message.
            Toast.makeText(FlashGoodsDetailActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        //分享取消的回调
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI, which the share SDK needs in order to deliver
        // its callbacks after the user returns from WeChat.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Updates the page counter to position + 1 (0 when there are no URLs) and moves the
     * highlighted dot to the selected page, keeping current_index in step.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {

            if (mImageUrls.size() == 0) {
                tvViewSelect.setText(String.valueOf(0));
            } else {
                tvViewSelect.setText(String.valueOf(position + 1));
            }
            for (int i = 0; i < mImageUrls.size(); i++) {
                if (i == position) {
                    current_index = position;
                    (mIndicators.get(i)).setBackgroundResource(R.drawable.detail_page_now);
                } else {
                    (mIndicators.get(i)).setBackgroundResource(R.drawable.detail_page);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public boolean isActive() {
        // Returns false in every case.
        return false;
    }

    @Override
    public void setPresenter(FlashGoodsContract.Presenter presenter) {
        // mPresenter is assigned only here, and the presenter calls in initWidget, initData,
        // widgetClick and modifyNum need it set first.
        mPresenter = presenter;
    }

    /**
     * Builds the gallery: the total count, one weighted indicator dot per URL with the first
     * highlighted, and one FIT_XY ImageView per URL. With no URLs, a single placeholder view is
     * added so the pager still has a page, and the counter reads 0 of 0. When there is exactly one
     * dot its row is made invisible. Views and URLs go to BasePagerAdapter in matching order.
     */
    private void initPage() {
        tvViewLength.setText(String.valueOf(mImageUrls.size()));
        if (mImageUrls.size() == 0) {
            tvViewSelect.setText(String.valueOf(0));
        } else {
            tvViewSelect.setText(String.valueOf(1));
        }
        for (int i = 0; i < mImageUrls.size(); i++) {
            ImageView indicator = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            layoutParams.leftMargin = 5;
            indicator.setLayoutParams(layoutParams);
            mIndicators.add(indicator);
            if (i == 0) {
                (mIndicators.get(i)).setBackgroundResource(R.drawable.detail_page_now);
            } else {
                (mIndicators.get(i)).setBackgroundResource(R.drawable.detail_page);
            }
            flashgoodsdetailImagesIndicator.addView(indicator);
        }
        for (int i = 0; i < mImageUrls.size(); i++) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageViews.add(image);
        }

        if (mImageUrls == null || mImageUrls.size() < 1) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageViews.add(image);
        }

        current_index = 0;
        flashgoodsdetailImagesContainer.setCurrentItem(current_index);
        if (mIndicators.size() == 1) {
            flashgoodsdetailImagesIndicator.setVisibility(View.INVISIBLE);
        }
        pagerAdapter = new BasePagerAdapter(mContext, mImageViews, mImageUrls, false);
        flashgoodsdetailImagesContainer.setAdapter(pagerAdapter);
        flashgoodsdetailImagesContainer.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Any non-empty content in a code "100" reply means bookmarked and an empty one means not;
     * other replies leave the state unchanged. In every case the refresh spinner is stopped,
     * ending a pull-to-refresh begun through initData.
     */
    @Override
    public void getMerchantCollectionProductDetail(JSONObject jsonObject) {
        if (jsonObject != null && "100".equals(jsonObject.optString("code"))) {
            String content = jsonObject.optString("content");
            if (!BaseUtil.isEmpty(content)) {//已收藏
                isCollect = true;
                ivFlashCollect.setImageResource(R.drawable.product_collect);
                tvFlashCollect.setText("移出收藏");
            } else {//未收藏

                isCollect = false;
                ivFlashCollect.setImageResource(R.drawable.collect_ico);
                tvFlashCollect.setText("加入收藏");
            }

        }
        if (srvFlashGoodsDetailInfo != null && srvFlashGoodsDetailInfo.isRefreshing()) {
            srvFlashGoodsDetailInfo.setRefreshing(false);
        }

    }

    /**
     * On code "100" the bookmark UI is reset, the first cached entry equal to productId is
     * removed, and the list is saved back.
     */
    @Override
    public void delectCollectById(JSONObject jsonObject, String productId) {
        Gson gson = new Gson();
        APPLogger.e("ffc", jsonObject.toString());
        if (jsonObject != null && "100".equals(jsonObject.optString("code"))) {
            isCollect = false;
            ivFlashCollect.setImageResource(R.drawable.collect_ico);
            tvFlashCollect.setText("加入收藏");
            CustomToast.show(mContext, "移出收藏", 2000);

            if (collectProductList != null) {
                Iterator<Serializable> iterator = collectProductList.iterator();
                while (iterator.hasNext()) {
                    if (productId.equals(iterator.next())) {
                        iterator.remove();
                        break;
                    }
                }
            }
            sharePreferenceUtil.putList(mContext, "collectProductList", collectProductList);
        }
    }

    /**
     * On code "100" productId is appended to the cached bookmark list, which is created if
     * missing, and saved, and the UI switches to the bookmarked state; otherwise the server
     * message is shown.
     */
    @Override
    public void addCollect(JSONObject jsonObject, String productId) {
        if (jsonObject != null && "100".equals(jsonObject.optString("code"))) {
            if (successWindow != null && successWindow.isShowing()) {
                successWindow.dismiss();
                successWindow = null;
            }
            if (collectProductList == null) {
                collectProductList = new ArrayList<>();
            }
            tvFlashCollect.setText("移出收藏");
            collectProductList.add(productId);
            sharePreferenceUtil.putList(mContext, "collectProductList", collectProductList);
            isCollect = true;
            ivFlashCollect.setImageResource(R.drawable.product_collect);
            CustomToast.show(mContext, "加入收藏", 2000);
        } else {
            CustomToast.show(mContext, jsonObject.optString("message"), 2000);
        }
    }

    /**
     * Parses the cart reply with Gson, sums the entry quantities into the badge count and replaces
     * the cached cart with the server's list, so later local edits start from server data. For
     * example, quantities "2" and "3" give a badge of 5. An error before the list is saved leaves
     * the cache as it was, and enable is restored on both paths.
     */
    @Override
    public void getShoppingCardCount(JSONObject jsonObject) {
        try {
            Gson gson = new Gson();
            ShopCartRes info = gson.fromJson(jsonObject.toString(), ShopCartRes.class);
            List<ShopCartRes.ShopCartInfo> list = info.getContent();//修改添加次数
            int totalNum = 0;
            if (list != null && list.size() >= 1) {
                for (ShopCartRes.ShopCartInfo scInfo : list) {
                    totalNum += Integer.parseInt(scInfo.getQuantity());
                }
            }
            sharePreferenceUtil.setShoppingCardCount(totalNum);
            sharePreferenceUtil.putList(mContext, "shoppingCardProductList", list);
            tvFlashGoodsDetailShoppingCartTotalPrice.setText("￥" + sumShoppingCardAmount());
            if (totalNum == 0) {
                tvCommoditySelected.setVisibility(View.GONE);
            } else {
                tvCommoditySelected.setVisibility(View.VISIBLE);
            }
            tvCommoditySelected.setText(String.valueOf(totalNum));
            enable = true;
        } catch (Exception e) {
            enable = true;
        }
    }

    @Override
    public void showError(int error) {
        // Error code 0 restores enable; other codes are ignored here.
        if (error == 0) {
            enable = true;
        }

    }

    @Override
    protected void onDestroy() {
        // Drops queued messages and both handlers, cancels the countdown timer and dismisses the
        // notice window.
        super.onDestroy();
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

    //添加到补货通知
    private void addSubscribStock(String productId, String specificationId) {
        // POSTs productId and specificationId to the restock-subscription endpoint; a code "100"
        // reply shows a confirmation toast, any other shows the server message, and network errors
        // are silent.
        RetrofitUtils.post().url(mUrls.subscribeStock)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2").addHeader("platform", "android")
                .addParams("productId", productId)
                .addParams("specificationId", specificationId)
                .build().execute(new JsonCallback(this) {
            @Override
            public void onResponse(JSONObject response, int id) throws JSONException {
                if (response != null && "100".equals(response.optString("code"))) {
                    CustomToast.show(mContext, "订阅成功，商品到货时会及时通知您", 2000);
                } else {
                    CustomToast.show(mContext, response.optString("message"), 2000);
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {
            }
        });
    }

    /**
     * 购物车合计金额
     *
     * @return
     */
    private String sumShoppingCardAmount() {
        // Sums price times quantity over the cached cart, rounding half-up to two decimals after
        // each addition. For example, 12.5 × 3 and then 0.333 × 1 give 37.50 and then 37.833,
        // stored as 37.83. An empty or missing cart returns "0".
        shopCartInfoList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
        BigDecimal sumAmount = new BigDecimal(0);
        if (shopCartInfoList != null && shopCartInfoList.size() > 0) {
            for (Serializable serializable : shopCartInfoList) {
                ShopCartRes.ShopCartInfo info = (ShopCartRes.ShopCartInfo) serializable;
                sumAmount = sumAmount.add(new BigDecimal(info.getSpecificationPrice()).multiply(new BigDecimal(info.getQuantity()))).setScale(2, BigDecimal.ROUND_HALF_UP);
            }
        }
        return sumAmount + "";
    }

    //修改购物车商品数量
    private void updateShoppingCardProductNumByShoppingCardId(final String shoppingCardId, final String num) {
        // PATCHes the entry with the quantity in the query string and an empty JSON body. The
        // reply content is the quantity the server accepted, and a different value means it capped
        // the request at remaining stock. In that case a notice shows that number and the plus
        // button is disabled. Either way modifyNum applies the server's value, so asking for 10
        // with content "6" shows the notice and sets the count to 6.
        String body = mUrls.updateShoppingCartProduct + shoppingCardId + "?" + "quantity=" + num + "&version=2.0.7+";
        RetrofitUtils.patch().url(body)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .requestBody("{}")
                .build().execute(new JsonCallback(this.mContext) {
            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }

            @Override
            public void onResponse(JSONObject response, int id) throws JSONException {
                if (response != null && "100".equals(response.optString("code"))) {
                    if (!num.equals(response.optString("content"))) {
                        // A new notice window is created only when none is showing.
                        if (myToastWindow == null || !myToastWindow.isShowing()) {
                            myToastWindow = new MyToastWindow(FlashGoodsDetailActivity.this,
                                    findViewById(R.id.flashgoodsdetail_all),
                                    "超过数量范围，剩余库存为" + response.optString("content"), "", "好的");
                        }
                        ivAddFlashSpecificationNum.setClickable(false);
                        ivAddFlashSpecificationNum.setImageResource(R.drawable.shopping_cart_sub_num);

                    } else {
                        ivAddFlashSpecificationNum.setClickable(true);
                        ivAddFlashSpecificationNum.setImageResource(R.drawable.shopping_cart_add_num);
                        String str1 = tvFlashSpecificationNum.getText().toString();
                        if (Float.parseFloat(num) > Float.parseFloat(str1)) {
                            if (isEditNum) {
                            }
                        }
                    }
                    try {
                        modifyNum(response.optString("content"), shoppingCardId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                }
            }
        });
    }

    //添加商品至购物车
    private void addCart(final PostAddToCart postAddToCart, final String num, final String productId) {
        // POSTs the PostAddToCart as JSON. On code "100" a tracking event is sent and modifyNum
        // shows the new count; with no entry id it reloads the cart so the new entry reaches the
        // cache. The cart icon turns filled when the has-cart flag was unset. Errors and other
        // codes restore enable and close the loading dialog.
        RetrofitUtils.postString().url(mUrls.addProductToShoppingCart)
                .content(GsonUtil.beanTojsonStr(postAddToCart))
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2").addHeader("platform", "android")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new JsonCallback(this.mContext) {
            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {
                enable = true;
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }

            @Override
            public void onResponse(JSONObject response, int id) throws JSONException {
                if (response != null && "100".equals(response.optString("code"))) {
                    try {
                        burialPointViewAddShoppingCart(productId, postAddToCart.getSpecificationId(), 4);
                        modifyNum(num, null);
                        if (!sharePreferenceUtil.isHasShopCart()) {
                            ivFlashGoddsDetailCart.setImageResource(R.drawable.shopcart1);
                            sharePreferenceUtil.setHasShopCart(true);
                        }
                    } catch (Exception e) {
                        enable = true;
                    }
                } else {
                    enable = true;
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                }
            }
        });
    }

    /**
     * Applies a quantity to the screen and the cached cart. An empty quantity gives a failure
     * toast. Zero or below, with a number shown, opens the delete prompt and saves the entry id in
     * shopCardId instead of changing anything. Going from a shown "0" to at least 1 reveals the
     * minus button and count. With an entry id, that cached entry takes the new quantity and the
     * count, badge and total are recomputed. It throws if quantity is not an integer.
     */
    private void modifyNum(String quantity, String shoppingCardId) throws Exception {
        String str1 = tvFlashSpecificationNum.getText().toString();
        if (BaseUtil.isEmpty(quantity)) {
            enable = true;
            CustomToast.show(mContext, "商品添加购物车失败", 2000);
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            return;
        }
        if (!BaseUtil.isEmpty(str1) && Integer.parseInt(quantity) <= 0) {
            enable = true;
            confirmWindow = new ConfirmWindow(FlashGoodsDetailActivity.this, FlashGoodsDetailActivity.this,
                    "是否从购物车中删除该产品", "取消", "确认");
            confirmWindow.showAtLocation((View) FlashGoodsDetailActivity.this.findViewById(R.id.flashgoodsdetail_all),
                    Gravity.CENTER, 0, 0);
            shopCardId = shoppingCardId;
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            return;
        }
        if (!BaseUtil.isEmpty(str1) && "0".equals(str1) && Integer.parseInt(quantity) >= 1) {
            ivSubFlashSpecificationNum.setVisibility(View.VISIBLE);
            tvFlashSpecificationNum.setVisibility(View.VISIBLE);
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
        tvFlashSpecificationNum.setText(quantity);
        boolean isContain = false;
        if (!BaseUtil.isEmpty(shoppingCardId)) {
            shopCartInfoList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
            int totalNum = 0;
            if (shopCartInfoList != null && shopCartInfoList.size() > 0) {
                for (Serializable serializable : shopCartInfoList) {
                    ShopCartRes.ShopCartInfo info = (ShopCartRes.ShopCartInfo) serializable;
                    if (info.getId().equals(shoppingCardId)) { //讲得到的数据替换
                        isContain = true;
                        info.setQuantity(quantity);
                        sharePreferenceUtil.putList(mContext, "shoppingCardProductList", shopCartInfoList);
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }
                    totalNum += Integer.parseInt(info.getQuantity());
                }
            }
            sharePreferenceUtil.setShoppingCardCount(totalNum);
            if (totalNum == 0) {
                tvCommoditySelected.setVisibility(View.GONE);
            } else {
                tvCommoditySelected.setVisibility(View.VISIBLE);
            }
            tvCommoditySelected.setText(String.valueOf(totalNum));
            tvFlashGoodsDetailShoppingCartTotalPrice.setText("￥" + sumShoppingCardAmount());
        }

        // An add passes no id, so isContain stays false and the presenter reloads the cart; its
        // reply in getShoppingCardCount restores enable.
        if (!isContain) {
            mPresenter.getShoppingCardCount(mUrls.getShoppingCartList,
                    sharePreferenceUtil.getToken(), sharePreferenceUtil.getCurrentShopId());
        } else {
            enable = true;
        }
    }

    /**
     * 登录后是否显示价格
     */
    private void getIsShowPriceAfterLogin() {
        // Scans the cached config for SHOW_PRICE_AFTER_LOGIN and stops at the first match; with no
        // config or no such key isShowPrice keeps its default of true.
        ConfigBeanRes configBeanRes = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
        if (configBeanRes == null || configBeanRes.getContent() == null) {
            return;
        }
        List<ConfigBean> configBeanList = configBeanRes.getContent();
        for (ConfigBean configBean : configBeanList) {
            if ("SHOW_PRICE_AFTER_LOGIN".equals(configBean.getKey())) {
                if ("1".equals(configBean.getValue())) {//判断是否显示价格
                    if (!isLoginIn) {
                        isShowPrice = false;
                    } else {
                        isShowPrice = true;
                    }
                } else {
                    isShowPrice = true;
                }
                break;
            }
        }
    }

    /**
     * 获取单笔最大抢购数
     */
    private void getMaxQuantityNum() {
        // Takes the first MAX_BUY_NUM entry from the cached config; an empty value keeps 300, and
        // a non-numeric one makes parseInt throw.
        ConfigBeanRes configBeanRes = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
        if (configBeanRes == null || configBeanRes.getContent() == null) {
            return;
        }
        List<ConfigBean> configBeanList = configBeanRes.getContent();
        for (ConfigBean configBean : configBeanList) {
            if ("MAX_BUY_NUM".equals(configBean.getKey())) {
                String value = configBean.getValue();
                if (!BaseUtil.isEmpty(value)) {
                    maxQuantityNum = Integer.parseInt(value);
                }
                break;
            }
        }
    }


    private void showLoadinView() {
        // The dialog is kept in mWeiboDialog so the request callbacks and modifyNum can close it.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "加载中...");
    }

    /**
     * @Description 添加浏览记录
     */
    private void addLookHistory() {
        // Records the view on the server with shopId and productId; both callbacks are empty, so
        // the result is ignored.
        if (info == null || info.getId() == null) {
            return;
        }
        RetrofitUtils.post().url(mUrls.addLookHistory)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .addParams("shopId", sharePreferenceUtil.getCurrentShopId())
                .addParams("productId", info.getProductId())
                .build().execute(new JsonCallback(mContext, false) {
            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {

            }

            @Override
            public void onResponse(JSONObject response, int id) throws JSONException {

            }
        });
    }

    // 埋点：查看商品详情
    private void burialPointViewProduct(String productId, String activityCode, String source) {
        // Sends a view event on an IO thread, observed on the main thread, with the version name
        // and current shop; both callbacks ignore the result.
        RetrofitUtil.getInstance().getServer()
                .viewProduct("android", productId, getVersionCode(), sharePreferenceUtil.getCurrentShopId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> entity) throws Exception {

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    private void burialPointViewAddShoppingCart(String productId, String specificationsId, int i) {
        // Sends an add-to-cart tracking event; the int is sent as a string, so 4 becomes "4", and
        // both callbacks ignore the result.
        RequestServer.burialPointViewAddShoppingCart("android", productId, specificationsId, "" + i,
                getVersionCode(), sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback() {
                    @Override
                    public void onSuccess(ResponseEntity entity) throws Exception {
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                });
    }

    //获取版本号
    private String getVersionCode() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名，0表示不附加额外标志
        PackageInfo packInfo = null;
        try {
            // The value returned is versionName; if the package lookup fails, "" is returned.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String version = packInfo.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shared by the scroll listener and the tab-2 click: topHeight caches the scroll view's screen
     * y (0 means not measured), location receives the detail title's screen position, and
     * detailIsTop remembers whether that title is at or above the top edge.
     */
    private int topHeight = 0;
    private boolean detailIsTop = false;
    int[] location = new int[2];
    @BindView(R.id.absv_flash_goodes_detail)
    AbScrollView absvFlashGoodesDetail;

    /**
     * Scales each description image to the screen width, keeping its aspect ratio: 1000 by 500 on
     * a 1080-wide screen becomes 1080 by 540. A zero-size input or output returns the source
     * unchanged. When a new bitmap is made the source is recycled, as Picasso expects of a
     * transformation that returns a different bitmap.
     */
    Transformation transformation = new Transformation() {

        @Override
        public Bitmap transform(Bitmap source) {
            int targetWidth = screedW;
            if (source.getWidth() == 0 || source.getHeight() == 0) {
                return source;
            }

            // 按屏幕宽度等比缩放
            int oldWidth = source.getWidth();
            int oldHeight = source.getHeight();
            double aspectRatio = (double) oldHeight / (double) oldWidth;
            int targetHeight = (int) (targetWidth * aspectRatio);

            if (targetWidth == 0 || targetHeight == 0) {
                return source;
            }

            Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
            if (result != source) {
                // Same bitmap is returned if sizes are the same
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // Picasso adds this fixed string to its cache key for transformed results.
            return "desiredWidth desiredHeight";
        }
    };
    private int screenheight;


}
