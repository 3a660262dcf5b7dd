/*
 * Runs the first home tab. It asks a presenter for base data, dynamic modules, recommended and
 * favourite products, promotion messages, cart contents and config, and each result comes back
 * through a matching view callback that updates header views, the list adapter and cached lists in
 * SharePreferenceUtil. Row buttons, ad modules, popups and the flash-sale broadcast send Messages
 * to one Handler, which turns them into cart, favourite and stock-reminder requests. Before each
 * request the Handler stores the row being edited in shared fields (currentProductSpecification,
 * addNum, subNumImg, textNum, slaveNum, shopCardId), and the callbacks write their results back
 * into that row. The cached lists under "collectProductList", "shoppingCardProductList" and
 * "stockSubscribeList" decide whether an action adds or deletes, and they are rewritten after each
 * successful change.
 */
package com.cyrador.merchant.viewmodel.fragment.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.cyrador.merchant.MyApplication;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.GoodsHomeCelloctAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.base.BannerImageLoader;
import com.cyrador.merchant.base.BaseFragment;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.Banners;
import com.cyrador.merchant.bean.ConfigBeanRes;
import com.cyrador.merchant.bean.Goods;
import com.cyrador.merchant.bean.GroupPurchaseMode;
import com.cyrador.merchant.bean.HomeBase;
import com.cyrador.merchant.bean.HomeBulletinNewsModle;
import com.cyrador.merchant.bean.HomeContentParse;
import com.cyrador.merchant.bean.HomeFlashModle;
import com.cyrador.merchant.bean.HomeModle;
import com.cyrador.merchant.bean.HomeProductBean;
import com.cyrador.merchant.bean.OrderInfo;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ProductInfo;
import com.cyrador.merchant.bean.ShopAdBean;
import com.cyrador.merchant.bean.ShopAdList;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.bean.StockSubscribeBean;
import com.cyrador.merchant.bean.StockSubscribeRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.retrofit.CallManager;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.goods.GoodsListByKeyActivity;
import com.cyrador.merchant.viewmodel.activity.goods.goods_detail.GoodsDetailActivity;
import com.cyrador.merchant.viewmodel.activity.message.SystemMessageActivity;
import com.cyrador.merchant.viewmodel.activity.web_view.WebViewActivity;
import com.cyrador.merchant.viewmodel.login.NewLoginActivity;
import com.cyrador.merchant.viewmodel.order.OrderPayActivity;
import com.cyrador.merchant.views.AutoModel_home_news;
import com.cyrador.merchant.views.AutoModle_Ad_l;
import com.cyrador.merchant.views.AutoModle_Ad_llr;
import com.cyrador.merchant.views.AutoModle_Ad_lr;
import com.cyrador.merchant.views.AutoModle_Ad_lrr;
import com.cyrador.merchant.views.AutoModle_Flash;
import com.cyrador.merchant.views.AutoModle_GrouPurchase;
import com.cyrador.merchant.views.ConfirmWindow;
import com.cyrador.merchant.views.InputNumWindow;
import com.cyrador.merchant.views.MyListView;
import com.cyrador.merchant.views.MyPagerGridView;
import com.cyrador.merchant.views.MyRadioButton;
import com.cyrador.merchant.views.MyToastWindow;
import com.cyrador.merchant.views.StockGonePopupWindow;
import com.cyrador.merchant.views.VpSwipeRefreshLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as the view side of HomeChildrenFragmentFirstView. Requests go out through presenter, and
 * results or error keys come back through the overridden view methods further down.
 */
public class HomeChildrenFragmentFirst extends BaseFragment implements ActivityCompat.OnRequestPermissionsResultCallback, HomeChildrenFragmentFirstView.View {

    /**
     * Scrolling list of recommended products. The header inflated in findViewById is its first
     * row, so adapter item positions are offset by headerNum.
     */
    @BindView(R.id.lv_home_collection)
    MyListView lvHomeCollection;

    /**
     * Pull-to-refresh container. Its listener reloads every section, and the spinner is stopped by
     * the base-data and index-content callbacks or by showErrer.
     */
    @BindView(R.id.fragment_home_refresh)
    VpSwipeRefreshLayout fragmentHomeRefresh;
    @BindView(R.id.rl_home_first)
    RelativeLayout rlHomeFirst;
    /**
     * Holds the ButterKnife binding. It is replaced on every onCreateView, including when the
     * cached view is reused, and released in onDestroyView.
     */
    Unbinder unbinder;


    /**
     * Assigned through setPresenter. Every network request in this class goes through it, so it
     * must be set before onCreateView starts loading data.
     */
    private HomeChildrenFragmentFirstView.Presenter presenter;
    /**
     * Receives handler, so row buttons can post codes 124, 138–141, 144 and 147. setEnable(false)
     * during a cart add blocks further taps until a callback or an error key turns it back on.
     */
    private GoodsHomeCelloctAdapter goodsHomeCelloctAdapter;
    /**
     * Cart tab button of the hosting activity. Its badge shows the summed cart quantity, which is
     * recomputed after every cart change.
     */
    private MyRadioButton shoppingCartRadioButton;

    /**
     * 头布局控件
     */
    Banner home_banner;
    TextView tvMyRecommend;
    LinearLayout llRecommendProductTitle;
    ImageView ivHomePromotionMessageRight;
    RelativeLayout rlHomePromotionMessage;
    TextView tvHomePromotionMessage1;
    TextView tvHomePromotionMessage2;
    /**
     * Holds the dynamic module views. Its child order follows auto_views, which is what lets
     * TIME_OVER remove a module by index.
     */
    LinearLayout fragmentHomeAutoContent;
    LinearLayout rlGridView;
    /**
     * Modules parsed from the index content. Entry i pairs with auto_views entry i, so both lists
     * must be edited together.
     */
    private ArrayList<HomeModle> autoModles;

    /**
     * Holds one entry per product specification, flattened by parseProduct. A list click reads it
     * at position - headerNum, so it must stay the same list the adapter was given.
     */
    private ArrayList<HomeProductBean> recommendViewData = new ArrayList<>();
    /**
     * Raw product list from the last non-empty recommendation response, kept alongside its
     * flattened form.
     */
    private ArrayList<Product> recommendData = new ArrayList<>();
    /**
     * Most recently built news module. Its views are cleared before content reloads and while the
     * tab is hidden, and onStart forwards the start event to it.
     */
    private AutoModel_home_news autoModel_news;
    /**
     * Product id strings of favourites. Message 124 reloads it from preferences before deciding
     * between add and delete, and the add and delete callbacks edit it and save it back.
     */
    private List<Serializable> localCollectProductList;
    private ConfirmWindow confirmWindow;
    /**
     * Cached cart entries, stored as Serializable but cast to ShopCartRes.ShopCartInfo. They are
     * re-read from preferences before each use so edits made elsewhere are seen.
     */
    private List<Serializable> shoppingCardProductList;
    /**
     * Cart entry id picked when the quantity dialog opens (message 140), or when a zero quantity
     * leads to deletion. The dialog's confirm button updates this entry.
     */
    private String shopCardId;

    /**
     * Views added by setDataView. Skipped modules leave null slots, so indexes line up with
     * autoModles.
     */
    private List<View> auto_views = new ArrayList<>();
    private InputNumWindow inputNumWindow;
    /**
     * Only the recommend type is ever assigned here. getHomeRecommendProductList fills the adapter
     * only while this matches.
     */
    private String selectedType = HomeChildrenFragmentFirst.RECOMMEND_TYPE;

    /**
     * Banner type codes compared with Banners.getType in the banner click handler: WEBVIEW opens a
     * page and LIST opens products.
     */
    private static final String WEBVIEW = "2";
    private static final String LIST = "1";
    /**
     * Handler message codes. TIME_OVER is sent by Flash_Time_Receiver, and BANNER_CLICK carries a
     * banner index in arg1.
     */
    public static final int TIME_CLOCK = 1000;
    public static final int TIME_OVER = 1001;
    public static final int BANNER_CLICK = 1002;
    /**
     * Views of the list row that sent the latest 138, 139 or 140 message, taken from the message's
     * map. modifyNum, setSlaveNum, deleteCartById and updateShoppingCartProduct write into these
     * views.
     */
    private TextView slaveNum;
    private ImageView addNum;
    private ImageView subNumImg;
    private TextView textNum;
    /**
     * Screen width in pixels, taken from display metrics in onCreateView and handed to the
     * out-of-stock popup.
     */
    private int width;

    /**
     * True only when the quantity came from the input dialog (message 140). The add and minus
     * buttons reset it to false.
     */
    private boolean isEditNum = false;
    /**
     * Number of header rows in lvHomeCollection. findViewById sets it to 1 after adding the
     * header, and the item click subtracts it to find the data index.
     */
    private int headerNum = 0;
    private static final String RECOMMEND_TYPE = "recommend";
    private View inflate1;

    /**
     * Handed to the category grid. Its action string is the same one the hosting screen is
     * expected to receive.
     */
    private Intent broadIntent = new Intent("android.intent.action.Main_receive");

    /**
     * Screen coordinates of the cart tab. They are filled one second after the view is created,
     * once layout has run.
     */
    private int[] endLocation;
    /**
     * Last successful base-data response. Both banner click paths look up a clicked index in its
     * banner list.
     */
    private HomeBase homeBaseRes;
    /**
     * Set from the CUSTOMER_SERVICE_TELEPHONE config entry. The confirm window's OK button dials
     * it when it is non-empty.
     */
    private String serviceTelephone;

    /**
     * Product row currently being changed. modifyNum and setSlaveNum read its cart count and stock
     * from here.
     */
    private HomeProductBean currentProductSpecification;
    /**
     * When both this and subscribedSpecificationId are non-empty, the open popup's product is
     * subscribed, so message 141 unsubscribes. Message 144 clears both ids each time a popup
     * opens.
     */
    private String subscribedProductId = "";
    private String subscribedSpecificationId = "";
    /**
     * Product id from message 144's arg1. It is reused for the similar-products search and as the
     * recorded subscribed id.
     */
    private int goneProductId;
    private HomeProductBean goneProductInfo;
    private StockGonePopupWindow stockGonePopupWindow;
    private MyToastWindow myToastWindow;
    /**
     * Per-product quantity cap, 300 by default. getMaxQuantityNum replaces it with a non-empty
     * MAX_BUY_NUM config value.
     */
    private int maxQuantityNum = 300;
    private static final int BURIAL_POINT_HANDLER2 = 10005;
    /**
     * Specifications the merchant has asked to be notified about, mirrored from the
     * "stockSubscribeList" preference.
     */
    private List<Serializable> stockSubscribeList;

    /**
     * Banner image URLs in the same order as homeBaseRes banners, so a clicked position maps back
     * to its banner.
     */
    private List<String> mImageUrls = new ArrayList<>();
    private LocalBroadcastManager broadcastManager;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("ShowToast")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 124://收藏或取消收藏
                    // arg1 is the product id. If the id is already in the cached favourites it is
                    // deleted, otherwise it is added. Example: arg1 57 with cache ["12","57"]
                    // calls delectCollectById("57") and returns.
                    String productId = "" + msg.arg1;
                    localCollectProductList = sharePreferenceUtil.getList(mContext, "collectProductList");
                    if (localCollectProductList != null) {
                        int size = localCollectProductList.size();
                        for (int i = 0; i < size; i++) {
                            String collectProductId = (String) localCollectProductList.get(i);
                            if (collectProductId.equals(productId)) {
                                delectCollectById(productId);
                                return;
                            }
                        }
                    }
                    // Reached when the cache is missing or does not contain the id.
                    addCollect(productId);
                    break;
                case 147://查看商品详情
                    String productIds = (String) msg.obj;
                    getProductInfo(productIds);
                    break;
                case 138://添加购物车
                    isEditNum = false;
                    // Blocks further row taps until a cart callback or an error key turns the
                    // adapter back on.
                    goodsHomeCelloctAdapter.setEnable(false);
                    // The map carries the product bean and the row's add, minus, count and
                    // backup-stock views. Later callbacks update these views.
                    HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                    currentProductSpecification = (HomeProductBean) map.get("homeProductBean");
                    addNum = (ImageView) map.get("addNum");
                    subNumImg = (ImageView) map.get("subNumImg");
                    textNum = (TextView) map.get("textNum");
                    slaveNum = (TextView) map.get("slaveNum");
                    // Target count is the current cart count plus one, with an empty count read as
                    // 0. Example: "4" gives 5, "" gives 1.
                    int currNum = Integer.parseInt(BaseUtil.isEmpty(currentProductSpecification.getAddShopNum()) ? "0" : currentProductSpecification.getAddShopNum()) + 1;
                    String numStr = currNum + "";

                    // With the default cap of 300: currNum 299 gives 300, which is not over the
                    // cap, so "299" is kept; currNum 300 gives 301, so numStr becomes "300".
                    if ((currNum + 1) > maxQuantityNum) {
                        CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                        numStr = maxQuantityNum + "";
                    }
                    // arg1 is the specification id and arg2 the activity code, both ints turned
                    // into strings.
                    String productIdStr = "" + msg.arg1;
                    String activityCode = "" + msg.arg2;
                    // A matching cached entry with no activity code means the item is already in
                    // the cart, so only its quantity is updated, and the adapter is re-enabled
                    // first.
                    shoppingCardProductList = sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    if (shoppingCardProductList != null) {
                        for (ShopCartRes.ShopCartInfo shopCartInfo : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {
                            if (shopCartInfo.getSpecificationId() != null
                                    && shopCartInfo.getSpecificationId().equals(productIdStr)
                                    && BaseUtil.isEmpty(shopCartInfo.getActivityCode())) {
                                goodsHomeCelloctAdapter.setEnable(true);
                                updateShoppingCardProductNumByShoppingCardId(shopCartInfo.getId(), numStr);
                                return;
                            }
                        }
                    }
                    // No plain cart entry exists for this specification, so a new one is posted
                    // with the target quantity.
                    PostAddToCart product = new PostAddToCart();
                    product.setQuantity(numStr);
                    product.setSpecificationId(productIdStr);
                    addCart(product, numStr, activityCode);
                    break;
                case 139://减少购物车数量
                    isEditNum = false;
                    HashMap<String, Object> map1 = (HashMap<String, Object>) msg.obj;
                    currentProductSpecification = (HomeProductBean) map1.get("homeProductBean");
                    addNum = (ImageView) map1.get("addNum");
                    subNumImg = (ImageView) map1.get("subNumImg");
                    textNum = (TextView) map1.get("textNum");
                    slaveNum = (TextView) map1.get("slaveNum");
                    showLoadinView();

                    // An empty count counts as 0 before one is subtracted.
                    String currProductNum = currentProductSpecification.getAddShopNum();
                    currProductNum = BaseUtil.isEmpty(currProductNum) ? "0" : currProductNum;
                    if ((Integer.parseInt(currProductNum) - 1) > maxQuantityNum) {
                        CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                        currProductNum = maxQuantityNum + "";
                    }
                    String specificationId = "" + msg.arg1;
                    shoppingCardProductList = sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    // Iterates the cached list without a null check. This path expects
                    // getShoppingCartList to have stored a cart list already.
                    for (ShopCartRes.ShopCartInfo shopCartInfo : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {
                        if (shopCartInfo.getSpecificationId() != null && shopCartInfo.getSpecificationId().equals(specificationId)
                                && BaseUtil.isEmpty(shopCartInfo.getActivityCode())) {
                            // New count is the current count minus one. Example: "1" gives "0", so
                            // modifyNum deletes the entry; "3" gives "2", which is sent as an
                            // update.
                            String currentNum = "" + (Integer.parseInt(currProductNum) - 1);
                            if (Integer.parseInt(currentNum) <= 0) {
                                try {
                                    modifyNum(currentNum, shopCartInfo.getId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                updateShoppingCardProductNumByShoppingCardId(shopCartInfo.getId(), currentNum);
                            }
                            // Stops at the first matching entry. When nothing matches, no request
                            // is sent.
                            return;
                        }
                    }
                    break;
                case 140://点击商品数量
                    // Marks the change as typed, then opens the quantity dialog for the matching
                    // plain cart entry.
                    isEditNum = true;
                    HashMap<String, Object> sp = (HashMap<String, Object>) msg.obj;
                    currentProductSpecification = (HomeProductBean) sp.get("homeProductBean");
                    addNum = (ImageView) sp.get("addNum");
                    subNumImg = (ImageView) sp.get("subNumImg");
                    textNum = (TextView) sp.get("textNum");
                    slaveNum = (TextView) sp.get("slaveNum");
                    String SId = "" + msg.arg1;
                    // Despite its name, cardId1 holds the row's current cart count and pre-fills
                    // the dialog.
                    String cardId1 = currentProductSpecification.getAddShopNum();
                    shoppingCardProductList = sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    for (ShopCartRes.ShopCartInfo shopCartInfo : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {
                        if (shopCartInfo.getSpecificationId() != null && shopCartInfo.getSpecificationId().equals(SId)
                                && BaseUtil.isEmpty(shopCartInfo.getActivityCode())) {
                            // Stored so the dialog's confirm button in widgetClick knows which
                            // entry to update.
                            shopCardId = shopCartInfo.getId();
                            inputNumWindow = new InputNumWindow(getActivity(), HomeChildrenFragmentFirst.this, cardId1, "取消", "确认", false);
                            inputNumWindow.showAtLocation((View) findViewById(R.id.fragment_home_refresh), Gravity.CENTER, 0, 0);
                            //弹出输入法
                            View view = inputNumWindow.getContentView();
                            final EditText input_num_content = (EditText) view.findViewById(R.id.input_num_content);
                            // Selecting all the text and forcing the soft keyboard open lets a
                            // typed number replace the old count straight away.
                            input_num_content.selectAll();//全选
                            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        }
                    }
                    break;
                case 141://订阅或取消到货提醒
                    // A missing popup product means message 144 did not run or failed, so the user
                    // is asked to refresh.
                    if (goneProductInfo != null) {
                        // Recorded ids mean the item is subscribed, so this tap removes the
                        // reminder; otherwise it subscribes with the bean's product and
                        // specification ids.
                        if (!BaseUtil.isEmpty(subscribedProductId) && !BaseUtil.isEmpty(subscribedSpecificationId)) {
                            stockGonePopupWindow.setSubscribeClickable(true);
                            deleteSubscribe(subscribedProductId, subscribedSpecificationId);
                        } else {
                            String specificationId1 = goneProductInfo.getSpecificationId();
                            addSubscribStock(goneProductInfo.getProductId(), specificationId1);
                        }
                    } else {
                        CustomToast.show(mContext, "获取商品数据失败，请刷新后重试", 2000);
                    }
                    break;
                case 144://显示缺货弹窗
                    // Ids are cleared first so a previous popup's subscription state does not
                    // carry over.
                    subscribedProductId = "";
                    subscribedSpecificationId = "";
                    goneProductInfo = (HomeProductBean) msg.obj;
                    goneProductId = msg.arg1;
                    // arg1 is the product id and arg2 is non-zero when similar products exist.
                    int similar = msg.arg2;
                    Boolean hasSubscribed = checkIsSubscribed(goneProductInfo.getSpecificationId());
                    // Null means the specification id was empty; checkIsSubscribed has already
                    // shown a toast.
                    if (hasSubscribed == null) {
                        return;
                    }
                    List<ProductInfo> productInfos = goneProductInfo.getProduct().getProductSpecificationList();
                    ProductInfo info = null;
                    // Finds the specification entry whose id equals the bean's specification id.
                    // The last match wins, and info stays null when none matches.
                    for (ProductInfo p : productInfos) {
                        if (TextUtils.equals(String.valueOf(goneProductInfo.getSpecificationId()), p.getId())) {
                            info = p;
                        }
                    }

                    // Built with handler, screen width and the matched specification, and shown
                    // centred over the refresh layout.
                    stockGonePopupWindow = new StockGonePopupWindow(getActivity(), handler, width, info);
                    stockGonePopupWindow.showAtLocation((View) mView.findViewById(R.id.fragment_home_refresh), Gravity.CENTER, 0, 0);
                    // Already subscribed: item 1 is relabelled and the ids are recorded, so the
                    // next 141 message unsubscribes.
                    if (hasSubscribed) {
                        stockGonePopupWindow.setItemText(1, "已订阅");
                        subscribedProductId = "" + goneProductId;
                        subscribedSpecificationId = goneProductInfo.getSpecificationId();
                    }
                    // No similar products: item 0 is drawn in the inactive colours and the similar
                    // option is turned off.
                    if (similar == 0) {
                        stockGonePopupWindow.setItemStyle(0, "#FFFFFF", "#f9f9f9");
                        stockGonePopupWindow.setHasSimilar(false);
                    } else {
                        stockGonePopupWindow.setHasSimilar(true);
                    }
                    break;
                case 143://去找相似的商品
                    // Opens the similar-products list for the product that triggered the popup.
                    Intent intent = new Intent(mContext, GoodsListByKeyActivity.class);
                    intent.putExtra("listType", "similarProduct");
                    intent.putExtra("productIdList", "" + goneProductId);
                    startActivity(intent);
                    break;
                case TIME_CLOCK:
                    ArrayList<HashMap<String, Object>> shownews = (ArrayList<HashMap<String, Object>>) msg.obj;

                    break;
                case TIME_OVER://抢购结束，移除对应模块
                    // The broadcast carries the code of the sale that ended. An empty code is
                    // ignored.
                    String code = (String) msg.obj;
                    if (BaseUtil.isEmpty(code)) {
                        return;
                    }
                    if (autoModles != null && !autoModles.isEmpty()) {
                        int findId = -1;
                        // Keeps the last flashSale module whose content code matches. Example:
                        // modules [news, flashSale A, ad_l] with code A give findId 1, so view 1
                        // leaves the container and both lists.
                        for (int i = 0; i < autoModles.size(); i++) {
                            if ("flashSale".equals(autoModles.get(i).getName())) {
                                HomeFlashModle homeFlashModles = (HomeFlashModle) autoModles.get(i);
                                String pageCode = homeFlashModles.getContent().getCode();
                                if (pageCode.equals(code)) {
                                    findId = i;
                                }
                            }
                        }

                        // The size check covers auto_views being shorter than autoModles when
                        // trailing modules were skipped in setDataView.
                        if (findId != -1 && findId < auto_views.size()) {
                            autoModles.remove(findId);
                            int autoChildCount = fragmentHomeAutoContent.getChildCount();
                            fragmentHomeAutoContent.removeView(auto_views.get(findId));
                            auto_views.remove(findId);
                            fragmentHomeAutoContent.invalidate();
                        }
                    }
                    break;
                case BURIAL_POINT_HANDLER2:
                    break;
                case BANNER_CLICK:
                    // arg1 is the banner index. A web page opens only when the index is inside the
                    // banner list and that banner has a detail URL; the banner type is not checked
                    // on this path.
                    int position = msg.arg1;
                    if (homeBaseRes != null && homeBaseRes.getBanners() != null && position < homeBaseRes.getBanners().size() && !BaseUtil.isEmpty(homeBaseRes.getBanners().get(position).getDetailUrl())) {
                        Intent intent2 = new Intent(mContext, WebViewActivity.class);
                        intent2.putExtra("load_url", homeBaseRes.getBanners().get(position).getDetailUrl());
                        startActivity(intent2);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Creates the fragment with "pid" and "message" stored in its arguments bundle.
     */
    public static final HomeChildrenFragmentFirst newInstance(int pid, String message) {
        HomeChildrenFragmentFirst homeChildrenFragmentFirst = new HomeChildrenFragmentFirst();
        Bundle bundle = new Bundle();
        bundle.putInt("pid", pid);
        bundle.putString("message", message);
        homeChildrenFragmentFirst.setArguments(bundle);
        return homeChildrenFragmentFirst;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("NewApi")
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Refreshes the login flag and context first, because the reuse path below returns before
        // anything else runs.
        isLoginIn = sharePreferenceUtil.getIsLoginIn();
        mContext = MyApplication.getContext();
        // A non-null mView means this instance has already built its view. It is only rebound to
        // ButterKnife and returned, without reloading data.
        if (mView != null) {
            unbinder = ButterKnife.bind(HomeChildrenFragmentFirst.this, mView);
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_home_children_first, container, false);
        // Display width used for the category grid and the group-buying module.
        screedW = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        unbinder = ButterKnife.bind(HomeChildrenFragmentFirst.this, mView);
        // Must run before initCollection so the header row is attached before setAdapter. It also
        // reads the quantity cap from cached config.
        findViewById();
        // Builds the view-model with this fragment as its view. Everything below that calls
        // presenter relies on setPresenter having run by this point.
        new HomeChildrenFragmentFirstViewModle(mContext, this);
        showLoadinView();
        initHomeData();
        getIndexContent();
        receiveMain();//广播
        initCollection();
        // Allocated before the delayed task below writes the cart tab position into it.
        endLocation = new int[2];
        final int[] topLocation = new int[2];
        shoppingCartRadioButton = (MyRadioButton) getActivity().findViewById(R.id.rb_shopcart);
        // The one-second delay lets layout finish before screen positions are read. The null
        // checks cover the view being gone by then.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shoppingCartRadioButton != null && lvHomeCollection != null) {
                    shoppingCartRadioButton.getLocationOnScreen(endLocation);
                    lvHomeCollection.getLocationOnScreen(topLocation);
                }
            }
        }, 1000);
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Pixel width handed to the out-of-stock popup.
        width = metrics.widthPixels;
        // Observer is tied to this fragment's lifecycle. A true value shows the spinner and runs
        // the same reload as a manual pull.
        LiveEventBus.get().with("UpdateCurrentShopId", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean flag) {
                if (flag) {
                    fragmentHomeRefresh.setRefreshing(true);
                    onRefreshListener.onRefresh();
                }
            }
        });
        return mView;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages and delayed tasks so none run after the fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Undoes the registration made in receiveMain.
        if (Flash_Time_Receiver != null) {
            if (broadcastManager != null) {
                broadcastManager.unregisterReceiver(Flash_Time_Receiver);
            }
        }
        // Closes any toast window still showing so it does not outlive the fragment.
        if(myToastWindow!=null){
            myToastWindow.dismiss();
            myToastWindow=null;
        }
    }

    @Override
    protected void findViewById() {
        // The header is inflated on its own and added to the list, so its views are looked up here
        // instead of through ButterKnife bindings.
        inflate1 = LayoutInflater.from(mContext).inflate(R.layout.item_home_listview_header, null);
        lvHomeCollection.addHeaderView(inflate1);
        // Keep in step with the number of addHeaderView calls, because item clicks subtract it.
        headerNum = 1;
        rlGridView = (LinearLayout) inflate1.findViewById(R.id.rl_gridview);//gridview栏目
        ivHomePromotionMessageRight = (ImageView) inflate1.findViewById(R.id.iv_home_promotion_message_right);
        tvHomePromotionMessage1 = (TextView) inflate1.findViewById(R.id.tv_home_promotion_message1);
        tvHomePromotionMessage2 = (TextView) inflate1.findViewById(R.id.tv_home_promotion_message2);
        rlHomePromotionMessage = (RelativeLayout) inflate1.findViewById(R.id.rl_home_promotion_message);
        rlHomePromotionMessage.setOnClickListener(this);
        fragmentHomeAutoContent = (LinearLayout) inflate1.findViewById(R.id.fragment_home_auto_content);//模块区
        home_banner = (Banner) inflate1.findViewById(R.id.home_banner);//线上轮播控件
        tvMyRecommend = (TextView) inflate1.findViewById(R.id.tv_my_recommend);//为你推荐
        llRecommendProductTitle = (LinearLayout) inflate1.findViewById(R.id.ll_recommend_product_title);
        // The recommend title stays hidden until a non-empty recommendation list arrives.
        llRecommendProductTitle.setVisibility(View.GONE);
        ViewGroup.LayoutParams linearParams = (ViewGroup.LayoutParams) home_banner.getLayoutParams();
        home_banner.setLayoutParams(linearParams);

        tvMyRecommend.setOnClickListener(this);
        // Gives the list the refresh layout.
        lvHomeCollection.setRefreshView(fragmentHomeRefresh);//可滑动的列表
        // Places the spinner below the top pager. Example: a 120 px dimension starts the spinner
        // at 120 px and rests it at 180 px.
        float viewPagerTop = this.getResources().getDimension(R.dimen.viewpager_height_top);
        fragmentHomeRefresh.setProgressViewOffset(false, (int) Math.abs(viewPagerTop), (int) Math.abs(viewPagerTop) + 60);
        fragmentHomeRefresh.setOnRefreshListener(onRefreshListener);
        // Reads the cap from config cached by an earlier getConfig; on a first launch the default
        // 300 stays until the next time this runs.
        getMaxQuantityNum();
    }

    @Override
    protected void init() {

    }

    @SuppressLint("NewApi")
    @Override
    protected void widgetClick(View v) {
        // Routes clicks from the confirm window, the quantity dialog, the promotion row and the
        // empty-favourites text.
        if (v.getId() == R.id.confirm_cancel) {
            if (confirmWindow != null && confirmWindow.isShowing()) {
                confirmWindow.dismiss();
                confirmWindow = null;
            }
        } else if (v.getId() == R.id.confirm_sure) {//拨打客服电话
            // Dials only if the window was still open and a service number came from config.
            if (confirmWindow != null && confirmWindow.isShowing()) {
                confirmWindow.dismiss();
                confirmWindow = null;
                if (!BaseUtil.isEmpty(serviceTelephone)) {
                    callPhone(serviceTelephone);
                }
            }

        } else if (v.getId() == R.id.input_num_cancel) {
            if (inputNumWindow != null && inputNumWindow.isShowing()) {
                inputNumWindow.dismiss();
                inputNumWindow = null;
            }
        } else if (v.getId() == R.id.input_num_sure) {//自定义商品数量
            // The confirm button's tag holds the typed quantity as text.
            String tag = v.getTag().toString();
            // Zero is rejected with a toast window, and its OK button dims the still-open dialog's
            // background again.
            if (Integer.parseInt(tag) == 0) {
                myToastWindow = new MyToastWindow(getActivity(), mView.findViewById(R.id.fragment_home_refresh), "商品数量必须大于0", "", "好的");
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
            // Rejects amounts above the cap without closing the dialog. Example: with cap 300,
            // "301" shows the toast.
            if (Integer.parseInt(tag) > maxQuantityNum) {
                CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                return;
            }
            // Normalises the text through float to int. Example: "5" becomes "5", which is then
            // sent for the stored cart entry.
            tag = "" + Float.valueOf(tag).intValue();
            if (inputNumWindow != null && inputNumWindow.isShowing()) {
                inputNumWindow.dismiss();
                inputNumWindow = null;
                updateShoppingCardProductNumByShoppingCardId(shopCardId, tag);
            }
        } else if (v.getId() == R.id.rl_home_promotion_message) {//营销消息
            // Opens the system message screen filtered to unread promotion messages.
            Intent intentMessage = new Intent(mContext, SystemMessageActivity.class);
            intentMessage.putExtra("code", "PROMOTION_MESSAGE");
            intentMessage.putExtra("type", "PROMOTION_UNREAD_MESSAGE");
            intentMessage.putExtra("title", "商品未读消息");
            startActivity(intentMessage);
        } else if (v.getId() == R.id.tv_collection_empty) {
            // The empty-favourites text acts as a login prompt only while logged out; once logged
            // in the tap does nothing.
            if (!sharePreferenceUtil.getIsLoginIn()) {
                AppManager.getAppManager().finishOthersActivity(NewLoginActivity.class);
                Intent intent = new Intent(mContext, NewLoginActivity.class);
                startActivity(intent);
            }
        }
    }

    private void callPhone(String phone) {
        // ACTION_DIAL only fills in the dialer, and the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    //Flash_Time抢购倒计时广播接收器
    private void receiveMain() {
        // Registered on the local broadcast manager so only in-app Flash_Time broadcasts reach
        // Flash_Time_Receiver. onDestroy unregisters it.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.Flash_Time");
        broadcastManager.registerReceiver(Flash_Time_Receiver, intentFilter);
    }

    /**
     * Starts independent requests for every home section. Each result arrives later through its
     * own view callback, in no fixed order.
     */
    public void initHomeData() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        presenter.getConfig();//获取基础配置
        // Reads the config cached by an earlier getConfig, because the getConfig request above has
        // not answered yet.
        getIsShowPriceAfterLogin();//判断是否登录后才显示价格
        presenter.getHomeIndexBaseData(sharePreferenceUtil.getCurrentShopId());
        loadCollectionProducts();//获取收藏数据
        loadRecommendProducts();//获取推荐数据
        getHomePromotionMessage();
        getShoppingCardCount();
    }

    private void getHomePromotionMessage() {
        presenter.getPromotionMessage(sharePreferenceUtil.getCurrentShopId(), "2");
    }

    private void getIndexContent() {
        // Clears the news views before the request so old news is not shown while the content
        // reloads.
        if (autoModel_news != null) {
            autoModel_news.removeAllViews();
        }
        presenter.getHomeIndexContent(sharePreferenceUtil.getCurrentShopId());
    }

    private void getShoppingCardCount() {
        presenter.getShoppingCartList(sharePreferenceUtil.getCurrentShopId());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner auto-play runs only while the fragment is started and is stopped again in onStop.
        home_banner.startAutoPlay();
        if (autoModel_news != null) {
            // Lets the news module restart whatever it paused.
            autoModel_news.onActivityStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        home_banner.stopAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes entries registered under this class name in CallManager when the fragment
        // pauses.
        CallManager.getInstance().remove(getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean hiddenFlag = isHidden();
        // Hidden tabs skip the reload. onHiddenChanged handles the tab becoming visible.
        if (!hiddenFlag) {
            if (isLoginIn) {
                scrollRefresh();
                getHomePromotionMessage();
                loadRecommendProducts();
            }
            initHomeData();
            HomeFragment parentFragment = (HomeFragment) getParentFragment();
            String addressName = parentFragment.getAddressName();
            // A stored address that differs from the parent's label means the address changed, so
            // the content and product lists are rebuilt. Example: label "A" with stored "B"
            // reloads; an empty stored name only refreshes the cart count.
            if (!BaseUtil.isEmpty(sharePreferenceUtil.getCurrentAddressName()) && !addressName.equals(sharePreferenceUtil.getCurrentAddressName())) {
                if (autoModel_news != null) {
                    autoModel_news.removeAllViews();
                }
                // Clears the "Location" key before the content is reloaded for the new address.
                sharePreferenceUtil.clearKey("Location");
                getIndexContent();

                parentFragment.setAddressName(sharePreferenceUtil.getCurrentAddressName());
                // Empties the list at once so products for the old address are not shown while the
                // new ones load.
                recommendData = new ArrayList<>();
                recommendViewData = new ArrayList<>();
                goodsHomeCelloctAdapter.setData(recommendViewData, selectedType);
                if (isLoginIn) {
                    getShoppingCardCount();
                    loadCollectionProducts();
                }
                loadRecommendProducts();

            } else {
                getShoppingCardCount();
            }
        }
    }

    @Override
    public void scrollRefresh() {
        // Redraws the rows from the adapter's current data.
        if (goodsHomeCelloctAdapter != null) {
            goodsHomeCelloctAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads the login flag because the user may have logged in or out while this tab was
        // hidden.
        isLoginIn = sharePreferenceUtil.getIsLoginIn();
        if (!hidden) {
            initHomeData();
            getIndexContent();
            if (isLoginIn) {
                loadRecommendProducts();
                getHomePromotionMessage();
            }
        } else {
            // Clears the news views while the tab is hidden; they are rebuilt when content
            // reloads.
            if (autoModel_news != null) {
                autoModel_news.removeAllViews();
            }
        }
    }

    /**
     * 设置AutoModel（自定义）
     * getName: 模块名
     */
    private void setDataView() {
        // Set when at least one module view is added. It decides whether the module area is shown.
        boolean hasAuto = false;
        // Falls back to finding the container in the activity when the header field is unset. If
        // neither is available, a toast asks the user to refresh and the build stops.
        if (fragmentHomeAutoContent == null && getActivity() != null && getActivity().findViewById(R.id.fragment_home_auto_content) != null) {
            fragmentHomeAutoContent = (LinearLayout) getActivity().findViewById(R.id.fragment_home_auto_content);
        }
        if (fragmentHomeAutoContent == null && (getActivity() == null || getActivity().findViewById(R.id.fragment_home_auto_content) == null)) {
            CustomToast.show(mContext, "初始化失败，请刷新页面，或重新启动", 2000);
            return;
        }
        if (!auto_views.isEmpty()) {
            auto_views.clear();
        }
        View view;
        // Rebuilds from scratch, so the container and auto_views both start empty for this pass.
        fragmentHomeAutoContent.removeAllViews();
        if (autoModles != null && autoModles.size() > 0) {
            for (HomeModle modle : autoModles) {
                // A skipped module keeps an empty slot, so auto_views indexes follow autoModles.
                while (auto_views.size() < autoModles.indexOf(modle)) {
                    auto_views.add(null);
                }
                APPLogger.e("autoModles", "ar.length==" + modle.getName());
                switch (modle.getName()) {
                    case "news":
                        HomeBulletinNewsModle news = (HomeBulletinNewsModle) modle;
                        if (news == null) {
                            continue;
                        }
                        autoModel_news = new AutoModel_home_news(getActivity(), news);
                        View view_news = autoModel_news.getView();
                        ViewGroup p = (ViewGroup) view_news.getParent();
                        if (p != null) {
                            p.removeView(view_news);
                        }
                        auto_views.add(view_news);
                        fragmentHomeAutoContent.addView(view_news);
                        fragmentHomeAutoContent.invalidate();
                        hasAuto = true;
                        break;
                    case "groupBuying":
                        GroupPurchaseMode groupPurchaseMode = (GroupPurchaseMode) modle;
                        // Group buying with no detail items is skipped, leaving a slot that the
                        // next loop pass fills with null.
                        if (groupPurchaseMode == null || groupPurchaseMode.getContent() == null || groupPurchaseMode.getContent().getDetails().isEmpty()) {
                            continue;
                        }
                        view = new AutoModle_GrouPurchase(getActivity(), groupPurchaseMode, screedW, isShowPrice).getView();
                        auto_views.add(view);
                        fragmentHomeAutoContent.addView(view);
                        fragmentHomeAutoContent.invalidate();
                        hasAuto = true;
                        break;
                    case "flashSale":
                        HomeFlashModle homeFlashModle = (HomeFlashModle) modle;
                        // Flash sale with an empty list is skipped. Otherwise it is built with the
                        // display width, the price flag and the URL set.
                        if (homeFlashModle == null || homeFlashModle.getContent() == null || homeFlashModle.getContent().getList().isEmpty()) {
                            continue;
                        }
                        view = new AutoModle_Flash(getActivity(), homeFlashModle, getActivity().getWindowManager().getDefaultDisplay().getWidth(), isShowPrice, mUrls).getView();
                        auto_views.add(view);
                        fragmentHomeAutoContent.addView(view);
                        fragmentHomeAutoContent.invalidate();
                        hasAuto = true;
                        break;
                    case "ad_lrr":
                        ShopAdList shopAdList_lrr = (ShopAdList) modle;
                        // Each ad layout needs an exact number of ads: three for lrr and llr, one
                        // for l, two for lr. Any other count adds no view, and handler is passed
                        // so an ad can post messages.
                        if (shopAdList_lrr != null && shopAdList_lrr.getContent().size() == 3) {
                            view = new AutoModle_Ad_lrr(getActivity(), shopAdList_lrr, handler).getView();
                            auto_views.add(view);
                            fragmentHomeAutoContent.addView(view);
                            fragmentHomeAutoContent.invalidate();
                            hasAuto = true;
                        }
                        break;
                    case "ad_l":
                        ShopAdList shopAdList_l = (ShopAdList) modle;
                        if (shopAdList_l != null && shopAdList_l.getContent().size() == 1) {
                            view = new AutoModle_Ad_l(getActivity(), (ShopAdBean) shopAdList_l.getContent().get(0), handler).getView();
                            auto_views.add(view);
                            fragmentHomeAutoContent.addView(view);
                            fragmentHomeAutoContent.invalidate();
                            hasAuto = true;
                        }
                        break;
                    case "ad_llr":
                        ShopAdList shopAdList_llr = (ShopAdList) modle;
                        if (shopAdList_llr != null && shopAdList_llr.getContent().size() == 3) {
                            view = new AutoModle_Ad_llr(getActivity(), shopAdList_llr, handler).getView();
                            auto_views.add(view);
                            fragmentHomeAutoContent.addView(view);
                            fragmentHomeAutoContent.invalidate();
                            hasAuto = true;
                        }
                        break;
                    case "ad_lr":
                        ShopAdList shopAdList_lr = (ShopAdList) modle;
                        if (shopAdList_lr != null && shopAdList_lr.getContent().size() == 2) {
                            view = new AutoModle_Ad_lr(getActivity(), shopAdList_lr, handler).getView();
                            auto_views.add(view);
                            fragmentHomeAutoContent.addView(view);
                            fragmentHomeAutoContent.invalidate();
                            hasAuto = true;
                        }
                        break;
                    default:
                        break;
                }
            }
            // Only runs when there were modules. With an empty list the container is cleared but
            // its visibility is left as it was.
            fragmentHomeAutoContent.setVisibility(hasAuto ? View.VISIBLE : View.GONE);
        }
    }

    private void initGridview(final ArrayList<Goods> rootCategories) {
        MyPagerGridView view = new MyPagerGridView(mContext, rootCategories, screedW, broadIntent, new MyPagerGridView.CallBackListener() {
            @Override
            public void callBack(int id) {
                // Each category tap is sent as a category click event with position "index".
                burialPointViewProductCategory("category", "" + id, "", "index");
            }
        });
        float gridViewHeightPx = this.getResources().getDimension(R.dimen.gridview_height);
        float actualHeightPx = 0;
        // Sets the grid height by row count: up to 5 items gives 1 row + 25, 6–10 gives 2 rows +
        // 25, 11–15 gives 3 rows + 25, and more than 15 gives 2 rows + 60. Example: 12 items with
        // a 200 px row gives 625 px.
        if (rootCategories.size() > 10 && rootCategories.size() <= 15) {
            actualHeightPx = 25 + gridViewHeightPx * 3;
        } else if (rootCategories.size() > 15) {
            actualHeightPx = 60 + gridViewHeightPx * 2;
        } else if (rootCategories.size() > 5 && rootCategories.size() <= 10) {
            actualHeightPx = 25 + gridViewHeightPx * 2;
        } else if (rootCategories.size() <= 5) {
            actualHeightPx = 25 + gridViewHeightPx * 1;
        }
        ViewGroup.LayoutParams gridviewParams = rlGridView.getLayoutParams();
        gridviewParams.height = (int) actualHeightPx;
        rlGridView.setLayoutParams(gridviewParams);
        // Replaces any grid from an earlier load, so repeated refreshes do not stack grids.
        rlGridView.removeAllViews();
        rlGridView.addView(view.getView());
        rlGridView.invalidate();
    }

    public void initCollection() {
        // Passing handler is how the row buttons reach the message cases at the top of this class.
        goodsHomeCelloctAdapter = new GoodsHomeCelloctAdapter(mContext, handler, sharePreferenceUtil);
        lvHomeCollection.setAdapter(goodsHomeCelloctAdapter);
        loadRecommendProducts();
        // Favourites and promotion messages are loaded only when logged in.
        if (sharePreferenceUtil.getIsLoginIn()) {
            loadCollectionProducts();
            getHomePromotionMessage();
        }
        lvHomeCollection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the header row are ignored. Example: position 3 with headerNum 1 opens
                // recommendViewData index 2.
                if (position >= headerNum) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("info", recommendViewData.get(position - headerNum).getProduct());
                    intent.putExtra("source", "recommendFromHome");
                    startActivity(intent);
                }
            }
        });
    }

    //SwipeRefreshLayout.OnRefreshListener 下拉刷新
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Reloads base data and modules, asks the parent to reload its tabs, and resets the
            // list to recommended products. The spinner is stopped by the callbacks or by
            // showErrer.
            initHomeData();
            getIndexContent();
            HomeFragment parentFragment = (HomeFragment) getParentFragment();
            parentFragment.getIndexTab(false);
            selectedType = HomeChildrenFragmentFirst.RECOMMEND_TYPE;
            // Repeats the logged-in requests already started by initHomeData.
            if (isLoginIn) {
                loadCollectionProducts();
                loadRecommendProducts();
                getHomePromotionMessage();
                getShoppingCardCount();
            }
        }
    };

    private void loadCollectionProducts() {
        // The answer replaces the cached favourite ids in getMerchantCollect.
        presenter.getMerchantCollect(sharePreferenceUtil.getCurrentShopId());
    }

    private void loadRecommendProducts() {
        // Asks for recommended products for the current shop; the answer arrives in
        // getHomeRecommendProductList.
        presenter.getHomeRecommendProductList(sharePreferenceUtil.getCurrentShopId(),"15");
    }

    private ArrayList<HomeProductBean> parseProduct(ArrayList<Product> products) {
        // Flattens products into one row per specification, copying product-level fields (name,
        // image, description, id, similar flag) and specification-level fields. A null or empty
        // input gives an empty list.
        ArrayList<HomeProductBean> mProductBeans = new ArrayList<>();
        if (products == null || products.size() < 1) {
            return mProductBeans;
        }
        for (Product product : products) {
            ArrayList<ProductInfo> productInfoList = product.getProductSpecificationList();
            // Products without specifications produce no row. Example: product A with two
            // specifications and B with none give two rows, both pointing to A.
            if (productInfoList != null && productInfoList.size() >= 1) {
                for (ProductInfo productInfo : productInfoList) {
                    HomeProductBean mProductBean = new HomeProductBean();
                    mProductBean.setProduct(product);
                    mProductBean.setAvailable(productInfo.getAvailable());
                    mProductBean.setBufferQuantity(productInfo.getBufferQuantity());
                    mProductBean.setHasGone(productInfo.isHasGone());
                    mProductBean.setIsAppDisplay(productInfo.getIsAppDisplay());
                    mProductBean.setOriPrice(productInfo.getOriPrice());
                    mProductBean.setPrice(productInfo.getPrice());
                    mProductBean.setPricePerJin(productInfo.getPricePerJin());
                    mProductBean.setProductName(product.getName());
                    mProductBean.setProductPreviewImageURL(product.getProductPreviewImageURL());
                    mProductBean.setPromotionZoneList(productInfo.getPromotionZoneList());
                    mProductBean.setSlaveCityQuantity(productInfo.getSlaveCityQuantity());
                    mProductBean.setSpecificationName(productInfo.getName());
                    mProductBean.setSubUnitPriceDescription(productInfo.getSubUnitPriceDescription());
                    mProductBean.setTransshipmentGoodsNum(productInfo.getTransshipmentGoodsNum());
                    mProductBean.setUnit(productInfo.getUnit());

                    mProductBean.setDescription(product.getDescription());
                    mProductBean.setProductId(product.getId());
                    mProductBean.setQuantity(productInfo.getQuantity());
                    mProductBean.setSimilar(product.isSimilar());
                    //设置规格ID
                    mProductBean.setSpecificationId(productInfo.getId());
                    mProductBean.setWeight(productInfo.getWeight());
                    mProductBeans.add(mProductBean);
                }
            }
        }
        return mProductBeans;
    }

    /**
     * BANNER
     */
    private void initPage(ArrayList<Banners> banners) {
        // Rebuilds the URL list from scratch so old banners do not linger after a refresh.
        if (mImageUrls != null)
            mImageUrls.clear();
        if (home_banner == null) {
            return;
        }
        // Keeps the image order equal to the banner order, because click positions index
        // homeBaseRes banners.
        if (banners != null && !banners.isEmpty()) {
            for (int index = 0; index < banners.size(); index++) {
                String url = banners.get(index).getImageUrl();
                mImageUrls.add(url);
            }
        }
        //设置图片加载器
        home_banner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        home_banner.setImages(mImageUrls);
        //设置点击事件
        home_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = null;
                if (homeBaseRes == null || homeBaseRes.getBanners() == null)
                    return;
                ArrayList<Banners> arrayList = homeBaseRes.getBanners();
                // The click is logged before any navigation, using the banner id, image URL and
                // position "appIndex".
                String bannerId = arrayList.get(position).getBannerId();
                String imageUrl = arrayList.get(position).getImageUrl();
                burialPointViewIndexBanner(bannerId, imageUrl, "appIndex");
                if (position < arrayList.size()) {
                    // Type WEBVIEW with a detail URL opens the page and passes the banner id. Type
                    // LIST with ids opens one product's detail for a single id, or a product list
                    // for several. Example: "11,23" opens the list and "11" requests detail for
                    // 11.
                    if (!BaseUtil.isEmpty(arrayList.get(position).getDetailUrl()) && WEBVIEW.equals(arrayList.get(position).getType())) {
                        intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("load_url", arrayList.get(position).getDetailUrl());
                        intent.putExtra("bannerId", arrayList.get(position).getBannerId());
                        startActivity(intent);
                    } else if (LIST.equals(arrayList.get(position).getType()) && !BaseUtil.isEmpty(arrayList.get(position).getProductIdList())) {
                        String productIdList = arrayList.get(position).getProductIdList();
                        String[] product_array = productIdList.split(",");
                        if (product_array.length == 1) {
                            getProductInfo(product_array[0]);
                        }
                        if (product_array.length > 1) {
                            intent = new Intent(mContext, GoodsListByKeyActivity.class);
                            intent.putExtra("productIdList", productIdList);
                            intent.putExtra("listType", "bannerProduct");
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        //设置轮播动画
        home_banner.setBannerAnimation(Transformer.Default);
        //开始轮播
        home_banner.start();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings. mView itself is kept, so the next onCreateView reuses it.
        unbinder.unbind();
    }

    /*
    * 获取商品的详细信息（轮播图，头部布局的跳转）
    * */
    private void getProductInfo(String productId) {
        // Reads the shop id through a fresh preference helper. The product arrives in
        // getProductInfo(Product), which opens the detail screen.
        SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(mContext);
        presenter.getProductInfo( productId,  sharePreferenceUtil.getCurrentShopId());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 117 returns a scan result. result_type 1 carries decoded text that is shown and
        // then treated as an order number; result_type 2 means decoding failed.
        if (requestCode == 117 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                CustomToast.show(mContext, result, 2000);
                toPay(result);
            } else if (bundle.getInt("result_type") == 2) {
                CustomToast.show(mContext, "解析二维码失败", 2000);
            }
        }
    }

    public void toPay(final String orderNo) {
        // Fetches the order detail directly with the stored token, version and platform headers
        // instead of through the presenter.
        String url = mUrls.getOrderDetail + orderNo;
        RetrofitUtils.get()
                .url(url)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android")
                .build()
                .execute(new JsonCallback(getActivity()) {
                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int i) {
                        CustomToast.show(mContext, "网络异常，请稍候重试", 2000);
                    }

                    @Override
                    public void onResponse(JSONObject response, int i) throws JSONException {
                        // "100" in the code field counts as success. Any other code shows the
                        // server's message.
                        if (response == null || !"100".equals(response.optString("code"))) {
                            CustomToast.show(mContext, response.optString("message"), 2000);
                            return;
                        }
                        Gson gson = new Gson();
                        OrderInfo orderInfo = gson.fromJson(response.optString("content"), OrderInfo.class);
                        if (orderInfo == null) {
                            CustomToast.show(mContext, "该订单不存在", 2000);
                            return;
                        }
                        String payMethod = orderInfo.getPayMethod();
                        // Only orders with no pay method or "cod" open the pay screen; any other
                        // method is reported as paid or cancelled.
                        if (BaseUtil.isEmpty(payMethod) || "cod".equals(payMethod)) {
                            Intent intent = new Intent(getActivity(), OrderPayActivity.class);
                            intent.putExtra("orderNo", orderNo);
                            // Prices are rounded to two decimals with HALF_UP. Example: "12.345"
                            // becomes "12.35" and "12.344" becomes "12.34".
                            intent.putExtra("payablePrice", "" + new BigDecimal(orderInfo.getPayablePrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                            intent.putExtra("orderTime", orderInfo.getOrderTime());

                            // With no shipping price, transport is sent as "0" and the product
                            // price is passed unrounded.
                            if (!BaseUtil.isEmpty(orderInfo.getShippingPrice())) {
                                intent.putExtra("transportPrice", "" + new BigDecimal(orderInfo.getShippingPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                                intent.putExtra("orderPrice", "" + new BigDecimal(orderInfo.getProductPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                            } else {
                                intent.putExtra("transportPrice", "0");
                                intent.putExtra("orderPrice", orderInfo.getProductPrice());
                            }
                            startActivity(intent);
                        } else {
                            CustomToast.show(mContext, "该订单已支付或已取消", 2000);
                            return;
                        }
                    }
                });
    }

    //判断是否登录后才显示价格
    private void getIsShowPriceAfterLogin() {
        // Prices are hidden only when SHOW_PRICE_AFTER_LOGIN is "1" and the user is logged out. If
        // the key is missing, isShowPrice keeps its previous value.
        ConfigBeanRes configRes = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
        if (configRes != null && configRes.getContent() != null) {
            List<ConfigBean> configBeanList = configRes.getContent();
            for (ConfigBean configBean : configBeanList) {
                if ("SHOW_PRICE_AFTER_LOGIN".equals(configBean.getKey())) {
                    String value = configBean.getValue();
                    if ("1".equals(value) && !isLoginIn) {
                        isShowPrice = false;
                    } else {
                        isShowPrice = true;
                    }
                    break;
                }

            }
        }

    }

    //轮播图埋点
    private void burialPointViewIndexBanner(String bannerId, String bannerImgUrl, String position) {
        // Reports a banner view with the platform, shop id and app version.
        presenter.viewBanner("android", bannerId, sharePreferenceUtil.getCurrentShopId(),
                bannerImgUrl, position, getVersionCode());
    }

    //统计商品分类点击次数
    private void burialPointViewProductCategory(String productCategoryType, String productCategoryId, String productCategoryName, String position) {
        // Note the order: the presenter receives the id, name and type, which differs from this
        // method's parameter order.
        presenter.viewProductCategoryBurialPoint("android", productCategoryId, productCategoryName,
                productCategoryType,
                getVersionCode(), sharePreferenceUtil.getCurrentShopId());
    }

    //修改购物车商品数量
    private void updateShoppingCardProductNumByShoppingCardId(String shoppingCardId, String productNum) {
        // Sends the new quantity for one cart entry. The answer arrives in
        // updateShoppingCartProduct.
        presenter.updateShoppingCartProduct(shoppingCardId, productNum, "2.0.7+");
    }

    //添加到购物车
    private void addCart(PostAddToCart product, String updateNum, String quant) {
        // The third argument is the activity code string taken from message 138's arg2.
        presenter.addProductToShoppingCart(product, updateNum, quant);
    }

    private void addSubscribStock(String productId, String specificationId) {
        // Subscribes to a stock reminder. Success arrives in subscribeStock.
        presenter.subscribeStock(productId, specificationId);

    }

    private void deleteSubscribe(String productId, String specificationId) {
        // Removes a stock reminder. Success arrives in deleteProductFromSubscribe.
        presenter.deleteProductFromSubscribe(productId, specificationId);
    }

    public void getStockSubscribeList() {
        // The answer replaces the cached reminder list in getStockSubscribeList(ResponseEntity).
        presenter.getStockSubscribeList();
    }

    /**
     * Returns null (with a toast) for an empty specification id, true when any cached reminder has
     * that id, and false when the cache is missing, empty or has no match.
     */
    private Boolean checkIsSubscribed(String specificationId) {
        stockSubscribeList = sharePreferenceUtil.getList(mContext, "stockSubscribeList");
        if (BaseUtil.isEmpty(specificationId)) {
            CustomToast.show(mContext, "获取商品信息失败，请重试", 2000);
            return null;
        }
        if (stockSubscribeList != null && stockSubscribeList.size() >= 1) {
            boolean isSubscribed = false;
            for (Serializable serializable : stockSubscribeList) {
                StockSubscribeBean bean = (StockSubscribeBean) serializable;
                if (specificationId.equals(bean.getSpecificationId())) {
                    isSubscribed = true;
                }
            }
            return isSubscribed;
        } else {
            return false;
        }
    }

    private void delectCollectById(String id) {
        // Deletes a favourite. The answer arrives in deleteCollectById(Object, String).
        presenter.deleteCollectById(id);
    }

    /*
     * 加入减单个购物车
     * */
    private void modifyNum(String currentNum, String shoppingCardId) throws Exception {
        // Applies a new row count after a cart add or change. It deletes the entry when the count
        // reaches zero, updates the row, the bean and the backup-stock note, and recomputes the
        // badge from the cache.
        String currProductNum = currentProductSpecification.getAddShopNum();
        // An empty count means the request gave nothing usable, so the row is unlocked and a
        // failure toast is shown.
        if (BaseUtil.isEmpty(currentNum)) {
            goodsHomeCelloctAdapter.setEnable(true);
            CustomToast.show(getContext(), "商品添加购物车失败", 2000);
            return;
        }
        //加入数量为0删除购物车
        if (!BaseUtil.isEmpty(currProductNum) && Integer.parseInt(currentNum) <= 0) {
            goodsHomeCelloctAdapter.setEnable(true);
            shopCardId = shoppingCardId;
            delectCartById(shopCardId);
            return;
        }
        //刚添加
        if (BaseUtil.isEmpty(currProductNum) && Integer.parseInt(currentNum) >= 1) {
            subNumImg.setVisibility(View.VISIBLE);
            textNum.setVisibility(View.VISIBLE);
        }
        textNum.setText(currentNum);
        currentProductSpecification.setAddShopNum(currentNum);

        //设置当前商品需要需要在备仓发货
        setSlaveNum(currentNum);
        boolean isExistIncart = false;
        int cartCount = 0;
        // Without a cart entry id (a fresh add), the cache is skipped and the full cart list is
        // fetched instead. That callback re-enables the adapter and stores the new entry.
        if (!BaseUtil.isEmpty(shoppingCardId)) {
            shoppingCardProductList = sharePreferenceUtil.getList(getContext(), "shoppingCardProductList");
            for (ShopCartRes.ShopCartInfo shopCartInfo : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {
                if (shopCartInfo.getId().equals(shoppingCardId)) {
                    isExistIncart = true;
                    shopCartInfo.setQuantity(currentNum);
                    // Saves the whole list again after changing the matched entry's quantity.
                    sharePreferenceUtil.putList(getContext(), "shoppingCardProductList", shoppingCardProductList);
                }
                // The sum includes the entry just updated. Example: cached A:2 and B:3, with B set
                // to 5, gives a badge of 7.
                cartCount += Integer.parseInt(shopCartInfo.getQuantity());
            }
            sharePreferenceUtil.setShoppingCardCount(cartCount);
            shoppingCartRadioButton.setIsShowMessageNum(true);
            shoppingCartRadioButton.setMessageNum(cartCount);
        }
        if (!isExistIncart) {
            getShoppingCardCount();
        } else {
            goodsHomeCelloctAdapter.setEnable(true);
        }
    }

    //设置当前商品需要需要在备仓发货 --- > modifyNum
    private void setSlaveNum(String currentNum) {
        // Direct stock is quantity minus the backup amount, rounded down and never below 0. Any
        // count above it is shown as needing backup shipping. Example: quantity 10, backup 4,
        // count 8 gives 6 direct, so "2件需从备仓发货".
        BigDecimal currentNumSub = new BigDecimal(currentNum);
        BigDecimal squareCityStock = new BigDecimal(currentProductSpecification.getQuantity());
        BigDecimal slaveCityStock = new BigDecimal(currentProductSpecification.getSlaveCityQuantity());
        BigDecimal subStock = squareCityStock.subtract(slaveCityStock);
        subStock = subStock.setScale(0, BigDecimal.ROUND_DOWN);
        int compareResult = subStock.compareTo(new BigDecimal(0));
        if (compareResult < 0) {
            subStock = new BigDecimal(0);
        }
        int result = currentNumSub.compareTo(subStock);
        if (result <= 0) {
            slaveNum.setText("");
            slaveNum.setVisibility(View.GONE);
        } else {
            BigDecimal beInputInQuantity = currentNumSub.subtract(subStock);
            beInputInQuantity = beInputInQuantity.setScale(0, BigDecimal.ROUND_DOWN);
            slaveNum.setText(beInputInQuantity + "件需从备仓发货");
            slaveNum.setVisibility(View.VISIBLE);
        }
    }

    private void addCollect(String id) {
        // Adds a favourite. Success arrives in addCollect(Object, String).
        presenter.addCollect(id);
    }

    private void delectCartById(String id) {
        // Deletes a cart entry by id. Success arrives in deleteCartById(Object, String).
        presenter.deleteCartById(id);
    }


    private void getMaxQuantityNum() {
        // Reads MAX_BUY_NUM from the config cached by getConfig. An empty value keeps the current
        // cap.
        ConfigBeanRes configRes = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
        if (configRes != null && configRes.getContent() != null) {
            List<ConfigBean> configBeanList = configRes.getContent();
            for (ConfigBean configBean : configBeanList) {
                if ("MAX_BUY_NUM".equals(configBean.getKey())) {
                    //使用缓存数据
                    String value = configBean.getValue();
                    if (!BaseUtil.isEmpty(value)) {
                        maxQuantityNum = Integer.parseInt(value);
                    }
                    break;
                }
            }
        }
    }

    //特异性埋点 --> 加入购物车
    private void burialPointViewAddShoppingCart(String source, String specificationId, int number) {
        // Reports a cart add. The only caller here passes a count of 1.
        presenter.burialPointViewAddShoppingCart("android", source, specificationId, "" + number, getVersionCode(),
                sharePreferenceUtil.getCurrentShopId());
    }

    // 返回版本号
    private String getVersionCode() {
        // Returns the app's versionName, or an empty string when the package lookup fails. It is
        // sent as the version in every logging call.
        String code = "";
        Activity activity = getActivity();
        PackageManager packageManager = activity.getPackageManager();  //实例化包管理器类
        PackageInfo info = null;//包信息类
        try {
            info = packageManager.getPackageInfo(activity.getPackageName(), 0); //根据包名，包管理器 获得包信息
            code = info.versionName;//获取 version name
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 首页基础数据
     */
    @Override
    public void getHomeIndexBaseData(HomeBase homeBaseRes) {
        // Results that arrive after the activity starts finishing are dropped.
        if (BaseUtil.activityIsFinishing(getActivity())) {
            return;
        }
        if (homeBaseRes == null) {
            Toast.makeText(mContext, "获取数据失败，请重试", Toast.LENGTH_SHORT).show();
        } else {
            this.homeBaseRes = homeBaseRes;
            // With no banners the banner is made INVISIBLE, which keeps its layout space instead
            // of collapsing it.
            if (this.homeBaseRes != null && this.homeBaseRes.getBanners() != null && this.homeBaseRes.getBanners().size() >= 1) {
                home_banner.setVisibility(View.VISIBLE);
                initPage(this.homeBaseRes.getBanners());
            } else {
                home_banner.setVisibility(View.INVISIBLE);
            }
            initGridview(this.homeBaseRes.getRootCategories());//一级分类gridview
            HomeFragment parentFragment = (HomeFragment) getParentFragment();
            // The parent shows the merchant level name, or the login label when logged out.
            if (isLoginIn) {
                parentFragment.setLevel(homeBaseRes.getMerchantLevelName());
            } else {
                parentFragment.setLevel("登录");
            }
            // Stops the pull spinner started by a refresh.
            if (fragmentHomeRefresh != null && fragmentHomeRefresh.isRefreshing()) {
                fragmentHomeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void getHomeRecommendProductList(ArrayList<Product> recommendData) {
        // A non-empty list is stored and flattened, but it fills the adapter only in recommend
        // mode. An empty list hides the title and gives the adapter an empty list; null hides the
        // title and gives null.
        if (recommendData != null) {
            if ((recommendData != null && !recommendData.isEmpty())) {
                this.recommendData = recommendData;
                recommendViewData = parseProduct(HomeChildrenFragmentFirst.this.recommendData);
                if (selectedType.equals(HomeChildrenFragmentFirst.RECOMMEND_TYPE)) {
                    llRecommendProductTitle.setVisibility(View.VISIBLE);
                    goodsHomeCelloctAdapter.setData(recommendViewData, selectedType);
                }
            } else {
                llRecommendProductTitle.setVisibility(View.GONE);
                goodsHomeCelloctAdapter.setData(parseProduct(recommendData), selectedType);
            }
        } else {
            llRecommendProductTitle.setVisibility(View.GONE);
            goodsHomeCelloctAdapter.setData(null, selectedType);
        }
    }

    @Override
    public void getHomeIndexContent(Object result) {
        Gson gson = new Gson();
        try {
            // The presenter's object is turned back into JSON text and parsed into module types.
            // On a parse failure the old modules and views stay on screen.
            autoModles = HomeContentParse.parseContentToAutoModle(new JSONArray(gson.toJson(result)));
            setDataView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The spinner is stopped whether or not parsing worked.
        if (fragmentHomeRefresh != null && fragmentHomeRefresh.isRefreshing()) {
            fragmentHomeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void deleteCartById(Object o, String id) {
        //成功
        textNum.setText("");
        currentProductSpecification.setAddShopNum("");
        subNumImg.setVisibility(View.GONE);
        textNum.setVisibility(View.GONE);
        slaveNum.setText("");
        int cartCount = 0;
        shoppingCardProductList = sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
        for (Iterator iterator = shoppingCardProductList.iterator(); iterator.hasNext(); ) {
            ShopCartRes.ShopCartInfo shopCartInfo = (ShopCartRes.ShopCartInfo) iterator.next();
            // The removed entry's quantity is set to "0" before the sum, so it adds nothing.
            // Example: A:2 and B:3 with B deleted give a badge of 2.
            if (shopCartInfo.getId().equals(id)) {
                shopCartInfo.setQuantity("0");
                iterator.remove();
            }
            cartCount += Integer.parseInt(shopCartInfo.getQuantity());
        }

        sharePreferenceUtil.putList(mContext, "shoppingCardProductList", shoppingCardProductList);
        sharePreferenceUtil.setShoppingCardCount(cartCount);
        shoppingCartRadioButton.setIsShowMessageNum(true);
        shoppingCartRadioButton.setMessageNum(cartCount);
        // Turns the add button back on if a stock-limit answer had turned it off.
        if (!addNum.isClickable()) {
            addNum.setClickable(true);
            addNum.setImageResource(R.drawable.shopping_cart_add_num);
        }
    }

    @Override
    public void addCollect(Object o, String productId) {
        CustomToast.show(mContext, "加入收藏！", 2000);
        // Adds the id to the list loaded by message 124, saves it, redraws the hearts, then
        // reloads favourites from the server.
        localCollectProductList.add(productId);
        sharePreferenceUtil.putList(mContext, "collectProductList", localCollectProductList);
        goodsHomeCelloctAdapter.notifyDataSetChanged();
        loadCollectionProducts();
    }

    /*
     * delectCollectById收藏移除
     * */
    @Override
    public void deleteCollectById(Object o, String moveProductId) {
        CustomToast.show(mContext, "移出收藏！", 2000);
        // Unlocks the adapter in case it was locked.
        if (!goodsHomeCelloctAdapter.isEnable()) {
            goodsHomeCelloctAdapter.setEnable(true);
        }
        if (localCollectProductList != null) {
            // Removes the first matching id only, then saves the list.
            for (Iterator iterator = localCollectProductList.iterator(); iterator.hasNext(); ) {
                String productId = (String) iterator.next();
                if (productId.equals(moveProductId)) {
                    iterator.remove();
                    break;
                }
            }
        }
        sharePreferenceUtil.putList(mContext, "collectProductList", localCollectProductList);
        goodsHomeCelloctAdapter.notifyDataSetChanged();
    }

    @Override
    public void getStockSubscribeList(ResponseEntity<StockSubscribeRes> responseEntity) {
        // Copies four fields from each record into fresh beans and replaces the cached reminder
        // list. No records give an empty list.
        ArrayList<StockSubscribeBean> records = responseEntity.getContent().getRecords();
        List<Serializable> stockBeanList = new ArrayList<>();
        if (!BaseUtil.isEmptyList(records)) {
            for (int i = 0; i < records.size(); i++) {
                StockSubscribeBean stockSubscribeBean = new StockSubscribeBean();
                StockSubscribeBean resultsBean = records.get(i);
                stockSubscribeBean.setProductId(resultsBean.getProductId());
                stockSubscribeBean.setProductName(resultsBean.getProductName());
                stockSubscribeBean.setSpecificationId(resultsBean.getSpecificationId());
                stockSubscribeBean.setSpecificationName(resultsBean.getSpecificationName());
                stockBeanList.add(stockSubscribeBean);
            }
        }
        if (stockBeanList != null) {
            this.stockSubscribeList = stockBeanList;
            sharePreferenceUtil.putList(mContext, "stockSubscribeList", stockBeanList);
        }
        stockGonePopupWindow.setSubscribeClickable(false);

    }

    @Override
    public void addProductToShoppingCart(PostAddToCart product, String until, String updateNum, String code) {
        try {
            // Logs the add with the activity code, then sets the row count with no cart id, so
            // modifyNum fetches the cart list to pick up the new entry.
            burialPointViewAddShoppingCart(code, product.getSpecificationId(), 1);
            modifyNum(updateNum, null);
        } catch (Exception e) {
            goodsHomeCelloctAdapter.setEnable(true);
        }
    }

    @Override
    public void updateShoppingCartProduct(String message, String shopCardId, String CartId, String addmessage) {
        // A message that differs from CartId is read as the remaining stock: a toast window names
        // it and the add button is turned off. Either way, message becomes the row count. Example:
        // CartId "10" and message "6" show stock 6 and set the row to 6.
        if (!CartId.equals(message)) {
            if (myToastWindow == null || !myToastWindow.isShowing()) {
                myToastWindow = new MyToastWindow(getActivity(), mView.findViewById(R.id.fragment_home_refresh), "超过数量范围，剩余库存为" + message, "", "好的");
            }
            addNum.setClickable(false);
            addNum.setImageResource(R.drawable.shopping_cart_add_num);
        } else {
            addNum.setClickable(true);
            addNum.setImageResource(R.drawable.shopping_cart_add_num);
            String addShopNum = currentProductSpecification.getAddShopNum();
            if (Float.parseFloat(CartId) > Float.parseFloat(addShopNum) && isEditNum) {
            }
        }
        try {
            modifyNum(message, shopCardId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getConfig(ArrayList<ConfigBean> results) {
        // A null result leaves the cached config and settings unchanged.
        if (results == null) {
            return;
        }
        ConfigBeanRes configRes = new ConfigBeanRes();
        configRes.setContent(results);
        getIsShowPriceAfterLogin();
        if (results != null && results.size() >= 1) {
            for (ConfigBean configBean : results) {
                // Rewrites any value containing the marker text before it is cached.
                if (configBean.getValue() != null && configBean.getValue().contains("legacybrand")) {
                    String s = configBean.getValue().replace("legacybrand", "currentbrand");
                    configBean.setValue(s);
                }
                // Stores the service phone, the delay days and the online service flag. Any value
                // other than "false" turns online service on.
                if ("CUSTOMER_SERVICE_TELEPHONE".equals(configBean.getKey())) {
                    serviceTelephone = configBean.getValue();
                }
                if ("STOCK_OUT_ORDER_DELAY_DELIVERY_DATE".equals(configBean.getKey())) {
                    sharePreferenceUtil.setMiniDays(configBean.getValue());
                }
                if ("ONLINE_CUSTOMER_SERVICE_STATUS".equals(configBean.getKey())) {
                    if ("false".equals(configBean.getValue())) {
                        sharePreferenceUtil.setIsOpenAlineService(false);
                    } else {
                        sharePreferenceUtil.setIsOpenAlineService(true);
                    }
                }
            }

        }
        // Saved under "config", where getIsShowPriceAfterLogin and getMaxQuantityNum read it.
        sharePreferenceUtil.saveObject(configRes, "config");

    }

    @Override
    public void getProductInfo(Product productInformation) {
        // A null product opens nothing.
        if (productInformation != null) {
            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
            intent.putExtra("info", productInformation);
            intent.putExtra("source", "advertisementFromCategory");
            startActivity(intent);
        }
    }

    @Override
    public void getMerchantCollect(ArrayList<Product> collectList) {
        //获取收藏本地
        List<Serializable> localCollect = new ArrayList<>();
        if (collectList != null) {
            for (Product product : collectList) {
                localCollect.add(product.getId());
            }
            sharePreferenceUtil.putList(mContext, "collectProductList", localCollect);
        }
    }

    @Override
    public void getShoppingCartList(ArrayList<ShopCartRes.ShopCartInfo> shopCartInfoList) {
        int cartCount = 0;
        try {
            // An empty cart hides the badge. Otherwise the badge shows the sum of all quantities,
            // for example "2" and "5" give 7.
            if (shopCartInfoList == null || shopCartInfoList.size() < 1) {//购物车没有商品,消息数字隐藏
                shoppingCartRadioButton.setIsShowMessageNum(false);
            } else {
                for (ShopCartRes.ShopCartInfo shopCartInfo : shopCartInfoList) {
                    cartCount += Integer.parseInt(shopCartInfo.getQuantity());
                }
                shoppingCartRadioButton.setIsShowMessageNum(true);
                shoppingCartRadioButton.setMessageNum(cartCount);
            }
            // The count and the list are saved even when empty, so later cart lookups see the
            // current state.
            sharePreferenceUtil.setShoppingCardCount(cartCount);
            sharePreferenceUtil.putList(mContext, "shoppingCardProductList", shopCartInfoList);
            goodsHomeCelloctAdapter.setEnable(true);
        } catch (Exception e) {
            // A failure such as a non-numeric quantity still unlocks the rows.
            goodsHomeCelloctAdapter.setEnable(true);
        }
    }

    @Override
    public void deleteProductFromSubscribe(Object o, String productId, String specificationId) {
        stockGonePopupWindow.setSubscribeClickable(false);
        CustomToast.show(mContext, "已移除到货提醒", 2000);
        // Clears the recorded ids only if they belong to the product just unsubscribed, then
        // relabels the popup and refreshes the reminder list.
        if (productId.equals(subscribedProductId) && specificationId.equals(subscribedSpecificationId)) {
            subscribedProductId = "";
            subscribedSpecificationId = "";
        }
        stockGonePopupWindow.setItemText(1, "加入到货提醒");
        stockGonePopupWindow.setSubscribeClickable(true);
        getStockSubscribeList();

    }

    @Override
    public void subscribeStock(Object o, String productId, String specificationId) {
        StockSubscribeBean stockSubscribeBean = new StockSubscribeBean();
        stockSubscribeBean.setProductId(productId);
        stockSubscribeBean.setSpecificationId(specificationId);

        // Adds the new reminder to the cache straight away so checkIsSubscribed sees it before the
        // refreshed list arrives.
        List<Serializable> serializableList = sharePreferenceUtil.getList(mContext, "stockSubscribeList");
        serializableList.add(stockSubscribeBean);
        sharePreferenceUtil.putList(mContext, "stockSubscribeList", serializableList);
        getStockSubscribeList();
        stockGonePopupWindow.setItemText(1, "已订阅");
        stockGonePopupWindow.setSubscribeClickable(true);
        // Recording the ids makes the next 141 message unsubscribe.
        subscribedProductId = "" + goneProductId;
        subscribedSpecificationId = goneProductInfo.getSpecificationId();
        CustomToast.show(mContext, "订阅成功，商品到货时会及时通知您", 2000);
    }

    @Override
    public void getPromotionMessage(Object o) {
        try {
            Gson gson = new Gson();
            // Shows the "content" of up to two messages, each with a bullet. An empty array hides
            // the whole row, and a single message hides the second line.
            JSONArray jsonArray = new JSONArray(gson.toJson(o));
            tvHomePromotionMessage1.setText("");
            tvHomePromotionMessage2.setText("");
            if (jsonArray == null || jsonArray.length() < 1) {
                rlHomePromotionMessage.setVisibility(View.GONE);
            } else {
                JSONObject promationMessage = jsonArray.getJSONObject(0);
                tvHomePromotionMessage1.setText("•  " + promationMessage.getString("content"));
                if (jsonArray.length() > 1) {
                    promationMessage = jsonArray.getJSONObject(1);
                    tvHomePromotionMessage2.setText("•  " + promationMessage.getString("content"));
                    tvHomePromotionMessage2.setVisibility(View.VISIBLE);
                } else if (jsonArray.length() == 1) {
                    tvHomePromotionMessage2.setVisibility(View.GONE);
                }
                rlHomePromotionMessage.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showErrer(String message) {
        // message is a key naming the request that failed. Each case restores the UI it had
        // locked, such as the spinner, the title, the adapter or the popup; keys with empty cases
        // change nothing.
        switch (message) {
            case "getHomeIndexBaseData":
                // The refresh layout is touched only while the activity is still alive.
                if (BaseUtil.activityIsFinishing(getActivity())) {
                    return;
                }
                fragmentHomeRefresh.setRefreshing(false);
                break;
            case "getHomeRecommendProductList_1":
                llRecommendProductTitle.setVisibility(View.GONE);
                break;
            case "getHomeRecommendProductList_2":
                llRecommendProductTitle.setVisibility(View.GONE);
                break;
            case "deleteCartById":
                CustomToast.show(mContext, "您的网络较慢，删除此商品失败", 2000);
                break;
            case "deleteCartById_2":
                CustomToast.show(mContext, "删除此商品失败", 2000);
                break;
            case "getStockSubscribeList":
                stockGonePopupWindow.setSubscribeClickable(false);
                break;
            case "addProductToShoppingCart_1":
                goodsHomeCelloctAdapter.setEnable(true);
                break;
            case "addProductToShoppingCart_2":
                goodsHomeCelloctAdapter.setEnable(true);
                break;
            case "getShoppingCartList_1":
                goodsHomeCelloctAdapter.setEnable(true);
                break;
            case "getShoppingCartList_2":
                goodsHomeCelloctAdapter.setEnable(true);
                break;
            case "deleteProductFromSubscribe_1":
                stockGonePopupWindow.setSubscribeClickable(false);
                break;
            case "updateShoppingCartProduct_1":
                break;
            case "updateShoppingCartProduct_2":
                break;
            case "getMerchantCollect_1":
                break;
            case "getMerchantCollect_2":
                break;
        }
    }

    @Override
    public void setPresenter(HomeChildrenFragmentFirstView.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Handed to the group-buying and flash-sale modules when they are built.
     * getIsShowPriceAfterLogin changes it.
     */
    private boolean isShowPrice = true;
    /**
     * Refreshed in onCreateView, onHiddenChanged and getIsShowPriceAfterLogin's callers. onResume
     * reads it without re-reading preferences.
     */
    private boolean isLoginIn;

    @Override
    public boolean isActive() {
        return false;
    }
    @Override
    public void burialPointViewAddShoppingCart(Object o) {
        //加入购物车的上传服务器成功
    }

    private void showLoadinView() {

    }

    /**
     * Display width captured in onCreateView on first creation, for the grid and the group-buying
     * module.
     */
    private int screedW;

    /**
     * Turns the flash-sale end broadcast into a TIME_OVER message carrying the "code" extra, so
     * module removal runs inside the Handler.
     */
    BroadcastReceiver Flash_Time_Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mString = intent.getStringExtra("code");
            Message mMessage = new Message();
            mMessage.what = TIME_OVER;
            mMessage.obj = mString;
            handler.sendMessage(mMessage);
        }
    };

}
