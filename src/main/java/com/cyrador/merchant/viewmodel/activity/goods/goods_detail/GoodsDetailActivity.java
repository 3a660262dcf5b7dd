package com.cyrador.merchant.viewmodel.activity.goods.goods_detail;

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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.cyrador.merchant.adapter.ProductDetailRecommendAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.ConfigBeanRes;
import com.cyrador.merchant.bean.ImageInfo;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ProductInfo;
import com.cyrador.merchant.bean.ProductRes;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.bean.StockSubscribeBean;
import com.cyrador.merchant.bean.StockSubscribeRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.config.GlobalConfig;
import com.cyrador.merchant.dialog.MyToastFragment;
import com.cyrador.merchant.retrofit.CallManager;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitGetBuilder;
import com.cyrador.merchant.retrofit.RetrofitUtil;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.Common;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.ImageUtil;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.goods.GoodsListByKeyActivity;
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
import com.cyrador.merchant.views.StockGonePopupWindow;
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

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements the View side of GoodsDetailContrac; every network result for this screen arrives
 * through one of the overridden callback methods below.
 */
public class GoodsDetailActivity extends BaseActivity implements GoodsDetailContrac.View {

    /**
     * Pull-to-refresh wrapper for the whole page; its listener calls initData again, and the
     * spinner is cleared in initData's response handling.
     */
    @BindView(R.id.srv_goods_detail_info)
    VpSwipeRefreshLayout srvGoodsDetailInfo;

    @BindView(R.id.goodsdetail_name)
    TextView goodsdetailName;
    @BindView(R.id.goodsdetail_all)
    RelativeLayout goodsdetailALL;
    @BindView(R.id.goodsdetail_brand_tv)
    TextView goodsdetailBrandTv;
    @BindView(R.id.goodsdetail_factory_tv)
    TextView goodsdetailFactoryTv;
    @BindView(R.id.goodsdetail_remark_tv)
    TextView goodsdetailRemarkTv;
    @BindView(R.id.goodsdetail_quality_tv)
    TextView goodsdetailQualityTv;

    @BindView(R.id.goodsdetail_savemethod_tv)
    TextView goodsdetailSavemethodTv;
    @BindView(R.id.goodsdetail_area_name)
    TextView goodsDetailAreaName;

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.title_1)
    TextView title1;
    @BindView(R.id.title_2)
    TextView title2;

    /**
     * Pager of the product's main images; initWidget makes it square at screen width, and a touch
     * listener on it opens the full-screen viewer on a tap.
     */
    @BindView(R.id.goodsdetail_images_container)
    MyViewPager goodsdetailImagesContainer;
    /**
     * Container that receives one inflated row per specification; initWidget looks it up again by
     * id and clears it before filling it.
     */
    @BindView(R.id.ll_item_product_detial_specification_list)
    LinearLayout llItemProductDetailSpecificationList;
    @BindView(R.id.bt_goods_detail_go_to_shopping_cart)
    Button btGoodsDetailGoToShoppingCart;
    @BindView(R.id.goods_detail_cart)
    ImageView ivGoodsDetailCart;
    @BindView(R.id.tv_goods_detail_shopping_cart_total_price)
    TextView tvGoodsDetailShoppingCartTotalPrice;
    @BindView(R.id.rl_goods_detail_bottom)
    RelativeLayout rlGoodsDetailBottom;
    /**
     * Holds one dot ImageView per main image, added by initPage and restyled on each page change.
     */
    @BindView(R.id.goodsdetail_images_indicator)
    LinearLayout goodsdetailImagesIndicator;

    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;

    @BindView(R.id.tv_recommend_title)
    TextView tvRecommendTitle;
    @BindView(R.id.tv_similar_title)
    TextView tvSimilarTitle;
    @BindView(R.id.v_recommend_line)
    View vRecommendLine;
    @BindView(R.id.v_similar_line)
    View vSimilarLine;
    @BindView(R.id.ll_similar_product)
    LinearLayout llSimilarProduct;
    @BindView(R.id.ll_recommend_product)
    LinearLayout llRecommendProduct;

    @BindView(R.id.rv_product_detail_recommend)
    RecyclerView rvProductDetailRecommend;
    @BindView(R.id.ll_recommend_content)
    LinearLayout llRecommendContent;
    @BindView(R.id.tv_product_description)
    TextView tvProductDescription;

    /**
     * Badge with the total item count in the cart; it is hidden whenever that count is zero.
     */
    @BindView(R.id.tv_selected)
    TextView tvCommoditySelected;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_view_select)
    TextView tvViewSelect;
    @BindView(R.id.tv_view_length)
    TextView tvViewLength;
    /**
     * Scroll view whose onScroll callback decides which of the two title tabs is bold.
     */
    @BindView(R.id.absv_goodes_detail)
    AbScrollView absvGoodsDetail;
    @BindView(R.id.ll_order_detail_description_imags)
    LinearLayout llOrderDetailDescriptionImags;

    @BindView(R.id.ll_title_1)
    LinearLayout llTitle1;
    @BindView(R.id.ll_title_2)
    LinearLayout llTitle2;
    /**
     * Heading of the detail section; its position on screen is compared with topHeight to switch
     * tabs and is the target of the second tab's scroll.
     */
    @BindView(R.id.tv_goodes_detail_title)
    TextView tvGoodesDetailTitle;



    private GoodsDetailContrac.Presenter presenter;

    /**
     * Message code handed to pagerAdapter together with the handler in initPage.
     */
    public static final int PRODUCT_IMG_CLICK = 1001;
    private String[] imgs;
    private int spec_count;
    private int width;
    private BasePagerAdapter pagerAdapter;
    public int current_index;
    /**
     * One indicator dot per image URL, in pager order, so index i here matches page i.
     */
    private List<ImageView> mIndicators = new ArrayList<>();
    private List<String> mImageUrls = new ArrayList<>();
    /**
     * Pages for the pager: one per URL, or a single blank page when the product has no images.
     */
    private List<ImageView> mImageViews = new ArrayList<>();
    /**
     * Local broadcast sent to the main screen with type 101 before this screen finishes on the way
     * to the cart.
     */
    private Intent broadIntent = new Intent("android.intent.action.Main_receive");
    private Intent refresh_Intent = new Intent("android.intent.action.Shopcart_receive");
    /**
     * Screen height and width read in initWidget; screedW sizes the square pager and is the target
     * width in transformation.
     */
    private int screedH, screedW;
    /**
     * Cached favourite product ids; entries are cast to String when removed in delectCollectById.
     */
    private List<Serializable> collectProductList;
    private boolean isCollect = false;
    private boolean isEditNum = false;
    private final int animationTime = 500;
    /**
     * Number of ACTION_MOVE events since the last ACTION_DOWN on the pager, used to tell a tap
     * from a swipe.
     */
    private int flage = 0;
    private PicShowDialog dialog;
    /**
     * Image list handed to PicShowDialog; each entry is built with a fixed 200 by 200 size.
     */
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    private MyToastWindow myToastWindow;
    private InputNumWindow inputNumWindow;
    /**
     * Cached cart entries; they are ShopCartRes.ShopCartInfo objects despite the Serializable
     * element type, and the list is reloaded from sharePreferenceUtil before each use.
     */
    private List<Serializable> shopCartInfoList;
    /**
     * Cart entry id targeted by the typed-quantity dialog's confirm button and by the delete
     * confirmation; set in handler case 123 and in modifyNum.
     */
    private String shopCardId;
    /**
     * Gate for the row buttons: their listeners post nothing while it is false; case 121 clears it
     * and cart responses or showError set it again.
     */
    private boolean enable = true;
    private ProductDetailRecommendAdapter recommendAdapter;

    private Product info;
    private final String RECOMMEND = "recommend";
    private  final String SIMILAR = "similar";
    /**
     * Similar and recommended lists held separately so the tab switch can swap the adapter's data
     * without a new request.
     */
    private ArrayList<Product> similarData = new ArrayList<>();
    private ArrayList<Product> recommendData = new ArrayList<>();
    /**
     * Either RECOMMEND or SIMILAR; chooses both which list the adapter shows and which source tag
     * an item tap passes to the next detail screen.
     */
    private String selectedType = "recommend";
    /**
     * Ids of the subscribed sold-out specification; when both are non-empty, message 141
     * unsubscribes instead of subscribing.
     */
    private String subscribedProductId = "";
    private String subscribedSpecificationId = "";
    /**
     * Specification and product id of the sold-out row last tapped, kept so the popup's later
     * messages 141 and 143 know what to act on.
     */
    private ProductInfo goneProductInfo;
    private int goneProductId;
    private StockGonePopupWindow stockGonePopupWindow;
    /**
     * Read from the "hasGone" extra in initWidget; null when the extra is absent.
     */
    private Boolean hasGone;
    /**
     * Upper bound for one cart line; defaults to 300 and is replaced by the MAX_BUY_NUM config
     * value in getMaxQuantityNum.
     */
    private int maxQuantityNum = 300;
    private String mSource;
    /**
     * True when opened from the cart; it suppresses the main-screen broadcast and is forwarded to
     * detail screens opened from the recommendation list.
     */
    private boolean isFromShoppingCart = false;
    private ConfirmWindow confirmWindow;
    private boolean isLoginIn;
    /**
     * Screen y of the scroll view, captured lazily the first time it is needed; zero means not yet
     * measured.
     */
    private int topHeight = 0;
    /**
     * Whether the second tab is currently highlighted by scrolling, so onScroll restyles the
     * titles only when the heading crosses topHeight.
     */
    private boolean detailIsTop = false;
    /**
     * Reused buffer for getLocationOnScreen of the detail heading; index 1 is the screen y.
     */
    int[] location = new int[2];
    /**
     * Numeric source code derived from mSource in getSource and sent with the add-to-cart tracking
     * call.
     */
    private int checkPointSource;

    /**
     * Always reports false.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are bound and GoodsDetailPresenter is constructed before super.onCreate runs, so
        // anything the base class does in its own onCreate finds bound views.
        setContentView(R.layout.activity_goodsdetail);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//默认隐藏软键盘
        new GoodsDetailPresenter(this, this);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Shows a five-second sold-out toast only when hasGone is already set to true at this
        // point.
        if (hasGone != null && hasGone) {
            CustomToast.show(mContext, "商品已被抢光，恢复原价", 5000);

        }
        // When the caller passes the marker string, a one-button dialog with the sold-out message
        // is shown; both of its buttons only dismiss it.
        String showToastFragment = getIntent().getStringExtra("ShowToastFragment");
        if (showToastFragment != null && showToastFragment.equals("ShowToastFragment")) {
            MyToastFragment toastFragment = MyToastFragment.getToastInstance("商品已被抢光，恢复原价", "", "好的");
            toastFragment.setOnButtonClickListener(new MyToastFragment.OnButtonClickListener() {
                @Override
                public void onCancelClick(View v) {
                    toastFragment.dismiss();
                }

                @Override
                public void onSureClick(View v) {
                    toastFragment.dismiss();
                }
            });
            toastFragment.show(getSupportFragmentManager(), "");
        }
        // Records this product in the viewing history; addLookHistory returns without a request
        // when info or its id is null.
        addLookHistory();

    }
    @Override
    public void initWidget() {
        llRecommendProduct.setOnClickListener(this);
        llSimilarProduct.setOnClickListener(this);
        title1.setOnClickListener(this);
        title2.setOnClickListener(this);
        // Login state must be read before getIsShowPriceAfterLogin, which hides prices only for a
        // user who is not logged in.
        isLoginIn = sharePreferenceUtil.getIsLoginIn();
        //获取未登录时是否展示价格
        getIsShowPriceAfterLogin();

        // The purchase limit is loaded before any row listener or handler case can compare
        // quantities with it.
        getMaxQuantityNum();
        // Only logged-in users fetch the cart; the callback fills the badge, the total and the
        // cached cart list that the rows read below.
        if (isLoginIn) {
            presenter.getShoppingCardCount(mUrls.getShoppingCartList, sharePreferenceUtil.getToken(), sharePreferenceUtil.getCurrentShopId());
        }
        // The product comes from the launching intent; without it the screen shows an error toast
        // and finishes immediately.
        info = (Product) getIntent().getSerializableExtra("info");
        Log.e("tag_dev1","*************************info:"+info);
        if (info == null) {
            CustomToast.show(mContext, "数据出错，请刷新后重试", 2000);
            finish();
            return;
        }
        hasGone = (Boolean) getIntent().getSerializableExtra("hasGone");

        mSource = getIntent().getStringExtra("source");
        isFromShoppingCart = getIntent().getBooleanExtra("isFromShoppingCart", false);
        // An absent source becomes "" because getSource switches on the string, and a switch on a
        // null String throws NullPointerException.
        if (mSource == null) {
            mSource = "";
        }

        //埋点
        getSource();
        burialPointViewProduct(info.getId(), mSource);

        // Initial tab state: the first title bold, the second normal.
        title1.setText("商品");
        title2.setText("详情");
        title1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        // Display.getHeight and getWidth give the current window size in pixels.
        screedH = this.getWindowManager().getDefaultDisplay().getHeight();
        screedW = this.getWindowManager().getDefaultDisplay().getWidth();

        if (info != null) {
            // The detail image field is a comma-separated URL list; each URL becomes both a pager
            // page URL and a viewer entry, so the two lists stay index-aligned.
            if (!BaseUtil.isEmpty(info.getProductDetailImageURLs())) {
                imgs = info.getProductDetailImageURLs().split(",");
                int i = 0;
                for (i = 0; i < imgs.length; i++) {
                    ImageInfo imageInfo = new ImageInfo(imgs[i], 200, 200);
                    mImageUrls.add(imgs[i]);
                    imageInfoList.add(imageInfo);
                }
            }
            // Missing text fields become "" so the concatenations below show empty text rather
            // than the word null.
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
            if (info.getDescription() == null) {
                info.setDescription("");
            }

            goodsdetailName.setText(info.getName());
            // Long-press on the name shows a copy popup; returning false leaves the event to other
            // handlers.
            goodsdetailName.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new CopyPopView(goodsdetailName, mContext);
                    return false;
                }
            });
            // The description view is hidden when the text is empty and shown otherwise.
            if (BaseUtil.isEmpty(info.getDescription())) {
                tvProductDescription.setVisibility(View.GONE);
            } else {
                tvProductDescription.setVisibility(View.VISIBLE);
            }
            tvProductDescription.setText(info.getDescription());
            goodsdetailBrandTv.setText("" + info.getBrandName());
            goodsdetailFactoryTv.setText("" + info.getFactoryName());
            goodsdetailRemarkTv.setText("           " + info.getRemark());
            // The guarantee period is displayed with a days suffix appended.
            goodsdetailQualityTv.setText(info.getQualityGuaranteePeriod() + "天");
            goodsdetailSavemethodTv.setText("" + info.getSaveMethod());
            goodsDetailAreaName.setText("" + info.getAreaName());

            llLeft.setOnClickListener(this);
            btGoodsDetailGoToShoppingCart.setOnClickListener(this);
            ivGoodsDetailCart.setOnClickListener(this);
            llCollect.setOnClickListener(this);
            ivGoodsDetailCart.setOnClickListener(this);
            // Lets the pager swipe normally while treating a short touch as a tap that opens the
            // image viewer.
            goodsdetailImagesContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            flage = 0;

                            break;
                        case MotionEvent.ACTION_MOVE:
                            flage++;

                            break;

                        case MotionEvent.ACTION_UP:
                            // Fewer than three move events between down and up count as a tap; for
                            // example down, move, up gives flage 1 and opens the viewer.
                            if (flage < 3) {
                                int current = goodsdetailImagesContainer.getCurrentItem();
                                // Guards against a blank placeholder page (no URLs) and a page
                                // index beyond the URL list.
                                if (mImageUrls != null && mImageUrls.size() > 0 && current < mImageUrls.size()) {
                                    // An earlier dialog that is no longer showing is dismissed and
                                    // cancelled before a new one replaces it.
                                    if (dialog != null && !dialog.isShowing()) {
                                        dialog.dismiss();
                                        dialog.cancel();
                                    }
                                    dialog = new PicShowDialog(GoodsDetailActivity.this, imageInfoList, current);
                                    dialog.show();
                                }
                            }
                            break;
                    }
                    // Returning false lets the ViewPager process the same events, so swiping keeps
                    // working.
                    return false;
                }
            });
            // Builds one row per specification; nothing is built when the list is null or empty.
            if (info.getProductSpecificationList() != null && !info.getProductSpecificationList().isEmpty()) {
                spec_count = info.getProductSpecificationList().size();
                final LayoutInflater inflater = LayoutInflater.from(mContext);
                // The same container as llItemProductDetailSpecificationList; clearing it first
                // keeps a second build from duplicating rows.
                LinearLayout ll_item_product_detial_specification_list = (LinearLayout) findViewById(R.id.ll_item_product_detial_specification_list);
                ll_item_product_detial_specification_list.removeAllViews();
                for (final ProductInfo subInfo : info.getProductSpecificationList()) {
                    // Each row is inflated without a parent, then its root layout is taken and
                    // later tagged with its specification.
                    final RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.item_product_list_sub_item, null).findViewById(R.id.rl_item_specification_root);
                    final TextView specification_name = (TextView) root.findViewById(R.id.tv_specification_name);
                    final TextView tv_specification_slave_num = (TextView) root.findViewById(R.id.tv_specification_slave_num);
                    specification_name.setText(subInfo.getName());
                    TextView specification_vip_price = (TextView) root.findViewById(R.id.tv_specification_vip_price);
                    TextView money_symbol = (TextView) root.findViewById(R.id.tv_money);
                    TextView priceUnit = (TextView) root.findViewById(R.id.tv_specification_unit);
                    priceUnit.setText("/" + subInfo.getUnit());
                    // Prices are rounded to one decimal place half-up, so a price string of 12.35
                    // shows as 12.4; when prices are hidden the price and currency symbol are
                    // gone.
                    if (isShowPrice) {
                        BigDecimal price = new BigDecimal(subInfo.getPrice()).setScale(1, BigDecimal.ROUND_HALF_UP);
                        specification_vip_price.setText(price + "");
                        specification_vip_price.setVisibility(View.VISIBLE);
                        money_symbol.setVisibility(View.VISIBLE);
                    } else {
                        specification_vip_price.setText("价格登录可见");
                        specification_vip_price.setVisibility(View.GONE);
                        money_symbol.setVisibility(View.GONE);
                    }
                    ll_item_product_detial_specification_list.addView(root);
                    final ImageView ivAdd = (ImageView) root.findViewById(R.id.iv_add_specification_num);
                    final ImageView ivSub = (ImageView) root.findViewById(R.id.iv_sub_specification_num);
                    final TextView tv_specification_price_per_jin = (TextView) root.findViewById(R.id.tv_specification_price_pre_jin);
                    final TextView et_specification_num = (TextView) root.findViewById(R.id.et_specification_num);
                    final ImageView iv_add_to_subscribe_stock = (ImageView) root.findViewById(R.id.iv_add_to_subscribe_stock);
                    // Every row starts with only the add button visible; the subtract button and
                    // count appear once the cart holds this specification.
                    ivAdd.setVisibility(View.VISIBLE);
                    ivSub.setVisibility(View.GONE);
                    et_specification_num.setVisibility(View.GONE);
                    iv_add_to_subscribe_stock.setVisibility(View.GONE);

                    // Stock below one unit marks the row sold out; for example a quantity of 0.5
                    // counts as sold out. A non-numeric quantity throws NumberFormatException.
                    float productQuantity = Float.parseFloat(subInfo.getQuantity());
                    if (productQuantity >= 1.0f) {
                        subInfo.setHasGone(false);
                        // Looks for cart entries of this specification that have no activity code;
                        // only such plain entries drive this row's count and buttons.
                        shopCartInfoList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                        if (shopCartInfoList != null) {

                            for (ShopCartRes.ShopCartInfo shopCartInfo : (List<ShopCartRes.ShopCartInfo>) (Object) shopCartInfoList) {
                                if (subInfo.getId().equals(shopCartInfo.getSpecificationId()) && BaseUtil.isEmpty(shopCartInfo.getActivityCode())) {
                                    ivSub.setVisibility(View.VISIBLE);
                                    et_specification_num.setVisibility(View.VISIBLE);
                                    et_specification_num.setText(shopCartInfo.getQuantity());
                                    // Units available outside the backup warehouse are total stock
                                    // minus slave-city stock, rounded down and floored at zero.
                                    // With stock 10, slave stock 4 and 8 in the cart, 6 are local
                                    // and the label reports 2 from the backup warehouse.
                                    BigDecimal slaveQuantity = new BigDecimal(subInfo.getQuantity()).subtract(new BigDecimal(subInfo.getSlaveCityQuantity() )).setScale(0, BigDecimal.ROUND_DOWN);
                                    if (slaveQuantity.compareTo(new BigDecimal(0))<0) {
                                        slaveQuantity = new BigDecimal(0);
                                    }
                                    // The backup-warehouse label appears only when the cart count
                                    // exceeds the local units and the slave-city quantity is not
                                    // the string "0".
                                    if (new BigDecimal(shopCartInfo.getQuantity()).compareTo(slaveQuantity) > 0 && !"0".equals(subInfo.getSlaveCityQuantity())) {
                                        BigDecimal fromSlaveQuantity = new BigDecimal(shopCartInfo.getQuantity()).subtract(slaveQuantity).setScale(0, BigDecimal.ROUND_DOWN);
                                        tv_specification_slave_num.setText(fromSlaveQuantity + "件需从备仓发货");
                                        tv_specification_slave_num.setVisibility(View.VISIBLE);

                                    } else {
                                        tv_specification_slave_num.setText("");
                                        tv_specification_slave_num.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }else {
                            tv_specification_slave_num.setVisibility(View.GONE);
                        }
                        // In-stock rows use dark text for the per-unit price description.
                        tv_specification_price_per_jin.setTextColor(Color.parseColor("#333333"));
                    } else {

                        // Sold-out rows are greyed, and the hasGone flag makes the add button open
                        // the sold-out popup instead of adding.
                        subInfo.setHasGone(true);
                        priceUnit.setTextColor(Color.parseColor("#8e8e8e"));
                        specification_name.setTextColor(Color.parseColor("#8e8e8e"));
                        specification_vip_price.setTextColor(Color.parseColor("#8e8e8e"));
                        money_symbol.setTextColor(Color.parseColor("#8e8e8e"));
                        tv_specification_price_per_jin.setTextColor(Color.parseColor("#8e8e8e"));
                    }
                    final TextView tv_hot_sale_label = (TextView) root.findViewById(R.id.tv_hot_sale_label);
                    final TextView tv_new_product_label = (TextView) root.findViewById(R.id.tv_new_product_label);
                    final TextView tv_price_off_label = (TextView) root.findViewById(R.id.tv_price_off_label);
                    tv_price_off_label.setVisibility(View.GONE);
                    tv_hot_sale_label.setVisibility(View.GONE);
                    tv_new_product_label.setVisibility(View.GONE);
                    // Each known promotion code reveals its label; unknown codes are ignored, and
                    // duplicates just set the same label visible again.
                    ArrayList<String> promotionZoneList = subInfo.getPromotionZoneList();
                    if (promotionZoneList != null && promotionZoneList.size() > 0) {
                        for (String promotion : promotionZoneList) {
                            switch (promotion) {
                                case "price_cut":
                                    tv_price_off_label.setVisibility(View.VISIBLE);
                                    break;
                                case "hot_sale":
                                    tv_hot_sale_label.setVisibility(View.VISIBLE);
                                    break;
                                case "new_product":
                                    tv_new_product_label.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    }
                    // The original price is drawn with a strike-through and rounded to one decimal
                    // place half-up.
                    TextView old_price_tv = root.findViewById(R.id.tv_specification_old_price);
                    old_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置删除线
                    BigDecimal oriPrice = new BigDecimal(subInfo.getOriPrice());
                    BigDecimal oriPriceScale = oriPrice.setScale(1, BigDecimal.ROUND_HALF_UP);
                    old_price_tv.setText("￥" + oriPriceScale);
                    // The struck-out price shows only when the original price is not "0" and is
                    // above the current price, for example 10.0 against 12.0.
                    if ("0".equals(subInfo.getOriPrice())) {
                        old_price_tv.setVisibility(View.GONE);
                    } else if (new BigDecimal(subInfo.getPrice()).compareTo(new BigDecimal(subInfo.getOriPrice())) >= 0) {
                        old_price_tv.setVisibility(View.GONE);
                    } else {
                        old_price_tv.setVisibility(View.VISIBLE);
                    }
                    // Hidden prices override the check above and always hide the original price.
                    if (!isShowPrice) {
                        old_price_tv.setVisibility(View.GONE);
                    }
                    if (!BaseUtil.isEmpty(subInfo.getSubUnitPriceDescription())) {
                        tv_specification_price_per_jin.setText(subInfo.getSubUnitPriceDescription());
                    } else {
                        tv_specification_price_per_jin.setText("");
                    }
                    // With prices hidden, the per-unit line is reused for a red login prompt.
                    if (!isShowPrice) {
                        tv_specification_price_per_jin.setText("价格登录可见");
                        tv_specification_price_per_jin.setTextColor(Color.parseColor("#ff4242"));
                    }

                    // The tag carries the specification so handler cases can recover it from the
                    // row passed as msg.obj.
                    root.setTag(subInfo);

                    // The add button posts 144 for a sold-out row, with the product id and a
                    // similar flag, or 121 with the specification and product ids to increase the
                    // count.
                    ivAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps are dropped after onDestroy nulls the handler and while a cart
                            // request is in flight with enable false.
                            if (handler != null && enable) {
                                Message msg = new Message();
                                if (subInfo.isHasGone()) {
                                    APPLogger.e("tag_dev1","*******************************info:"+ String.valueOf(info));
                                    // 已售罄
                                    msg.what = 144;
                                    msg.obj = subInfo;
                                    // Ids travel as ints in arg1 and arg2, so they must be numeric
                                    // strings, otherwise Integer.parseInt throws.
                                    msg.arg1 = Integer.parseInt(info.getId());
                                    msg.arg2=info.isSimilar()?1:0;

                                } else {
                                    // 数量加一
                                    msg.what = 121;
                                    msg.obj = root;
                                    msg.arg1 = Integer.parseInt(subInfo.getId());
                                    msg.arg2 = Integer.parseInt(info.getId());

                                }
                                handler.sendMessage(msg);
                            }

                        }
                    });
                    // Posts 122 with this row and its specification id; case 122 works out the
                    // lower count.
                    ivSub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (handler != null && enable) {
                                Message msg = new Message();
                                // 数量减一
                                msg.what = 122;
                                msg.obj = root;
                                msg.arg1 = Integer.parseInt(subInfo.getId());
                                handler.sendMessage(msg);
                            }
                        }
                    });
                    // Tapping the count posts 123, which opens the typed-quantity dialog for this
                    // row's cart entry.
                    et_specification_num.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (handler != null && enable) {
                                Message msg = new Message();
                                // 手动输入数量
                                msg.what = 123;
                                msg.obj = root;
                                msg.arg1 = Integer.parseInt(subInfo.getId());
                                handler.sendMessage(msg);
                            }

                        }
                    });
                }
            }

            // Width and height are both the screen width, making the image area square.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screedW, screedW);
            goodsdetailImagesContainer.setLayoutParams(lp);

            // Must run after the URL list is filled, since it creates one page and one indicator
            // per URL.
            initPage();

            boolean isLoginIn = this.isLoginIn;

            // Pull-to-refresh reruns initData, which re-queries favourite state, recommendations
            // and cart totals.
            srvGoodsDetailInfo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    initData();
                }
            });
            burialPointViewProduct(info.getId(), mSource);

        }
        // A config value of "1" shows the share icon and wires the right button to the share
        // board; any other value shows the text view and leaves the button without a click
        // listener.
        String configValue = Common.getConfigByKey(sharePreferenceUtil, mContext, "SHARE_PRODUCT_FLAG").getValue();
        if ("1".equals(configValue)) {
            ivRight.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            llRight.setOnClickListener(this);
        } else {
            ivRight.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
        }
        // The adapter receives isShowPrice here, so this call must come after
        // getIsShowPriceAfterLogin.
        initRecyclerView();
        initDescriptionImags();
        // Highlights the second tab once the detail heading reaches the top of the scroll view and
        // the first tab again once it leaves.
        absvGoodsDetail.setOnScroll(new AbScrollView.OnScrollerListener() {
            @Override
            public void onScroll(int x, int y, int oldX, int oldY) {
                tvGoodesDetailTitle.getLocationOnScreen(location);
                // Scrolling back to the very top always restores the first tab, whatever
                // detailIsTop says.
                if (y == 0) {
                    title2.setTextColor(Color.parseColor("#bcbcbc"));
                    title2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    title1.setTextColor(Color.parseColor("#030303"));
                    title1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                // The scroll view's screen y is measured on the first scroll, after layout,
                // because it is zero before the view is placed.
                if (topHeight == 0) {
                    int[] locationTop = new int[2];
                    absvGoodsDetail.getLocationOnScreen(locationTop);
                    topHeight = locationTop[1];
                }

                // Styles change only when the heading crosses topHeight, tracked by detailIsTop,
                // so ordinary scrolling does not restyle the titles on every event.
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

    /**
     * 渲染商品描述图片
     */
    private void initDescriptionImags() {
        // Appends one full-width image per comma-separated URL below the description; an empty
        // field adds nothing.
        String productDescriptionImageURLs = info.getProductDescriptionImageURLs();
        if (BaseUtil.isEmpty(productDescriptionImageURLs)) {
            return;
        }
        String[] imags = productDescriptionImageURLs.split(",");
        if (imags == null || imags.length < 1) {
            return;
        }
        for (int i = 0; i < imags.length; i++) {
            String imgUrl = imags[i];
            // Each image view is added before loading starts so the layout order matches the URL
            // order; transformation scales the bitmap to screen width.
            ImageView imageView = new ImageView(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            llOrderDetailDescriptionImags.addView(imageView);
            Picasso.get()
                    .load(imgUrl)
                    .placeholder(R.drawable.img_loading)
                    .transform(transformation)
                    .into(imageView);
            // A tap stores the tapped view and its URL in the tag, which startBrowse reads to
            // build the viewer's single-image list.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickImagView = imageView;
                    clickImagView.setTag(imgUrl);
                    startBrowse(0);
                }
            });
        }
    }

    //启动图片浏览界面
    private void startBrowse(int position) {
        // The viewer gets exactly one URL and the tapped view's drawable bounds, so the only valid
        // position is 0.
        List<Rect> list = new ArrayList<>();
        list.add(JMatrixUtil.getDrawableBoundsInView(clickImagView));
        String[] url = {clickImagView.getTag().toString()};
        JBrowseImgActivity.start(this, new ArrayList<>(Arrays.asList(url)), position, list);
    }

    /**
     * Click dispatcher for this screen's buttons and for popups that call back with this activity
     * as their listener.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;

            case R.id.ll_right:
                // Sharing needs WeChat installed; otherwise a toast is shown and no share board
                // opens.
                IWXAPI iWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                if (!iWXAPI.isWXAppInstalled()) {
                    CustomToast.show(mContext, "您未安装微信", 2000);
                } else {
                    new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setShareboardclickCallback(shareBoardlistener).open();
                }
                break;

            // Cancelling the typed-quantity dialog only closes it; the cart is untouched.
            case R.id.input_num_cancel:
                if (inputNumWindow != null && inputNumWindow.isShowing()) {
                    inputNumWindow.dismiss();
                    inputNumWindow = null;
                }
                break;
            case R.id.input_num_sure:

                // The confirm button's tag carries the typed quantity as text, and
                // Integer.parseInt throws if it is not a whole number.
                String tag = v.getTag().toString();
                if (Integer.parseInt(tag) == 0) {
                    // Zero keeps the dialog open and shows a warning window whose confirm button
                    // restores the dialog's background dimming.
                    myToastWindow = new MyToastWindow(this, findViewById(R.id.goodsdetail_all), "商品数量必须大于0", "", "好的");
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
                } else if (Integer.parseInt(tag) > maxQuantityNum) {
                    CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                    return;
                } else {
                    // A valid number closes the dialog and updates the cart entry remembered in
                    // shopCardId; the result arrives in
                    // updateShoppingCardProductNumByShoppingCardId.
                    if (inputNumWindow != null && inputNumWindow.isShowing()) {
                        inputNumWindow.dismiss();
                        inputNumWindow = null;
                        String updateShoppingCardProductUrl = mUrls.updateShoppingCartProduct + shopCardId + "?quantity=" + tag + "&version=2.0.7+";
                        presenter.updateShoppingCardProductNumByShoppingCardId(updateShoppingCardProductUrl, sharePreferenceUtil.getToken(), shopCardId, tag);
                    }
                }
                break;

            // Switches to the recommended list only when the similar tab is selected, so tapping
            // the active tab does nothing.
            case R.id.ll_recommend_product:
                if (selectedType.equals(SIMILAR)) {
                    recommendAdapter.setData(recommendData);
                    selectedType = RECOMMEND;
                    tvRecommendTitle.setTextColor(Color.parseColor("#009efe"));
                    vRecommendLine.setBackgroundColor(Color.parseColor("#009efe"));
                    tvRecommendTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvSimilarTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvSimilarTitle.setTextColor(Color.parseColor("#252525"));
                    vSimilarLine.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                break;

            // Switches to the similar list only when the recommended tab is selected.
            case R.id.ll_similar_product:
                if (selectedType.equals(RECOMMEND)) {
                    selectedType = SIMILAR;
                    recommendAdapter.setData(similarData);
                    tvRecommendTitle.setTextColor(Color.parseColor("#252525"));
                    vRecommendLine.setBackgroundColor(Color.parseColor("#ffffff"));
                    tvRecommendTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvSimilarTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvSimilarTitle.setTextColor(Color.parseColor("#009efe"));
                    vSimilarLine.setBackgroundColor(Color.parseColor("#009efe"));
                }

                break;

            // Both cart buttons close every activity except MainActivity, tell the main screen
            // through a local broadcast unless this screen came from the cart, and then finish.
            case R.id.bt_goods_detail_go_to_shopping_cart:
                AppManager.getAppManager().finishOthersActivity(MainActivity.class);
                if (!isFromShoppingCart) {
                    broadIntent.putExtra("type", 101);
                    LocalBroadcastManager.getInstance(GoodsDetailActivity.this).sendBroadcast(broadIntent);
                }
                finish();
                break;

            case R.id.goods_detail_cart:
                AppManager.getAppManager().finishOthersActivity(MainActivity.class);
                if (!isFromShoppingCart) {
                    broadIntent.putExtra("type", 101);
                    LocalBroadcastManager.getInstance(GoodsDetailActivity.this).sendBroadcast(broadIntent);
                }
                finish();
                break;

            // Toggles favourite state on the server; isCollect chooses delete or add, and the
            // matching callback updates the icon, label and cached list.
            case R.id.ll_collect:
                if (isCollect) {
                    String url = mUrls.collectProduct + info.getId();
                    presenter.delectCollectById(url, sharePreferenceUtil.getToken(), info.getId());
                } else {
                    String url = mUrls.collectProduct + info.getId();
                    presenter.addCollect(url, sharePreferenceUtil.getToken(), info.getId());
                }
                break;

            // First tab: bold title and scroll back to the top.
            case R.id.title_1:
                title1.setTextColor(Color.parseColor("#030303"));
                title2.setTextColor(Color.parseColor("#bcbcbc"));
                title1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                title2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                absvGoodsDetail.scrollTo(0, 0);
                break;
            // Second tab scrolls so the heading lands at topHeight. With the heading at y 1500 on
            // screen, current scroll 200 and topHeight 150, it scrolls to 1500 + 200 - 150 = 1550.
            case R.id.title_2:
                title2.setTextColor(Color.parseColor("#030303"));
                title1.setTextColor(Color.parseColor("#bcbcbc"));
                title1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                title2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvGoodesDetailTitle.getLocationOnScreen(location);
                if (topHeight == 0) {
                    int[] locationTop = new int[2];
                    absvGoodsDetail.getLocationOnScreen(locationTop);
                    topHeight = locationTop[1];
                }
                absvGoodsDetail.scrollTo(0, location[1] + absvGoodsDetail.getScrollY() - topHeight);
                break;

            // Confirmed deletion removes the cart entry in shopCardId; delectCartById then clears
            // the row and recounts the cart.
            case R.id.confirm_sure:
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                    String delectCartUrl = mUrls.deleteProductFromShoppingCart + shopCardId;
                    presenter.delectCartById(delectCartUrl, sharePreferenceUtil.getToken(), shopCardId);

                }
                break;

            case R.id.confirm_cancel:
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                }
                break;
            case R.id.pop_success_sure:
                if (successWindow != null && successWindow.isShowing()) {
                    successWindow.dismiss();
                }
                break;
        }

    }


    /**
     * Umeng's share API needs activity results forwarded to it to complete share callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the image counter, the indicator dots and the pager pages from mImageUrls; no images
     * gives a counter of 0 of 0 and one blank page.
     */
    private void initPage() {
        tvViewLength.setText(String.valueOf(mImageUrls.size()));
        if (mImageUrls.size() == 0) {
            tvViewSelect.setText(String.valueOf(0));
        }
        else {
            tvViewSelect.setText(String.valueOf(1));
        }
        for (int i = 0; i < mImageUrls.size(); i++) {
            ImageView img = new ImageView(this);
            // Each dot takes an equal share of the indicator row with a five-pixel left margin;
            // the first starts in the selected style.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, (float) 1.0);
            lp.leftMargin = 5;
            img.setLayoutParams(lp);
            mIndicators.add(img);
            if (i == 0)
                mIndicators.get(i).setBackgroundResource(R.drawable.detail_page_now);
            else mIndicators.get(i).setBackgroundResource(R.drawable.detail_page);
            goodsdetailImagesIndicator.addView(img);
        }
        for (int i = 0; i < mImageUrls.size(); i++) {
            ImageView imageview = new ImageView(this);
            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageViews.add(imageview);
        }
        // A blank page is added when there are no URLs so the pager still has a page to show.
        if (mImageUrls == null || mImageUrls.size() < 1) {
            ImageView imageview = new ImageView(this);
            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageViews.add(imageview);
        }
        current_index = 0;
        goodsdetailImagesContainer.setCurrentItem(current_index);
        // A single image needs no position dots, so the indicator row is made invisible.
        if (mIndicators.size() == 1) {
            goodsdetailImagesIndicator.setVisibility(View.INVISIBLE);
        }
        // The adapter loads mImageUrls into mImageViews and gets the handler with
        // PRODUCT_IMG_CLICK as the code it reports clicks with.
        pagerAdapter = new BasePagerAdapter(mContext, mImageViews, mImageUrls, false);
        pagerAdapter.setHandler(handler, PRODUCT_IMG_CLICK);
        goodsdetailImagesContainer.setAdapter(pagerAdapter);
        goodsdetailImagesContainer.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Keeps the numeric counter and the dot styles in step with the selected page.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The counter is one-based, so page 0 shows 1; with no URLs it stays 0.
            if (mImageUrls.size() == 0) {
                tvViewSelect.setText(String.valueOf(0));
            }
            else {
                tvViewSelect.setText(String.valueOf(position + 1));
            }
            // Only the dot at the selected position gets the selected style, and current_index
            // follows it; with no URLs the loop does nothing.
            for (int i = 0; i < mImageUrls.size(); i++) {
                if (i == position) {
                    current_index = position;
                    mIndicators.get(i).setBackgroundResource(R.drawable.detail_page_now);
                } else mIndicators.get(i).setBackgroundResource(R.drawable.detail_page);
            }
        }
    }

    /**
     * Description image last tapped; its tag holds the URL that startBrowse passes to the viewer.
     */
    private ImageView clickImagView;

    /**
     * Reloads data that can change while the screen is open: favourite state, recommendations,
     * cart total and cart icon, plus screen metrics.
     */
    @Override
    public void initData() {
        // Reloaded on each call so delectCollectById and addCollect edit the latest cached
        // favourites.
        collectProductList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "collectProductList");
        if (isLoginIn) {
            if (info == null) {
                CustomToast.show(mContext, "数据出错，请刷新后重试", 2000);
                finish();
                return;
            }
            // Logged-in users query whether this product is a favourite; a code of "100" with
            // non-empty content means favourite, and "100" with empty content means not.
            String url = mUrls.getMerchantCollectionProductDetail + info.getId();
            RetrofitGetBuilder retrofitBuilder = RetrofitUtils.get().url(url);
            retrofitBuilder.addHeader("Authorization", sharePreferenceUtil.getToken()).setTag(getClass().getName());
            retrofitBuilder.build().execute(new JsonCallback(mContext) {
                @Override
                public void onError(Call<ResponseBody> request, Exception e, int id) {

                }

                @Override
                public void onResponse(JSONObject response, int id) throws JSONException {
                    if (response != null) {
                        if ("100".equals(response.optString("code"))) {
                            if (!BaseUtil.isEmpty(response.optString("content"))) {
                                isCollect = true;
                                ivCollect.setImageResource(R.drawable.product_collect);
                                tvCollect.setText("移出收藏");
                            } else {
                                isCollect = false;
                                ivCollect.setImageResource(R.drawable.collect_ico);
                                tvCollect.setText("加入收藏");
                            }
                        }
                    }
                    // The refresh spinner is cleared after the favourite response; logged-out
                    // users have it cleared at once in the else branch.
                    if (srvGoodsDetailInfo != null && srvGoodsDetailInfo.isRefreshing()) {
                        srvGoodsDetailInfo.setRefreshing(false);
                    }
                }

            });
        } else {
            if (srvGoodsDetailInfo != null && srvGoodsDetailInfo.isRefreshing()) {
                srvGoodsDetailInfo.setRefreshing(false);
            }
        }

        // Starts the recommended-then-similar sequence; getRecommendProductList or showError case
        // 0 requests the similar list next.
        presenter.getRecommendProductList(info.getProductBasicInfoId(), sharePreferenceUtil.getCurrentShopId());
        // The total comes from the cached cart list, not from the server.
        tvGoodsDetailShoppingCartTotalPrice.setText("￥" + sumShoppingCardAmount());
        // The cart icon and the shared has-cart flag follow the cached item count: zero gives the
        // empty icon.
        if (sharePreferenceUtil.getShoppingCardCount() == 0) {
            ivGoodsDetailCart.setImageResource(R.drawable.shopcart0);
            sharePreferenceUtil.setHasShopCart(false);
        } else {
            ivGoodsDetailCart.setImageResource(R.drawable.shopcart1);
            sharePreferenceUtil.setHasShopCart(true);
        }
        // Stores the screen height and width in pixels; width is handed to StockGonePopupWindow in
        // handler case 144.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenheight = dm.heightPixels;
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;

    }

    private int screenheight;
    /**
     * The row the user last acted on; handler cases 121, 122 and 123 set these before any request,
     * and modifyNum, setSlaveNum and the cart callbacks write into them.
     */
    private ImageView addNum;
    private ImageView subNumImg;
    private TextView textNum;
    private TextView slaveNum;
    private ActionSuccessWindow successWindow;
    /**
     * Specification of that same row; setSlaveNum reads its stock numbers.
     */
    private ProductInfo currentProductSpecification;


    /**
     * Each resume posts message 1 after 500 ms; the handler has no case for it, so it reaches
     * default.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    /**
     * Horizontal list shared by the two tabs; a tap opens another detail screen for the tapped
     * product.
     */
    private void initRecyclerView() {
        //点击事件处理
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvProductDetailRecommend.setLayoutManager(linearLayoutManager);
        recommendAdapter = new ProductDetailRecommendAdapter(recommendData, new ProductDetailRecommendAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // The tapped position indexes the list of the selected tab, and the source tag
                // becomes that screen's source: "buyTogether" for recommended, "similar" for
                // similar.
                ArrayList<Product> content = new ArrayList<>();
                String source = "";
                switch (selectedType) {
                    case RECOMMEND:
                        source = "buyTogether";
                        content = recommendData;
                        break;
                    case SIMILAR:
                        source = "similar";
                        content = similarData;
                        break;
                }
                if (content != null && content.size() > 0) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("info", content.get(pos));
                    intent.putExtra("source", source);
                    // The cart origin is passed on so the new screen also skips the main-screen
                    // broadcast.
                    intent.putExtra("isFromShoppingCart", isFromShoppingCart);
                    startActivity(intent);
                }
            }
        }, isShowPrice);
        rvProductDetailRecommend.setAdapter(recommendAdapter);
    }


    /**
     * Stores the recommended list, shows its tab when non-empty, and in every case then requests
     * the similar list.
     */
    @Override
    public void getRecommendProductList(ResponseEntity entity) {
        if (entity != null && entity.getCode() == 100) {
            ProductRes productRes = new ProductRes();
            productRes.setContent((ArrayList<Product>) entity.getContent());
            if (productRes != null) {
                recommendData = productRes.getContent();
                recommendAdapter.setData(recommendData);
                if (recommendData != null && recommendData.size() > 0) {
                    llRecommendContent.setVisibility(View.VISIBLE);
                    llRecommendProduct.setVisibility(View.VISIBLE);
                    if (rvProductDetailRecommend.getVisibility() == View.GONE) {
                        rvProductDetailRecommend.setVisibility(View.VISIBLE);
                    }
                } else {
                    llRecommendProduct.setVisibility(View.GONE);
                }

            } else {
                llRecommendProduct.setVisibility(View.GONE);
            }
        } else {
            // A failed or non-100 response hides the recommended tab and selects the similar tab
            // so the similar result fills the list.
            llRecommendProduct.setVisibility(View.GONE);
            selectedType = SIMILAR;

        }

        // Runs after every outcome above, so similar products load even when recommendations fail.
        presenter.getSimilarProductList(info.getId(), "", sharePreferenceUtil.getCurrentShopId());
    }

    /**
     * Shows the similar tab when the list is non-empty and hides the whole section only when both
     * lists are empty.
     */
    @Override
    public void getSimilarProductList(ResponseEntity entity) {
        if (entity != null && entity.getCode() == 100) {

            // Results arriving after the screen started finishing are ignored.
            if (BaseUtil.activityIsFinishing(this))
            {
                return;
            }
            ProductRes productRes = new ProductRes();
            productRes.setContent((ArrayList<Product>) entity.getContent());
            if (productRes != null) {
                similarData = productRes.getContent();
                if (similarData != null && similarData.size() > 0) {
                    llRecommendContent.setVisibility(View.VISIBLE);
                    llSimilarProduct.setVisibility(View.VISIBLE);
                    if (rvProductDetailRecommend.getVisibility() == View.GONE) {
                        rvProductDetailRecommend.setVisibility(View.VISIBLE);
                    }
                    // With no recommendations, the similar tab becomes the selected one and the
                    // adapter shows its data.
                    if (recommendData == null || recommendData.size() < 1) {
                        selectedType = SIMILAR;
                        tvSimilarTitle.setTextColor(Color.parseColor("#00aaff"));
                        vSimilarLine.setBackgroundColor(Color.parseColor("#00aaff"));
                        recommendAdapter.setData(similarData);
                    }

                } else {
                    // Similar list empty: the similar tab goes, and the section goes too when
                    // recommendations are also empty.
                    llSimilarProduct.setVisibility(View.GONE);
                    if (recommendData == null || recommendData.size() < 1) {
                        llRecommendContent.setVisibility(View.GONE);
                        rvProductDetailRecommend.setVisibility(View.GONE);
                    }
                }
            } else {
                llSimilarProduct.setVisibility(View.GONE);
                if (recommendData == null || recommendData.size() < 1) {
                    llRecommendContent.setVisibility(View.GONE);
                    rvProductDetailRecommend.setVisibility(View.GONE);
                }

            }

        } else {
            llSimilarProduct.setVisibility(View.GONE);
            if (recommendData == null || recommendData.size() < 1) {
                llRecommendContent.setVisibility(View.GONE);
                rvProductDetailRecommend.setVisibility(View.GONE);
            }
        }

    }

    /**
     * On success, marks the product as not a favourite, updates the icon and label, and removes
     * the first matching id from the cached favourites.
     */
    @Override
    public void delectCollectById(JSONObject response, String productId) {
        Gson gson = new Gson();
        APPLogger.e("tag_dev2", response.toString());
        if (response != null && "100".equals(response.optString("code"))) {
            isCollect = false;
            ivCollect.setImageResource(R.drawable.collect_ico);
            CustomToast.show(mContext, "移出收藏", 2000);
            tvCollect.setText("加入收藏");
            if (collectProductList != null) {
                Iterator<Serializable> iterator = collectProductList.iterator();
                while (iterator.hasNext()) {
                    // Cached favourite entries are product id strings, compared with the removed
                    // product's id.
                    String pId = (String) iterator.next();
                    if (pId.equals(productId)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            sharePreferenceUtil.putList(mContext, "collectProductList", collectProductList);
        }
    }

    /**
     * On success, sends add-to-cart tracking with checkPointSource and shows the new count through
     * modifyNum. A null card id makes modifyNum refetch the cart, and that callback re-enables the
     * buttons.
     */
    @Override
    public void addCart(JSONObject response, PostAddToCart info, String quantity, String product_id) {
        if (response != null && "100".equals(response.optString("code"))) {
            try {
                burialPointViewAddShoppingCart(product_id, info.getSpecificationId(),checkPointSource);
                modifyNum(quantity, null);
                if (!sharePreferenceUtil.isHasShopCart()) {
                    ivGoodsDetailCart.setImageResource(R.drawable.shopcart1);
                    sharePreferenceUtil.setHasShopCart(true);
                }
            } catch (Exception exception) {
                enable = true;
            }

        } else {
            enable = true;
        }

    }

    /**
     * On success, clears the touched row's count, subtract button and backup-warehouse label,
     * drops the entry from the cached cart and recounts.
     */
    @Override
    public void delectCartById(JSONObject response, String shopCardId) {
        if (response != null && "100".equals(response.optString("code"))) {
            textNum.setText("");
            subNumImg.setVisibility(View.GONE);
            textNum.setVisibility(View.GONE);
            slaveNum.setVisibility(View.GONE);
            slaveNum.setText("");
            shopCartInfoList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
            int cartQuantity = 0;
            if (shopCartInfoList != null && shopCartInfoList.size() > 0) {
                Iterator<Serializable> iterator = shopCartInfoList.iterator();
                while (iterator.hasNext()) {
                    ShopCartRes.ShopCartInfo info = (ShopCartRes.ShopCartInfo) iterator.next();
                    if (info.getId().equals(shopCardId)) {
                        // The removed entry's quantity is set to "0" before it is added to the
                        // sum, so it counts nothing. With entries of 2 and 3, removing the 3
                        // leaves a count of 2.
                        info.setQuantity("0");
                        iterator.remove();
                    }
                    cartQuantity += Integer.parseInt(info.getQuantity());
                }
            }
            sharePreferenceUtil.putList(mContext, "shoppingCardProductList", shopCartInfoList);
            sharePreferenceUtil.setShoppingCardCount(cartQuantity);
            //购物车没有商品时隐藏数量
            if (cartQuantity == 0) {
                tvCommoditySelected.setVisibility(View.GONE);
            } else {
                tvCommoditySelected.setVisibility(View.VISIBLE);
            }
            tvCommoditySelected.setText(String.valueOf(cartQuantity));
            tvGoodsDetailShoppingCartTotalPrice.setText("￥" + sumShoppingCardAmount());

            if (cartQuantity == 0 && sharePreferenceUtil.isHasShopCart()) {
                ivGoodsDetailCart.setImageResource(R.drawable.shopcart0);
                sharePreferenceUtil.setHasShopCart(false);
            }
            // The add button may have been disabled by an over-stock update; a delete makes it
            // usable again.
            if (!addNum.isClickable()) {
                addNum.setClickable(true);
                addNum.setImageResource(R.drawable.shopping_cart_add_num);
            }

        } else {
            CustomToast.show(mContext, "删除此商品失败", 2000);
        }

    }

    /**
     * Parses the whole cart with Gson, sums the line quantities into the badge and stores the list
     * as the cart cache used by the rows, totals and handler cases.
     */
    @Override
    public void getShoppingCardCount(JSONObject response, String productId) {
        if (response != null && "100".equals(response.optString("code"))) {
            Gson gson = new Gson();
            try {
                ShopCartRes res = gson.fromJson(response.toString(), ShopCartRes.class);
                ArrayList<ShopCartRes.ShopCartInfo> content = res.getContent();
                int cartQuantity = 0;
                if (content == null || content.size() < 1) {
                    cartQuantity = 0;
                } else {
                    Iterator<ShopCartRes.ShopCartInfo> iterator = content.iterator();
                    while (iterator.hasNext()) {
                        ShopCartRes.ShopCartInfo info = (ShopCartRes.ShopCartInfo) iterator.next();
                        // Each quantity must be a whole-number string; for lines of 2 and 3 the
                        // badge shows 5. A parse failure lands in the catch, which only re-enables
                        // the buttons.
                        cartQuantity += Integer.parseInt(info.getQuantity());
                    }
                }
                sharePreferenceUtil.setShoppingCardCount(cartQuantity);
                sharePreferenceUtil.putList(mContext, "shoppingCardProductList", content);
                if (cartQuantity == 0) {
                    tvCommoditySelected.setVisibility(View.GONE);
                } else {
                    tvCommoditySelected.setVisibility(View.VISIBLE);
                }
                tvCommoditySelected.setText(String.valueOf(cartQuantity));
                tvGoodsDetailShoppingCartTotalPrice.setText("￥" + sumShoppingCardAmount());
                // Every outcome of this callback sets enable to true again, ending the wait
                // started in handler case 121.
                enable = true;
            } catch (Exception exception) {
                enable = true;
            }
        } else {
            enable = true;
        }
    }

    /**
     * On success, closes any success window, appends the id to the cached favourites (creating the
     * list if needed) and shows the favourite state; a failure toasts the server's message.
     */
    @Override
    public void addCollect(JSONObject response, String id) {
        if (response != null && "100".equals(response.optString("code"))) {
            if (successWindow != null && successWindow.isShowing()) {
                successWindow.dismiss();
                successWindow = null;
            }
            if (collectProductList == null) {
                collectProductList = new ArrayList<>();
            }
            collectProductList.add(id);
            sharePreferenceUtil.putList(mContext, "collectProductList", collectProductList);
            isCollect = true;
            tvCollect.setText("移出收藏");
            ivCollect.setImageResource(R.drawable.product_collect);
            CustomToast.show(mContext, "加入收藏", 2000);
        } else {
            CustomToast.show(mContext, response.optString("message"), 2000);
        }

    }

    /**
     * On success, caches a subscription record, refreshes the list from the server and marks the
     * popup's second item as subscribed.
     */
    @Override
    public void addSubscribStock(JSONObject response, String productId, String specificationId) {
        if (response != null && "100".equals(response.optString("code"))) {
            StockSubscribeBean subscribeBean = new StockSubscribeBean();
            subscribeBean.setProductId(productId);
            subscribeBean.setSpecificationId(specificationId);
            List<Serializable> stocklist = (List<Serializable>) sharePreferenceUtil.getList(mContext, "stockSubscribeList");
            // Appends to the cached list before the refresh so checkIsSubscribed sees the new
            // record at once.
            stocklist.add(subscribeBean);
            sharePreferenceUtil.putList(mContext, "stockSubscribeList", stocklist);
            presenter.getStockSubscribeList();
            stockGonePopupWindow.setItemText(1, "已订阅");
            stockGonePopupWindow.setSubscribeClickable(true);
            // Remembering the pair makes the popup's next 141 message unsubscribe rather than
            // subscribe again.
            subscribedProductId = productId;
            subscribedSpecificationId = specificationId;
            CustomToast.show(mContext, "订阅成功，商品到货时会及时通知您", 2000);

        } else {
            CustomToast.show(mContext, response.optString("message"), 2000);
        }

    }

    /**
     * On success, resets the popup item to its subscribe text and refreshes the list; the
     * remembered pair is cleared only when it matches the deleted one.
     */
    @Override
    public void deleteSubscribe(JSONObject response, String productId, String specificationId) {
        if (response != null && "100".equals(response.optString("code"))) {
            CustomToast.show(mContext, "已移除到货提醒", 2000);
            if (productId.equals(subscribedProductId) && specificationId.equals(subscribedSpecificationId)) {
                subscribedProductId = "";
                subscribedSpecificationId = "";
            }
            stockGonePopupWindow.setItemText(1, "加入到货提醒");
            stockGonePopupWindow.setSubscribeClickable(true);
            presenter.getStockSubscribeList();
        }

    }

    /**
     * Replaces the cached subscription list with copies of the server records holding only product
     * and specification ids and names, then calls setSubscribeClickable(false) on the popup
     * whatever the response.
     */
    @Override
    public void getStockSubscribeList(ResponseEntity<StockSubscribeRes> entity) {
        if (entity != null && entity.getCode() == 100) {
            if (entity.getContent() != null) {
                ArrayList<StockSubscribeBean> list = entity.getContent().getRecords();
                List<Serializable> records = new ArrayList<>();
                if (!BaseUtil.isEmptyList(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        StockSubscribeBean bean = list.get(i);
                        StockSubscribeBean record = new StockSubscribeBean();
                        record.setProductId(bean.getProductId());
                        record.setProductName(bean.getProductName());
                        record.setSpecificationId(bean.getSpecificationId());
                        record.setSpecificationName(bean.getSpecificationName());
                        records.add(record);
                    }
                }
                if (records != null) {
                    stockSubscribeList = records;
                    sharePreferenceUtil.putList(mContext, "stockSubscribeList", records);
                }
            }
        }
        stockGonePopupWindow.setSubscribeClickable(false);

    }

    /**
     * Returns the app's versionName, or "" when the package cannot be found; both tracking calls
     * send it.
     */
    private String getVersionCode() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * On success, compares the quantity the server echoes in content with the requested one and
     * always shows the server's value through modifyNum.
     */
    @Override
    public void updateShoppingCardProductNumByShoppingCardId(JSONObject response, String shopCardId, String updateQuantity) {
        if (response != null && "100".equals(response.optString("code"))) {
            // A matching echo re-enables the add button. A different one means the stock limit was
            // hit: for example, asking for 5 with content 3 shows a window with 3 left, disables
            // add and displays 3.
            if (updateQuantity.equals(response.optString("content"))) {
                addNum.setClickable(true);
                addNum.setImageResource(R.drawable.shopping_cart_add_num);
                String origalStr = textNum.getText().toString();
                if (BaseUtil.isNumeric(updateQuantity) && BaseUtil.isNumeric(origalStr) && (Float.parseFloat(updateQuantity) > Float.parseFloat(origalStr))) {
                    boolean isSupportModify = isEditNum;
                }
            } else {
                // A new stock window is created only when none is currently showing, so repeated
                // taps do not stack windows.
                if (myToastWindow == null || (myToastWindow != null && !myToastWindow.isShowing())) {
                    myToastWindow = new MyToastWindow(this, getWindow().getDecorView(), "超过数量范围，剩余库存为" + response.optString("content"), "", "好的");
                }
                addNum.setClickable(false);
                addNum.setImageResource(R.drawable.shopping_cart_add_num);
            }

            // The server's quantity, not the requested one, is written to the row and the cache.
            String quantity = response.optString("content");
            try {
                modifyNum(quantity, shopCardId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Cached stock subscriptions; checkIsSubscribed reloads it before every check.
     */
    private List<Serializable> stockSubscribeList;
    /**
     * Created during field initialisation, so it uses the main thread's Looper. The rows,
     * StockGonePopupWindow and pagerAdapter are all given this handler to post to.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Add one: stores the touched row, then either updates the existing plain cart
                // entry or creates a new one.
                case 121: // 数量加一
                    isEditNum = false;
                    // Blocks further row taps until a response resets the flag.
                    enable = false;
                    RelativeLayout root = (RelativeLayout) msg.obj;
                    currentProductSpecification = (ProductInfo) root.getTag();
                    addNum = (ImageView) root.findViewById(R.id.iv_add_specification_num);
                    subNumImg = (ImageView) root.findViewById(R.id.iv_sub_specification_num);
                    textNum = (TextView) root.findViewById(R.id.et_specification_num);
                    slaveNum = (TextView) root.findViewById(R.id.tv_specification_slave_num);
                    String num_add = textNum.getText().toString();
                    // An empty count counts as 0, so the first tap asks for 1.
                    String quanttiy = "" + (Integer.parseInt(BaseUtil.isEmpty(num_add) ? "0" : num_add) + 1);
                    // The next value is tested with one more added; for example with a limit of
                    // 300 and 299 shown, 300 + 1 > 300, so a toast appears and the request is for
                    // 300.
                    if (Integer.parseInt(quanttiy) + 1 > maxQuantityNum) {
                        CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                        quanttiy = "" + maxQuantityNum;
                    }

                    int specification_id = msg.arg1;
                    int product_id = msg.arg2;
                    String spaction_id = "" + specification_id;
                    String producId = "" + product_id;

                    // An existing entry with no activity code is updated in place; buttons are
                    // re-enabled before that request, so updates do not wait for their response.
                    shopCartInfoList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    if (shopCartInfoList != null && shopCartInfoList.size() > 0) {
                        for (ShopCartRes.ShopCartInfo shopCartInfo : (List<ShopCartRes.ShopCartInfo>) (Object) shopCartInfoList) {
                            if (shopCartInfo.getSpecificationId() != null && shopCartInfo.getSpecificationId().equals(spaction_id) && BaseUtil.isEmpty(shopCartInfo.getActivityCode())) {
                                enable = true;
                                String updateShoppingCardProductUrl = mUrls.updateShoppingCartProduct + shopCartInfo.getId() + "?quantity=" + quanttiy + "&version=2.0.7+";
                                presenter.updateShoppingCardProductNumByShoppingCardId(updateShoppingCardProductUrl, sharePreferenceUtil.getToken(), shopCartInfo.getId(), quanttiy);
                                return;
                            }

                        }
                    }
                    // No matching entry means the specification is not in the cart yet, so it is
                    // added; addCart then re-enables the buttons through the cart refetch.
                    PostAddToCart info = new PostAddToCart();
                    info.setQuantity(quanttiy);
                    info.setSpecificationId(spaction_id);
                    presenter.addCart(mUrls.addProductToShoppingCart, sharePreferenceUtil.getToken(), info, quanttiy, producId);

                    break;
                // Subtract one: finds the plain cart entry for the row and either lowers its
                // quantity on the server or deletes it.
                case 122: // 数量减一
                    isEditNum = false;
                    RelativeLayout sub_root = (RelativeLayout) msg.obj;
                    currentProductSpecification = (ProductInfo) sub_root.getTag();
                    addNum = (ImageView) sub_root.findViewById(R.id.iv_add_specification_num);
                    subNumImg = (ImageView) sub_root.findViewById(R.id.iv_sub_specification_num);
                    textNum = (TextView) sub_root.findViewById(R.id.et_specification_num);
                    slaveNum = (TextView) sub_root.findViewById(R.id.tv_specification_slave_num);
                    String num_sub = textNum.getText().toString();
                    // An empty count counts as 0, so the reduced value would be -1 and take the
                    // delete path.
                    if (BaseUtil.isEmpty(num_sub)) {
                        num_sub = "0";
                    }
                    if (Integer.parseInt(num_sub) - 1 > maxQuantityNum) {
                        CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                        num_sub = "" + maxQuantityNum;
                    }
                    int sub_specification_id = msg.arg1;
                    String sub_spaction_id = "" + sub_specification_id;

                    shopCartInfoList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    for (ShopCartRes.ShopCartInfo shopCartInfo : (List<ShopCartRes.ShopCartInfo>) (Object) shopCartInfoList) {
                        if (shopCartInfo.getSpecificationId() != null && shopCartInfo.getSpecificationId().equals(sub_spaction_id) && BaseUtil.isEmpty(shopCartInfo.getActivityCode())) {
                            // For example a count of 1 gives 0, which modifyNum turns into a
                            // delete request instead of an update.
                            String reduceQuantity = "" + (Integer.parseInt(num_sub) - 1);
                            if (Integer.parseInt(reduceQuantity) <= 0) {
                                try {
                                    modifyNum(reduceQuantity, shopCartInfo.getId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String updateShoppingCardProductUrl = mUrls.updateShoppingCartProduct + shopCartInfo.getId() + "?quantity=" + reduceQuantity + "&version=2.0.7+";
                                presenter.updateShoppingCardProductNumByShoppingCardId(updateShoppingCardProductUrl, sharePreferenceUtil.getToken(), shopCartInfo.getId(), reduceQuantity);
                            }
                            return;
                        }

                    }
                    break;
                // Typed quantity: finds the plain cart entry for the row, remembers its id and
                // opens the input dialog prefilled with the current count.
                case 123: // 手动输入数量
                    isEditNum = true;
                    RelativeLayout input_root = (RelativeLayout) msg.obj;
                    currentProductSpecification = (ProductInfo) input_root.getTag();
                    addNum = (ImageView) input_root.findViewById(R.id.iv_add_specification_num);
                    subNumImg = (ImageView) input_root.findViewById(R.id.iv_sub_specification_num);
                    textNum = (TextView) input_root.findViewById(R.id.et_specification_num);
                    slaveNum = (TextView) input_root.findViewById(R.id.tv_specification_slave_num);
                    int input_specification_id = msg.arg1;
                    String input_spaction_id = "" + input_specification_id;
                    String originalStr = textNum.getText().toString();
                    shopCartInfoList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    for (ShopCartRes.ShopCartInfo shopCartInfo : (List<ShopCartRes.ShopCartInfo>) (Object) shopCartInfoList) {
                        if (shopCartInfo.getSpecificationId() != null && shopCartInfo.getSpecificationId().equals(input_spaction_id) && BaseUtil.isEmpty(shopCartInfo.getActivityCode())) {
                            // shopCardId is what the dialog's confirm branch in widgetClick
                            // updates.
                            shopCardId = shopCartInfo.getId();
                            inputNumWindow = new InputNumWindow(GoodsDetailActivity.this, GoodsDetailActivity.this, originalStr, "取消", "确认", false);
                            inputNumWindow.showAtLocation((View) findViewById(R.id.goodsdetail_all), Gravity.CENTER, 0, 0);
                            EditText et_num = (EditText) inputNumWindow.getContentView().findViewById(R.id.input_num_content);
                            et_num.selectAll();
                            // The dialog's text is selected so typing replaces it; 2 in the toggle
                            // below is the value of InputMethodManager.SHOW_FORCED.
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            //切换状态
                            inputMethodManager.toggleSoftInput(2, 0);
                        }
                    }

                    break;
                // Sold-out tap: resets the remembered subscription, stores the specification and
                // product id, and opens the restock popup.
                case 144: // 已售罄
                    subscribedProductId = "";
                    subscribedSpecificationId = "";
                    goneProductInfo = (ProductInfo) msg.obj;
                    goneProductId = msg.arg1;
                    int similarFlag= msg.arg2;
                    // Null means the specification id was empty; checkIsSubscribed has already
                    // shown a toast, and no popup opens.
                    Boolean isSubscribed = checkIsSubscribed(goneProductInfo.getId());
                    if (isSubscribed == null) {
                        return;
                    }
                    // The popup gets this handler, the screen width from initData and the sold-out
                    // specification.
                    stockGonePopupWindow = new StockGonePopupWindow(GoodsDetailActivity.this, handler, width, goneProductInfo);
                    stockGonePopupWindow.showAtLocation((View) findViewById(R.id.goodsdetail_all), Gravity.CENTER, 0, 0);
                    // An existing subscription sets the popup's subscribed text and remembers the
                    // pair so message 141 unsubscribes.
                    if (isSubscribed) {
                        stockGonePopupWindow.setItemText(1, "已订阅");
                        subscribedProductId = goneProductId + "";
                        subscribedSpecificationId = goneProductInfo.getId();
                    }
                    // arg2 carries the product's similar flag; 0 restyles the first popup item and
                    // turns the similar option off.
                    if (similarFlag==0){
                        stockGonePopupWindow.setItemStyle(0, "#FFFFFF", "#f9f9f9");
                        stockGonePopupWindow.setHasSimilar(false);
                    }else{
                        APPLogger.e("tag_dev1","*******************************similarFlag:"+similarFlag);
                        stockGonePopupWindow.setHasSimilar(true);
                    }


                    break;
                // Opens the product list with the similar-products type for the sold-out product's
                // id.
                case 143: // 查看相似商品
                    Intent intent = new Intent(mContext, GoodsListByKeyActivity.class);
                    intent.putExtra("listType","similarProduct");
                    intent.putExtra("productIdList",goneProductId+"");
                    startActivity(intent);
                    break;
                // Toggles the restock reminder for the sold-out specification: a remembered pair
                // is deleted, otherwise a new subscription is sent.
                case 141: // 订阅或取消到货提醒
                    if (goneProductInfo != null) {
                        if (!BaseUtil.isEmpty(subscribedProductId) && !BaseUtil.isEmpty(subscribedSpecificationId)) {
                            presenter.deleteSubscribe(mUrls.deleteProductFromSubscribe, sharePreferenceUtil.getToken(), subscribedProductId, subscribedSpecificationId);
                        } else {
                            presenter.addSubscribStock(mUrls.subscribeStock, sharePreferenceUtil.getToken(), goneProductInfo.getProductId(), goneProductInfo.getId());
                        }
                    } else {
                        CustomToast.show(mContext, "获取商品数据失败，请刷新后重试", 2000);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Default shows prices; getIsShowPriceAfterLogin can turn this off before the rows and adapter
     * read it.
     */
    private boolean isShowPrice = true;

    /**
     * Tri-state result: null for a missing specification id (after a toast), false for an empty
     * cache or no match, true when any cached record has that specification id.
     */
    private Boolean checkIsSubscribed(String specificationId) {
        stockSubscribeList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "stockSubscribeList");
        if (BaseUtil.isEmpty(specificationId)) {
            CustomToast.show(mContext, "获取商品信息失败，请重试", 2000);
            return null;
        }
        if (stockSubscribeList == null || stockSubscribeList.size() < 1) {
            return false;
        } else {
            boolean isSubscribed = false;
            // Scans every record and does not stop at the first match; duplicates still give true.
            for (StockSubscribeBean subscribed : (List<StockSubscribeBean>) (Object) stockSubscribeList) {
                if (specificationId.equals(subscribed.getSpecificationId())) {
                    isSubscribed = true;
                }
            }
            return isSubscribed;
        }
    }

    /**
     * Applies a confirmed cart quantity to the touched row. It deletes the entry at zero or below,
     * reveals the count on the first add, and updates the cache, badge and total when the entry is
     * found in the cache.
     */
    private void modifyNum(String quantity, String cardId) throws Exception {
        String subNum = textNum.getText().toString();
        // An empty quantity means the server gave nothing back; buttons are re-enabled and an
        // add-failed toast is shown.
        if (BaseUtil.isEmpty(quantity)) {
            enable = true;
            CustomToast.show(mContext, "商品添加购物车失败", 2000);
            return;
        }
        // Deletion applies only when the row already shows a count, so a failed first add never
        // sends a delete; the card id becomes shopCardId for delectCartById.
        if (!BaseUtil.isEmpty(subNum) && Integer.parseInt(quantity) <= 0) {
            enable = true;
            shopCardId = cardId;
            String delectCartUrl = mUrls.deleteProductFromShoppingCart + shopCardId;
            presenter.delectCartById(delectCartUrl, sharePreferenceUtil.getToken(), shopCardId);
            return;
        }
        // Going from no count to one or more reveals the subtract button and count view.
        if (BaseUtil.isEmpty(subNum) && Integer.parseInt(quantity) >= 1) {
            subNumImg.setVisibility(View.VISIBLE);
            textNum.setVisibility(View.VISIBLE);
        }
        textNum.setText(quantity);


        // Needs currentProductSpecification, set by the handler case that started this change.
        setSlaveNum(quantity);

        boolean success = false;
        // With a card id, the matching cached entry gets the new quantity and the whole cache is
        // summed again for the badge and total.
        if (!BaseUtil.isEmpty(cardId)) {
            shopCartInfoList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
            int sum = 0;
            if (shopCartInfoList != null && shopCartInfoList.size() > 0) {
                for (ShopCartRes.ShopCartInfo shopCartInfo : (List<ShopCartRes.ShopCartInfo>) (Object) shopCartInfoList) {
                    if (shopCartInfo.getId().equals(cardId)) {
                        success = true;
                        shopCartInfo.setQuantity(quantity);
                        sharePreferenceUtil.putList(mContext, "shoppingCardProductList", shopCartInfoList);
                    }
                    // Every cached line is summed, not only the changed one; for lines of 4 and 2
                    // after an update the badge shows 6.
                    sum += Integer.parseInt(shopCartInfo.getQuantity());

                }
            }
            sharePreferenceUtil.setShoppingCardCount(sum);
            //购物车没有商品时隐藏数量
            if (sum == 0) {
                tvCommoditySelected.setVisibility(View.GONE);
            } else {
                tvCommoditySelected.setVisibility(View.VISIBLE);
            }
            tvCommoditySelected.setText(String.valueOf(sum));
            tvGoodsDetailShoppingCartTotalPrice.setText("￥" + sumShoppingCardAmount());
        }

        // When the entry was found, the buttons are re-enabled now; otherwise, including every
        // call with a null card id, the cart is refetched and getShoppingCardCount re-enables
        // them.
        if (success) {
            enable = true;
        } else {
            presenter.getShoppingCardCount(mUrls.getShoppingCartList, sharePreferenceUtil.getToken(), sharePreferenceUtil.getCurrentShopId());
        }

    }



    /**
     * Shows how many of the given quantity exceed local stock. For example stock 10, slave 4,
     * quantity 8 gives 8 - 6 = 2 from the backup warehouse; quantity 5 hides the label. Stock
     * below slave stock gives 0 local units.
     */
    private void setSlaveNum(String quantity) {
        BigDecimal modifiedQuantity  = new BigDecimal(quantity);
        BigDecimal slaveQuantity = new BigDecimal( currentProductSpecification.getQuantity()).subtract(new BigDecimal(currentProductSpecification.getSlaveCityQuantity())).setScale(0, BigDecimal.ROUND_DOWN);
        if (slaveQuantity.compareTo(new BigDecimal(0))<0) {
            slaveQuantity = new BigDecimal(0);
        }
        if (modifiedQuantity.compareTo(slaveQuantity) > 0) {
            BigDecimal  fromSlaveQuantity=   modifiedQuantity.subtract(slaveQuantity).setScale(0, BigDecimal.ROUND_DOWN);
            slaveNum.setText(fromSlaveQuantity + "件需从备仓发货");
            slaveNum.setVisibility(View.VISIBLE);
        } else {
            slaveNum.setText("");
            slaveNum.setVisibility(View.GONE);
        }
    }

    /**
     * Maps presenter error codes to screen changes; codes not listed, such as 2, do nothing.
     */
    @Override
    public void showError(int errorType) {
        switch (errorType) {
            case 0:
                // Code 0 hides the recommended tab and still requests similar products, as a
                // successful recommendation response would.
                presenter.getSimilarProductList(info.getId(), "", sharePreferenceUtil.getCurrentShopId());
                llRecommendProduct.setVisibility(View.GONE);
                break;
            case 1:
                llSimilarProduct.setVisibility(View.GONE);
                if (recommendData == null || recommendData.size() < 1) {
                    llRecommendContent.setVisibility(View.GONE);
                    rvProductDetailRecommend.setVisibility(View.GONE);
                }
                break;

            // Codes 3 and 5 only re-enable the row buttons so the user can retry.
            case 3:
                enable = true;
                break;
            case 4:
                CustomToast.show(mContext, "您的网络较慢，删除此商品失败", 2000);
                break;
            case 5:
                enable = true;
                break;

            case 6:
                stockGonePopupWindow.setSubscribeClickable(false);
                break;
        }
    }


    /**
     * Receives the presenter instance; every request on this screen goes through the field set
     * here.
     */
    @Override
    public void setPresenter(GoodsDetailContrac.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Removing pending messages and nulling the handler stops delayed messages, and row listeners
     * check for null before posting. CallManager then drops the requests tagged with this class
     * name.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (successWindow != null && successWindow.isShowing()) {
            successWindow.dismiss();
        }
        if (myToastWindow != null) {
            myToastWindow.dismiss();
            myToastWindow = null;
        }
        CallManager.getInstance().remove(getClass().getName());
    }


    /**
     * Sends a view-history record with the token, app version, platform, shop id and product id;
     * results are ignored and the call is tagged for cancellation in onDestroy.
     */
    private void addLookHistory() {
        if (info == null || info.getId() == null) {
            return;
        }
        RetrofitUtils.post().url(mUrls.addLookHistory).addHeader("Authorization", sharePreferenceUtil.getToken()).addHeader("Content-Type", "application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode()).addHeader("platform", "android").
                addParams("shopId", sharePreferenceUtil.getCurrentShopId()).addParams("productId", info.getId()).
                setTag(getClass().getName()).build().execute(new JsonCallback(mContext,false) {
            @Override
            public void onError(Call<ResponseBody> request, Exception e, int id) {

            }

            @Override
            public void onResponse(JSONObject response, int id) throws JSONException {

            }
        });
    }

    /**
     * Sums price times quantity over the cached cart, rounding half-up to two decimals after each
     * line; 12.5 x 3 plus 1.25 x 2 gives 40.00. An empty or missing cache gives 0.
     */
    private String sumShoppingCardAmount() {
        shopCartInfoList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
        BigDecimal sum = new BigDecimal(0);
        if (shopCartInfoList != null && shopCartInfoList.size() > 0) {

            for (ShopCartRes.ShopCartInfo shopCartInfo : (List<ShopCartRes.ShopCartInfo>) (Object) shopCartInfoList) {
                BigDecimal productTotalAmount = new BigDecimal(shopCartInfo.getSpecificationPrice()).multiply(new BigDecimal(shopCartInfo.getQuantity()));
                sum = sum.add(productTotalAmount).setScale(2, BigDecimal.ROUND_HALF_UP);

            }
        }
        return sum + "";
    }

    /**
     * With SHOW_PRICE_AFTER_LOGIN set to "1", a logged-out user gets hidden prices; any other
     * value, or a logged-in user, shows them. Without the key isShowPrice keeps its value.
     */
    private void getIsShowPriceAfterLogin() {
        ConfigBeanRes config = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
        if (config != null && config.getContent() != null) {
            for (ConfigBean configBean : config.getContent()) {
                if ("SHOW_PRICE_AFTER_LOGIN".equals(configBean.getKey())) {
                    if ("1".equals(configBean.getValue())) {
                        if (!isLoginIn) {
                            isShowPrice = false;
                            return;
                        }
                    }
                    isShowPrice = true;
                    break;
                }
            }
        }
    }

    /**
     * Takes MAX_BUY_NUM from the cached config; a missing key or empty value keeps 300, and a
     * non-numeric value throws NumberFormatException.
     */
    private void getMaxQuantityNum() {
        ConfigBeanRes config = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
        if (config != null && config.getContent() != null) {
            for (ConfigBean configBean : config.getContent()) {
                if ("MAX_BUY_NUM".equals(configBean.getKey())) {
                    String value = configBean.getValue();
                    if (!BaseUtil.isEmpty(value)) {
                        maxQuantityNum = Integer.parseInt(value);
                    }
                    break;
                }
            }
        }

    }

    /**
     * Maps the source string to the code sent with add-to-cart tracking; "recommend" and
     * "buyTogether" share 16, unknown sources get 3, and "recommendFromCart" also marks the screen
     * as opened from the cart.
     */
    private void getSource() {
        switch (mSource) {
            case "recommendFromHome":
                checkPointSource=1;
                break;
            case "recommendFromCart":
                checkPointSource=2;
                isFromShoppingCart=true;
                break;
            case "recommend":
                checkPointSource=16;
                break;
            case "similar":
                checkPointSource=8;
                break;
            case "flashSale":
                checkPointSource=4;
                break;
            case "subscribe":
                checkPointSource=9;
                break;
            case "collection":
                checkPointSource=10;
                break;
            case "category":
                checkPointSource=15;
                break;
            case "hotSale":
                checkPointSource=12;
                break;
            case "newProduct":
                checkPointSource=13;
                break;
            case "priceCut":
                checkPointSource=14;
                break;
            case "notification":
                checkPointSource=11;
                break;
            case "advertisementFromCategory":
                checkPointSource=7;
                break;
            case "buyTogether":
                checkPointSource=16;
                break;
                default:
                    checkPointSource=3;
        }
    }

    /**
     * Sends the product-view tracking event on an IO thread and observes on the main thread; both
     * success and failure are ignored.
     */
    private void burialPointViewProduct(String productId, String source) {
        RetrofitUtil.getInstance().getServer().viewProduct("android",productId,getVersionCode() ,sharePreferenceUtil.getCurrentShopId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> value) throws Exception {

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Add-to-cart tracking with the product, specification, source code, app version and shop; the
     * outcome is ignored.
     */
    private void burialPointViewAddShoppingCart(String productId,String productSpecificationId, int source) {
        RequestServer.burialPointViewAddShoppingCart("android", productId, productSpecificationId,source+"", getVersionCode(), sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback() {


            @Override
            public void onSuccess(ResponseEntity value) throws Exception {

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * Share result listener: only failures are reported to the user, as a long toast with the
     * error message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(GoodsDetailActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Share board handler: WeChat gets a mini-program card and WeChat Moments gets a web link,
     * both built from the PRODUCT_SHARE_WECHAT_MOMENTS_URL config plus product id and shop id.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media == null) {
                snsPlatform.mKeyword.equals("umeng_sharebutton_custom");
            } else {
                ConfigBean configBean = Common.getConfigByKey(sharePreferenceUtil, GoodsDetailActivity.this, "PRODUCT_SHARE_WECHAT_MOMENTS_URL");
                if ("WEIXIN".equals(share_media.toString())) {
                    // Without the share URL config nothing is shared.
                    if (configBean == null) {
                        return;
                    }
                    // 分享到微信小程序
                    UMMin umMin = new UMMin(configBean.getValue() + "?id=" + info.getId() + "&shopId=" + sharePreferenceUtil.getCurrentShopId());
                    // The preview image is downloaded and scaled with a limit of 200 for the card
                    // thumbnail; if it cannot be loaded or scaled, or throws, the thumbnail falls
                    // back to the image URL, and with no URL a loading drawable is used.
                    try {
                        if (!BaseUtil.isEmpty(info.getProductPreviewImageURL())) {
                            Bitmap bitmap = ImageUtil.returnBitMap(info.getProductPreviewImageURL());
                            if (bitmap != null) {
                                Bitmap thumb = ImageUtil.zoomImageNoChangeBigSmall(bitmap, 200);
                                if (thumb != null) {
                                    umMin.setThumb(new UMImage(mContext, thumb));
                                } else {
                                    umMin.setThumb(new UMImage(mContext, info.getProductPreviewImageURL()));
                                }
                            } else {
                                umMin.setThumb(new UMImage(mContext, info.getProductPreviewImageURL()));
                            }
                        } else {
                            umMin.setThumb(new UMImage(mContext, R.drawable.img_loading));
                        }
                    } catch (Exception e) {
                        umMin.setThumb(new UMImage(mContext, info.getProductPreviewImageURL()));
                    }
                    umMin.setTitle(info.getName());
                    umMin.setDescription("我在优鲜汇发现了一个不错的商品，快来看看吧。");
                    // The mini-program page is addressed by the product's basic-info id and the
                    // current shop.
                    umMin.setPath("pages/index/index?sharePage=productDetail&productBasicInfoId=" + info.getProductBasicInfoId() + "&shopId=" + sharePreferenceUtil.getCurrentShopId());
                    umMin.setUserName("YOUR_MINI_PROGRAM_ID");
                    // Debug builds switch Umeng sharing to the mini-program test mode.
                    if (GlobalConfig.ISDEBUG) {
                        Config.setMiniTest();
                    }
                    new ShareAction(GoodsDetailActivity.this).setPlatform(share_media).setCallback(shareListener).withMedia(umMin).share();
                } else if ("WEIXIN_CIRCLE".equals(share_media.toString())) {
                    if (configBean == null) {
                        return;
                    }
                    // 分享到朋友圈
                    UMWeb umWeb = new UMWeb(configBean.getValue() + "?id=" + info.getId() + "&shopId=" + sharePreferenceUtil.getCurrentShopId());
                    umWeb.setTitle(info.getName());
                    umWeb.setThumb(new UMImage(mContext, info.getProductPreviewImageURL()));
                    umWeb.setDescription("我在优鲜汇发现了一个不错的商品，快来看看吧。");
                    new ShareAction(GoodsDetailActivity.this).setPlatform(share_media).setCallback(shareListener).withMedia(umWeb).share();
                }
            }
        }
    };

    /**
     * 设置状态栏字体图标颜色
     *
     * @param activity 需要设置的 activity
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     */
    private static void setAndroidNativeLightStatusBar(AppCompatActivity activity, boolean dark) {
        // Dark status-bar icons need SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; both branches also lay
        // content out behind the status bar.
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Name is the current time in milliseconds plus ".png", so two calls in the same millisecond
     * return the same name.
     */
    public static String getFileName() {
        long time = System.currentTimeMillis();
        return time + ".png";
    }

    /**
     * Scales every description image to screen width while keeping its aspect ratio.
     */
    Transformation transformation = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();
            if (width == 0 || height == 0) {
                return source;
            }
            // For a 800 by 600 bitmap on a 1080-pixel screen, scale is 0.75 and the result is 1080
            // by 810; zero sizes return the source unchanged.
            int desiredWidth = screedW;
            double scale = 1.0 * height / width;
            int desiredHeight = (int) (desiredWidth * scale);
            if (desiredWidth == 0 || desiredHeight == 0) {
                return source;
            }
            Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false);
            // Picasso requires the source to be recycled when a new bitmap is returned, and never
            // when the same one is returned.
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // Picasso uses this key to tell transformed results apart in its cache, and it is the
            // same fixed string for every image.
            return "desiredWidth " + "desiredHeight";
        }
    };

}
