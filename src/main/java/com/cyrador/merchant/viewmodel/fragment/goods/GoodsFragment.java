/*
 * Drives the goods tab, a two-level catalogue with a category list on the left and a sticky-header
 * subcategory grid, banner and brand grid on the right, plus a product list panel (tab3) that
 * takes the category panel's place once a subcategory or brand is picked. GoodsFragmentViewModel
 * fetches the data and pushes results back through LiveEventBus keys starting with
 * "goodsFragment_", which initLiveData subscribes to and turns into adapter and view updates.
 * Product rows send Messages to the handler for cart, quantity, favourite and stock-subscription
 * actions. Each cart action first rebinds the row widget fields (editNum, subNumImg, slaveNum,
 * addNum) that later observers and modifyNum write into. Values from the stored "config" object
 * decide price visibility, the maximum purchase quantity and the service phone number.
 */
package com.cyrador.merchant.viewmodel.fragment.goods;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.CategoriseAdapter;
import com.cyrador.merchant.adapter.GoodsBrandAdapter;
import com.cyrador.merchant.adapter.GoodsGridHeadersAdapter;
import com.cyrador.merchant.adapter.ProductListAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.BannerImageLoader;
import com.cyrador.merchant.bean.CategoryBannerBean;
import com.cyrador.merchant.bean.ConfigBeanRes;
import com.cyrador.merchant.bean.Goods;
import com.cyrador.merchant.bean.GoodsList;
import com.cyrador.merchant.bean.GroupBrandsBean;
import com.cyrador.merchant.bean.ModifyCartNumBean;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ProductInfo;
import com.cyrador.merchant.bean.ServiceInfo;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.im.activity.ChatActivity;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.Util;
import com.cyrador.merchant.viewmodel.activity.goods.GoodsListByKeyActivity;
import com.cyrador.merchant.viewmodel.activity.goods.GoodsSearchActivity;
import com.cyrador.merchant.viewmodel.activity.goods.goods_detail.GoodsDetailActivity;
import com.cyrador.merchant.viewmodel.activity.message.MessageSubscribeActivity;
import com.cyrador.merchant.viewmodel.activity.web_view.WebViewActivity;
import com.cyrador.merchant.viewmodel.base.BaseFragment;
import com.cyrador.merchant.views.ActionSheet;
import com.cyrador.merchant.views.ConfirmWindow;
import com.cyrador.merchant.views.InputNumWindow;
import com.cyrador.merchant.views.MyRadioButton;
import com.cyrador.merchant.views.MyToastWindow;
import com.cyrador.merchant.views.SelectScreenWindow;
import com.cyrador.merchant.views.SelectSortWindow;
import com.cyrador.merchant.views.StockGonePopupWindow;
import com.cyrador.merchant.views.SwipeRefreshView;
import com.cyrador.merchant.views.VpSwipeRefreshLayout;
import com.cyrador.merchant.views.stickygridheadersgridview.StickyGridHeadersGridView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The generic argument fixes the type of mViewModel, which BaseFragment fills from setViewModel.
 * Every data request in this class goes through that view model, and every answer comes back
 * through a LiveEventBus observer.
 */
public class GoodsFragment extends BaseFragment<GoodsFragmentViewModel> {

    private static final String MERCHANT_TYPE = "merchantType";
    /**
     * Passed as the source tag to the view model's tracking calls (viewProductCategoryBurialPoint,
     * viewBanner) and as the selected type in setTypeID.
     */
    private static final String CATEGORIES_TYPE = "category";
    private static final String BANDS_TYPE = "bands";
    @BindView(R.id.tv_status_bar_bg)
    TextView tvStatusBarBg;
    @BindView(R.id.fragment_goods_service)
    RelativeLayout fragmentGoodsService;
    @BindView(R.id.srl_goods_list)
    VpSwipeRefreshLayout srlGoodsList;
    @BindView(R.id.fragment_goods_message_num_tv)
    View fragmentGoodsMessageNumTv;
    @BindView(R.id.fragment_goods_message)
    RelativeLayout fragmentGoodsMessage;
    // tab2
    @BindView(R.id.tab2_main_lv)
    ListView tab2MainLv;
    @BindView(R.id.tab2_main_gv)
    StickyGridHeadersGridView tab2MainGv;

    //列表主页
    @BindView(R.id.tab3_product_list_slv)
    ListView tab3ProductListSlv;
    @BindView(R.id.tv_order_list_left)
    TextView tvOrderListLeft;
    @BindView(R.id.iv_order_list_left)
    ImageView ivOrderListLeft;
    @BindView(R.id.tv_product_list_sort)
    TextView tvProductListSort;
    @BindView(R.id.product_list_sort_view)
    ImageView productListSortView;
    @BindView(R.id.iv_product_list_screen)
    ImageView ivProductListScreen;
    @BindView(R.id.tv_product_list_screen)
    TextView tvProductListScreen;
    /**
     * The sort and filter popups are rebuilt each time they are opened and set back to null when
     * dismissed, so a non-null field means a popup is on screen or was left open.
     */
    private SelectSortWindow sortWindow;
    private SelectScreenWindow selectScreenWindow;
    private CategoriseAdapter categoriseAdapter;
    private ProductListAdapter productListAdapter;
    private GoodsGridHeadersAdapter goodsGridHeadersAdapter;
    /**
     * Cart entry id for the row whose quantity window is open (set in handler case 123) or that is
     * being deleted in modifyNum. The input_num_sure click sends the typed quantity for this id.
     */
    private String shopCardId;
    private ActionSheet mActionSheetPay;
    private ConfirmWindow confirmWindow;
    /**
     * Refreshed from config in onResume and on every service click. While it is empty,
     * showCallPhoneDailog shows nothing and confirm_sure does not dial.
     */
    private String serviceTelephone;

    /**
     * Full display width in pixels, handed to GoodsGridHeadersAdapter when it is built in
     * findViewById.
     */
    private int sreendW;
    //banner相关
    @BindView(R.id.goods_banner)
    Banner banner_goods_fragment;

    @BindView(R.id.tab3_product_list_srv)
    SwipeRefreshView tab3ProductListRefresh;
    @BindView(R.id.tab3_product_List_ll)
    LinearLayout tab3Productll;

    @BindView(R.id.tab2_all)
    LinearLayout tab2All;

    private int mPid;
    private String areaRes;

    @BindView(R.id.tab2_search_lr)
    RelativeLayout tab2listSearchLr;

    /**
     * Guards against overlapping load-more requests. onLoad sets it before calling
     * productListLoadMore, and only the goodsFragment_isLoadMore event clears it, so further
     * scroll-to-bottom triggers are ignored until that event arrives.
     */
    private boolean isLoadMore = false;

    private final int animationTime = 400; // 动画动作耗时
    /**
     * True after the quantity input window is opened (case 123) and false after a plus or minus
     * tap (cases 121 and 122), so it records how the pending quantity change was started.
     */
    private boolean isEditNum = false;  // 是否手动输入商品数量
    private int select_index;
    // 添加商品
    private TextView editNum;
    /**
     * subNumImg, editNum, slaveNum and addNum hold the views of the product row last acted on.
     * Handler cases 121 to 123 rebind them from the tapped row, and the cart observers and
     * modifyNum then update that row through them. They stay null until a row action has happened.
     */
    private ImageView subNumImg;
    private TextView slaveNum;
    private int width;// 屏幕宽度
    /**
     * Copy of the locally stored cart, reread from sharePreferenceUtil under
     * "shoppingCardProductList" right before each use. It holds ShopCartRes.ShopCartInfo items
     * matched by specification id or cart id.
     */
    private List<Serializable> shoppingCardProductList;
    /**
     * True while the brand grid is expanded to show every brand. False while it is collapsed to
     * two rows with a "更多" (more) cell at index 5.
     */
    private boolean groudBrandIsShowMore = false;
    /**
     * Height of one brand cell including its vertical margins, measured in the grid layout
     * manager's onMeasure. While it is still 0, the more cell cannot expand and any height
     * computed from it is 0.
     */
    private int brandItemHeight;
    private GoodsBrandAdapter goodsBrandAdapter;
    /**
     * Width of the banner after its first layout, captured in initWidget. The banner observer
     * scales the banner's height from it, so a banner event that arrives before layout gets a
     * height of 0.
     */
    private int bannerWidth = 0;// banner宽度
    private List<String> mImageUrls = new ArrayList<>();
    private List<ImageView> mImageViews = new ArrayList<>();
    private ImageView addNum;
    /**
     * Replaced by the config value MAX_BUY_NUM in getMaxQuantityNum. Typed input, plus taps and
     * minus taps are all checked against it.
     */
    private int maxQuantityNum = 300;  // 商品最大购买数量 默认300

    /**
     * Must be final before findViewById builds ProductListAdapter, because the adapter receives
     * the boolean once at construction. That is why getIsShowPriceAfterLogin runs first there.
     */
    private boolean isShowPrice = true; // 是否显示价格
    private StockGonePopupWindow stockGonePopupWindow;
    private InputNumWindow inputNumWindow;
    private Dialog mWeiboDialog;
    /**
     * Screen coordinates of the shopping-cart tab button, filled in initData by
     * getLocationOnScreen.
     */
    private int[] endLocation;// 动画结束位置（最终位置）
    private MyRadioButton rbShopcart;
    private int screenheight;
    @BindView(R.id.ll_group_up_more)
    LinearLayout llGroupUpMore;

    @BindView(R.id.rv_goods_brands)
    RecyclerView rvGoodsBrands;

    RelativeLayout mainRoot;

    MyRadioButton shoppingCartRadioButton;

    /**
     * ProductInfo stored as the tag of the row last acted on. setSlaveNum reads its total and
     * backup-warehouse quantities.
     */
    private ProductInfo currentProductSpecification;

    @BindView(R.id.rl_product_list_top)
    RelativeLayout rlProductListTop;

    /**
     * Stores pid and message as arguments, which initWidget reads back. A fragment built any other
     * way has no arguments for initWidget to read.
     */
    public static final GoodsFragment newInstance(int pid, String message) {
        GoodsFragment fragment = new GoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pid", pid);
        bundle.putString("message", message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_goods;
    }

    @Override
    protected GoodsFragmentViewModel setViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
        // configuration changes for as long as the fragment does.
        return ViewModelProviders.of(this).get(GoodsFragmentViewModel.class);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void initLiveData() {
        super.initLiveData();
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LIGHT_STATUS_BAR switches
        // to dark status icons. The next lines give tvStatusBarBg the status bar's height so it
        // acts as a spacer. onHiddenChanged sets the same flags again whenever the tab is shown.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        //创建LinearLayout.LayoutParams对象，宽为match_parent，高为状态栏高度
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.getStatusBarHeight(getActivity()));
        tvStatusBarBg.setLayoutParams(lp);
        //开启关闭下拉刷新
        LiveEventBus
                .get().with("goodsFragment_stopRefresh", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean mIsToTop) {
                        // Checks for null and for an active refresh so that a late stop event does
                        // not touch a view that is gone or a spinner that is already idle.
                        if (srlGoodsList != null && srlGoodsList.isRefreshing()) {
                            srlGoodsList.setRefreshing(false);
                        }
                    }
                });

        //显示Banner
        LiveEventBus
                .get().with("goodsFragment_isShowBanner", ArrayList.class)
                .observe(this, new Observer<ArrayList>() {
                    @Override
                    public void onChanged(@Nullable ArrayList mIsToTop) {
                        // 如果banner有内容显示布局，没有内容隐藏布局，宽度和高度根据 分类页banner 宽高比 以及 banner宽度 获取
                        if (mIsToTop != null && mIsToTop.size() == 2) {
                            // The height keeps the aspect ratio at the measured width. For
                            // example, [750, 300] with bannerWidth 1080 gives 300 / 750 × 1080 =
                            // 432 pixels. A width of 0 at index 0 would divide by zero in float.
                            int height = (int) (((int) mIsToTop.get(1)) / (((float) (int) mIsToTop.get(0))) * bannerWidth);
                            ViewGroup.LayoutParams layoutParams = banner_goods_fragment.getLayoutParams();
                            layoutParams.width = bannerWidth;
                            layoutParams.height = height;
                            banner_goods_fragment.setLayoutParams(layoutParams);
                            //设置图片集合
                            initPage(mViewModel.getBannerList());
                            banner_goods_fragment.setVisibility(View.VISIBLE);
                        } else {
                            banner_goods_fragment.setVisibility(View.GONE);
                        }
                    }
                });
        //登录Jmessage
        LiveEventBus
                .get().with("goodsFragment_loginJmessage", ServiceInfo.class)
                .observe(this, new Observer<ServiceInfo>() {
                    @Override
                    public void onChanged(@Nullable ServiceInfo serviceInfo) {
                        loginJmessage(serviceInfo);
                    }
                });
        //添加分类数据到CategoriseAdapter
        LiveEventBus
                .get().with("goodsFragment_categoriseAdapterAddData", ArrayList.class)
                .observe(this, new Observer<ArrayList>() {
                    @Override
                    public void onChanged(@Nullable ArrayList categoriseBeans) {
                        categoriseAdapter.addData(categoriseBeans);
                    }
                });
        //初始化CategoriseAdapter
        LiveEventBus
                .get().with("goodsFragment_categoriseAdapterSetData", ArrayList.class)
                .observe(this, new Observer<ArrayList>() {
                    @Override
                    public void onChanged(@Nullable ArrayList categoriseBeans) {
                        categoriseAdapter.setData(categoriseBeans);
                    }
                });
        //listview于移动居中
        LiveEventBus
                .get().with("goodsFragment_changeTextLocation", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable final Integer position) {
                        // Category taps that arrive during a pull-to-refresh are dropped, so the
                        // list is neither scrolled nor sent a banner request while categories may
                        // be reloading.
                        if (!srlGoodsList.isRefreshing()) {
                            // posted so the scroll runs after the list has handled the current
                            // selection change and its visible positions are up to date.
                            tab2MainLv.post(new Runnable() {
                                @Override
                                public void run() {
                                    changeTextLocation(position);
                                }
                            });
                            mViewModel.getCategoryBannerList(categoriseAdapter.getItem(position).getId());
                        }
                    }
                });
        //设置显示classify界面 GoodsGridHeadersAdapter
        LiveEventBus
                .get().with("goodsFragment_showGoodsViews", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer select) {
                        // Highlights the category, converts its groups into the flat Goods list
                        // the sticky grid expects, and resizes the grid to fit all rows, because
                        // the grid sits inside an outer scrolling container.
                        categoriseAdapter.setSelect(select);
                        //设置分类数据
                        ArrayList<Goods> goodsList = mViewModel.GoodsGroupToGoodsList(mViewModel.getData().get(select).getGroups());
                        goodsGridHeadersAdapter.setData(goodsList);
                        setGridViewHeight(goodsList);
                        // If the bound list view is null, it is looked up again in the activity.
                        // If it still cannot be found, a toast asks the user to refresh or restart
                        // and the rest of the update is skipped.
                        if (tab2MainLv == null) {
                            if (getActivity() != null && getActivity().findViewById(R.id.tab2_main_lv) != null) {
                                tab2MainLv = getActivity().findViewById(R.id.tab2_main_lv);
                            }
                            if (getActivity() == null || getActivity().findViewById(R.id.tab2_main_lv) == null) {
                                CustomToast.show(mContext, "初始化失败，请刷新页面，或重新启动", 2000);
                                return;
                            }
                        }
                        tab2MainLv.setSelection(select);
                        // Clears any pending type id that setTypeID may have stored, so this
                        // selection is not treated as a jump to a given category.
                        mViewModel.setTypeID(null);
                        // 设置品牌gridView显示或隐藏
                        setGroupBrandData(select);
                    }
                });
        LiveEventBus
                .get().with("goodsFragment_categoriseAdapterSetSelect", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer position) {
                        // The payload position is ignored. This event always selects the first
                        // category.
                        categoriseAdapter.setSelect(0);
                    }
                });
        //setGridViewHeight
        LiveEventBus
                .get().with("goodsFragment_firstShowGoodsViews", ArrayList.class)
                .observe(this, new Observer<ArrayList>() {
                    @Override
                    public void onChanged(@Nullable ArrayList dataStatistics) {
                        goodsGridHeadersAdapter.setData(dataStatistics);
                        setGridViewHeight(dataStatistics);
                    }
                });
        //设置品牌数据
        LiveEventBus
                .get().with("goodsFragment_setGoodsBrandsData", ArrayList.class)
                .observe(this, new Observer<ArrayList>() {
                    @Override
                    public void onChanged(@Nullable ArrayList dataStatistics) {
                        // Hides the brand grid for a null or empty list. Otherwise it shows the
                        // grid and hands the list to the adapter without the collapse logic used
                        // in setGroupBrandData.
                        if (dataStatistics == null || dataStatistics.size() < 1) {
                            rvGoodsBrands.setVisibility(View.GONE);
                        } else {
                            rvGoodsBrands.setVisibility(View.VISIBLE);
                            goodsBrandAdapter.setData(dataStatistics);
                        }
                    }
                });
        LiveEventBus
                .get().with("goodsFragment_productListAdapterNotify", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean mBoolean) {
                        productListAdapter.notifyDataSetChanged();
                    }
                });
        LiveEventBus
                .get().with("goodsFragment_productListAdapterSetData", ArrayList.class)
                .observe(this, new Observer<ArrayList>() {
                    @Override
                    public void onChanged(@Nullable ArrayList goodsList) {
                        productListAdapter.setData(goodsList);
                    }
                });
        LiveEventBus
                .get().with("goodsFragment_productListAdapterAddData", ArrayList.class)
                .observe(this, new Observer<ArrayList>() {
                    @Override
                    public void onChanged(@Nullable ArrayList goodsList) {
                        productListAdapter.addData(goodsList);
                    }
                });
        LiveEventBus
                .get().with("goodsFragment_stopProductListRefresh", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean mBoolean) {
                        if (tab3ProductListRefresh != null && tab3ProductListRefresh.isRefreshing()) {
                            tab3ProductListRefresh.setRefreshing(false);
                        }
                    }
                });
        LiveEventBus
                .get().with("goodsFragment_isLoadMore", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean mResult) {
                        // Clears the load-more guard so that the next onLoad may request another
                        // page.
                        if (isLoadMore) {
                            isLoadMore = false;
                        }
                    }
                });
        LiveEventBus
                .get().with("goodsFragment_addNumClickable", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean mIsClickAble) {
                        // Re-enables or disables the plus button of the row last bound by the
                        // handler and restores its normal image.
                        addNum.setClickable(mIsClickAble);
                        addNum.setImageResource(R.drawable.shopping_cart_add_num); // 恢复添加按钮原貌
                    }
                });
        LiveEventBus
                .get().with("goodsFragment_showAddCartAnimation", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String newQuantity) {

                        String editText = editNum.getText().toString();
                        if (((BaseUtil.isEmpty(editText) || BaseUtil.isNumeric(editText)) && BaseUtil.isNumeric(newQuantity)) && (BaseUtil.isEmpty(editText) || Float.parseFloat(newQuantity) > Float.parseFloat(editText))) {
                            if (!isEditNum) {
                            }
                        }
                    }

                });
        LiveEventBus
                .get().with("goodsFragment_modifyNum", ModifyCartNumBean.class)
                .observe(this, new Observer<ModifyCartNumBean>() {
                    @Override
                    public void onChanged(@Nullable ModifyCartNumBean modifyCartNumBean) {
                        // modifyNum declares throws Exception, and the parseInt calls in it can
                        // throw for non-numeric quantities, so failures are only logged here.
                        try {
                            modifyNum(modifyCartNumBean.getNum(), modifyCartNumBean.getShopCartId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
        LiveEventBus
                .get().with("goodsFragment_setCartNum", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer num) {
                        // A positive count shows the badge on the cart tab with that number. Zero
                        // or negative hides the badge.
                        if (num > 0) {
                            rbShopcart.setIsShowMessageNum(true);
                            rbShopcart.setMessageNum(num);
                        } else {
                            rbShopcart.setIsShowMessageNum(false);
                        }
                    }

                });
        LiveEventBus
                .get().with("goodsFragment_productListAdapterEnable", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean mIsTrue) {
                        productListAdapter.setEnable(mIsTrue);
                    }

                });
        LiveEventBus
                .get().with("goodsFragment_isShowEditCartNumView", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean mIsTrue) {
                        // Only false has an effect. It empties and hides the quantity box, the
                        // minus button and the backup-warehouse note of the last bound row, for a
                        // row whose cart quantity dropped to nothing.
                        if (!mIsTrue) {
                            editNum.setText("");
                            subNumImg.setVisibility(View.GONE);
                            editNum.setVisibility(View.GONE);
                            slaveNum.setVisibility(View.GONE);
                            slaveNum.setText("");
                        }
                    }

                });
        LiveEventBus
                .get().with("goodsFragment_setStockGonPopText", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String msg) {
                        // A non-empty message becomes the text of item 1 of the stock popup and
                        // makes it clickable again. An empty message only disables it.
                        if (!BaseUtil.isEmpty(msg)) {
                            stockGonePopupWindow.setItemText(1, msg);
                            stockGonePopupWindow.setSubscribeClickable(true);
                        } else {
                            stockGonePopupWindow.setSubscribeClickable(false);
                        }
                    }

                });
        LiveEventBus
                .get().with("goodsFragment_setMsgPointShow", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String msg) {
                        setMsgPointShow();
                    }

                });
        LiveEventBus
                .get().with("goodsFragment_goToProductDetail", Product.class)
                .observe(this, new Observer<Product>() {
                    @Override
                    public void onChanged(@Nullable Product product) {
                        // Opens product detail with source "advertisementFromCategory", which
                        // separates it from the "category" source used when a product list row is
                        // tapped.
                        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                        intent.putExtra("info", product);
                        intent.putExtra("source", "advertisementFromCategory");
                        startActivity(intent);
                    }

                });
        LiveEventBus
                .get().with("goodsFragment_goneCategoryBrands", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isFirstLogin) {
                        // Hides both the banner and the brand grid, whatever the payload.
                        banner_goods_fragment.setVisibility(View.GONE);
                        rvGoodsBrands.setVisibility(View.GONE);
                    }

                });
        LiveEventBus
                .get().with("goodsFragment_setGroupBrandData", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer select) {
                        setGroupBrandData(select);
                    }

                });

    }

    @Override
    protected void initWidget() {
        // Needs the arguments set by newInstance. The message goes to the view model, and pid is
        // stored in mPid.
        mViewModel.setmMessage(getArguments().getString("message"));
        mPid = getArguments().getInt("pid");
        // A global layout listener fires after the banner has been measured. It removes itself
        // first so it runs once, then records the width the banner height is scaled from.
        banner_goods_fragment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                banner_goods_fragment.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                bannerWidth = banner_goods_fragment.getWidth();
            }
        });

        //获取屏幕宽度
        WindowManager wm = (WindowManager) getActivity().getWindowManager();
        // The width is used for the filter and sort popups (three quarters of it) and for the
        // stock popup.
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        findViewById();
    }

    @Override
    public void initData() {
        // Passes the app's version name, then starts the view model's first load, whose results
        // arrive through the observers registered in initLiveData.
        mViewModel.setCurrentVersion(getVersionCode());
        mViewModel.initData();
        DisplayMetrics dm2 = new DisplayMetrics();  //获取屏幕信息
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm2);
        screenheight = dm2.heightPixels;
        // The cart tab button belongs to the host activity, so it is looked up through
        // getActivity(). Its on-screen position is read into endLocation.
        endLocation = new int[2];// 获取空的动画结束位置数组
        shoppingCartRadioButton = getActivity().findViewById(R.id.rb_shopcart);
        shoppingCartRadioButton.getLocationOnScreen(endLocation);// 获取购物车按钮在屏幕中的位置
    }

    protected void findViewById() {
        // 判断当前登陆后是否显示商品价格
        getIsShowPriceAfterLogin();
        // mainRoot and rbShopcart live in the host activity's layout, not in this fragment's view,
        // so the host must contain mainactivity_all and rb_shopcart.
        mainRoot = (RelativeLayout) getActivity().findViewById(R.id.mainactivity_all);
        rbShopcart = (MyRadioButton) getActivity().findViewById(R.id.rb_shopcart);
        tvProductListSort.setOnClickListener(this);
        ivOrderListLeft.setOnClickListener(this);
        tvOrderListLeft.setOnClickListener(this);
        tab2listSearchLr.setOnClickListener(this);
        productListSortView.setOnClickListener(this);
        ivProductListScreen.setOnClickListener(this);
        tvProductListScreen.setOnClickListener(this);
        fragmentGoodsService.setOnClickListener(this);
        fragmentGoodsMessage.setOnClickListener(this);
        llGroupUpMore.setOnClickListener(this);
        // Read before the grid adapter is created, because the adapter receives it in its
        // constructor.
        sreendW = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        categoriseAdapter = new CategoriseAdapter(getActivity());
        tab2MainLv.setAdapter(categoriseAdapter);
        // A category tap scrolls the list toward the middle, returns from the product list to the
        // category panel, collapses the brand area's up-arrow and lets the view model load that
        // category.
        tab2MainLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                tab2MainLv.post(new Runnable() {
                    @Override
                    public void run() {
                        changeTextLocation(position);
                    }
                });
                //显示分类列表，隐藏商品列表
                llGroupUpMore.setVisibility(View.GONE);
                srlGoodsList.setVisibility(View.VISIBLE);
                tab3Productll.setVisibility(View.GONE);
                categoriseAdapter.setSelect(position);

                mViewModel.selectedCategory(position);


            }
        });

        goodsGridHeadersAdapter = new GoodsGridHeadersAdapter(getActivity(), tab2MainGv, sreendW);
        tab2MainGv.setAdapter(goodsGridHeadersAdapter);
        tab2MainGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped subcategory's id, resets the sort label to sales high-to-low
                // (matching the default in the sort popup), switches to the product list panel and
                // asks the view model to load it.
                mViewModel.setResId(goodsGridHeadersAdapter.getItem(position).getId()); // 获取二级分类resId
                tvProductListSort.setText("销量从高到低");
                productListSortView.setVisibility(View.VISIBLE);
                productListSortView.setBackgroundResource(R.drawable.product_sort_img);
                srlGoodsList.setVisibility(View.GONE);
                tab3Productll.setVisibility(View.VISIBLE);

                mViewModel.tab2MainGvClick();
                if (tab3ProductListSlv != null) {
                    // Scrolls the product list back to its first item so a new subcategory does
                    // not open at the scroll position left by the previous one.
                    tab3ProductListSlv.setSelectionAfterHeaderView();
                }

                // Logs the subcategory view with the selected type, the parent id, the subcategory
                // id and the category source tag.
                mViewModel.viewProductCategoryBurialPoint(mViewModel.getSelectedType(), goodsGridHeadersAdapter.getItem(position).getFatherId(), goodsGridHeadersAdapter.getItem(position).getId(), CATEGORIES_TYPE);
            }
        });

        //商品列表
        productListAdapter = new ProductListAdapter(getActivity(), sharePreferenceUtil, handler, isShowPrice);
        // The adapter was given the handler above, so row buttons reach this fragment as Messages
        // and not as direct callbacks.
        tab3ProductListSlv.setAdapter(productListAdapter);
        tab3ProductListSlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("info", productListAdapter.getItem(position));
                intent.putExtra("source", "category");
                startActivity(intent);
            }
        });

        //下拉刷新
        tab3ProductListRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mViewModel.productListRefresh();
            }
        });
        //加载更多
        tab3ProductListRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {

            @Override
            public void onLoad() {
                // Only one load-more request runs at a time. See isLoadMore.
                if (!isLoadMore) {
                    isLoadMore = true;
                    mViewModel.productListLoadMore();
                }
            }
        });

        tab2All.setOnClickListener(this);

        // Pull-to-refresh on the category panel reloads the merchant-type, brand-type and grouped
        // category data. The spinner stops when the goodsFragment_stopRefresh event arrives.
        srlGoodsList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mViewModel.getMerchantTypesSubCategory();
                mViewModel.getBrandTypeSubCategory();
                mViewModel.getAllCategoriesByGroup();
            }
        });

        //初始化分组布局
        initGroudBrand();

        //获取购买数量
        getMaxQuantityNum();
    }

    /**
     * Handles clicks from this fragment's views and from the popups that were given this fragment
     * as their listener (confirm, input, sort). The popup buttons are told apart by their view
     * ids.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Dismisses the dial confirmation and drops the reference so a new ConfirmWindow is
            // built next time.
            case R.id.confirm_cancel:
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                }
                break;
            case R.id.confirm_sure:
                // Dials only if the confirmation was still showing and a phone number is known.
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                    if (!BaseUtil.isEmpty(serviceTelephone)) {
                        callPhone(serviceTelephone);
                    }
                }
                break;
            case R.id.fragment_goods_message:
                //打开消息页面
                startActivity(new Intent(getActivity(), MessageSubscribeActivity.class));
                break;
            case R.id.fragment_goods_service:
                // 获取客服电话
                getServiceTelephone();
                // 判断当前是否开通在线客服
                if (sharePreferenceUtil.getIsOpenAlineService()) {
                    showSelectService();
                } else {
                    showCallPhoneDailog();
                }
                break;
            case R.id.input_num_cancel:
                if (inputNumWindow != null && inputNumWindow.isShowing()) {
                    inputNumWindow.dismiss();
                    inputNumWindow = null;
                }
                break;
            case R.id.input_num_sure:
                // The input window stores the typed quantity as its tag. Zero shows a toast window
                // and keeps the input open, restoring its background dim when the toast is
                // confirmed. A value above maxQuantityNum shows a limit toast. Any other value
                // dismisses the window and updates cart entry shopCardId.
                String str = v.getTag().toString();
                if (Integer.parseInt(str) == 0) {
                    myToastWindow = new MyToastWindow(getActivity(), rootView.findViewById(R.id.tab2_all), "商品数量必须大于0", "", "好的");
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
                } else {
                    if (Integer.parseInt(str) > maxQuantityNum) {
                        CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                    } else {
                        // 取整
                        String num = "" + (Float.valueOf(str)).intValue();
                        if (inputNumWindow != null && inputNumWindow.isShowing()) {
                            inputNumWindow.dismiss();
                            inputNumWindow = null;
                            mViewModel.updateShoppingCartProduct(shopCardId, num);
                        }
                    }
                }
                break;
            case R.id.iv_order_list_left:
            case R.id.tv_order_list_left:
                // Returning from the product list clears the chosen brand, so the next product
                // list starts unfiltered by brand.
                mViewModel.setChooseBrandId("");
                srlGoodsList.setVisibility(View.VISIBLE);
                tab3Productll.setVisibility(View.GONE);
                break;
            case R.id.iv_product_list_screen:
            case R.id.tv_product_list_screen:
                //筛选选择
                selectScreenWindow = new SelectScreenWindow(getActivity(),
                        new SelectScreenWindow.OnBtClickListener() {

                            @Override
                            public void onBtClickSure(View v, ArrayList<String> selectedFilterList) {
                                // 选择完筛选标签，点击确定，筛选商品时的动作(查询符合条件的商品列表)
                                mViewModel.selectProductEvent(selectedFilterList);
                                if (selectScreenWindow != null && selectScreenWindow.isShowing()) {
                                    selectScreenWindow.dismiss();
                                    selectScreenWindow = null;
                                }
                            }

                            @Override
                            public void onBtClickReset(View v) {
                                // 选择完筛选标签，点击重置清空标签
                                mViewModel.getSelectedLabel().clear();
                            }
                        }, mViewModel.getSelectedLabel(), 3 * width / 4);
                // The filter popup, three quarters of the screen wide, drops down under the
                // product list toolbar. Confirming hands the selected labels to
                // selectProductEvent, and reset empties the view model's label list in place.
                selectScreenWindow.showAsDropDown(rlProductListTop);
                break;
            case R.id.ll_group_up_more:
                //收起筛选
                ArrayList<GroupBrandsBean> brands = mViewModel.getCurrentSelectedGroup();
                // Collapsing puts the "更多" cell back at index 5 when there are more than six
                // brands, then shrinks the grid to two rows (12 cells would not fit). For example,
                // ten brands show five brands plus more.
                if (brands != null) {
                    if (brands.size() > 6) {
                        GroupBrandsBean bandInfoBean = new GroupBrandsBean();
                        bandInfoBean.setName("更多");
                        brands.add(5, bandInfoBean);
                    }
                    ViewGroup.LayoutParams brandslayoutParams = rvGoodsBrands.getLayoutParams();
                    brandslayoutParams.height = brandItemHeight * 2;
                    rvGoodsBrands.setLayoutParams(brandslayoutParams);
                    groudBrandIsShowMore = false;
                    goodsBrandAdapter.setIsShowMore(false);
                    llGroupUpMore.setVisibility(View.GONE);
                    goodsBrandAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.product_list_sort_view:
            case R.id.tv_product_list_sort: //商品价格、销量排序
                // The sort popup opens with the stored sort code checked, or code 1 (sales
                // high-to-low) when none is stored yet.
                String res = mViewModel.getSortRes();
                sortWindow = new SelectSortWindow(getActivity(), this,
                        (res == null) ? 1 : Integer.valueOf(res), 3 * width / 4);
                sortWindow.showAsDropDown(rlProductListTop);
                break;
            case R.id.sort_pop0:
            case R.id.sort_pop1:
            case R.id.sort_pop2:
            case R.id.sort_pop3:
            case R.id.sort_pop4:
                // 排序
                String resString = (String) v.getTag();
                mViewModel.setSortRes((String) v.getTag());
                if (sortWindow != null && sortWindow.isShowing()) {
                    sortWindow.dismiss();
                    sortWindow = null;
                }
                if ("0".equals(resString)) {
                    tvProductListSort.setText("综合");
                }
                if ("1".equals(resString)) {
                    tvProductListSort.setText("销量从高到低");
                }
                if ("2".equals(resString)) {
                    tvProductListSort.setText("销量从低到高");
                }
                if ("3".equals(resString)) {
                    tvProductListSort.setText("价格从高到低");
                }
                if ("4".equals(resString)) {
                    tvProductListSort.setText("价格从低到高");
                }
                mViewModel.setPageIndex(0);
                mViewModel.sortProduct();
                break;
            case R.id.tab2_all:
                APPLogger.e("kzg", "************************************tab2_all");
                break;
            case R.id.tab2_search_lr:

                startActivity(new Intent(getActivity(), GoodsSearchActivity.class));
                break;
            default:
                break;
        }
    }

    //从配置文件中获取客服电话
    private void getServiceTelephone() {
        // Scans the stored config for CUSTOMER_SERVICE_TELEPHONE. The loop does not stop at a
        // match, so the last matching entry wins. If no config is stored, the previous number is
        // kept.
        ConfigBeanRes configObject = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
        if (configObject != null) {
            List<ConfigBean> configList = configObject.getContent();
            for (ConfigBean bean : configList) {
                if ("CUSTOMER_SERVICE_TELEPHONE".equals(bean.getKey())) {
                    serviceTelephone = bean.getValue();
                }
            }
        }
    }

    /**
     * 选择客服方式
     */
    private void showSelectService() {
        // Two-item action sheet: position 0 asks the view model for the online service account,
        // which later arrives as goodsFragment_loginJmessage, and position 1 opens the dial
        // confirmation.
        mActionSheetPay = new ActionSheet(getActivity());
        mActionSheetPay.addMenuItem("在线客服").addMenuItem("拨打客服电话");
        mActionSheetPay.setTitle("请选择客服");
        mActionSheetPay.setMenuListener(new ActionSheet.MenuListener() {
            @Override
            public void onItemSelected(int position, String value) {
                switch (position) {
                    case 0:
                        mViewModel.getServiceName();
                        break;
                    case 1:
                        showCallPhoneDailog();
                        break;

                }
            }

            @Override
            public void onCancel() {

            }
        });
        mActionSheetPay.show();
    }

    /**
     * 打电话窗口
     */
    private void showCallPhoneDailog() {
        // Without a known number no dialog appears at all. The confirm buttons come back to
        // onClick as confirm_cancel and confirm_sure.
        if (!BaseUtil.isEmpty(serviceTelephone)) {
            confirmWindow = new ConfirmWindow(getActivity(), this, "拨打电话" + serviceTelephone, "取消", "拨打");
            confirmWindow.showAtLocation((View) rootView.findViewById(R.id.tab2_all), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Returns true when the product list panel was showing and has been swapped back to the
     * category panel, with the chosen brand cleared. Returns false otherwise so the caller can
     * handle the back action itself.
     */
    public boolean goBack() {
        if (tab3Productll != null && tab3Productll.getVisibility() == View.VISIBLE && srlGoodsList != null) {
            mViewModel.setChooseBrandId("");
            srlGoodsList.setVisibility(View.VISIBLE);
            tab3Productll.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }

    private void initGroudBrand() {

        // A three-column grid whose measuring also records the height of one brand cell, so
        // brand-area heights can be set as whole rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                // Without items there is no child to measure, so brandItemHeight keeps its last
                // value.
                if (state.getItemCount() < 1) {
                    return;
                }
                // The first item is measured with the grid's own measure specs minus padding, so
                // it gets the size it will really have in a cell.
                View view = recycler.getViewForPosition(0);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(),
                        lp.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(),
                        lp.height);
                view.measure(childWidthSpec, childHeightSpec);
                brandItemHeight = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
                // Three or fewer brands fit in one row, so the grid is set to one cell's height
                // instead of the two rows set by setGroupBrandData.
                if (brandItemHeight > 0 && mViewModel.getCurrentSelectedGroup().size() <= 3) {
                    ViewGroup.LayoutParams layoutParams = rvGoodsBrands.getLayoutParams();
                    layoutParams.height = brandItemHeight;
                    rvGoodsBrands.setLayoutParams(layoutParams);
                }
            }
        };

        rvGoodsBrands.setLayoutManager(layoutManager);
        goodsBrandAdapter = new GoodsBrandAdapter(new GoodsBrandAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //点击“更多”展开全部品牌
                if (position == 5 && mViewModel.getCurrentSelectedGroup().size() > 6 && !groudBrandIsShowMore && brandItemHeight > 0) {
                    groudBrandIsShowMore = true;
                    llGroupUpMore.setVisibility(View.VISIBLE);
                    // Removes exactly the element at index 5, the more cell, and leaves the real
                    // brands in their order.
                    int i = 0;
                    Iterator mListiterator = mViewModel.getCurrentSelectedGroup().iterator();
                    while (mListiterator.hasNext()) {
                        mListiterator.next();
                        if (i == 5) {
                            mListiterator.remove();
                        }
                        i++;
                    }
                    ViewGroup.LayoutParams layoutParams = rvGoodsBrands.getLayoutParams();
                    // Row count is the ceiling of size / 3. For example, ten brands give 10 / 3 +
                    // 1 = 4 rows, and nine brands give 3 rows.
                    if (mViewModel.getCurrentSelectedGroup().size() % 3 == 0) {
                        layoutParams.height = brandItemHeight * (mViewModel.getCurrentSelectedGroup().size() / 3);
                    } else {
                        layoutParams.height = brandItemHeight * (mViewModel.getCurrentSelectedGroup().size() / 3 + 1);
                    }
                    rvGoodsBrands.setLayoutParams(layoutParams);
                    goodsBrandAdapter.setIsShowMore(true);
                    goodsBrandAdapter.notifyDataSetChanged();
                } else {
                    // A real brand tap hands the position to the view model, resets the sort label
                    // to sales high-to-low and switches to the product list panel.
                    mViewModel.goodsBrandClick(position);
                    tvProductListSort.setText("销量从高到低");
                    srlGoodsList.setVisibility(View.GONE);
                    tab3Productll.setVisibility(View.VISIBLE);
                }
            }
        });
        rvGoodsBrands.setAdapter(goodsBrandAdapter);
    }

    /**
     * 向页面发送数据
     *
     * @param resCLASSIFYIndex 分类位置
     */
    private void setGroupBrandData(int resCLASSIFYIndex) {

        // Makes the chosen category's brand list the current group. The "更多" cell is inserted into
        // that same list object, and later expand and collapse taps change it in place.
        mViewModel.setCurrentSelectedGroup(mViewModel.getData().get(resCLASSIFYIndex).getBrands());
        ArrayList<GroupBrandsBean> brands = mViewModel.getCurrentSelectedGroup();
        if (brands == null || brands.size() < 1) {
            rvGoodsBrands.setVisibility(View.GONE);
        } else {
            rvGoodsBrands.setVisibility(View.VISIBLE);
            // With more than six brands only five are shown, plus the more cell at index 5. For
            // example, eight brands become nine entries.
            if (brands.size() > 6) {
                GroupBrandsBean bandInfoBean = new GroupBrandsBean();
                bandInfoBean.setName("更多");
                brands.add(5, bandInfoBean);
            }
            ViewGroup.LayoutParams brandslayoutParams = rvGoodsBrands.getLayoutParams();
            // Starts collapsed at two rows. For three or fewer brands the layout manager's
            // onMeasure then cuts this to one row.
            brandslayoutParams.height = brandItemHeight * 2;
            rvGoodsBrands.setLayoutParams(brandslayoutParams);
            groudBrandIsShowMore = false;
            goodsBrandAdapter.setIsShowMore(false);
            llGroupUpMore.setVisibility(View.GONE);
            goodsBrandAdapter.setData(brands);
        }

    }

    /**
     * Jmessage登录
     */
    private void loginJmessage(ServiceInfo mServiceInfo) {
        // Logs in to JMessage with the stored phone number as user name. The result comes back on
        // the callback, asynchronously.
        JMessageClient.login(sharePreferenceUtil.getPhoneNum(), "YOUR_JMESSAGE_PASSWORD", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String registerDesc) {
                // Response code 0 means the login succeeded. The chat screen then opens with the
                // service account's user name and nickname. Any other code suggests the phone
                // service instead.
                if (responseCode == 0) {
                    //登录成功
                    Intent intent = new Intent(getActivity(), ChatActivity.class);//启动
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("targetId", mServiceInfo.getUsername());
                    intent.putExtra("nickName", mServiceInfo.getNickname());
                    intent.putExtra("targetAppKey", "YOUR_JPUSH_APP_KEY");
                    intent.putExtra("draft", "");
                    getActivity().startActivity(intent);
                } else {
                    CustomToast.show(getActivity(), "连接在线客服失败，请使用电话客服", 2000);
                }
            }
        });
    }

    /**
     * 切换分类
     *
     * @param typeId 分类id
     */
    public void setTypeID(String typeId) {
        // Public entry for jumping to a category by id from outside. It does nothing before the
        // fragment's view exists, and after resetting to the category panel it stops if category
        // data has not loaded yet.
        if (rootView == null) {
            return;
        }

        if (srlGoodsList == null) {
            srlGoodsList = (VpSwipeRefreshLayout) findViewById(R.id.srl_goods_list);
        }
        srlGoodsList.setVisibility(View.VISIBLE);
        tab3Productll.setVisibility(View.GONE);
        mViewModel.setChooseBrandId("");
        mViewModel.setTypeID(typeId);
        mViewModel.setmMessage(typeId);
        mViewModel.setSelectedType(CATEGORIES_TYPE);
        //设置分类数据
        ArrayList<GoodsList> categories = mViewModel.getData();
        if (categories == null || categories.isEmpty()) {
            return;
        }
        // 根据分类id定位当前分类的位置
        int selectedIndex = mViewModel.getIndexByTypeId(typeId);
        // The index comes from the view model's lookup of typeId. Selection, ids, grid data, list
        // position, banner request and brand grid are all set from that one index.
        categoriseAdapter.setSelect(selectedIndex);
        mViewModel.setResId(categoriseAdapter.getItem(selectedIndex).getId());
        mViewModel.setRootCategoriesId(categoriseAdapter.getItem(selectedIndex).getId());
        ArrayList<Goods> goodsArrayList = mViewModel.GoodsGroupToGoodsList(mViewModel.getData().get(selectedIndex).getGroups());
        goodsGridHeadersAdapter.setData(goodsArrayList);
        setGridViewHeight(goodsArrayList);
        tab2MainLv.setSelection(selectedIndex);
        mViewModel.getCategoryBannerList(mViewModel.getData().get(selectedIndex).getId());

        // 设置品牌gridView显示或隐藏
        setGroupBrandData(selectedIndex);
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始自动轮播
        if (banner_goods_fragment != null) {
            // The banner only auto-scrolls while the fragment is started. onStop stops it again.
            banner_goods_fragment.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束自动轮播
        if (banner_goods_fragment != null) {
            banner_goods_fragment.stopAutoPlay();
        }
    }

    /**
     * 重新设置图片集合
     *
     * @param bannerList
     */
    private void initPage(final ArrayList<CategoryBannerBean> bannerList) {
        // The shared URL list is cleared first so that images from the previous category's banner
        // are never mixed in.
        if (mImageUrls != null) {
            mImageUrls.clear();
        }
        if (banner_goods_fragment == null) {
            return;
        }
        //防止数据为空时点击崩溃
        if (bannerList != null && !bannerList.isEmpty()) {
            // Only the image URLs are copied. The click handler below reads the view model's
            // banner list by position, so both lists must have the same order and length.
            for (int i = 0; i < bannerList.size(); i++) {
                mImageUrls.add(bannerList.get(i).getImageUrl());
            }
        }

        //设置图片加载器
        banner_goods_fragment.setImageLoader(new BannerImageLoader());
        //设置图片集合
        banner_goods_fragment.setImages(mImageUrls);
        banner_goods_fragment.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A banner with a detail URL opens it in the web view. Otherwise its
                // comma-separated product ids decide: one id loads that product's info, more than
                // one opens a product list. A banner with neither does nothing except the tracking
                // call.
                CategoryBannerBean bannerBean = mViewModel.getBannerList().get(position);
                mViewModel.viewBanner(bannerBean.getId(), bannerBean.getImageUrl(), CATEGORIES_TYPE);
                if (!BaseUtil.isEmpty(bannerBean.getDetailUrl())) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("load_url", bannerBean.getDetailUrl());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (!BaseUtil.isEmpty(bannerBean.getProductIdList())) {
                    String[] productIds = bannerBean.getProductIdList().split(",");
                    if (productIds.length == 1) {
                        mViewModel.getProductInfo(productIds[0]);
                    }
                    if (productIds.length > 1) {
                        Intent intent = new Intent(getActivity(), GoodsListByKeyActivity.class);
                        intent.putExtra("productIdList", bannerBean.getProductIdList());
                        intent.putExtra("listType", "bannerProduct");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        });
        //设置图片过渡动画
        banner_goods_fragment.setBannerAnimation(Transformer.Default);
        //banner设置方法全部调用完毕时最后调用（必须）
        banner_goods_fragment.start();
    }

    /**
     * 根据分组数量计算并设置GridView高度
     */
    private void setGridViewHeight(ArrayList<Goods> goodsArrayList) {
        // An empty or null list leaves the grid's height unchanged.
        if (goodsArrayList != null && goodsArrayList.size() > 0) {
            View itemView = goodsGridHeadersAdapter.getView(0, null, tab2MainGv);
            View v = goodsGridHeadersAdapter.getHeaderView(0, null, tab2MainGv);
            // measure(0, 0) passes UNSPECIFIED specs, so the first item and the first header
            // report their natural heights, which are then used for every row and header.
            itemView.measure(0, 0);
            v.measure(0, 0);
            List<Integer> headsId = new ArrayList<>();
            for (Goods itemsBean : goodsArrayList) {
                headsId.add(itemsBean.getGroupId());
            }
            //将id进行排序
            Collections.sort(headsId);
            //看headsId一样的有多少个放进队列
            List<Integer> numbers = new ArrayList<>();
            // Counts how many items share each group id after sorting. For example, ids [1, 1, 2]
            // give i=0 with equal neighbours (count 2), and at i=1, the second-to-last index, 1≠2
            // adds 2 and then 1, giving numbers = [2, 1]. A single id gives [1].
            int numberSC = 1;
            for (int i = 0; i < headsId.size(); i++) {
                if (headsId.size() == 1) {
                    numbers.add(1);
                    break;
                }
                // Indices before the second-to-last only extend or close a run. The second-to-last
                // index also accounts for the last element, which the loop never compares on its
                // own.
                if (i < headsId.size() - 2) {
                    if (headsId.get(i).equals(headsId.get(i + 1))) {
                        numberSC++;
                    } else {
                        numbers.add(numberSC);
                        numberSC = 1;
                    }
                }

                if (i == headsId.size() - 2) {
                    if (headsId.get(i).equals(headsId.get(i + 1))) {
                        numberSC++;
                        numbers.add(numberSC);
                    } else {
                        numbers.add(numberSC);
                        numbers.add(1);
                    }
                }


            }

            // Each group takes ceil(count / 3) rows, because the BigDecimal division with ROUND_UP
            // keeps the scale of the integer dividend. For example, groups of 4 and 2 give 2 + 1 =
            // 3 item rows, plus two headers and two 15dp gaps.
            int totalHeight = 0;
            for (Integer intNumber : numbers) {
                BigDecimal decimalH = new BigDecimal(intNumber);
                Log.e("totalHeight", itemView.getMeasuredHeight() + "totalHeight" + decimalH.divide(new BigDecimal(3), BigDecimal.ROUND_UP).intValue() + "------" + numbers);
                // 每行最多显示三个
                totalHeight += decimalH.divide(new BigDecimal(3), BigDecimal.ROUND_UP).intValue() * itemView.getMeasuredHeight();
            }

            //总高度加上标签的高度再加上标签的间隔乘个数
            totalHeight = totalHeight + v.getMeasuredHeight() * numbers.size() + numbers.size() * Util.dipTopx(getActivity(), 15);
            // The fixed height lets the sticky grid show every row inside the outer scrolling
            // layout instead of scrolling on its own.
            tab2MainGv.setHeight(totalHeight);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending row messages and nulls the handler once the view is gone, so no queued
        // cart action reaches views that no longer exist.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取客服电话
        getServiceTelephone();
        // 获取购物车商品数量
        if (tab3Productll != null && tab3Productll.getVisibility() == View.VISIBLE) {
            //登陆的话获取购物车数量
            if (sharePreferenceUtil.getIsLoginIn()) {
                // The cart count is fetched only while the product list panel is showing and the
                // user is logged in.
                mViewModel.getShoppingCardCount();
            }
        }
        // The unread message count is refreshed only while this tab is actually visible.
        if (!isHidden() && sharePreferenceUtil.getIsLoginIn()) {
            // 获取消息数量
            mViewModel.setMessageNum();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the tab becomes visible again. It restores the status bar flags and
        // refreshes whichever panel is showing.
        if (!hidden) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 获取购物车商品数量
            if (tab3Productll != null && tab3Productll.getVisibility() == View.VISIBLE) {
                mViewModel.initProductListData();
                //登陆的话获取购物车数量
                if (sharePreferenceUtil.getIsLoginIn()) {
                    mViewModel.getShoppingCardCount();
                }
            }

            // With data already loaded and the category panel showing, the three category sources
            // are reloaded. With no data yet, the full initData runs as on first load.
            ArrayList<GoodsList> list = mViewModel.getData();
            if (list != null && list.size() > 0) {
                if (tab3Productll.getVisibility() == View.GONE) { // 分类导航
                    mViewModel.getMerchantTypesSubCategory();
                    mViewModel.getBrandTypeSubCategory();
                    mViewModel.getAllCategoriesByGroup();
                }
            }
            if (list == null || list.size() < 1) {
                // 获取分类数据
                initData();
            }

            if (sharePreferenceUtil.getIsLoginIn()) {
                // 获取消息数量
                mViewModel.setMessageNum();
            }
        }
    }


    // 修改数量
    private void modifyNum(String num, String shopCartId) throws Exception {
        // Applies a cart quantity returned by the server to the last bound row and to the local
        // cart. An empty num is treated as a failed add and re-enables the list.
        String numStr = editNum.getText().toString();
        if (BaseUtil.isEmpty(num)) {
            productListAdapter.setEnable(true);
            CustomToast.show(getContext(), "商品添加购物车失败", 2000);
            return;
        } else {
            // A quantity of zero or less, when the row already showed a number, deletes the cart
            // entry and stops here. With an empty row it falls through and shows the number.
            if (!BaseUtil.isEmpty(numStr) && (Integer.parseInt(num) <= 0)) {
                // 当修改数量为0，并且原商品购物车数量大于0时，删除该商品
                productListAdapter.setEnable(true);
                shopCardId = shopCartId;
                mViewModel.deleteCartById(shopCardId);
                return;
            }
            if (BaseUtil.isEmpty(numStr) && (Integer.parseInt(num) >= 1)) {
                // 原数量为空且新数量大于0时显示数量控件
                subNumImg.setVisibility(View.VISIBLE);
                editNum.setVisibility(View.VISIBLE);
            }
            // The row shows the new number, and setSlaveNum decides whether part of it must ship
            // from the backup warehouse.
            editNum.setText(num);
            setSlaveNum(num);
        }

        int productCount = 0;
        boolean isModifySuccess = false; // 判断是否修改成功
        // Without a cart id the local cart is left alone, and the server count is fetched below
        // instead.
        if (!BaseUtil.isEmpty(shopCartId)) {
            shoppingCardProductList = sharePreferenceUtil
                    .getList(getContext(), "shoppingCardProductList");
            // 遍历本地购物车，找到需要修改数量的商品，修改完成之后，刷新购物车
            for (Object obj : shoppingCardProductList) {
                ShopCartRes.ShopCartInfo shopCartProduct = (ShopCartRes.ShopCartInfo) obj;
                // Finds the entry by cart id, sets its new quantity and saves the whole list back,
                // while the loop adds up every entry's quantity for the badge. For example,
                // entries of 2, 3 and a changed 5 give a badge of 10.
                if (shopCartProduct.getId().equals(shopCartId)) {
                    isModifySuccess = true;
                    shopCartProduct.setQuantity(num);
                    // 保存修改之后的商品数量之后的购物车信息
                    sharePreferenceUtil.putList(getContext(),
                            "shoppingCardProductList", shoppingCardProductList);
                }
                // Every stored quantity must be an integer string, because Integer.parseInt reads
                // each one.
                productCount = productCount + Integer.parseInt(shopCartProduct
                        .getQuantity());
            }
            sharePreferenceUtil.setShoppingCardCount(productCount);
            rbShopcart.setIsShowMessageNum(true);
            rbShopcart.setMessageNum(productCount);
        }

        // If the id is missing from the local cart, the server count is requested instead, and the
        // list stays disabled here until another event enables it again.
        if (!isModifySuccess) { // 如果没有在本地找到需要修改的商品，则重新获取购物车信息
            mViewModel.getShoppingCardCount();
        } else { // 如果有找到，则直接打开该商品加入购物车的操作
            productListAdapter.setEnable(true);
        }
    }

    /**
     * The main-warehouse stock is total quantity minus backup quantity, floored and clamped at 0.
     * For example, total 10 and backup 4 give 6, so choosing 8 shows "2件需从备仓发货" (2 pieces ship
     * from the backup warehouse), while choosing 6 or less hides the note.
     */
    private void setSlaveNum(String num) {

        //将选择的购买数量转为BigDecimal
        BigDecimal selectedBigDecimal = new BigDecimal(num);
        // 获取商品的主仓数量
        BigDecimal quantityBigDecimal = new BigDecimal(currentProductSpecification.getQuantity()).subtract(new BigDecimal
                (currentProductSpecification.getSlaveCityQuantity())).setScale(0, BigDecimal.ROUND_DOWN);
        if (quantityBigDecimal.compareTo(new BigDecimal(0)) < 0) {
            quantityBigDecimal = new BigDecimal(0);
        }
        if (selectedBigDecimal.compareTo(quantityBigDecimal) <= 0) {
            slaveNum.setText("");
            slaveNum.setVisibility(View.GONE);
        } else {
            slaveNum.setText(selectedBigDecimal.subtract(quantityBigDecimal).setScale(0, BigDecimal.ROUND_DOWN) + "件需从备仓发货");
            slaveNum.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取登录后是否显示价格
     */
    private void getIsShowPriceAfterLogin() {
        // Reads SHOW_PRICE_AFTER_LOGIN from the stored config. The value "1" hides prices for a
        // user who is not logged in, and every other value shows them. If the key is missing, the
        // current isShowPrice is kept. Only the first matching entry counts.
        ConfigBeanRes configObject = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
        if (configObject != null && configObject.getContent() != null) {
            Iterator<ConfigBean> configs = configObject.getContent().iterator();
            while (configs.hasNext()) {
                ConfigBean config = configs.next();
                if ("SHOW_PRICE_AFTER_LOGIN".equals(config.getKey())) {
                    if ("1".equals(config.getValue()) && !sharePreferenceUtil.getIsLoginIn()) {
                        isShowPrice = false;
                    } else {
                        isShowPrice = true;
                    }
                    return;
                }
            }

        }
    }

    /**
     * 获取商品最大购买数量
     */
    private void getMaxQuantityNum() {
        // Reads MAX_BUY_NUM from the stored config. Only the first matching entry counts, and an
        // empty value keeps the default of 300. Integer.parseInt throws for a value that is not an
        // integer.
        ConfigBeanRes configObject = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
        if (configObject != null && configObject.getContent() != null) {
            Iterator<ConfigBean> configs = configObject.getContent().iterator();
            while (configs.hasNext()) {
                ConfigBean config = configs.next();
                if ("MAX_BUY_NUM".equals(config.getKey())) {
                    String num = config.getValue();
                    if (!BaseUtil.isEmpty(num)) {
                        maxQuantityNum = Integer.parseInt(num);
                    }
                    return;
                }
            }

        }
    }

    private void changeTextLocation(int index) {
        if (tab2MainLv == null) {
            return;
        }
        // Scrolls past the selected item by half the visible count, in the direction of the item,
        // so it ends near the middle. For example, with positions 0 to 10 visible, index 8
        // (greater than 5) scrolls to 8 + 5 = 13, and index 3 scrolls to 3 − 5.
        if (index > ((tab2MainLv.getLastVisiblePosition() + tab2MainLv.getFirstVisiblePosition()) / 2)) {
            tab2MainLv.smoothScrollToPosition(index + getScrollViewMiddle());
        } else {
            tab2MainLv.smoothScrollToPosition(index - getScrollViewMiddle());
        }
    }

    private int scrollViewMiddle = 0; //分类列表可见条目数的一半
    /**
     * 获取分类列表可见条目数的一半
     * @return
     */
    private int getScrollViewMiddle() {
        // Half the number of visible rows, rounded down by integer division, for example 10 / 2 =
        // 5. The field only caches the last result.
        scrollViewMiddle = getScrollViewheight() / 2;
        return scrollViewMiddle;
    }

    private int scrllViewWidth = 0; //分类列表可见条目数
    /**
     * 获取分类列表可见条目数
     *
     * @return
     */
    private int getScrollViewheight() {
        // The difference between the last and first visible positions, one less than the number of
        // visible rows. For example, rows 0 to 10 give 10.
        scrllViewWidth = (tab2MainLv.getLastVisiblePosition() - tab2MainLv.getFirstVisiblePosition());
        return scrllViewWidth;
    }


    /**
     * Receives the product row actions from ProductListAdapter on the main thread. msg.what picks
     * the action, arg1 carries a specification or product id, arg2 a price or a flag, and obj the
     * row layout or product.
     */
    Handler handler = new Handler() {
        @SuppressLint("WrongConstant")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int id = msg.what;
            switch (id) {
                // Opens a product list of products similar to the out-of-stock product stored by
                // case 144.
                case 143: // 查看相似商品
                    Intent intent = new Intent(getActivity(), GoodsListByKeyActivity.class);
                    intent.putExtra("listType", "similarProduct");
                    intent.putExtra("productIdList", "" + mViewModel
                            .getGoneProductId());
                    startActivity(intent);
                    break;
                // Toggles the stock alert for the product stored by case 144. If no subscribed ids
                // are stored, it subscribes. If case 144 found an existing subscription, it
                // unsubscribes.
                case 141: // 提醒有货
                    if (mViewModel.getGoneProductInfo() != null) {
                        if (BaseUtil.isEmpty(mViewModel.getSubscribedProductId()) || BaseUtil.isEmpty(mViewModel.getSubscribedSpecificationId())) {
                            // 订阅无货商品
                            mViewModel.subscribeStock(mViewModel
                                            .getGoneProductInfo().getProductId(),
                                    mViewModel.getGoneProductInfo().getId());
                        } else {
                            // 取消订阅该商品
                            stockGonePopupWindow.setSubscribeClickable(true);
                            mViewModel.deleteProductFromSubscribe(mViewModel
                                            .getSubscribedProductId(),
                                    mViewModel.getSubscribedSpecificationId());
                        }
                    } else {
                        CustomToast.show(mContext, "获取商品数据失败，请刷新后重试", 2000);
                    }
                    break;
                // Flips the product's expanded state and redraws the list so its arrow icon and
                // specification area update.
                case 136: // 选择商品属性(用于修改属性图标，由向下变成向上)
                    Product mProduct1 = (Product) msg.obj;
                    mProduct1.setShowSpecification(!mProduct1.isShowSpecification());
                    productListAdapter.notifyDataSetChanged();
                    break;
                case 121: // 添加商品到购物车

                    isEditNum = false; // 设置不是手动更改数量
                    // 先在本地购物车中查找该规格，找到则更新数量，否则添加到购物车
                    productListAdapter.setEnable(false);
                    // The row layout carries its ProductInfo as its tag. Its child views are bound
                    // to the shared fields so that the server answer can update this row.
                    RelativeLayout layout1 = (RelativeLayout) msg.obj;
                    currentProductSpecification = (ProductInfo) layout1.getTag(); // 当前操作的商品规格
                    addNum = (ImageView) layout1
                            .findViewById(R.id.iv_add_specification_num);
                    subNumImg = (ImageView) layout1
                            .findViewById(R.id.iv_sub_specification_num);
                    editNum = (TextView) layout1
                            .findViewById(R.id.et_specification_num);
                    slaveNum = (TextView) layout1
                            .findViewById(R.id.tv_specification_slave_num);
                    String spec_num = editNum.getText().toString();
                    // The new quantity is the shown quantity plus one, with an empty box counting
                    // as 0. If that quantity plus one exceeds maxQuantityNum, a limit toast is
                    // shown and the quantity is set to the maximum. For example, with the default
                    // 300, a shown 299 gives 300 along with the toast.
                    int addNumber = Integer.parseInt(BaseUtil.isEmpty(spec_num) ? "0"
                            : spec_num) + 1;
                    String num = "" + addNumber;
                    if (Integer.parseInt(num) + 1 > maxQuantityNum) {
                        CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                        num = "" + maxQuantityNum;
                    }
                    String spe_id = "" + msg.arg1;
                    String spectification_price = "" + msg.arg2;
                    shoppingCardProductList = sharePreferenceUtil
                            .getList(getContext(), "shoppingCardProductList");
                    // A cart entry with the same specification and no activity code is updated in
                    // place. Entries with an activity code are skipped, so the same specification
                    // bought under an activity is a separate entry.
                    if (shoppingCardProductList != null
                            && shoppingCardProductList.size() > 0) {
                        for (Object obj : shoppingCardProductList) {
                            ShopCartRes.ShopCartInfo product = (ShopCartRes.ShopCartInfo) obj;
                            if (product.getSpecificationId() != null
                                    && product.getSpecificationId().equals(spe_id)
                                    && BaseUtil.isEmpty(product.getActivityCode())) {
                                productListAdapter.setEnable(true);
                                mViewModel.updateShoppingCartProduct(
                                        product.getId(), num);
                                return;
                            }
                        }
                    }
                    // 添加商品到购物车操作
                    PostAddToCart addToCartBean = new PostAddToCart();
                    // Otherwise a new cart entry is posted with the quantity and the specification
                    // id from arg1, and the price from arg2 goes along to the view model.
                    addToCartBean.setQuantity(num);
                    addToCartBean.setSpecificationId(spe_id);
                    mViewModel.addProductToShoppingCart(addToCartBean, num,
                            spectification_price);
                    break;
                case 122: // 删除减少购物车里面的商品

                    isEditNum = false;
                    RelativeLayout layout2 = (RelativeLayout) msg.obj;
                    currentProductSpecification = (ProductInfo) layout2.getTag(); // 当前操作的商品规格
                    addNum = (ImageView) layout2
                            .findViewById(R.id.iv_add_specification_num);
                    subNumImg = (ImageView) layout2
                            .findViewById(R.id.iv_sub_specification_num);
                    editNum = (TextView) layout2
                            .findViewById(R.id.et_specification_num);
                    slaveNum = (TextView) layout2
                            .findViewById(R.id.tv_specification_slave_num);
                    // The new quantity is the shown quantity minus one. The clamp only applies
                    // when the shown value was above maxQuantityNum + 1, and then sets it to
                    // maxQuantityNum − 1.
                    String spec_num2 = editNum.getText().toString();
                    spec_num2 = BaseUtil.isEmpty(spec_num2) ? "0" : spec_num2;
                    // 减少购物车数量
                    int subNumber;
                    subNumber = Integer.parseInt(spec_num2) - 1;
                    if (subNumber > maxQuantityNum) {
                        CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                        subNumber = maxQuantityNum - 1;
                    }
                    String spe_id2 = "" + msg.arg1;
                    // 遍历本地 的购物车列表 进行修改
                    shoppingCardProductList = sharePreferenceUtil.getList(getContext(), "shoppingCardProductList");
                    // Only an existing non-activity entry for this specification is changed. If
                    // there is none, the tap has no effect.
                    for (Object obj : shoppingCardProductList) {
                        ShopCartRes.ShopCartInfo product = (ShopCartRes.ShopCartInfo) obj;

                        if (product.getSpecificationId() != null
                                && product.getSpecificationId().equals(spe_id2)
                                && BaseUtil.isEmpty(product.getActivityCode())) {
                            // A result of 0 or less goes through modifyNum, which deletes the cart
                            // entry. A positive result is sent to the server as the entry's new
                            // quantity.
                            String newQuantity = (subNumber) + "";

                            // 当减少后数量小于等于0，则删除本地购物车列表中的该商品，后台相应删除购物车该商品，并设置界面（数量、显示）
                            if (Integer.parseInt(newQuantity) <= 0) {
                                try {
                                    modifyNum(newQuantity, product.getId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                mViewModel.updateShoppingCartProduct(product.getId(),
                                        newQuantity);
                            }
                            return;
                        }
                    }
                    break;

                // Toggles the favourite state against the locally stored favourite list. A product
                // id already present is removed, and any other id is added.
                case 124: // 点击收藏添加到收藏列表
                    // 已收藏则取消收藏，否则添加收藏
                    String productId = "" + msg.arg1;
                    List collectProductList = sharePreferenceUtil
                            .getList(mContext, "collectProductList");
                    mViewModel.setCollectProductList(collectProductList);
                    if (collectProductList != null) {
                        for (String product : (List<String>) collectProductList) {
                            if (product.equals(productId)) { // 该商品已经收藏
                                mViewModel.deleteCollectById(productId);
                                return;
                            }
                        }
                    }
                    mViewModel.addCollect(productId);

                    break;
                // For the matching non-activity cart entry, remembers its id in shopCardId and
                // opens the quantity input window prefilled with the shown number, selected so
                // typing replaces it. The answer comes back to onClick as input_num_sure.
                case 123: // 点击商品数量按钮
                    isEditNum = true;
                    RelativeLayout layout3 = (RelativeLayout) msg.obj;
                    currentProductSpecification = (ProductInfo) layout3.getTag(); // 当前操作的商品规格
                    addNum = (ImageView) layout3
                            .findViewById(R.id.iv_add_specification_num);
                    subNumImg = (ImageView) layout3
                            .findViewById(R.id.iv_sub_specification_num);
                    editNum = (TextView) layout3
                            .findViewById(R.id.et_specification_num);
                    slaveNum = (TextView) layout3
                            .findViewById(R.id.tv_specification_slave_num);
                    spec_num = editNum.getText().toString();
                    String spe_id3 = "" + msg.arg1;
                    shoppingCardProductList = sharePreferenceUtil
                            .getList(getContext(), "shoppingCardProductList");
                    for (Object obj : shoppingCardProductList) {
                        ShopCartRes.ShopCartInfo product = (ShopCartRes.ShopCartInfo) obj;
                        if (product.getSpecificationId() != null
                                && product.getSpecificationId().equals(spe_id3)
                                && BaseUtil.isEmpty(product.getActivityCode())) {
                            shopCardId = product.getId();
                            inputNumWindow = new InputNumWindow(getActivity(), GoodsFragment.this,
                                    spec_num, "取消", "确认", false);
                            inputNumWindow
                                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                            inputNumWindow
                                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            inputNumWindow.showAtLocation(
                                    (View) rootView.findViewById(R.id.tab2_all),
                                    Gravity.CENTER, 0, 0);
                            EditText et = (EditText) inputNumWindow.getContentView().findViewById(R.id.input_num_content);
                            et.selectAll();
                            //弹出editeText软键盘
                            InputMethodManager imm1 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // SHOW_FORCED raises the soft keyboard even though focus came from
                            // code, not from a tap on the field.
                            imm1.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        }
                    }
                    break;
                // Stores the out-of-stock product and clears any previous subscription ids before
                // opening the stock popup. A null subscription check skips the popup, and the list
                // is enabled again either way.
                case 144: // 订阅弹窗属性
                    mViewModel.setSubscribedProductId("");
                    mViewModel.setSubscribedSpecificationId("");
                    productListAdapter.setEnable(true);
                    mViewModel.setGoneProductId(msg.arg1);
                    mViewModel.setGoneProductInfo((ProductInfo) msg.obj);
                    int isHaveAssociatedProducts = msg.arg2;
                    Boolean isSubscribed = mViewModel.checkIsSubscribed(mViewModel.getGoneProductInfo()
                            .getId());
                    if (isSubscribed == null) {
                        return;
                    }
                    stockGonePopupWindow = new StockGonePopupWindow(getActivity(),
                            handler, width, mViewModel.getGoneProductInfo());
                    stockGonePopupWindow.showAtLocation((View) rootView.findViewById(R.id.tab2_all),
                            Gravity.CENTER, 0, 0);
                    // For a product that is already subscribed, the popup shows "已订阅" (subscribed)
                    // and the ids are stored, which makes the next case 141 unsubscribe.
                    if (isSubscribed) {
                        stockGonePopupWindow.setItemText(1, "已订阅");
                        mViewModel.setSubscribedProductId(mViewModel.getGoneProductId() + "");
                        mViewModel.setSubscribedSpecificationId(mViewModel
                                .getGoneProductInfo().getId());
                    }
                    // arg2 equal to 0 means no similar products. The similar item is then given a
                    // different background and marked unavailable.
                    if (isHaveAssociatedProducts == 0) { // 没有相似商品
                        stockGonePopupWindow.setItemStyle(0, "#FFFFFF", "#f9f9f9");
                        stockGonePopupWindow.setHasSimilar(false);
                    } else {
                        stockGonePopupWindow.setHasSimilar(true);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Shows the dot on the message icon when the stored unread flag is set. Otherwise the dot is
     * made invisible, keeping its layout space.
     */
    public void setMsgPointShow() {
        if (fragmentGoodsMessageNumTv != null) {
            if (sharePreferenceUtil.isUnReadMsg()) {
                fragmentGoodsMessageNumTv.setVisibility(View.VISIBLE);
            } else {
                fragmentGoodsMessageNumTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void callPhone(String tel) {
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and does not
        // place the call itself.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Returns the app's versionName from PackageManager. If the package lookup fails, it returns
     * an empty string.
     */
    private String getVersionCode() {
        PackageManager packageManager = getActivity().getPackageManager();
        String versionName = "";
        try {
            versionName = packageManager.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
