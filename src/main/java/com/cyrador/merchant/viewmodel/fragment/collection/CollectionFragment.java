/*
 * Shows one product list (favorites, frequently bought or browsing history, chosen by the
 * "fragmentType" argument) in a swipe-to-refresh list, and turns row actions into cart, favorite
 * and stock-subscription calls on CollectionFragmentViewModel. The adapter posts Messages to
 * adapter_handle. Its handleMessage switches on msg.what and reads the row view and its tag to
 * change cart quantities, open popups or start activities. Results come back through LiveEventBus
 * channels registered in initLiveData, and each channel key ends with the fragment type, so each
 * instance hears only events for its own type. The fields textNum, subNumImg, slaveNum, addNum and
 * currentProductSpecification hold the row touched last, and the observers and modifyNum act on
 * that row.
 */
package com.cyrador.merchant.viewmodel.fragment.collection;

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
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.GoodsCelloctAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.bean.ModifyCartNumBean;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ProductInfo;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.viewmodel.activity.goods.GoodsListByKeyActivity;
import com.cyrador.merchant.viewmodel.activity.goods.goods_detail.GoodsDetailActivity;
import com.cyrador.merchant.viewmodel.base.BaseFragment;
import com.cyrador.merchant.views.ConfirmWindow;
import com.cyrador.merchant.views.InputNumWindow;
import com.cyrador.merchant.views.MyRadioButton;
import com.cyrador.merchant.views.MyToastWindow;
import com.cyrador.merchant.views.OrderCancleWindow;
import com.cyrador.merchant.views.StockGonePopupWindow;
import com.cyrador.merchant.views.SwipeListView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 复用
 * 我的收藏页面
 */
public class CollectionFragment extends BaseFragment<CollectionFragmentViewModel> {
    /**
     * Its background image is switched per fragment type in initLiveData, together with the text
     * in tvNoGoodsDescription.
     */
    @BindView(R.id.iv_empty_list)
    ImageView emptyListIco;
    /**
     * Shown instead of goodscelloctLv when the emptyLayoutIsShow event carries true, and hidden
     * again when it carries false.
     */
    @BindView(R.id.rl_empty_list)
    RelativeLayout goodsEmptyAll;//收藏为空的时候显示的整个View
    @BindView(R.id.goodscelloct_refresh)
    SwipeRefreshLayout goodscelloctRefresh;
    @BindView(R.id.rl_collect_goods_content)
    RelativeLayout rlCollectGoodsContent;
    @BindView(R.id.goodscelloct_lv)
    SwipeListView goodscelloctLv;
    @BindView(R.id.tv_no_goods_description)
    TextView tvNoGoodsDescription;

    /**
     * Created in the constructor and handed to the adapter and to StockGonePopupWindow, which post
     * row actions to it. It also runs the delayed cart-button lookup from initData. onDestroy
     * clears it and sets it to null.
     */
    private Handler adapter_handle;
    private static final int LOADING_ANIM = 1111;
    /**
     * Screen height in pixels, measured in initData.
     */
    private int screenheight;
    private GoodsCelloctAdapter mAdapter;
    private OrderCancleWindow cancelWindow;//取消
    private InputNumWindow inputNumWindow;
    private StockGonePopupWindow stockGonePopupWindow;
    /**
     * Views of the row last handled by message 121, 122 or 123. Only those cases assign them, and
     * modifyNum and several observers write to them afterwards.
     */
    private TextView textNum, slaveNum;
    /**
     * Cart entry id waiting on a popup. Case 123 sets it before the InputNumWindow opens, and
     * modifyNum sets it before the ConfirmWindow opens. onClick then reads it for input_num_sure
     * and confirm_sure.
     */
    private String shopCardId;
    private ImageView addNum, subNumImg;
    MyRadioButton shoppingCartRadioButton;
    /**
     * Filled with the cart button's x and y screen coordinates one second after initData.
     */
    private int[] endLocation;// 动画结束位置的坐标
    /**
     * Screen width in pixels from initWidget, passed to each new StockGonePopupWindow.
     */
    private int width;
    /**
     * Tag of the last touched row. setSlaveNum reads its quantity and its slave-city quantity to
     * split an order between stocks.
     */
    private ProductInfo currentProductSpecification;//当前activity中操作的specification
    private final int animationTime = 500;
    private boolean isfrist = true;
    private ConfirmWindow confirmWindow;
    private RelativeLayout mainRoot;
    /**
     * True only after message 123, where the user types a number. Messages 121 and 122 reset it to
     * false.
     */
    private boolean isEditNum = false;
    /**
     * Upper bound used by the increment, decrement and typed-entry paths. It is also passed to the
     * view model in initWidget.
     */
    private int maxQuantityNum = 300;//设置购物车数量输入最大值为300
    private MyToastWindow myToastWindow;
    /**
     * Read from the arguments in initLiveData. It is appended to every LiveEventBus key and passed
     * to the view model and the adapter.
     */
    private String fragmentType = "";
    private String mMessage;
    private int mPid;
    /**
     * The three types initLiveData recognises. Any other value leaves the empty-state image and
     * text as the layout defines them.
     */
    private static final String COLLECTION_FRAGMENT = "collection";
    private static final String DETAIL_LIST_FRAGMENT = "detailList";
    private static final String LOOK_HISTORY_FRAGMENT = "lookHistory";

    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * Set by message 1007 to the product picked for removal. changeIndex is that product's
     * position in mViewModel.getData(), or -1 when indexOf finds no equal element.
     */
    private String changeID;
    private int changeIndex;
    Unbinder unbinder;


    private Intent broadIntent = new Intent(
            "android.intent.action.Main_receive");


    /**
     * Stores pid, message and the type in the argument Bundle. Arguments set this way are restored
     * with the fragment, and initLiveData reads fragmentType back from them.
     */
    public static final CollectionFragment newInstance(int pid, String message, String type) {
        CollectionFragment f = new CollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pid", pid);
        bundle.putString("message", message);
        bundle.putString("fragmentType", type);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Builds the handler and the refresh listener before any view exists. Both reach mViewModel
     * only when they run, so the view model only has to be set by the time the first message or
     * refresh arrives.
     */
    public CollectionFragment() {
        adapter_handle = new Handler() {
            public void handleMessage(Message msg) {
                // Each message first reloads the cart list from shared preferences into the view
                // model, so the cart loops below compare against the stored cart.
                mViewModel.setShoppingCardProductList(sharePreferenceUtil.getList(mContext, "shoppingCardProductList"));
                List<Serializable> shopingCardProductList = mViewModel.getShoppingCardProductList();

                switch (msg.what) {
                    // Flips the product's specification visibility, then rebuilds
                    // isShowSpecificationList from empty in data order, so entry i matches product
                    // i. For example, three products with only the second open give false, true,
                    // false.
                    case 136://显示隐藏商品属性
                        mViewModel.getIsShowSpecificationList().clear();
                        Product currentProduct = (Product) msg.obj;
                        currentProduct.setShowSpecification(!currentProduct.isShowSpecification());
                        //重新整理bean集合中的数据
                        mAdapter.notifyDataSetChanged();
                        for (Product product : mViewModel.getData()) {
                            mViewModel.getIsShowSpecificationList().add(product.isShowSpecification());
                        }
                        break;
                    // Disables the adapter while the removal prompt is open. The removeCollection
                    // observer deletes changeIndex only while the adapter is disabled, and
                    // cancelling the prompt re-enables it.
                    case 1007:
                        final Product productbeans = (Product) msg.obj;
                        mAdapter.setEnable(false);
                        if (productbeans != null) {
                            // indexOf matches by equals and returns -1 when no element matches.
                            // ordercancle_sure checks for that value before reading the list.
                            changeIndex = mViewModel.getData().indexOf(productbeans);
                            changeID = productbeans.getId();

                            String name = productbeans.getName();
                            showDialog(name);
                        }  //弹窗从服务器删除该收藏商品
                        break;
                    // Toggles the stock subscription for the specification shown by case 144. If
                    // case 144 recorded both subscribed ids, they are used to unsubscribe.
                    // Otherwise the product id and id of the stored ProductInfo are used to
                    // subscribe.
                    case 141:
                        if (mViewModel.getGoneProductInfo() == null) {
                            CustomToast.show(mContext, "获取商品数据失败，请刷新后重试", 2000);
                            return;
                        }
                        //已订阅过则取消订阅
                        if (!BaseUtil.isEmpty(mViewModel.getSubscribedProductId())
                                && !BaseUtil.isEmpty(mViewModel.getSubscribedSpecificationId())) {
                            stockGonePopupWindow.setSubscribeClickable(true);
                            mViewModel.deleteProductFromSubscribe(mViewModel.getSubscribedProductId(), mViewModel.getSubscribedSpecificationId());
                        } else {
                            //否则订阅商品
                            mViewModel.subscribeStock(mViewModel.getGoneProductInfo().getProductId(), mViewModel.getGoneProductInfo().getId());
                        }
                        break;
                    // Toggles a favorite. The product id arrives in arg1 and becomes text, so 57
                    // becomes "57". In the lookHistory and detailList types, an id already in the
                    // stored collect list is deleted and the handler returns. Every other case,
                    // including the collection type, reaches addCollect.
                    case 124:
                        final String productId = msg.arg1 + "";
                        mViewModel.setCollectProductList(sharePreferenceUtil.getList(mContext, "collectProductList"));
                        List<Serializable> beans = mViewModel.getCollectProductList();
                        //如果已经关注了,点击取消关注
                        if (beans != null) {
                            if (LOOK_HISTORY_FRAGMENT.equals(fragmentType) || DETAIL_LIST_FRAGMENT.equals(fragmentType)) {
                                // The stored collect list is read as a list of id strings and
                                // compared by text.
                                for (String id : (List<String>) (List) beans) {
                                    if (id.equals(productId)) {
                                        mViewModel.deleteCollectById(productId);
                                        return;
                                    }
                                }
                            }
                        }
                        //添加关注商品
                        mViewModel.addCollect(productId);
                        break;
                    // Opens the keyword list in similar-product mode, passing the product id that
                    // case 144 saved.
                    case 143:
                        //查看相似商品
                        Intent intent = new Intent(mContext, GoodsListByKeyActivity.class);
                        intent.putExtra("listType", "similarProduct");
                        intent.putExtra("productIdList", mViewModel.getGoneProductId() + "");
                        startActivity(intent);
                        break;
                    // Prepares the out-of-stock popup. obj is the specification, arg1 the product
                    // id, and a nonzero arg2 means similar products exist. The subscribed ids are
                    // cleared first so that a previous popup's subscription cannot steer case 141.
                    case 144:
                        mViewModel.setSubscribedProductId("");
                        mViewModel.setSubscribedSpecificationId("");
                        mViewModel.setGoneProductInfo((ProductInfo) msg.obj);
                        mViewModel.setGoneProductId(msg.arg1);
                        int hasVerySimilarProduct = msg.arg2;
                        //查看该specification是否已经订阅
                        final Boolean isSubscribed = mViewModel.checkIsSubscribed(mViewModel.getGoneProductInfo().getId());
                        //订阅状态未知时不显示弹窗
                        if (isSubscribed == null) {
                            return;
                        }
                        //根据是否已订阅显示无货弹窗
                        stockGonePopupWindow = new StockGonePopupWindow(getActivity(), adapter_handle, width, mViewModel.getGoneProductInfo());
                        stockGonePopupWindow.showAtLocation((View) rootView.findViewById(R.id.goodscelloct_all), Gravity.CENTER, 0, 0);
                        //如果订阅,显示已订阅
                        if (isSubscribed) {
                            stockGonePopupWindow.setItemText(1, "已订阅");
                            mViewModel.setSubscribedProductId(mViewModel.getGoneProductId() + "");
                            mViewModel.setSubscribedSpecificationId(mViewModel.getGoneProductInfo().getId());
                        }
                        //判断是否有相似产品
                        if (hasVerySimilarProduct == 0) {
                            stockGonePopupWindow.setItemStyle(0, "#FFFFFF", "#f9f9f9");
                            stockGonePopupWindow.setHasSimilar(false);
                        } else {
                            stockGonePopupWindow.setHasSimilar(true);
                        }
                        break;
                    // Decrement: the field value minus one is sent for the cart entry with the
                    // same specification id and no activity code. Field "3" sends "2" through
                    // updateShoppingCartProduct. Field "1" gives "0", which goes to modifyNum and
                    // asks for confirmation. If no entry matches, nothing is sent.
                    case 122:
                        //执行ui操作
                        isEditNum = false;
                        RelativeLayout view = (RelativeLayout) msg.obj;
                        currentProductSpecification = (ProductInfo) view.getTag();
                        addNum = view.findViewById(R.id.iv_add_specification_num);
                        subNumImg = view.findViewById(R.id.iv_sub_specification_num);
                        textNum = view.findViewById(R.id.et_specification_num);
                        slaveNum = view.findViewById(R.id.tv_specification_slave_num);

                        showLoadinView();
                        String specification_num = textNum.getText().toString();
                        // An empty field counts as 0.
                        if (BaseUtil.isEmpty(specification_num)) {
                            specification_num = "0";
                        }
                        //判断当前选择数量是否超过最大数量
                        if (Integer.parseInt(specification_num) - 1 > maxQuantityNum) {
                            CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                            specification_num = "" + maxQuantityNum;
                        }

                        String specification_Id = msg.arg1 + "";
                        //查询数据库中该specification是否在购物车中
                        for (ShopCartRes.ShopCartInfo shopCart : (List<ShopCartRes.ShopCartInfo>) (List) shopingCardProductList) {
                            if (shopCart.getSpecificationId() != null
                                    && shopCart.getSpecificationId().equals(specification_Id) && BaseUtil.isEmpty(shopCart.getActivityCode())) {//购物车中已经包含该产品
                                String quantity = (Integer.parseInt(specification_num) - 1) + "";
                                if (Integer.parseInt(quantity) <= 0) {
                                    modifyNum(quantity, shopCart.getId());
                                } else {
                                    mViewModel.updateShoppingCartProduct(shopCart.getId(), quantity);
                                }
                                return;
                            }
                        }
                        break;
                    // Increment: the field value plus one either updates the matching cart entry
                    // or, when none matches, goes into a new PostAddToCart. An empty field gives
                    // "1".
                    case 121:
                        isEditNum = false;
                        //执行ui操作
                        RelativeLayout views = (RelativeLayout) msg.obj;
                        currentProductSpecification = (ProductInfo) views.getTag();
                        addNum = views.findViewById(R.id.iv_add_specification_num);
                        subNumImg = views.findViewById(R.id.iv_sub_specification_num);
                        textNum = views.findViewById(R.id.et_specification_num);
                        slaveNum = views.findViewById(R.id.tv_specification_slave_num);
                        String specificationNum = textNum.getText().toString();
                        if (BaseUtil.isEmpty(specificationNum)) {
                            specificationNum = "0";
                        }
                        specificationNum = (Integer.parseInt(specificationNum) + 1) + "";
                        //判断当前选择数量是否超过最大数量
                        if (Integer.parseInt(specificationNum) + 1 > maxQuantityNum) {
                            CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                            specificationNum = maxQuantityNum + "";
                        }

                        // arg2 carries the activity id, sent as text with a new cart entry.
                        String specificationId = msg.arg1 + "";
                        String activityId = msg.arg2 + "";
                        //查询数据库中该specification是否在购物车中
                        for (ShopCartRes.ShopCartInfo shopCart : (List<ShopCartRes.ShopCartInfo>) (List) shopingCardProductList) {
                            if (shopCart.getSpecificationId() != null
                                    && shopCart.getSpecificationId().equals(specificationId) && BaseUtil.isEmpty(shopCart.getActivityCode())) {
                                //购物车中已经包含该产品
                                mViewModel.updateShoppingCartProduct(shopCart.getId(), specificationNum);
                                return;
                            }
                        }
                        PostAddToCart addToCart = new PostAddToCart();
                        addToCart.setQuantity(specificationNum);
                        addToCart.setSpecificationId(specificationId);
                        mViewModel.addProductToShoppingCart(addToCart, specificationNum, activityId);
                        break;
                    // Typed entry: for a matching cart entry, remembers its id and opens
                    // InputNumWindow with the current number selected. If no entry matches, no
                    // window opens.
                    case 123:
                        isEditNum = true;
                        RelativeLayout viewss = (RelativeLayout) msg.obj;
                        currentProductSpecification = (ProductInfo) viewss.getTag();
                        addNum = viewss.findViewById(R.id.iv_add_specification_num);
                        subNumImg = viewss.findViewById(R.id.iv_sub_specification_num);
                        textNum = viewss.findViewById(R.id.et_specification_num);
                        slaveNum = viewss.findViewById(R.id.tv_specification_slave_num);

                        String specificationIdd = msg.arg1 + "";
                        String editNum = textNum.getText().toString();
                        //查询数据库中该specification是否在购物车中
                        for (ShopCartRes.ShopCartInfo shopCart : (List<ShopCartRes.ShopCartInfo>) (List) shopingCardProductList) {
                            if (shopCart.getSpecificationId() != null
                                    && shopCart.getSpecificationId().equals(specificationIdd) && BaseUtil.isEmpty(shopCart.getActivityCode())) {
                                shopCardId = shopCart.getId();
                                //购物车中已经包含该产品,弹出edittext
                                inputNumWindow = new InputNumWindow(getActivity(), CollectionFragment.this, editNum, "取消", "确认", false);
                                inputNumWindow.showAtLocation((View) findViewById(R.id.goodscelloct_all), Gravity.CENTER, 0, 0);
                                final EditText editText = inputNumWindow.getContentView().findViewById(R.id.input_num_content);
                                editText.selectAll();
                                //弹出软键盘
                                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                // SHOW_FORCED makes the soft keyboard appear for the edit text
                                // just selected.
                                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                            }
                        }
                        break;
                }
            }

            ;
        };
        // Resets the page index to 0 before loadProducts, so each pull to refresh reloads from the
        // first page. refreshData and initData reuse this listener.
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //初始化商品列表
                mViewModel.setPage_index(0);
                mViewModel.loadProducts();
            }
        };

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.goodscollect_activity;
    }

    @Override
    protected CollectionFragmentViewModel setViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so each list type
        // has its own instance, and it survives configuration changes.
        return ViewModelProviders.of(this).get(CollectionFragmentViewModel.class);
    }


    /**
     * --------------------------------------------------------------------
     * 功　　能: 用于activity 或者 fragment初始化LiveData
     * 方法名称: initLiveData
     * 返 回 值: void
     */
    @Override
    protected void initLiveData() {
        // The spinner is turned on before the first load completes, and the stopRefresh event
        // turns it off. The type must be read before the observers below, because every key is
        // built as "CollectionFragment_" + event + "_" + type.
        super.initLiveData();
        goodscelloctRefresh.setRefreshing(true);
        fragmentType = getArguments().getString("fragmentType");
        //显示不同的图片以示区分
        if (TextUtils.equals(COLLECTION_FRAGMENT, fragmentType)) {//我的收藏
            emptyListIco.setBackgroundResource(R.drawable.empty_list_ico_collection);
            tvNoGoodsDescription.setText("暂无收藏商品");
        } else if (TextUtils.equals(DETAIL_LIST_FRAGMENT, fragmentType)) {//我的常购
            emptyListIco.setBackgroundResource(R.drawable.empty_list_ico);
            tvNoGoodsDescription.setText("暂无常购商品");
        } else if (TextUtils.equals(LOOK_HISTORY_FRAGMENT, fragmentType)) {//浏览记录
            emptyListIco.setBackgroundResource(R.drawable.empty_list_ico_lookhistory);
            tvNoGoodsDescription.setText("暂无浏览记录");
        }

        // Observers registered with this fragment as LifecycleOwner receive events only while it
        // is active and are removed when it is destroyed.
        LiveEventBus.get()
                .with("CollectionFragment_stopRefresh_" + fragmentType, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isFinish) {
                        if (goodscelloctRefresh.isRefreshing()) {
                            goodscelloctRefresh.setRefreshing(false);
                        }
                    }
                });

        LiveEventBus.get()
                .with("CollectionFragment_emptyLayoutIsShow_" + fragmentType, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isFinish) {
                        // true swaps the list for the empty layout. false restores the list only
                        // when the empty layout is currently visible.
                        if (isFinish) {
                            goodsEmptyAll.setVisibility(View.VISIBLE);
                            goodscelloctLv.setVisibility(View.GONE);
                        } else {
                            if (goodsEmptyAll.getVisibility() == View.VISIBLE) {
                                goodsEmptyAll.setVisibility(View.GONE);
                                goodscelloctLv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
        LiveEventBus.get()
                .with("CollectionFragment_adapterSetData_" + fragmentType, ArrayList.class)
                .observe(this, new Observer<ArrayList>() {
                    @Override
                    public void onChanged(@Nullable ArrayList list) {
                        // The adapterSetData event hands the adapter a whole list, and
                        // adapterAddData hands it a further list.
                        mAdapter.setData(list);
                    }
                });
        LiveEventBus.get()
                .with("CollectionFragment_adapterAddData_" + fragmentType, ArrayList.class)
                .observe(this, new Observer<ArrayList>() {
                    @Override
                    public void onChanged(@Nullable ArrayList list) {
                        mAdapter.addData(list);
                    }
                });
        LiveEventBus.get()
                .with("CollectionFragment_removeCollection_" + fragmentType, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isFinish) {
                        // Acts only while the adapter is disabled, which is between message 1007
                        // and a cancel or adapterEnable event. It then removes changeIndex from
                        // the view model's data and re-enables the adapter.
                        if (!mAdapter.isEnable()) {
                            mViewModel.getData().remove(changeIndex);
                            mAdapter.setEnable(true);
                        }
                    }
                });

        LiveEventBus.get()
                .with("CollectionFragment_adapterNotify_" + fragmentType, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isFinish) {
                        mAdapter.notifyDataSetChanged();
                    }
                });
        LiveEventBus.get()
                .with("CollectionFragment_cancelWindowDismiss_" + fragmentType, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isDismiss) {
                        // The field is set to null after dismissing so a later showDialog starts
                        // from a new window.
                        if (cancelWindow != null && cancelWindow.isShowing()) {
                            cancelWindow.dismiss();
                            cancelWindow = null;
                        }
                    }
                });
        LiveEventBus.get()
                .with("CollectionFragment_adapterEnable_" + fragmentType, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isEnable) {
                        mAdapter.setEnable(isEnable);
                    }
                });
        LiveEventBus.get()
                .with("CollectionFragment_isShowEditCartNumView_" + fragmentType, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isShowEditCartNumView) {
                        // false clears and hides the quantity, minus button and slave-stock text
                        // of the last touched row.
                        if (!isShowEditCartNumView) {
                            //删除购物车
                            textNum.setText("");
                            subNumImg.setVisibility(View.GONE);
                            textNum.setVisibility(View.GONE);
                            slaveNum.setVisibility(View.GONE);
                            slaveNum.setText("");
                        }
                    }
                });
        LiveEventBus.get()
                .with("CollectionFragment_showCartNum_" + fragmentType, Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer num) {
                        // A positive count shows the cart badge with that number, and zero or less
                        // hides it.
                        if (num > 0) {
                            shoppingCartRadioButton.setIsShowMessageNum(true);
                            shoppingCartRadioButton.setMessageNum(num);
                        } else {
                            shoppingCartRadioButton.setIsShowMessageNum(false);
                        }
                    }
                });
        LiveEventBus.get()
                .with("CollectionFragment_addNumClickable_" + fragmentType, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean AddNumClickable) {
                        // Restores the plus button of the last touched row and resets its image.
                        addNum.setClickable(AddNumClickable);
                        addNum.setImageResource(R.drawable.shopping_cart_add_num);
                    }
                });
        LiveEventBus.get()
                .with("CollectionFragment_showAddCartAnimation_" + fragmentType, String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String quantity) {
                        String specification_num = textNum.getText().toString();
                        if (BaseUtil.isEmpty(specification_num) || Float.parseFloat(quantity) > Float.parseFloat(specification_num)) {

                            if (!isEditNum) {
                            } else {
                                //直接输入数据的,不需要展示动画
                            }
                        }
                    }
                });
        LiveEventBus.get()
                .with("CollectionFragment_modifyNum_" + fragmentType, ModifyCartNumBean.class)
                .observe(this, new Observer<ModifyCartNumBean>() {
                    @Override
                    public void onChanged(@Nullable ModifyCartNumBean bean) {
                        // Forwards the quantity and cart entry id from the bean to modifyNum.
                        modifyNum(bean.getNum(), bean.getShopCartId());
                    }
                });
        LiveEventBus.get()
                .with("CollectionFragment_stockGonePopText_" + fragmentType, String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String text) {
                        // A non-empty text replaces popup item 1 and makes subscribing clickable,
                        // while an empty text disables it.
                        if (!BaseUtil.isEmpty(text)) {
                            //设置订阅成功
                            stockGonePopupWindow.setItemText(1, text);
                            stockGonePopupWindow.setSubscribeClickable(true);
                        } else {
                            stockGonePopupWindow.setSubscribeClickable(false);
                        }
                    }
                });


    }

    @Override
    protected void initWidget() {
        //设置Fragment类型
        mViewModel.setFragmentType(fragmentType);

        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        
        goodsEmptyAll.setVisibility(View.GONE);
        mainRoot = getActivity().findViewById(R.id.mainactivity_all);


        // The adapter gets the same handler and type, so its row actions arrive in handleMessage
        // for this list.
        goodscelloctRefresh.setOnRefreshListener(refreshListener);
        //实例化adapter
        mAdapter = new GoodsCelloctAdapter(getActivity(), adapter_handle, sharePreferenceUtil, fragmentType);
        goodscelloctLv.setAdapter(mAdapter);
        goodscelloctLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing detail activity to the front
                // instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("info", mAdapter.getItem(position));
                intent.putExtra("source", "collection");//当从收藏界面跳转到 商品详情, 数据源属于收藏
                // onActivityResult refreshes whatever request code or result comes back.
                startActivityForResult(intent, 101);//从商品详情返回后刷新收藏界面
            }
        });

        // getVersionCode returns the package's versionName, or an empty string when the lookup
        // fails.
        mViewModel.setCurrentVersion(getVersionCode());
        //限制商品数量输入的最大值
        mViewModel.getMaxQuantityNum(maxQuantityNum);
    }


    @Override
    public void initData() {
        mViewModel.setPage_index(0);
        isfrist = false;
        refreshListener.onRefresh();

        mViewModel.setCollectProductList((List<Serializable>) sharePreferenceUtil.getList(mContext, "collectProductList"));
        //获取屏幕高度
        DisplayMetrics dm1 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm1);
        screenheight = dm1.heightPixels;

        endLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标


        shoppingCartRadioButton = getActivity().findViewById(R.id.rb_shopcart);
        //获取购物车的位置,延迟1秒获取,否则无法获取正确的位置信息
        adapter_handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                shoppingCartRadioButton.getLocationOnScreen(endLocation);// 获取购物车的View的位置
            }
        }, 1000);
    }

    /**
     * Does nothing before initWidget has created the adapter.
     */
    public void fragmentDataListNotify() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void lazyInitData() {
        super.lazyInitData();
        fragmentDataListNotify();
    }

    @Override
    protected void refreshData() {
        if (goodscelloctRefresh != null && refreshListener != null && !goodscelloctRefresh.isRefreshing()) {
            goodscelloctRefresh.setRefreshing(true);
            refreshListener.onRefresh();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        APPLogger.e("kzg", "***************************collect-onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        APPLogger.e("kzg", "***************************collect-onResume");
        boolean isHidden = isHidden();


    }

    /**
     * One handler serves the buttons of four popups: OrderCancleWindow, ConfirmWindow,
     * InputNumWindow and the favorite-removal prompt. Each was built with this fragment as its
     * listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.ordercancle_cancel://取消收藏弹框,取消
                if (cancelWindow != null && cancelWindow.isShowing()) {
                    cancelWindow.dismiss();
                }
                // Cancel re-enables the adapter, so the remove observer does not act on the
                // stored index.
                mAdapter.setEnable(true);
                break;
            case R.id.ordercancle_sure:
                // -1 means message 1007 found no equal product, so nothing is deleted.
                if (changeIndex != -1) {
                    APPLogger.e("kzg", "*******************************ordercancle_sure");
                    Product bean = (Product) mViewModel.getData().get(changeIndex);
                    // The prompt stays open here. The cancelWindowDismiss observer closes it, and
                    // the removeCollection observer drops the row.
                    mViewModel.deleteCollectById(bean.getId());
                }
                //用户确定取消收藏
                break;
            case R.id.confirm_cancel:
                //取消删除,关闭弹窗
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                }
                break;
            case R.id.confirm_sure:
                //点击确定从购物车中删除该商品
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                    //删除购物车
                    mViewModel.deleteCartById(shopCardId);
                }
                break;
            case R.id.input_num_cancel:
                if (inputNumWindow != null && inputNumWindow.isShowing()) {
                    inputNumWindow.dismiss();
                    inputNumWindow = null;
                }
                break;
            case R.id.input_num_sure:
                // The tag holds the typed number. "0" opens a toast window and keeps the input
                // open, "350" exceeds 300 and only toasts, and "12" closes the input and updates
                // the cart entry saved by case 123.
                String num = v.getTag().toString();
                //商品数量不能为0,不能大于最大数量
                if (Integer.parseInt(num) == 0) {
                    myToastWindow = new MyToastWindow(getActivity(),
                            rootView.findViewById(R.id.goodscelloct_all), "商品数量必须大于0", "", "好的");
                    myToastWindow.setOnButtonClickListener(new MyToastWindow.OnButtonClickListener() {
                        @Override
                        public void onSureClick(View view) {
                            if (inputNumWindow != null && inputNumWindow.isShowing()) {
                                // After the toast is acknowledged, the input window's background
                                // is dimmed again.
                                inputNumWindow.setBackgroundAlpha(0.5f);
                            }
                        }

                        @Override
                        public void onCancelClick(View v) {

                        }
                    });
                    return;
                }
                //判断当前选择数量是否超过最大数量
                if (Integer.parseInt(num) > maxQuantityNum) {
                    CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                    return;
                }
                if (inputNumWindow != null && inputNumWindow.isShowing()) {
                    inputNumWindow.dismiss();
                    inputNumWindow = null;
                    //更新购物车
                    mViewModel.updateShoppingCartProduct(shopCardId, num);
                }
                break;

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        APPLogger.e("kzg", "*******************************onHiddenChanged");

        // Each time the fragment becomes visible again, the list reloads without resetting the
        // page index.
        if (!isHidden()) {//在进行fragment切换的时候执行此方法, 如果当前显示Fragment , 那么重新加载商品列表
            mViewModel.loadProducts();
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter_handle != null) {
            // Passing null removes every pending message and runnable, including the delayed
            // cart-button lookup, before the handler is dropped.
            adapter_handle.removeCallbacksAndMessages(null);
            adapter_handle = null;
        }
        if (myToastWindow != null) {
            myToastWindow.dismiss();
            myToastWindow = null;
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshData();
    }

    /**
     * ------------------------------------------------------------------------------------------
     * 功　　能: 在购物车中添加商品后，直接更改列表中商品数量输入框的内容，并对购物车内容刷新
     * 方法名称: modifyNum
     * 返 回 值: void
     * 参1 类型: String
     * 参1 说明: 商品数量
     * 参2 类型: String
     * 参2 说明: 购物车条目id
     */
    private void modifyNum(String num, String shopCardId) {

        //获取原来状态
        String tempText = textNum.getText().toString();


        // An empty quantity means the cart action failed, and only a toast shows.
        String quantity = num;
        if (BaseUtil.isEmpty(quantity)) {
            CustomToast.show(mContext, "商品添加购物车失败", 2000);
            return;
        }


        // Going to zero or below from a shown number asks for confirmation instead of changing the
        // field. For example, field "1" and a decrement give "0", the ConfirmWindow opens, and the
        // cart id is kept for confirm_sure.
        if (!BaseUtil.isEmpty(tempText) && Integer.parseInt(num) <= 0) {// 数量减到0时确认是否从购物车删除
            confirmWindow = new ConfirmWindow(getActivity(), CollectionFragment.this, "是否从购物车中删除该产品", "取消", "确认");
            confirmWindow.showAtLocation((View) findViewById(R.id.goodscelloct_all), Gravity.CENTER, 0, 0);
            this.shopCardId = shopCardId;
            return;
        }


        // The first add from an empty field makes the minus button and the number visible.
        if (BaseUtil.isEmpty(tempText) && Integer.parseInt(num) >= 1) {
            //显示数字与减号
            subNumImg.setVisibility(View.VISIBLE);
            textNum.setVisibility(View.VISIBLE);
        }
        // 更新数量
        textNum.setText(num);

        //修改备仓数量
        setSlaveNum(num);

        // 遍历购物车
        boolean limit = false;
        int mShoppingCardCount = 0;
        // Writes the new quantity into the stored cart entry with this id and sums all entries for
        // the badge. Entries of 2 and 3, with the first changed to 5, give a badge of 8, and that
        // total is also stored as the cart count.
        if (!BaseUtil.isEmpty(shopCardId)) {
            mViewModel.setShoppingCardProductList(sharePreferenceUtil.getList(mContext, "shoppingCardProductList"));
            List<Serializable> beans = mViewModel.getShoppingCardProductList();
            for (ShopCartRes.ShopCartInfo beanss : (List<ShopCartRes.ShopCartInfo>) (List) beans) {
                if (beanss.getId().equals(shopCardId)) {
                    beanss.setQuantity(num);
                    limit = true;
                    // 存入SharedPreference
                    sharePreferenceUtil.putList(mContext, "shoppingCardProductList", beans);
                }
                mShoppingCardCount += Integer.parseInt(beanss.getQuantity());
            }

            // 设置购物车中商品数量显示
            shoppingCartRadioButton.setIsShowMessageNum(true);
            shoppingCartRadioButton.setMessageNum(mShoppingCardCount);

            // 设置SharedPreference存储购物车的数量
            sharePreferenceUtil.setShoppingCardCount(mShoppingCardCount);
        }

        // When no stored entry matched, the count is fetched through the view model instead.
        if (!limit) {
            //如果购物车中没有 则认为当前商品没有添加到购物车中
            mViewModel.getShoppingCardCount();

        }

    }

    /**
     * ------------------------------------------------------------------
     * 方法名: setSlaveNum
     * 描述: 根据商品数量给备仓数量赋值
     * ------------------------------------------------------------------
     */
    private void setSlaveNum(String num) {
        // Local stock is the specification's quantity minus its slave-city quantity, truncated and
        // floored at 0. Any ordered amount beyond it is labelled as shipping from the backup
        // stock. Quantity 10 and slave 4 give 6 local, so an input of 8 shows 2 and an input of 5
        // hides the text. Quantity 3 and slave 5 give 0 local, so an input of 1 shows 1.
        BigDecimal inputNum = new BigDecimal(num);
        BigDecimal localNum = new BigDecimal(currentProductSpecification.getQuantity());
        BigDecimal slaveNum = new BigDecimal(currentProductSpecification.getSlaveCityQuantity());
        localNum = localNum.subtract(slaveNum).setScale(0, BigDecimal.ROUND_DOWN);
        if (localNum.compareTo(new BigDecimal(0)) < 0) {//localNum 小于0, 则赋值0
            localNum = new BigDecimal(0);
        }
        if (inputNum.compareTo(localNum) <= 0) {//备仓数量为0
            this.slaveNum.setText("");
            this.slaveNum.setVisibility(View.GONE);
        } else {//备仓数量大于0,给控件赋值
            this.slaveNum.setText((inputNum.subtract(localNum)).setScale(0, BigDecimal.ROUND_DOWN) + "件需从备仓发货");
            this.slaveNum.setVisibility(View.VISIBLE);
        }

    }

    private void showLoadinView() {
    }

    /**
     * ------------------------------------------------------------------
     * 方法名: showDialog
     * 描述: 从服务器删除收藏商品提示框
     * ------------------------------------------------------------------
     */
    protected void showDialog(String productName) {
        // Stored in cancelWindow so the cancelWindowDismiss observer and the cancel button can
        // close it. Its buttons arrive in onClick as ordercancle_cancel and ordercancle_sure.
        cancelWindow = new OrderCancleWindow(
                getActivity(), this, "温馨提示", "是否将" + "“" + productName + "”" + "移出收藏？", "取消", "确认");
        cancelWindow.showAtLocation((View) findViewById(R.id.goodscelloct_all),
                Gravity.CENTER, 0, 0);
    }

    /**
     * ------------------------------------------------------------------
     * 方法名: getVersionCode
     * 描述: 获取版本名称
     * ------------------------------------------------------------------
     */
    private String getVersionCode() {
        // Reads versionName for this package. If the package cannot be found, the stack trace is
        // printed and an empty string is returned.
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }
        return "";
    }
}
