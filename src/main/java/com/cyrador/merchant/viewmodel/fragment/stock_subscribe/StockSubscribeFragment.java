/*
 * Shows the current shop's stock-arrival subscriptions, filtered by arrival status, and lets the
 * user change cart quantities for the listed specifications, delete selected subscriptions, open
 * product details and subscribe to out-of-stock items. Row views post Messages to mHandler with
 * the row layout in obj, the specification id in arg1 and the list position in arg2. The handler
 * stores that row's widgets in fields, and later request callbacks (modifyNum, setSlaveNum,
 * delectCartById) update those widgets, so only the most recently touched row is changed. The
 * adapter's enable flag is cleared before a request and set back in the callbacks, which blocks
 * repeated taps. The cart is cached in SharePreferenceUtil under "shoppingCardProductList" and
 * subscribed specifications under "stockSubscribeList", and both are reloaded each time the
 * fragment is resumed or shown again.
 */
package com.cyrador.merchant.viewmodel.fragment.stock_subscribe;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.StockSubscribeAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.BaseFragment;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.ConfigBeanRes;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ProductInfo;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.bean.StockSubscribeBean;
import com.cyrador.merchant.bean.StockSubscribeRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.goods.GoodsListByKeyActivity;
import com.cyrador.merchant.viewmodel.activity.goods.goods_detail.GoodsDetailActivity;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.viewmodel.activity.person.StockSubscribeActivity;
import com.cyrador.merchant.views.InputNumWindow;
import com.cyrador.merchant.views.MyToastWindow;
import com.cyrador.merchant.views.OrderCancleWindow;
import com.cyrador.merchant.views.StockGonePopupWindow;
import com.cyrador.merchant.views.SwipeListView;
import com.cyrador.merchant.views.SwipeRefreshView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 订阅列表
 */
public class StockSubscribeFragment extends BaseFragment {
    /**
     * List, empty view and pull-to-refresh container, bound by ButterKnife in onCreateView before
     * findViewById uses them.
     */
    @BindView(R.id.lv_stock_subscribe)
    SwipeListView lvStockSubscribe;
    @BindView(R.id.rl_empty_list)
    RelativeLayout rlEmptyList;
    @BindView(R.id.srv_stock_subscribe_root)
    SwipeRefreshView srvStockSubscribeRoot;
    /**
     * Root view; its fl_stock_subscribe_fragment child anchors every popup window and dialog shown
     * here.
     */
    private View mView;
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String PID = "pid";
    private static final String MESSAGE = "message";
    private Unbinder mUnBinder;
    // 到货订阅
    private static final String ARRIVED_STOCK = "1";
    // 未到货订阅
    private static final String UN_ARRIVED_STOCK = "0";
    private Dialog mWeiboDialog;
    /**
     * Message codes for mHandler. The handler acts on SHOPCART_SELECT and SET_ENABLE_TRUE, and on
     * the literal codes 121, 122, 123, 141, 143 and 144.
     */
    public static final int SHOPCART_JIA = 1001;
    public static final int SHOPCART_JIAN = 1002;
    public static final int SHOPCART_SELECT = 1003;
    public static final int SHOPCART_CHANGE_NUM = 1004;
    public static final int SET_ENABLE_TRUE = 1005;
    /**
     * Widgets of the row named by the last 121, 122 or 123 message. Request callbacks write into
     * these, so they always refer to that row.
     */
    private TextView textNum;
    private ImageView subNumImg;
    private ImageView addNum;
    private TextView slaveNum;
    /**
     * Cart entry id chosen when the input window is opened (message 123), and sent when
     * input_num_sure is confirmed.
     */
    private String shopCardId;
    private StockSubscribeAdapter mAdapter;
    private int pId;
    private String message;
    private OrderCancleWindow confirmWindow;
    private LinearLayout llShoppingCartSlaveNum;
    /**
     * Last copy of the cached cart list read from preferences, holding ShopCartRes.ShopCartInfo
     * entries.
     */
    private List<Serializable> shoppingCardProductList;
    private boolean isEditNum = false;
    /**
     * Upper limit for a purchase quantity. Defaults to 300 and is replaced by the MAX_BUY_NUM
     * config value in getMaxQuantityNum.
     */
    private int maxQuantityNum = 300;
    /**
     * Row received with message 144, kept so that message 141 can subscribe it later and 143 can
     * look up similar products.
     */
    private StockSubscribeBean goneProductInfo;
    private StockGonePopupWindow stockGonePopupWindow;
    /**
     * Screen width in pixels, taken in onCreateView and passed to StockGonePopupWindow.
     */
    private int width;
    private int goneProductId;
    private MyToastWindow myToastWindow;
    private InputNumWindow inputNumWindow;
    private View vBottomLine;
    /**
     * Rows currently shown. Adapter positions (arg2, and arg1 for SHOPCART_SELECT) index into it,
     * and each successful load replaces it.
     */
    private ArrayList<StockSubscribeBean> stockSubscribeList = new ArrayList<>();
    /**
     * Comma-joined product and specification ids built by deleteSubscribeList, kept until the
     * confirm window's sure button sends them.
     */
    private String productIds;
    private String specificationIds;
    /**
     * Row whose quantity and slave-city quantity setSlaveNum uses to work out the backup-warehouse
     * shortfall.
     */
    private StockSubscribeBean currentProductSpecification;
    private int changeIndex;


    /**
     * Stores pId and message in the arguments bundle so they are restored with the fragment.
     * message decides the arrival filter and is also handed to the adapter.
     */
    public static StockSubscribeFragment newInstance(int pId, String message) {
        StockSubscribeFragment fragment = new StockSubscribeFragment();
        Bundle args = new Bundle();
        args.putInt(PID, pId);
        args.putString(MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, pId stays 0 and message stays null, so loadStockSubscribeList sends
        // an empty arrival status.
        if (getArguments() != null) {
            this.pId = getArguments().getInt(PID);
            this.message = getArguments().getString(MESSAGE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.mView = inflater.inflate(R.layout.fragment_stock_subscribe, container, false);
        // Binding has to come before findViewById, which uses the bound views straight away.
        mUnBinder = ButterKnife.bind(this, mView);
        findViewById();
        initData();
        // The width is read from the default display's metrics and is only used for the stock-gone
        // popup.
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        return mView;
    }

    @Override
    protected void findViewById() {
        // The empty view stays hidden until the first load decides whether the list is empty.
        rlEmptyList.setVisibility(View.GONE);
        // The adapter gets mHandler so its row buttons can post the quantity, selection and
        // stock-gone messages handled below.
        mAdapter = new StockSubscribeAdapter(mContext, mHandler, sharePreferenceUtil, message);
        lvStockSubscribe.setAdapter(mAdapter);
        lvStockSubscribe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row whose available flag is "0" only shows a toast and does not open details.
                if ("0".equals(stockSubscribeList.get(position).getAvailable())) {
                    CustomToast.show(mContext, "商品已下架", 2000);
                    return;
                }
                // The enable flag blocks a second tap while the product request is in flight.
                // getProductInfo sets it back on every completion path it handles.
                if(mAdapter.isEnable()) {
                    APPLogger.e("kzg", "*******************************mAdapter1:" + mAdapter.isEnable());
                    mAdapter.setEnable(false);
                    getProductInfo(stockSubscribeList.get(position).getProductId());
                }
            }
        });
        // A pull refreshes both the visible list and the cached subscription list. The spinner is
        // stopped in loadStockSubscribeList's callbacks.
        srvStockSubscribeRoot.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadStockSubscribeList();
                getStockSubscribeList();
            }
        });
        // Reads the config limit up front so the handler's quantity checks use it.
        getMaxQuantityNum();
    }

    @Override
    protected void init() {

    }

    @Override
    public void initData() {

    }


    /**
     * Handles clicks from confirmWindow and inputNumWindow, which both take this fragment as their
     * click listener.
     */
    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ordercancle_cancel:
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                }
                // Cancelling the delete confirmation re-enables the adapter.
                mAdapter.setEnable(true);
                break;
            case R.id.ordercancle_sure:
                // Sends the ids collected by the last deleteSubscribeList call. The window is then
                // dropped so the next delete builds a new one.
                deleteSubscribe(productIds, specificationIds);
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                }
                break;
            case R.id.input_num_cancel:
                if (inputNumWindow != null && inputNumWindow.isShowing()) {
                    inputNumWindow.dismiss();
                    inputNumWindow = null;
                }
                break;
            case R.id.input_num_sure:
                // The sure button's tag carries the typed quantity, which must parse as an int.
                String content = v.getTag().toString();
                if (Integer.parseInt(content) == 0) {
                    // A quantity of 0 shows a toast window and leaves the input window open.
                    // Confirming the toast resets the input window's background alpha to 0.5.
                    myToastWindow = new MyToastWindow(getActivity(), mView.findViewById(R.id.fl_stock_subscribe_fragment), "商品数量必须大于0", "", "好的");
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
                    return;
                } else if (Integer.parseInt(content) > maxQuantityNum) {
                    CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                    return;
                }
                // The update is sent only while the input window is still showing. For example,
                // "5" is sent for the cart entry that was stored in shopCardId.
                if (inputNumWindow != null && inputNumWindow.isShowing()) {
                    inputNumWindow.dismiss();
                    inputNumWindow = null;
                    updateShoppingCardProductNumByShoppingCardId(shopCardId, content);
                }
                break;
        }


    }

    /**
     * Reloading only when the fragment becomes visible keeps hidden tabs from sending requests.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadStockSubscribeList();
            getStockSubscribeList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same reload as onHiddenChanged, skipped while hidden so that resuming the host does not
        // refresh a background tab.
        if (!isHidden()) {
            loadStockSubscribeList();
            getStockSubscribeList();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Plus one: the adapter is disabled until the add or update request finishes.
                case 121://数量加一
                    isEditNum = false;
                    mAdapter.setEnable(false);
                    LinearLayout layoutParent = (LinearLayout) msg.obj;
                    // arg2 is the row's position in stockSubscribeList and arg1 is its
                    // specification id.
                    currentProductSpecification = stockSubscribeList.get(msg.arg2);
                    addNum = (ImageView) layoutParent.findViewById(R.id.item_shopcart_jia);
                    subNumImg = (ImageView) layoutParent.findViewById(R.id.item_shopcart_jian);
                    textNum = (TextView) layoutParent.findViewById(R.id.item_shopcart_edit);
                    slaveNum = (TextView) layoutParent.findViewById(R.id.tv_shopping_cart_slave_num);
                    llShoppingCartSlaveNum = (LinearLayout) layoutParent.findViewById(R.id.ll_shopping_cart_slave_num);
                    vBottomLine = layoutParent.findViewById(R.id.v_bottom_line);
                    String numAdd = textNum.getText().toString();
                    // An empty quantity text means the specification is not in the cart yet, so it
                    // counts as 0.
                    if (BaseUtil.isEmpty(numAdd)) {
                        numAdd = "0";
                    }
                    int add = Integer.parseInt(numAdd) + 1;
                    String numStrAdd = add + "";
                    // Trace with a limit of 300: text 298 gives 299, and 300 > 300 is false, so
                    // "299" is sent. Text 299 gives 300, and 301 > 300 shows the toast and sends
                    // "300".
                    if ((Integer.parseInt(numStrAdd) + 1) > maxQuantityNum) {
                        CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                        numStrAdd = maxQuantityNum + "";
                    }
                    String specificationIdAdd = msg.arg1 + "";
                    String productIdAdd = currentProductSpecification.getProductId();
                    shoppingCardProductList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    // If the cart already holds this specification with no activity code, that
                    // entry's quantity is updated. Otherwise a new cart line is added below.
                    if (shoppingCardProductList != null && shoppingCardProductList.size() > 0) {
                        for (ShopCartRes.ShopCartInfo shopCart : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {
                            if (shopCart.getSpecificationId() != null && shopCart.getSpecificationId().equals(specificationIdAdd) && BaseUtil.isEmpty(shopCart.getActivityCode())) {
                                mAdapter.setEnable(true);
                                updateShoppingCardProductNumByShoppingCardId(shopCart.getId(), numStrAdd);
                                return;
                            }
                        }
                    }
                    // Adds the specification as a new cart line with the computed quantity.
                    // addCart's callback updates the row.
                    PostAddToCart postAddToCart = new PostAddToCart();
                    postAddToCart.setQuantity(numStrAdd);
                    postAddToCart.setSpecificationId(specificationIdAdd);
                    addCart(postAddToCart, numStrAdd, productIdAdd);
                    break;
                // Minus one: a loading dialog opens here and is closed by the request callbacks,
                // or below when no entry matches.
                case 122://数量减一
                    isEditNum = false;
                    LinearLayout layoutParentSub = (LinearLayout) msg.obj;
                    currentProductSpecification = stockSubscribeList.get(msg.arg2);
                    addNum = (ImageView) layoutParentSub.findViewById(R.id.item_shopcart_jia);
                    subNumImg = (ImageView) layoutParentSub.findViewById(R.id.item_shopcart_jian);
                    textNum = (TextView) layoutParentSub.findViewById(R.id.item_shopcart_edit);
                    slaveNum = (TextView) layoutParentSub.findViewById(R.id.tv_shopping_cart_slave_num);
                    llShoppingCartSlaveNum = (LinearLayout) layoutParentSub.findViewById(R.id.ll_shopping_cart_slave_num);
                    vBottomLine = layoutParentSub.findViewById(R.id.v_bottom_line);
                    showLoadinView();
                    String numSub = textNum.getText().toString();
                    if (BaseUtil.isEmpty(numSub)) {
                        numSub = "0";
                    }
                    // Clamps the starting value to the limit before subtracting.
                    if ((Integer.parseInt(numSub) - 1) > maxQuantityNum) {
                        CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                        numSub = maxQuantityNum + "";
                    }
                    String specificationIdSub = msg.arg1 + "";
                    shoppingCardProductList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    // There is no null check on the cached cart list here. If no cart entry
                    // matches, nothing is sent and the loading dialog opened above is closed.
                    for (ShopCartRes.ShopCartInfo shopCart : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {
                        if (shopCart.getSpecificationId() != null && shopCart.getSpecificationId().equals(specificationIdSub) && BaseUtil.isEmpty(shopCart.getActivityCode())) {
                            // Text "1" gives "0", which goes to modifyNum and from there to
                            // delectCartById to remove the line. Text "3" sends "2" through the
                            // quantity update.
                            String strNumSub = (Integer.parseInt(numSub) - 1) + "";
                            if (Integer.parseInt(strNumSub) <= 0) {
                                try {
                                    modifyNum(strNumSub, shopCart.getId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                updateShoppingCardProductNumByShoppingCardId(shopCart.getId(), strNumSub);
                            }
                            return;
                        }
                    }
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    break;
                case SET_ENABLE_TRUE:
                    mAdapter.setEnable(true);
                    break;
                // Toggles the selection flag that deleteSubscribeList reads. The bounds check
                // skips stale positions, and the adapter is re-enabled either way.
                case SHOPCART_SELECT:
                    mAdapter.setEnable(false);
                    changeIndex = msg.arg1;
                    if (stockSubscribeList != null && !stockSubscribeList.isEmpty() && stockSubscribeList.size() > changeIndex) {
                        stockSubscribeList.get(changeIndex).setSelect(!stockSubscribeList.get(changeIndex).isSelect());
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setEnable(true);
                    } else {
                        mAdapter.setEnable(true);
                    }
                    break;
                // Typed entry: opens the input window for the matching cart entry, preselects its
                // text and forces the soft keyboard up. With no matching entry, nothing opens.
                case 123://输入数量
                    isEditNum = true;
                    LinearLayout layoutParentChange = (LinearLayout) msg.obj;
                    currentProductSpecification = stockSubscribeList.get(msg.arg2);
                    addNum = (ImageView) layoutParentChange.findViewById(R.id.item_shopcart_jia);
                    subNumImg = (ImageView) layoutParentChange.findViewById(R.id.item_shopcart_jian);
                    textNum = (TextView) layoutParentChange.findViewById(R.id.item_shopcart_edit);
                    slaveNum = (TextView) layoutParentChange.findViewById(R.id.tv_shopping_cart_slave_num);
                    llShoppingCartSlaveNum = (LinearLayout) layoutParentChange.findViewById(R.id.ll_shopping_cart_slave_num);
                    vBottomLine = layoutParentChange.findViewById(R.id.v_bottom_line);
                    String numChange = textNum.getText().toString();
                    String specificationIdChange = msg.arg1 + "";
                    shoppingCardProductList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    for (ShopCartRes.ShopCartInfo shopCart : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {
                        if (shopCart.getSpecificationId() != null && shopCart.getSpecificationId().equals(specificationIdChange) && BaseUtil.isEmpty(shopCart.getActivityCode())) {
                            // Stores the entry id so that input_num_sure updates this cart line.
                            shopCardId = shopCart.getId();
                            inputNumWindow = new InputNumWindow(getActivity(), StockSubscribeFragment.this, numChange, "取消", "确认", false);
                            inputNumWindow.showAtLocation((View) mView.findViewById(R.id.fl_stock_subscribe_fragment), Gravity.CENTER, 0, 0);
                            EditText editText = (EditText) inputNumWindow.getContentView().findViewById(R.id.input_num_content);
                            editText.selectAll();
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        }
                    }
                    break;
                // Lists products similar to the one passed with the last 144 message.
                case 143://查看相似商品
                    Intent i = new Intent(mContext, GoodsListByKeyActivity.class);
                    i.putExtra("listType", "similarProduct");
                    i.putExtra("productIdList", goneProductId + "");
                    startActivity(i);
                    break;
                // Subscribes the product stored by the last 144 message. Without it, a toast asks
                // the user to refresh.
                case 141://订阅到货提醒
                    if (goneProductInfo != null) {
                        addSubscribStock(goneProductInfo.getProductId(), goneProductInfo.getSpecificationId());
                    } else {
                        CustomToast.show(mContext, "获取商品数据失败，请刷新后重试", 2000);
                    }
                    break;
                // obj is the out-of-stock row, arg1 its product id and arg2 a value where 0 means
                // no similar-product entry.
                case 144://展示到货提醒popup
                    goneProductInfo = (StockSubscribeBean) msg.obj;
                    goneProductId = msg.arg1;
                    int similar = msg.arg2;
                    Boolean isSubscribe = checkIsSubscribed(goneProductInfo.getSpecificationId());
                    // A null from checkIsSubscribed means the specification id was judged missing.
                    // Its toast has already been shown, so no popup opens.
                    if (isSubscribe == null) {
                        return;
                    }
                    ProductInfo info = new ProductInfo();
                    info.setEstimateReturnTime(goneProductInfo.getEstimateReturnTime());
                    info.setStockOutReasonName(goneProductInfo.getStockOutReasonName());
                    stockGonePopupWindow = new StockGonePopupWindow(getActivity(), mHandler, width, info);
                    stockGonePopupWindow.showAtLocation((View) mView.findViewById(R.id.fl_stock_subscribe_fragment), Gravity.CENTER, 0, 0);
                    // Already subscribed: the item is relabelled "已订阅" before the clickable flag
                    // is set.
                    if (isSubscribe) {
                        stockGonePopupWindow.setItemText(1, "已订阅");
                        stockGonePopupWindow.setSubscribeClickable(true);
                    } else {
                        stockGonePopupWindow.setSubscribeClickable(false);
                    }
                    // With no similar products, item 0 is restyled with the given colours and the
                    // similar entry is turned off.
                    if (similar == 0) {
                        stockGonePopupWindow.setItemStyle(0, "#FFFFFF", "#f9f9f9");
                        stockGonePopupWindow.setHasSimilar(false);
                    } else {
                        stockGonePopupWindow.setHasSimilar(true);
                    }
                    break;
            }
        }
    };

    /**
     * 删除订阅
     */
    public void deleteSubscribeList() {
        // Collects the selected rows into comma-joined id lists in the same order. For example,
        // rows (p1,s1) and (p2,s2) give "p1,p2" and "s1,s2", so the nth product pairs with the nth
        // specification.
        if(stockSubscribeList == null || stockSubscribeList.size() < 1) {
            CustomToast.show(mContext, "请选择要删除的商品", 2000);
            return;
        }
        productIds = "";
        specificationIds = "";
        for(StockSubscribeBean bean : stockSubscribeList) {
            if (bean.isSelect()) {
                if (productIds.length() < 1) {
                    productIds = bean.getProductId();
                } else {
                    productIds += "," + bean.getProductId();
                }
                if (specificationIds.length() < 1) {
                    specificationIds = bean.getSpecificationId();
                } else {
                    specificationIds += "," + bean.getSpecificationId();
                }
            }
        }
        // No selected row leaves both strings empty and shows the same prompt as an empty list.
        if(productIds.length() < 1 || specificationIds.length() < 1) {
            CustomToast.show(mContext, "请选择要删除的商品", 2000);
            return;
        }
        // Only asks for confirmation here. The actual delete happens in widgetClick on
        // ordercancle_sure.
        confirmWindow = new OrderCancleWindow(getActivity(), this, "温馨提示", "是否将选中的商品从到货提醒删除", "取消", "确认");
        confirmWindow.showAtLocation((View) mView.findViewById(R.id.fl_stock_subscribe_fragment), Gravity.CENTER, 0, 0);
    }

    private void loadStockSubscribeList(){
        // "arrived" maps to "1", "unArrived" to "0", and any other message to an empty status.
        String arriveStatus = "";
        if("arrived".equals(message)){
            arriveStatus = ARRIVED_STOCK;
        }else if("unArrived".equals(message)){
            arriveStatus = UN_ARRIVED_STOCK;
        }
        RequestServer.subscribeProductList(arriveStatus,sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity entity) throws Exception {
                if(entity.getCode() == 100) {
                    if (entity != null && entity.getContent() != null && ((List) entity.getContent()).size() >= 1) {
                        // The host must be a StockSubscribeActivity. Its delete button is shown
                        // only while the list has rows.
                        if (getActivity() != null) {
                            ((StockSubscribeActivity) getActivity()).setDeleteBtIsShow(true);
                        }
                        // Copies selection from old rows to new rows by specification id, so
                        // checked items stay checked after a refresh. When there are no old rows,
                        // the loop stops at once.
                        for (StockSubscribeBean bean : (List<StockSubscribeBean>) entity.getContent()) {
                            if (stockSubscribeList == null || stockSubscribeList.size() < 1) {
                                break;
                            }
                            for (StockSubscribeBean beanOld : stockSubscribeList) {
                                if (beanOld.isSelect() && bean.getSpecificationId().equals(beanOld.getSpecificationId())) {
                                    bean.setSelect(true);
                                }
                            }
                        }
                        // The list and the adapter data are replaced by the response. An empty
                        // response shows the empty view and clears stockSubscribeList.
                        stockSubscribeList = (ArrayList<StockSubscribeBean>) entity.getContent();
                        rlEmptyList.setVisibility(View.GONE);
                        mAdapter.setData(stockSubscribeList);
                    } else {
                        stockSubscribeList = new ArrayList<>();
                        mAdapter.setData(stockSubscribeList);
                        rlEmptyList.setVisibility(View.VISIBLE);
                        if (getActivity() != null) {
                            ((StockSubscribeActivity) getActivity()).setDeleteBtIsShow(false);
                        }
                    }
                    // Every branch stops the refresh spinner if it is running.
                    if(srvStockSubscribeRoot != null && srvStockSubscribeRoot.isRefreshing()) {
                        srvStockSubscribeRoot.setRefreshing(false);
                    }
                }else{
                    // A code other than 100 hides the delete button and shows the server message,
                    // but keeps the old rows on screen.
                    StockSubscribeActivity activity = (StockSubscribeActivity)getActivity();
                    if(activity != null) {
                        activity.setDeleteBtIsShow(false);
                    }
                    if(srvStockSubscribeRoot != null && srvStockSubscribeRoot.isRefreshing()) {
                        srvStockSubscribeRoot.setRefreshing(false);
                    }
                    CustomToast.show(mContext, entity.getMessage(), 2000);
                }
            }

            @Override
            public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                if(srvStockSubscribeRoot != null && srvStockSubscribeRoot.isRefreshing()) {
                    srvStockSubscribeRoot.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 删除订阅
     * @param pId
     * @param specIds
     */
    private void deleteSubscribe(String pId,String specIds){
        // Code 100 shows the server message and reloads both the list and the subscription cache.
        // A failure does nothing.
        RequestServer.deleteProductFromSubscribe(pId,specIds, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity entity) throws Exception {
                if(entity.getCode() == 100) {
                    CustomToast.show(mContext, entity.getMessage(), 2000);
                    loadStockSubscribeList();
                    getStockSubscribeList();
                }
            }

            @Override
            public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {

            }
        });
    }


    /**
     * Applies a quantity the server accepted to the current row and to the cart cache. shopCartId
     * is null when called from addCart. For s <= 0 with text showing, the line is deleted. For
     * empty text with s >= 1 (first add), the minus button and count are revealed.
     */
    private void modifyNum(String s, String  shopCartId) throws Exception {
        String shopCard[] = new String[1];
        shopCard[0] = s;
        String currentNum = textNum.getText().toString();
        if (BaseUtil.isEmpty(shopCard)) {
            mAdapter.setEnable(true);
            CustomToast.show(mContext, "商品添加购物车失败", 2000);
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            return;
        } else if (!BaseUtil.isEmpty(currentNum) && Integer.parseInt(s) <= 0) {
            mAdapter.setEnable(true);
            shopCardId = shopCartId;
            delectCartById(shopCardId);
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            return;
        } else if (BaseUtil.isEmpty(currentNum) && Integer.parseInt(s) >= 1) {
            subNumImg.setVisibility(View.VISIBLE);
            textNum.setVisibility(View.VISIBLE);
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
        // Shows the new count and recomputes the backup-warehouse note for it.
        textNum.setText(s);
        setSlaveNum(s);
        int sum = 0;
        boolean flag = false;
        // Updates the cached entry and recomputes the cart total. For example, cached quantities 2
        // and 3, with the second set to 5, give a count of 7.
        if (!BaseUtil.isEmpty(shopCartId)) {
            shoppingCardProductList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
            for (ShopCartRes.ShopCartInfo shopCart : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {
                if (shopCart.getId().equals(shopCartId)) {
                    shopCart.setQuantity(s);
                    sharePreferenceUtil.putList(mContext, "shoppingCardProductList", shoppingCardProductList);
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    flag = true;
                }
                sum = sum + Integer.parseInt(shopCart.getQuantity());
            }
            sharePreferenceUtil.setShoppingCardCount(sum);
        }
        // If no cached entry was updated (null id or id not found), the whole cart is fetched
        // again so the cache and count stay correct.
        if (!flag) {
            getShoppingCardCount();
        } else {
            mAdapter.setEnable(true);
        }
    }


    /**
     * Finds how much of the purchase exceeds local stock. Local stock is quantity minus slave-city
     * quantity, rounded down and floored at 0.
     */
    private void setSlaveNum(String num) {
        BigDecimal buyNum = new BigDecimal(num);

        BigDecimal stockNum = new BigDecimal(currentProductSpecification.getQuantity())
                .subtract(new BigDecimal(currentProductSpecification.getSlaveCityQuantity()))
                .setScale(0, BigDecimal.ROUND_DOWN);

        if (stockNum.compareTo(new BigDecimal(0)) < 0) {
            stockNum = new BigDecimal(0);
        }
        // Example: quantity 10, slave 4, so stock is 6. Buying 8 shows "2件需从备仓发货" and the divider
        // line. Buying 6 clears the note and hides the line.
        if (buyNum.compareTo(stockNum) <= 0) {
            slaveNum.setText("");
            vBottomLine.setVisibility(View.GONE);
        } else {
            slaveNum.setText(buyNum.subtract(stockNum).setScale(0, BigDecimal.ROUND_DOWN) + "件需从备仓发货");
            vBottomLine.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The server replies with the quantity it accepted. A reply different from the request means
     * stock was short. The fixed "2.0.7+" argument is passed as-is to RequestServer.
     */
    private void updateShoppingCardProductNumByShoppingCardId(String shoppingCardId, String quantity) {
        RequestServer.updateShoppingCartProduct(shoppingCardId, quantity, "2.0.7+", new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity entity) throws Exception {
                if(entity.getCode() == 100) {
                    // Example: requesting "10" and getting "7" shows the remaining stock (7) and
                    // disables the plus button. The row then shows 7, not 10.
                    if (!quantity.equals(entity.getContent())) {
                        if(myToastWindow == null || !myToastWindow.isShowing()) {
                            myToastWindow = new MyToastWindow(getActivity(), mView.findViewById(R.id.fl_stock_subscribe_fragment), "超过数量范围，剩余库存为" + entity.getContent(), "", "好的");
                        }
                        addNum.setClickable(false);
                    } else {
                        addNum.setClickable(true);
                    }
                    try{
                        modifyNum((String) entity.getContent(), shoppingCardId);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                }
            }

            @Override
            public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        });
    }

    /**
     * Fetches the whole cart, replaces the cached list, sums its quantities into the shop cart
     * count and redraws the rows. For example, lines of 2 and 4 give 6.
     */
    private void getShoppingCardCount() {
        RequestServer.getShoppingCardCount(sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity entity) throws Exception {
                if(entity.getCode() == 100) {
                    try {
                        ArrayList<ShopCartRes.ShopCartInfo> list = (ArrayList<ShopCartRes.ShopCartInfo>) entity.getContent();
                        int sum = 0;
                        if (list != null && list.size() >= 1) {
                            for (ShopCartRes.ShopCartInfo shopCart : (ArrayList<ShopCartRes.ShopCartInfo>) entity.getContent()) {
                                sum = sum + Integer.parseInt(shopCart.getQuantity());
                            }
                        }
                        sharePreferenceUtil.setShoppingCardCount(sum);
                        sharePreferenceUtil.putList(mContext, "shoppingCardProductList", list);
                        mAdapter.setEnable(true);
                    } catch (Exception e) {
                        mAdapter.setEnable(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // The loading dialog is closed whatever the response code.
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }

            @Override
            public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                mAdapter.setEnable(true);
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        });
    }



    /**
     * Adds a new cart line. On code 100 it records an add-to-cart event and calls modifyNum with a
     * null id, so the cart is then refetched.
     */
    private void addCart(final PostAddToCart postAddToCart, final String numStrAdd, final String productIdAdd) {
        RequestServer.addProductToShoppingCart(postAddToCart, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity entity) throws Exception {
                if(entity.getCode() == 100) {
                    try {
                        burialPointViewAddShoppingCart(productIdAdd, postAddToCart.getSpecificationId(), 9);
                        modifyNum(numStrAdd, null);
                        addNum.setImageResource(R.drawable.shopping_cart_add_num);
                    } catch (Exception e) {
                        // Any exception in the success path re-enables the adapter so the row is
                        // not left locked.
                        mAdapter.setEnable(true);
                    }
                } else {
                    mAdapter.setEnable(true);
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                }
            }

            @Override
            public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                mAdapter.setEnable(true);
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        });
    }

    /**
     * Removes a cart line. On code 100 it hides the row's count and minus button, drops the entry
     * from the cache and recomputes the total from the remaining lines.
     */
    private void delectCartById(final String shopCartId) {
        RequestServer.deleteCartById(shopCartId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity entity) throws Exception {
                if(entity.getCode() == 100) {
                    textNum.setText("");
                    subNumImg.setVisibility(View.GONE);
                    textNum.setVisibility(View.GONE);
                    slaveNum.setText("");
                    vBottomLine.setVisibility(View.INVISIBLE);
                    int sum = 0;
                    shoppingCardProductList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    for (Iterator iterator = shoppingCardProductList.iterator(); iterator.hasNext(); ) {
                        ShopCartRes.ShopCartInfo shopCart = (ShopCartRes.ShopCartInfo) iterator.next();
                        if (shopCart.getId().equals(shopCartId)) {
                            shopCart.setQuantity("0");
                            iterator.remove();
                        }
                        sum = sum + Integer.parseInt(shopCart.getQuantity());
                    }
                    sharePreferenceUtil.putList(mContext, "shoppingCardProductList", shoppingCardProductList);
                    sharePreferenceUtil.setShoppingCardCount(sum);
                    // Turns the plus button back on, in case an earlier stock-limit reply had
                    // disabled it.
                    if (!addNum.isClickable()) {
                        addNum.setClickable(true);
                    }
                    addNum.setImageResource(R.drawable.shopping_cart_add_num);
                } else {
                    CustomToast.show(mContext, "删除此商品失败", 2000);
                }
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }

            @Override
            public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                CustomToast.show(mContext, "您的网络较慢，删除此商品失败", 2000);
                WeiboDialogUtils.closeDialog(mWeiboDialog);

            }
        });
    }

    /**
     * 添加订阅
     * @param pId
     * @param specId
     */
    private void addSubscribStock(String pId,String specId){
        // On code 100 it reloads the list and the cache, marks the popup as subscribed and closes
        // it. Other codes show the server message, and failures are ignored.
        RequestServer.subscribeStock(pId,specId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity entity) throws Exception {
                if(entity.getCode() == 100) {
                    loadStockSubscribeList();
                    getStockSubscribeList();
                    stockGonePopupWindow.setItemText(1, "已订阅");
                    stockGonePopupWindow.setSubscribeClickable(true);
                    stockGonePopupWindow.dismiss();
                    CustomToast.show(mContext, "订阅成功，商品到货时会及时通知您", 2000);
                } else {
                    CustomToast.show(mContext, entity.getMessage(), 2000);
                }
            }

            @Override
            public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
            }
        });
    }

    /**
     * 查询订阅列表
     */
    private void getStockSubscribeList(){
        // Rebuilds the local subscription cache that checkIsSubscribed reads, keeping only product
        // and specification ids and names. An empty reply stores an empty list.
        RequestServer.getStockSubscribeList(new OnResponseCallback<StockSubscribeRes>() {
            @Override
            public void onSuccess(ResponseEntity<StockSubscribeRes> entity) throws Exception {
                // entity.getCode() runs before the null test, so the entity must not be null here.
                if(entity.getCode() == 100 && entity != null){
                    ArrayList<StockSubscribeBean> productList = entity.getContent().getRecords();
                    List<StockSubscribeBean> localList = new ArrayList<StockSubscribeBean>();
                    if(!BaseUtil.isEmptyList(productList)){
                        for(int i = 0; i<productList.size(); i++){
                            StockSubscribeBean bean = new StockSubscribeBean();
                            StockSubscribeBean serviceBean = productList.get(i);
                            bean.setProductId(serviceBean.getProductId());
                            bean.setProductName(serviceBean.getProductName());
                            bean.setSpecificationId(serviceBean.getSpecificationId());
                            bean.setSpecificationName(serviceBean.getSpecificationName());
                            localList.add(bean);
                        }
                    }
                    if(localList != null) {
                        sharePreferenceUtil.putList(mContext, "stockSubscribeList", localList);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
            }
        });
    }

    /**
     * Returns null (after a toast) when BaseUtil.isEmpty judges the id missing, false when the
     * displayed list is empty, and otherwise whether any cached entry has the same specification
     * id.
     */
    private Boolean checkIsSubscribed(String specId) {
        List<Serializable> localSubscribeList = (List<Serializable>) sharePreferenceUtil.getList(mContext, "stockSubscribeList");
        String spec[] = new String[1];
        spec[0] = specId;
        if (BaseUtil.isEmpty(spec)) {
            CustomToast.show(mContext, "获取商品信息失败，请重试", 2000);
            return null;
        }
        if (stockSubscribeList == null || stockSubscribeList.size() < 1) {
            return false;
        }
        boolean isSubscribe = false;
        // The cached list must be non-null when the displayed list has rows, since it is iterated
        // without a check.
        for (StockSubscribeBean bean : (List<StockSubscribeBean>) (List) localSubscribeList) {
            if (specId.equals(bean.getSpecificationId())) {
                isSubscribe = true;
            }
        }
        return isSubscribe;
    }

    /**
     * Fetches product details for the current shop and opens the detail screen, reusing an
     * existing instance through FLAG_ACTIVITY_REORDER_TO_FRONT.
     */
    private void getProductInfo(String pId) {
        SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(mContext);
        String psId = sharePreferenceUtil.getCurrentShopId();
        RequestServer.getProductInfo(pId, psId, new OnResponseCallback<Product>() {
            @Override
            public void onSuccess(ResponseEntity<Product> entity) throws Exception {
                if (entity.getCode() == 100) {
                    if (entity.getContent() != null) {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("info", entity.getContent());
                        intent.putExtra("source", "subscribe");
                        startActivity(intent);
                        // Re-enables row taps 500 ms after the detail screen starts, so a quick
                        // second tap cannot open it again.
                        mHandler.sendEmptyMessageDelayed(SET_ENABLE_TRUE, 500);
                    } else {
                        // A null product, or a failure, re-enables the rows at once. A code other
                        // than 100 leaves them disabled.
                        mAdapter.setEnable(true);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                mAdapter.setEnable(true);
            }
        });
    }



    /**
     * Uses the first MAX_BUY_NUM config entry. An empty value keeps the current limit, and the
     * value must parse as an int.
     */
    private void getMaxQuantityNum() {
        ConfigBeanRes config = (ConfigBeanRes)sharePreferenceUtil.getObject("config");
        if(config != null && config.getContent() != null){
            for(ConfigBean bean : config.getContent()){
                if("MAX_BUY_NUM".equals(bean.getKey())){
                    String value = bean.getValue();
                    if(!BaseUtil.isEmpty(value)){
                        maxQuantityNum = Integer.parseInt(value);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Sends an add-to-cart event with the device type, ids, action type, app version name and shop
     * id. Both callbacks ignore the result.
     */
    private void burialPointViewAddShoppingCart(String productIds,String specificationIds,int type) {
        String deviceType = "android";
        String actionType = type + "";
        String versionCode = getVersionCode();
        String shopId = sharePreferenceUtil.getCurrentShopId();

        RequestServer.burialPointViewAddShoppingCart(deviceType,productIds,specificationIds,actionType,
                versionCode,shopId, new OnResponseCallback() {
                    @Override
                    public void onSuccess(ResponseEntity entity) throws Exception {

                    }

                    @Override
                    public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any stock-limit toast window still showing before the fragment is destroyed.
        if (myToastWindow != null) {
            myToastWindow.dismiss();
            myToastWindow = null;
        }
    }

    /**
     * Keeps the new dialog in mWeiboDialog so request callbacks can close it. A later call
     * replaces the reference.
     */
    private void showLoadinView() {
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "加载中...");
    }

    /**
     * Returns the package's versionName, or an empty string when the package lookup fails.
     */
    private String getVersionCode(){
        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo packageInfo = null;
        String versionCode = "";
        try {
            packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(),0);
            versionCode = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
