/*
 * Shows one home-tab product list with an optional banner header, loaded from dataUrl through the
 * view model and refreshed by pull-down, shop change or initData. List rows post Messages to
 * handler to collect a product, add to or subtract from the cart, type a quantity, or open the
 * sold-out popup. The view model answers through LiveEventBus channels whose names start with
 * mSource. Handler cases store the tapped row's views (addNum, subNumImg, textNum, slaveNum) in
 * fields, and later channel callbacks and modifyNum write to them, so those callbacks expect a row
 * message to have come first. mSource must be set in onCreate before initLiveData builds the
 * channel names.
 */
package com.cyrador.merchant.viewmodel.fragment.home_children;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrador.merchant.MyApplication;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.GoodsHomeCelloctAdapter;
import com.cyrador.merchant.bean.ConfigBeanRes;
import com.cyrador.merchant.bean.HomeProductBean;
import com.cyrador.merchant.bean.IndexTabBean;
import com.cyrador.merchant.bean.ModifyCartNumBean;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ProductInfo;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.viewmodel.activity.goods.GoodsListByKeyActivity;
import com.cyrador.merchant.viewmodel.activity.goods.goods_detail.GoodsDetailActivity;
import com.cyrador.merchant.viewmodel.activity.web_view.WebViewActivity;
import com.cyrador.merchant.viewmodel.base.BaseFragment;
import com.cyrador.merchant.views.InputNumWindow;
import com.cyrador.merchant.views.MyRadioButton;
import com.cyrador.merchant.views.MyToastWindow;
import com.cyrador.merchant.views.StockGonePopupWindow;
import com.cyrador.merchant.views.SwipeListView;
import com.cyrador.merchant.views.SwipeRefreshView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The generic argument fixes the type of mViewModel, which every handler case and channel observer
 * uses to run requests and to hold shared list and product state.
 */
public class HomeChildrenFragmentOther extends BaseFragment<HomeChildrenFragmentOtherViewModel> {
    /** 商品动画到购物车动画总时间 */
    private final int animationTime = 400;
    /**
     * Passed as the list type to both mAdapter.setData calls, so this fragment always shows its
     * rows in the same adapter mode.
     */
    private static final String RECOMMEND_TYPE = "recommend";

    /**
     * 处理列表条目发来的收藏、加减购物车、编辑数量、缺货订阅等消息
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // arg1 is the product id. The collect list is reloaded from preferences on every
                // tap so the toggle works on the latest saved state and not on a stale copy in the
                // view model.
                case 124: {
                    // 收藏/取消收藏
                    String productId = "" + msg.arg1;
                    mViewModel.setCollectProductList(sharePreferenceUtil.getList(mContext, "collectProductList"));
                    if (mViewModel.getCollectProductList() != null) {
                        // If the id is already in the saved list the product is removed and the
                        // method returns. For example, with the saved list ["12","40"] and arg1
                        // 40, deleteCollectById("40") runs and addCollect is skipped.
                        for (String collectId : (List<String>) (List) mViewModel.getCollectProductList()) {
                            if (collectId.equals(productId)) {
                                mViewModel.deleteCollectById(productId);
                                return;
                            }
                        }
                    }
                    // Reached when the saved list is null or does not hold the id, so the product
                    // is added.
                    mViewModel.addCollect(productId);
                    break;
                }
                case 136: {
                    // 展开/收起规格
                    Product product = (Product) msg.obj;
                    // Flips the row's specification flag and redraws the whole list so the row
                    // shows or hides its specifications.
                    product.setShowSpecification(!product.isShowSpecification());
                    mAdapter.notifyDataSetChanged();
                    break;
                }
                case 138: {
                    // 加入购物车
                    isEditNum = false;
                    // Taps are blocked until something turns the adapter back on: the
                    // matching-line branch below, modifyNum, or the adapterSetEnable channel.
                    mAdapter.setEnable(false);
                    // obj is a map holding the row's bean and its views. They are kept in fields
                    // because later LiveEventBus callbacks and modifyNum update them after the
                    // request returns.
                    HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                    mViewModel.setCurrentProductSpecification((HomeProductBean) map.get("homeProductBean"));
                    addNum = (ImageView) map.get("addNum");
                    subNumImg = (ImageView) map.get("subNumImg");
                    textNum = (TextView) map.get("textNum");
                    slaveNum = (TextView) map.get("slaveNum");
                    String addShopNum = mViewModel.getCurrentProductSpecification().getAddShopNum();
                    // The new quantity is the row's current count plus one, and an empty count
                    // counts as zero. For example, "" becomes "1" and "4" becomes "5".
                    String num = "" + (Integer.parseInt(BaseUtil.isEmpty(addShopNum) ? "0" : addShopNum) + 1);
                    // Caps the new quantity at maxQuantityNum. With the default 300 and a current
                    // count of 300, num is 301, 302 > 300 is true, so a toast shows and num is set
                    // back to 300.
                    if (Integer.parseInt(num) + 1 > maxQuantityNum) {
                        CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                        num = "" + maxQuantityNum;
                    }
                    // arg1 carries the specification id and arg2 the product id.
                    String specificationId = "" + msg.arg1;
                    String productId = "" + msg.arg2;
                    List<ShopCartRes.ShopCartInfo> shopCartInfos = (List<ShopCartRes.ShopCartInfo>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    mViewModel.setShoppingCardProductList(shopCartInfos);
                    if (shopCartInfos != null && shopCartInfos.size() > 0) {
                        for (ShopCartRes.ShopCartInfo shopCartInfo : shopCartInfos) {
                            // Only a cached cart line with the same specification and no activity
                            // code counts as a match, so lines tied to an activity are never
                            // changed from here.
                            if (shopCartInfo.getSpecificationId() != null
                                    && shopCartInfo.getSpecificationId().equals(specificationId)
                                    && BaseUtil.isEmpty(shopCartInfo.getActivityCode())) {
                                // The adapter is turned back on right away in this branch because
                                // the request only updates an existing line.
                                mAdapter.setEnable(true);
                                mViewModel.updateShoppingCartProduct(shopCartInfo.getId(), num);
                                return;
                            }
                        }
                    }
                    // No usable cached line was found, so a new cart entry is posted with quantity
                    // num, tagged with this tab's checkPointSource.
                    PostAddToCart postAddToCart = new PostAddToCart();
                    postAddToCart.setQuantity(num);
                    postAddToCart.setSpecificationId(specificationId);
                    mViewModel.addProductToShoppingCart(postAddToCart, num, productId, checkPointSource);
                    break;
                }
                case 139: {
                    // 减少购物车数量
                    isEditNum = false;
                    // The row's views are captured again because modifyNum, which this case can
                    // call, updates them.
                    HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                    mViewModel.setCurrentProductSpecification((HomeProductBean) map.get("homeProductBean"));
                    addNum = (ImageView) map.get("addNum");
                    subNumImg = (ImageView) map.get("subNumImg");
                    textNum = (TextView) map.get("textNum");
                    slaveNum = (TextView) map.get("slaveNum");
                    showLoadinView();
                    String addShopNum = mViewModel.getCurrentProductSpecification().getAddShopNum();
                    // An empty count is treated as "0" so parseInt does not throw.
                    if (BaseUtil.isEmpty(addShopNum)) {
                        addShopNum = "0";
                    }
                    if (Integer.parseInt(addShopNum) - 1 > maxQuantityNum) {
                        CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                        addShopNum = "" + maxQuantityNum;
                    }
                    String specificationId = "" + msg.arg1;
                    // Searches the cached cart list for the line with this specification and no
                    // activity code. If none matches, the loop ends at the break and no request is
                    // sent.
                    for (ShopCartRes.ShopCartInfo shopCartInfo : (List<ShopCartRes.ShopCartInfo>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList")) {
                        if (shopCartInfo.getSpecificationId() != null
                                && shopCartInfo.getSpecificationId().equals(specificationId)
                                && BaseUtil.isEmpty(shopCartInfo.getActivityCode())) {
                            // For example, a count of "1" gives num "0", which goes to modifyNum
                            // and deletes the line because addShopNum is not empty. A count of "3"
                            // gives "2", which is sent as an update.
                            String num = "" + (Integer.parseInt(addShopNum) - 1);
                            if (Integer.parseInt(num) <= 0) {
                                try {
                                    modifyNum(num, shopCartInfo.getId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                mViewModel.updateShoppingCartProduct(shopCartInfo.getId(), num);
                            }
                            return;
                        }
                    }
                    break;
                }
                case 140: {
                    // 手动输入购物车数量
                    isEditNum = true;
                    HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                    mViewModel.setCurrentProductSpecification((HomeProductBean) map.get("homeProductBean"));
                    addNum = (ImageView) map.get("addNum");
                    subNumImg = (ImageView) map.get("subNumImg");
                    textNum = (TextView) map.get("textNum");
                    slaveNum = (TextView) map.get("slaveNum");
                    String addShopNum = mViewModel.getCurrentProductSpecification().getAddShopNum();
                    String specificationId = "" + msg.arg1;
                    for (ShopCartRes.ShopCartInfo shopCartInfo : (List<ShopCartRes.ShopCartInfo>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList")) {
                        if (shopCartInfo.getSpecificationId() != null
                                && shopCartInfo.getSpecificationId().equals(specificationId)
                                && BaseUtil.isEmpty(shopCartInfo.getActivityCode())) {
                            // The line id is saved in a field so onSure, which runs later, updates
                            // the same cart line.
                            shopCardId = shopCartInfo.getId();
                            // The input window starts with the row's current count as its text.
                            inputNumWindow = new InputNumWindow(getActivity(), null, addShopNum, "取消", "确认", false);
                            inputNumWindow.showAtLocation((View) rootView.findViewById(R.id.rl_home_fragment_other), Gravity.CENTER, 0, 0);
                            inputNumWindow.setOnButtonClickListener(new InputNumWindow.OnButtonClickListener() {
                                @Override
                                public void onCancel(View view) {
                                    if (inputNumWindow != null && inputNumWindow.isShowing()) {
                                        inputNumWindow.dismiss();
                                        inputNumWindow = null;
                                    }
                                }

                                @Override
                                public void onSure(View view) {
                                    // The view's tag holds the typed number as text, and parseInt
                                    // turns it into the value checked below.
                                    String num = view.getTag().toString();
                                    // A zero entry is refused with a toast window while the input
                                    // window stays open. Pressing the toast's button sets the
                                    // input window's background alpha to 0.5 if it is still
                                    // showing.
                                    if (Integer.parseInt(num) == 0) {
                                        myToastWindow = new MyToastWindow(getActivity(),
                                                rootView.findViewById(R.id.rl_home_fragment_other),
                                                "商品数量必须大于0", "", "好的");
                                        myToastWindow.setOnButtonClickListener(new MyToastWindow.OnButtonClickListener() {
                                            @Override
                                            public void onSureClick(View view) {
                                                if (inputNumWindow != null && inputNumWindow.isShowing()) {
                                                    inputNumWindow.setBackgroundAlpha(0.5f);
                                                }
                                            }

                                            @Override
                                            public void onCancelClick(View view) {
                                            }
                                        });
                                        return;
                                    }
                                    // Values above maxQuantityNum are refused with a toast and the
                                    // window stays open, so the user can correct the number.
                                    if (Integer.parseInt(num) > maxQuantityNum) {
                                        CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                                        return;
                                    }
                                    // The update is sent only while the window is still showing,
                                    // and the window is cleared first so a second tap cannot send
                                    // it again.
                                    if (inputNumWindow != null && inputNumWindow.isShowing()) {
                                        inputNumWindow.dismiss();
                                        inputNumWindow = null;
                                        mViewModel.updateShoppingCartProduct(shopCardId, num);
                                    }
                                }
                            });
                            ((EditText) inputNumWindow.getContentView().findViewById(R.id.input_num_content)).selectAll();
                            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        }
                    }
                    break;
                }
                case 141:
                    // 订阅/取消订阅到货提醒
                    if (mViewModel.getGoneProductInfo() != null) {
                        if (!BaseUtil.isEmpty(mViewModel.getSubscribedProductId())
                                && !BaseUtil.isEmpty(mViewModel.getSubscribedSpecificationId())) {
                            // The subscribe item is made clickable again before the remove request
                            // is sent.
                            stockGonePopupWindow.setSubscribeClickable(true);
                            mViewModel.deleteProductFromSubscribe(mViewModel.getSubscribedProductId(),
                                    mViewModel.getSubscribedSpecificationId());
                        } else {
                            mViewModel.subscribeStock(mViewModel.getGoneProductInfo().getProductId(),
                                    mViewModel.getGoneProductInfo().getSpecificationId());
                        }
                    } else {
                        // The sold-out product is null when case 144 has not run yet, and the
                        // toast tells the user to refresh.
                        CustomToast.show(mContext, "获取商品数据失败，请刷新后重试", 2000);
                    }
                    break;
                case 143: {
                    // 查看相似商品
                    Intent intent = new Intent(mContext, GoodsListByKeyActivity.class);
                    // The similar-products screen gets the stored sold-out product id as its
                    // productIdList extra, as a string.
                    intent.putExtra("listType", "similarProduct");
                    intent.putExtra("productIdList", "" + mViewModel.getGoneProductId());
                    startActivity(intent);
                    break;
                }
                case 144: {
                    // 弹出已售完弹窗
                    mViewModel.setSubscribedProductId("");
                    mViewModel.setSubscribedSpecificationId("");
                    // arg1 is the product id, obj the row bean and arg2 the has-similar flag.
                    mViewModel.setGoneProductId(msg.arg1);
                    mViewModel.setGoneProductInfo((HomeProductBean) msg.obj);
                    int hasSimilar = msg.arg2;
                    Boolean isSubscribed = mViewModel.checkIsSubscribed(mViewModel.getGoneProductInfo().getSpecificationId());
                    // A null result from the subscription check ends the case and no popup is
                    // shown.
                    if (isSubscribed == null) {
                        return;
                    }
                    ArrayList<ProductInfo> productSpecificationList = mViewModel.getGoneProductInfo().getProduct().getProductSpecificationList();
                    ProductInfo productInfo = null;
                    // The loop does not stop at a match, so the last specification whose id equals
                    // the bean's specification id wins. If none matches, productInfo stays null.
                    for (ProductInfo info : productSpecificationList) {
                        if (TextUtils.equals(String.valueOf(mViewModel.getGoneProductInfo().getSpecificationId()), info.getId())) {
                            productInfo = info;
                        }
                    }
                    // The popup is given this handler, the device width and the matched
                    // specification, and it is shown centered on the fragment's root layout.
                    stockGonePopupWindow = new StockGonePopupWindow(getActivity(), handler, width, productInfo);
                    stockGonePopupWindow.showAtLocation((View) rootView.findViewById(R.id.rl_home_fragment_other), Gravity.CENTER, 0, 0);
                    // When already subscribed, item 1 shows the subscribed label and both ids are
                    // stored, so the next case 141 unsubscribes.
                    if (isSubscribed) {
                        stockGonePopupWindow.setItemText(1, "已订阅");
                        mViewModel.setSubscribedProductId("" + mViewModel.getGoneProductId());
                        mViewModel.setSubscribedSpecificationId(mViewModel.getGoneProductInfo().getSpecificationId());
                    }
                    // A has-similar value of 0 restyles item 0 with the two given colors and turns
                    // off the similar option. Any other value turns it on.
                    if (hasSimilar == 0) {
                        stockGonePopupWindow.setItemStyle(0, "#FFFFFF", "#f9f9f9");
                        stockGonePopupWindow.setHasSimilar(false);
                    } else {
                        stockGonePopupWindow.setHasSimilar(true);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /** 设备宽度 */
    private int width;
    /**
     * 引导加入购物车的目标位置
     */
    private int[] endLocation;
    /**
     * Display width read in initWidget. It is used as the banner's resize width.
     */
    private int screedW;
    /**
     * Banner height in pixels, derived from screedW in onCreate and used with screedW to resize
     * the banner image.
     */
    private int bannerHeight;
    /**
     * List endpoint taken from the arguments or from setData. Its substrings decide mSource in
     * onCreate.
     */
    private String dataUrl;
    private String bannerUrl;
    private String bannerName;
    private int page_index = 0;
    /**
     * Local broadcast sent by the empty-list button with type 100 and type_id "1".
     */
    private Intent broadIntent = new Intent("android.intent.action.Main_receive");
    /**
     * 购买后 输入弹出框
     */
    private InputNumWindow inputNumWindow;
    /**
     * 是否显示商品价格
     */
    private boolean isShowPrice = true;

    private boolean isShowLike = true;
    private MyToastWindow myToastWindow;
    /**
     * Cart line id that the typed-quantity dialog and modifyNum's delete branch act on.
     */
    private String shopCardId;
    /**
     * 商品的HeaderView
     */
    private View headerView;

    /* 是否是编辑购物车数量，默认不是，只是加入购物车*/
    private boolean isEditNum = false;

    /* 购物车按钮，用于获取其屏幕位置*/
    MyRadioButton shoppingCartRadioButton;

    /* 显示需从备仓发货数量的view*/
    private TextView slaveNum;
    /**
     * Created in initWidget. Channel observers and handler cases assume it exists before they run.
     */
    private GoodsHomeCelloctAdapter mAdapter;
    /**
     * 增加数字
     */
    private ImageView addNum;
    /**
     * 减数字
     */
    private ImageView subNumImg;
    /**
     * 显示数字
     */
    private TextView textNum;
    /**
     * 页头数量
     */
    private int headerNum = 0;
    /**
     * Read once in the constructor from preferences.
     */
    private boolean isLoginIn;
    /* 设置购物车最大数量*/
    private int maxQuantityNum = 300;


    /**
     * 商品来源（hotSale/newProduct/priceCut）
     */
    private String mSource = "";
    private String message;
    /**
     * 购物车渠道
     */
    private int checkPointSource;
    private int screenheight;
    /**
     * Shop id of the last load. initData reloads when the current shop id differs from it,
     * including the first time, when it is null.
     */
    private String cityId;
    private int pid;
    /**
     * Created in case 144 each time the sold-out popup opens. The setStockGonPopText channel and
     * case 141 reuse the latest one.
     */
    private StockGonePopupWindow stockGonePopupWindow;
    /**
     * Builds a fragment whose argument bundle holds only pid and message.
     */
    public static final HomeChildrenFragmentOther newInstent(int pid, String message,
                                                             IndexTabBean indexTabBean) {
        HomeChildrenFragmentOther fragment = new HomeChildrenFragmentOther();
        Bundle bundle = new Bundle();
        bundle.putInt("pid", pid);
        bundle.putString("message", message);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout.OnRefreshListener refresh = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {

            if (BaseUtil.isEmpty(bannerUrl) && BaseUtil.isEmpty(dataUrl)) {
                productListEmpty.setVisibility(View.VISIBLE);
            } else {
                productListEmpty.setVisibility(View.GONE);
            }
            page_index = 0;
            if (!BaseUtil.isEmpty(bannerUrl)) {
                ivHomeFragmentOtherBanner.setVisibility(View.VISIBLE);
                // Loads the banner into the header with a placeholder and resizes it to screedW by
                // bannerHeight.
                Picasso.get().load(bannerUrl).placeholder(R.drawable.img_loading).
                        resize(screedW, bannerHeight).into(ivHomeFragmentOtherBanner);
            } else {
                ivHomeFragmentOtherBanner.setVisibility(View.GONE);
            }

            // Stopping the spinner is left to the isRefresh channel once the view model reports
            // back.
            mViewModel.getHomeTabCommonProductList(dataUrl);
        }
    };

    @BindView(R.id.srv_home_fragment_other)
    SwipeRefreshView srvHomeFragmentOther;
    /**
     * Not bound by ButterKnife. It is looked up in initWidget inside the inflated header view.
     */
    ImageView ivHomeFragmentOtherBanner;
    RelativeLayout mainRoot;

    /**
     * The activity's cart button, found in initWidget. Its badge is updated by the setShopCartNum
     * channel and by modifyNum.
     */
    private MyRadioButton rbShopcart;
    @BindView(R.id.slv_home_fragment_list)
    SwipeListView slvHomeFragmentList;
    @BindView(R.id.product_list_empty)
    RelativeLayout productListEmpty;
    @BindView(R.id.rl_home_fragment_other)
    RelativeLayout rl_home_fragment_other;
    @BindView(R.id.tv_product_list_goods_description)
    TextView tvNoGoodsDescription;
    @BindView(R.id.iv_product_list_go_to_shopping)
    TextView ivGotoShopping;

    public HomeChildrenFragmentOther() {
        // Runs at construction, before the fragment is attached, so mContext is the application
        // context and not an activity.
        isLoginIn = sharePreferenceUtil.getIsLoginIn();
        mContext = MyApplication.getContext();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        //交给父类去完成
    }

      @SuppressLint("NewApi")
      @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, a screedW of 1080 gives 1080 × 0.44444445, which truncates to 480 pixels.
        bannerHeight = (int) (screedW * 0.44444445f);
        Bundle bundle = getArguments();
        dataUrl = bundle.getString("dataUrl");
        bannerUrl = bundle.getString("bannerUrl");
        bannerName = bundle.getString("bannerName");
        // The three checks run in order and a later match overwrites an earlier one. A dataUrl
        // containing both hotSale and priceCut ends as priceCut with 14. If no substring matches,
        // mSource stays "" and checkPointSource stays 0.
        if (dataUrl.contains("hotSale")) {
            mSource = "hotSale";
            checkPointSource = 12;
        }
        if (dataUrl.contains("newProduct")) {
            mSource = "newProduct";
            checkPointSource = 13;
        }
        if (dataUrl.contains("priceCut")) {
            mSource = "priceCut";
            checkPointSource = 14;
        }
    }

    /**
     * The provider is scoped to this fragment, so each tab instance gets its own view model.
     */
    @Override
    protected HomeChildrenFragmentOtherViewModel setViewModel() {
        return ViewModelProviders.of(this).get(HomeChildrenFragmentOtherViewModel.class);
    }


    @Override
    protected int setLayout() {
        return R.layout.fragment_home_children_other;
    }

    @Override
    protected void initLiveData() {
        // The view model gets mSource before any channel is built, so its posts and these
        // observers use the same prefix.
        mViewModel.setmSource(mSource);
        super.initLiveData();
        // Each channel name starts with mSource, so several instances of this fragment on
        // different tabs receive only their own events.
        LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_isShowEmptyLayout", Boolean.class).
                observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isShow) {
                        // The Boolean is unboxed here, and true shows the empty layout.
                        if (isShow) {
                            productListEmpty.setVisibility(View.VISIBLE);
                        } else {
                            productListEmpty.setVisibility(View.GONE);
                        }
                    }
                });
        LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_isRefresh", Boolean.class).
                observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isShow) {
                        // Returns early when the refresh view is not bound.
                        if (srvHomeFragmentOther == null) {
                            return;
                        }
                        // Only a false value stops the spinner. true is ignored because the
                        // refresh listener starts the spinner itself.
                        if (!isShow) {
                            if (srvHomeFragmentOther.isRefreshing()) {
                                srvHomeFragmentOther.setRefreshing(false);
                            }
                        }
                    }
                });
        LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_adapterSetData", ArrayList.class).
                observe(this, new Observer<ArrayList>() {
                    @Override
                    public void onChanged(@Nullable ArrayList arrayList) {
                        // Replaces the adapter's rows and marks the data loaded, so initData skips
                        // reloading until the shop changes or setIsDataLoaded(false) is called.
                        mAdapter.setData(arrayList, HomeChildrenFragmentOther.RECOMMEND_TYPE);
                        isDataLoaded = true;
                    }
                });
        LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_adapterNotify", Boolean.class).
                observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean aBoolean) {
                        mAdapter.notifyDataSetChanged();
                    }
                });
        LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_addNumIsClickable", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                // Acts only when the captured add button is unclickable, applying the posted value
                // and restoring its add icon.
                if (!addNum.isClickable()) {
                    addNum.setClickable(b);
                    addNum.setImageResource(R.drawable.shopping_cart_add_num);
                }
            }
        });
        LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_addCartAnimation", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean animation) {
                        if (HomeChildrenFragmentOther.this.isEditNum) {
                            return;
                        }
                    }
                });
        LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_modifyNum", ModifyCartNumBean.class)
                .observe(this, new Observer<ModifyCartNumBean>() {
                    @Override
                    public void onChanged(@Nullable ModifyCartNumBean modifyCartNumBean) {
                        try {
                            // Failures in modifyNum, such as a quantity that does not parse, are
                            // printed and not passed on.
                            modifyNum(modifyCartNumBean.getNum(), modifyCartNumBean.getShopCartId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_adapterSetEnable", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean aBoolean) {
                        mAdapter.setEnable(aBoolean);
                    }
                });
        LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_isShowEditCartNumView", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean aBoolean) {
                        // false hides the decrement button, count and backup-warehouse text of the
                        // last captured row, and clears that text.
                        if (!aBoolean) {
                            subNumImg.setVisibility(View.GONE);
                            textNum.setVisibility(View.GONE);
                            slaveNum.setVisibility(View.GONE);
                            slaveNum.setText("");
                        }
                    }
                });
        LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_setShopCartNum", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer num) {
                        // The badge shows only for a positive count. Zero or less hides it.
                        if (num > 0) {
                            rbShopcart.setIsShowMessageNum(true);
                            rbShopcart.setMessageNum(num);
                        } else {
                            rbShopcart.setIsShowMessageNum(false);
                        }
                    }
                });
        LiveEventBus.get().with(mSource + "HomeChildrenFragmentOther_setStockGonPopText", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String content) {
                        // Non-empty text replaces item 1's label and makes subscribing clickable.
                        // Empty text makes it unclickable.
                        if (!BaseUtil.isEmpty(content)) {
                            stockGonePopupWindow.setItemText(1, content);
                            stockGonePopupWindow.setSubscribeClickable(true);
                        } else {
                            stockGonePopupWindow.setSubscribeClickable(false);
                        }
                    }
                });
        // This channel has no mSource prefix, so every instance reloads when it fires with true.
        LiveEventBus.get().with("UpdateCurrentShopId", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean) {
                    srvHomeFragmentOther.setRefreshing(true);
                    refresh.onRefresh();
                }
            }
        });
    }

    @Override
    protected void initWidget() {
        // Width and height come from the default display. width repeats the width from
        // DisplayMetrics for the sold-out popup.
        screedW = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenheight = dm.heightPixels;

        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        endLocation = new int[2];


        // 获取购物车按钮在屏幕上的位置
        shoppingCartRadioButton = getActivity().findViewById(R.id.rb_shopcart);
        // Reads the cart button's position one second later, after layout has placed it, into
        // endLocation. onDestroy removes this post if it has not run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shoppingCartRadioButton.getLocationOnScreen(endLocation);
            }
        }, 1000);

        productListEmpty.setVisibility(View.GONE);

        //获取本地已订阅商品列表
        mViewModel.setStockSubscribeList((List<String>) sharePreferenceUtil.getList(mContext, "stockSubscribeList"));
        mViewModel.setCurrentVersion(getVersionCode());
        getIsShowPriceAfterLogin();
        // The banner sits in a list header. headerNum is set to 1 so item clicks can skip it.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_header_banner, null);
        slvHomeFragmentList.addHeaderView(headerView);
        headerNum = 1;
        ivHomeFragmentOtherBanner = headerView.findViewById(R.id.iv_home_fragment_other_banner);
        mAdapter = new GoodsHomeCelloctAdapter(mContext, handler, sharePreferenceUtil);
        mainRoot = getActivity().findViewById(R.id.mainactivity_all);
        rbShopcart = getActivity().findViewById(R.id.rb_shopcart);
        srvHomeFragmentOther.setOnRefreshListener(refresh);

        ivHomeFragmentOtherBanner.setOnClickListener(this);
        tvNoGoodsDescription.setText("暂无更多商品");
        ivGotoShopping.setOnClickListener(this);


        slvHomeFragmentList.setAdapter(mAdapter);

        slvHomeFragmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the header. For example, position 3 opens viewDataList index 2.
                if (position >= headerNum) {
                    // 进入商品详情，跳过页头
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.putExtra("info", mViewModel.getViewDataList().get(position - headerNum).getProduct());
                    intent.putExtra("source", mSource);
                    startActivity(intent);
                }
            }
        });
        // Read after the adapter is set up. Until this runs, maxQuantityNum keeps its default of
        // 300.
        getMaxQuantityNum();
    }

    @Override
    public void initData() {
        // Reloads when the data has not loaded yet or the current shop id differs from cityId.
        // Rows are cleared first so the previous shop's products are not shown during the load.
        if (!isDataLoaded || !sharePreferenceUtil.getCurrentShopId().equals(cityId)){
            if (mAdapter != null){
                mViewModel.setDataList(new ArrayList<>());
                mViewModel.setViewDataList(new ArrayList<>());
                mAdapter.setData(mViewModel.getViewDataList(), RECOMMEND_TYPE);
            }
            cityId = sharePreferenceUtil.getCurrentShopId();
            // Both checks skip the refresh when called before initWidget has bound the view.
            if (srvHomeFragmentOther != null && refresh != null){
                srvHomeFragmentOther.setRefreshing(true);
                refresh.onRefresh();
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_product_list_go_to_shopping:
                // The empty-list button sends the main-screen broadcast with type 100 and type_id
                // "1".
                broadIntent.putExtra("type", 100);
                broadIntent.putExtra("type_id", "1");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadIntent);
                break;
            case R.id.iv_home_fragment_other_banner:
                // Records the banner view through the view model before opening bannerUrl in the
                // web view screen.
                mViewModel.viewBanner("", bannerUrl, bannerName);
                Intent intents = new Intent(mContext, WebViewActivity.class);
                intents.putExtra("load_url", bannerUrl);
                startActivity(intents);
                break;
            default:
        }
    }

    /**
     * Updates the endpoints only. A null bean is ignored, and the new urls take effect at the next
     * refresh.
     */
    public void setData(IndexTabBean indexTabBean) {
        if (indexTabBean != null) {
            dataUrl = indexTabBean.getUrl();
            bannerUrl = indexTabBean.getBannerUrl();
        }
    }

    /**
     * Passing false makes the next initData clear the rows and reload.
     */
    public void setIsDataLoaded(boolean isDataLoaded){
        this.isDataLoaded = isDataLoaded;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void scrollRefresh() {
        // Redraws the rows without reloading, and does nothing before the adapter exists.
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取登录后是否显示价格的配置
     */
    private void getIsShowPriceAfterLogin() {
        ConfigBeanRes configBeanRes = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
        if (configBeanRes != null && configBeanRes.getContent() != null) {
            for (ConfigBean configBean : configBeanRes.getContent()) {
                if ("SHOW_PRICE_AFTER_LOGIN".equals(configBean.getKey())) {
                    if ("1".equals(configBean.getValue()) && !sharePreferenceUtil.getIsLoginIn()) {
                        isShowPrice = false;
                    } else {
                        isShowPrice = true;
                    }
                    break;
                }
            }
        }
    }

    /* 以下购物车的相关业务操作*/

    /**
     * 修改购物车商品数量
     */
    private void modifyNum(String num, String carId) throws Exception {
        String addShopNum = mViewModel.getCurrentProductSpecification().getAddShopNum();
        if (BaseUtil.isEmpty(num)) {
            mAdapter.setEnable(true);
            CustomToast.show(mContext, "商品添加购物车失败", 2000);
            return;
        }
        // A row with an empty count and num <= 0 skips this delete and falls through.
        if (!BaseUtil.isEmpty(addShopNum) && Integer.parseInt(num) <= 0) {
            mAdapter.setEnable(true);// 设置可以点击
            shopCardId = carId;
            /** 删除购物车商品 */
            mViewModel.deleteCartById(shopCardId);
            return;
        }
        // The first add to a row shows the decrement button and count, which were hidden while the
        // count was empty.
        if (BaseUtil.isEmpty(addShopNum) && Integer.parseInt(num) >= 1) {
            subNumImg.setVisibility(View.VISIBLE);
            textNum.setVisibility(View.VISIBLE);
        }
        textNum.setText(num);
        mViewModel.getCurrentProductSpecification().setAddShopNum(num);

        /* 超出主仓可用数量的部分显示为需从备仓发货*/
        setSlaveNum(num);

        boolean isModify = false;
        // Recomputes the badge total over every cached line after changing the matching line. For
        // example, lines of 2 and 3 with the 2 changed to 5 give a count of 8.
        if (!BaseUtil.isEmpty(carId)) {
            List<ShopCartRes.ShopCartInfo> shopCartInfosOne = (List<ShopCartRes.ShopCartInfo>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
            mViewModel.setShoppingCardProductList(shopCartInfosOne);
            int count = 0;
            for (ShopCartRes.ShopCartInfo shopCartInfo : shopCartInfosOne) {
                if (shopCartInfo.getId().equals(carId)) {
                    shopCartInfo.setQuantity(num);
                    // The whole list is written back each time a line matches, so the stored copy
                    // keeps the new quantity.
                    sharePreferenceUtil.putList(mContext, "shoppingCardProductList", shopCartInfosOne);
                    isModify = true;
                }
                count += Integer.parseInt(shopCartInfo.getQuantity());
            }
            sharePreferenceUtil.setShoppingCardCount(count);// 修改本地存储数量

            rbShopcart.setIsShowMessageNum(true);
            rbShopcart.setMessageNum(count);// 修改购物车界面数量
        }

        // The adapter is turned back on here only when a cached line matched. If none did, or
        // carId was empty, the count is requested from the view model instead.
        if (!isModify) {
            mViewModel.getShoppingCardCount();
        } else {
            mAdapter.setEnable(true);// 设置可以点击
        }
    }

    /**
     * Available main stock is quantity minus slaveCityQuantity, rounded down and raised to 0 if
     * negative. Anything above it is shown as needing shipment from the backup warehouse. For
     * example, quantity 10 and slave 4 give xiangdui 6, so num 8 shows 2 and num 5 hides the text.
     */
    private void setSlaveNum(String num) {
        BigDecimal numDecimal = new BigDecimal(num);
        BigDecimal xiangdui = new BigDecimal(mViewModel.getCurrentProductSpecification().getQuantity())
                .subtract(new BigDecimal(mViewModel.getCurrentProductSpecification().getSlaveCityQuantity())).setScale(0, BigDecimal.ROUND_DOWN);
        if (xiangdui.compareTo(new BigDecimal(0)) < 0)
            xiangdui = new BigDecimal(0);
        if (numDecimal.compareTo(xiangdui) <= 0) {
            slaveNum.setText("");
            slaveNum.setVisibility(View.GONE);
        } else {
            slaveNum.setText(numDecimal.subtract(xiangdui).setScale(0, BigDecimal.ROUND_DOWN) + "件需从备仓发货");
            slaveNum.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending posts and messages, including the delayed cart-location read. The field
        // is then nulled so no more messages are handled.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 获取购物车限制最大数量
     */
    private void getMaxQuantityNum() {
        ConfigBeanRes configBeanRes = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
        if (configBeanRes != null && configBeanRes.getContent() != null) {
            for (ConfigBean configBean : configBeanRes.getContent()) {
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
     * 获取版本号
     */
    private String getVersionCode() {
        // Returns the package's versionName, not its numeric code, or "" if the lookup fails. The
        // result is passed to the view model in initWidget.
        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo packageInfo;
        String versionCode = "";
        try {
            packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            versionCode = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void showLoadinView() {
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void refreshData() {

    }

}
