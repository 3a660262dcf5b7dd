/*
 * Runs the shopping cart screen. It shows a list of cart rows with select-all, delete and
 * checkout, a footer of expired items, and a two-column grid of recommended products that can be
 * added to the cart in place. Row actions reach the handler as messages: the what code names the
 * action and arg1 is the row index. The fragment stores that row in changeIndex, changeID,
 * changeValue and deleteSelectedIds, then either calls the view model or opens a confirm or
 * number-input popup whose buttons land in onClick. Results come back through named LiveEventBus
 * channels observed in initLiveData, which refill the adapters, switch layouts, show totals and
 * badges, and reset the shared row state. The cart copy cached in shared preferences under
 * shoppingCardProductList decides whether a recommendation updates an existing cart line or adds a
 * new one.
 */
package com.cyrador.merchant.viewmodel.shop_cart;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cyrador.merchant.MyApplication;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.ShopCartAdapter;
import com.cyrador.merchant.adapter.ShoppingCartRecommendAdapter;
import com.cyrador.merchant.base.MyGridLayoutManager;
import com.cyrador.merchant.bean.ConfigBeanRes;
import com.cyrador.merchant.bean.ModifyCartNumBean;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ProductInfo;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.Util;
import com.cyrador.merchant.viewmodel.activity.goods.goods_detail.GoodsDetailActivity;
import com.cyrador.merchant.viewmodel.activity.main.MainActivity;
import com.cyrador.merchant.viewmodel.base.BaseFragment;
import com.cyrador.merchant.viewmodel.order.OrderConfirmActivity;
import com.cyrador.merchant.views.GoodBuyFlashWindow;
import com.cyrador.merchant.views.InputNumWindow;
import com.cyrador.merchant.views.MyRadioButton;
import com.cyrador.merchant.views.MyToastWindow;
import com.cyrador.merchant.views.OrderCancleWindow;
import com.cyrador.merchant.views.ShoppingCartSlaveProductPopWindow;
import com.cyrador.merchant.views.SpaceItemDecoration;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Typed on ShopCartFragmentViewModel, from which this class reads cart rows (getData), expired
 * rows (getUnAvailableData), recommendation rows (getRecommendData) and the select-all flag.
 */
public class ShopCartFragment extends BaseFragment<ShopCartFragmentViewModel> {
    @BindView(R.id.shopcart_refresh)
    SwipeRefreshLayout shopcartRefresh;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.shopcart_lv)
    ListView shopcartLv;
    @BindView(R.id.shopcart_bottom_rl)
    RelativeLayout shopcartBottomRl;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.shopcart_select_all)
    ImageView shopcartSelectAll;
    @BindView(R.id.shopcart_select_all_rl)
    RelativeLayout shopcartSelectAllRl;
    @BindView(R.id.shopcart_total_price)
    TextView shopcartTotalPrice;
    @BindView(R.id.shopcart_topay)
    TextView shopcartTopay;
    @BindView(R.id.tv_delete_selected_product)
    TextView tvDeleteSelectedProduct;
    @BindView(R.id.tv_delete_all_product)
    TextView tvDeleteAllProduct;
    @BindView(R.id.tv_status_bar)
    TextView tvStatusBarBg;
    @BindView(R.id.ll_recommend_title)
    LinearLayout llRecommendTitle;
    @BindView(R.id.rv_shopping_cart_recommend)
    RecyclerView rvShoppingCartRecommend;
    /**
     * Message what codes handled in handleMessage. The cart adapter is given the handler in
     * initWidget. In each handled case arg1 is the row index into the view model's cart data, and
     * obj is a string that may be a notice or a product name.
     */
    public static final int SHOPCART_DELETE = 1000;
    public static final int SHOPCART_JIA = 1001;
    public static final int SHOPCART_JIAN = 1002;
    public static final int SHOPCART_SELECT = 1003;
    public static final int SHOPCART_CHANGE_NUM = 1004;
    public static final int SHOPCART_PRODUCT = 1005;

    /**
     * Its enabled flag is cleared while a row action is being processed and set again when the
     * action ends or is abandoned; the handler cases and onClick bracket their work this way.
     */
    private ShopCartAdapter mAdapter;
    /**
     * Holds the most recent notice popup so that onDestroyView can dismiss it.
     */
    private MyToastWindow myToastWindow;
    // 确定弹出框
    private OrderCancleWindow confirmWindow;
    // 库存编辑弹出框
    private InputNumWindow inputNumWindow;
    // 购物车空页面
    LinearLayout shoppingCartEmpty;
    // 去逛逛按钮
    TextView ivGoToShopping;
    /**
     * One Intent reused for every go-shopping tap: onClick puts type 100 and type_id "1" on it and
     * sends it through LocalBroadcastManager under the action given here.
     */
    private Intent broadIntent = new Intent("android.intent.action.Main_receive");
    // 推荐项的高度
    private int recommendItemHeight = 0;
    // 最大可购买数量默认值
    private int maxQuantityNum = 300;
    //失效商品容器
    LinearLayout unAvailableListView;
    //失效商品的总背景容器
    private LinearLayout unAvailableRootView;
    //失效商品顶部展示布局
    TextView  tvShoppingCartUnavailableShow;
    //失效商品顶部展开图标
    ImageView ivShoppingCartUnavailableShowIco;
    //失效商品清除按钮
    TextView tvClearAllUnavailableProduct;
    //失效商品顶部父布局
    LinearLayout llCartUnavailableRoot;


    /**
     * Dispatches row actions by what code. Every case that uses arg1 first checks the list for
     * null, emptiness and an index at or past its size, and re-enables the adapter before
     * returning when the check fails.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Fetched once per message, so every case works on the same list reference.
            ArrayList<ShopCartRes.ShopCartInfo> data = mViewModel.getData();
            switch (msg.what){
                // A delete request: the row id goes into both changeID and deleteSelectedIds, and
                // obj carries the product name shown in the confirm text.
                case SHOPCART_DELETE:
                    mAdapter.setEnable(false);
                    changeIndex = msg.arg1;
                    if (data == null||data.isEmpty()||data.size() <= changeIndex) {
                        mAdapter.setEnable(true);
                        return;
                    }
                    // The confirm window's sure button is handled by ordercancle_sure in onClick,
                    // which deletes whatever deleteSelectedIds holds when it is pressed, so this
                    // assignment must stay ahead of that tap.
                    changeID = data.get(changeIndex).getId();
                    deleteSelectedIds = data.get(changeIndex).getId();
                    String productName = (String) msg.obj;
                    confirmWindow = new OrderCancleWindow(getActivity(), ShopCartFragment.this,
                            "温馨提示", "是否将"+productName+"从购物车删除", "取消", "确认");
                    confirmWindow.showAtLocation((View) rootView.findViewById(R.id.shopcart_all), Gravity.CENTER, 0, 0);
                    mAdapter.setEnable(true);
                    break;
                case SHOPCART_JIA:
                    // A non-empty obj is a notice to show instead of acting; this path returns
                    // before the adapter is disabled, and the row is left unchanged.
                    String availableStr = (String) msg.obj;
                    if(!BaseUtil.isEmpty(availableStr)){
                        myToastWindow = new MyToastWindow(getActivity(),
                                rootView.findViewById(R.id.shopcart_all), availableStr, "", "好的");
                        return;
                    }
                    mAdapter.setEnable(false);
                    changeIndex = msg.arg1;
                    if (data == null||data.isEmpty()||data.size() <= changeIndex) {
                        mAdapter.setEnable(true);
                        return;
                    }
                    // Example with the default cap of 300: quantity "299" becomes 300 and is sent.
                    // "300" becomes 301, exceeds the cap, shows the toast, is clamped back to 300
                    // and is still passed to updataNum. Nothing in this case re-enables the
                    // adapter; the ShopCartFragment_setAdapterEnable channel can.
                    changeValue = Integer.valueOf(data.get(changeIndex).getQuantity());
                    changeValue++;
                    if(changeValue > maxQuantityNum){
                        CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                        changeValue = maxQuantityNum;
                    }
                    changeID = data.get(changeIndex).getId();
                    mViewModel.updataNum(changeID, changeValue, mAdapter.getItem(changeIndex));
                    break;
                case SHOPCART_JIAN:
                    String jianStr = (String) msg.obj;
                    if(!BaseUtil.isEmpty(jianStr)){
                       myToastWindow = new MyToastWindow(getActivity(),
                               rootView.findViewById(R.id.shopcart_all), jianStr, "", "好的");
                        return;
                    }
                    mAdapter.setEnable(false);
                    changeIndex = msg.arg1;
                    if (data == null||data.isEmpty()||data.size() <= changeIndex) {
                        mAdapter.setEnable(true);
                        return;
                    }

                    // Same parse as the plus case, but the value is only lowered while it is above
                    // 1.
                    changeValue = Integer.valueOf(data.get(changeIndex).getQuantity());
                    // At quantity 1 a decrement would leave zero, so the else branch asks whether
                    // to delete the row instead; the adapter is re-enabled there because no update
                    // call is made.
                    if (changeValue > 1 ) {
                        changeValue--;
                        if(changeValue > maxQuantityNum){
                            CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                            changeValue = maxQuantityNum;
                        }
                        changeID = data.get(changeIndex).getId();
                        mViewModel.updataNum(changeID, changeValue, mAdapter.getItem(changeIndex));
                    } else {
                        confirmWindow = new OrderCancleWindow(getActivity(), ShopCartFragment.this,
                                "温馨提示", "是否将"+data.get(changeIndex).getProductName()+"从购物车删除", "取消", "确认");
                        confirmWindow.showAtLocation((View) rootView.findViewById(R.id.shopcart_all), Gravity.CENTER, 0, 0);
                        deleteSelectedIds = data.get(changeIndex).getId();
                        mAdapter.setEnable(true);
                    }
                    break;
                case SHOPCART_SELECT:
                    String availableStr1 = (String) msg.obj;
                    if(!BaseUtil.isEmpty(availableStr1)){
                        myToastWindow = new MyToastWindow(getActivity(),
                                rootView.findViewById(R.id.shopcart_all), availableStr1, "", "好的");
                        return;
                    }
                    mAdapter.setEnable(false);
                    changeIndex = msg.arg1;
                    if (data == null||data.isEmpty()||data.size() <= changeIndex) {
                        mAdapter.setEnable(true);
                        return;
                   }
                    // Flips the row's own selected flag in place; calculatePrice then works from
                    // the updated flags, and the redraw shows the new check state.
                    data.get(changeIndex).setSelect(!data.get(changeIndex).isSelect());

                    mViewModel.calculatePrice();
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setEnable(true);
                    break;
                case SHOPCART_CHANGE_NUM:
                    String availableStr2 = (String) msg.obj;
                    if(!BaseUtil.isEmpty(availableStr2)){
                        myToastWindow = new MyToastWindow(getActivity(),
                                rootView.findViewById(R.id.shopcart_all), availableStr2, "", "好的");
                        return;
                    }
                    mAdapter.setEnable(false);
                    changeIndex = msg.arg1;
                    if (data == null||data.isEmpty()||data.size() <= changeIndex) {
                        mAdapter.setEnable(true);
                        return;
                    }
                    // 库存编辑弹出框
                    changeID = data.get(changeIndex).getId();
                    // -1 marks that no new value has been typed yet; input_num_sure in onClick
                    // overwrites it with the entered number.
                    changeValue = -1;
                    inputNumWindow = new InputNumWindow(getActivity(), ShopCartFragment.this, data.get(changeIndex).getQuantity(),
                            "取消", "确认",false);
                    inputNumWindow.showAtLocation((View) rootView.findViewById(R.id.shopcart_all), Gravity.CENTER, 0, 0);
                    // 不被软键盘挡住
                    inputNumWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                    inputNumWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    // 显示窗口
                    inputNumWindow.showAtLocation((View) rootView.findViewById(R.id.shopcart_all), Gravity.CENTER, 0, 0);
                    // 全选
                    ((EditText) inputNumWindow.getContentView().findViewById(R.id.input_num_content)).selectAll();
                    //弹出键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The text was selected just above, so with the keyboard forced open the first
                    // keystroke replaces the whole current quantity.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    break;
            }
        }
    };

    /**
     * Becomes true the first time the list comes to rest and is never set back, so the refresh
     * toggling in onScroll is skipped only until the first scroll ends.
     */
    private boolean isStop = false;
    private LocalBroadcastManager broadcastManager;
    /**
     * The cart tab button in the host activity's layout, used for the item-count badge.
     */
    private MyRadioButton rbShopcart;

    /**
     * Point at the quantity controls of the most recently tapped recommendation: the card's own
     * views for a single-spec product, or the tapped spec row inside buyWindow. addNum, subNum,
     * modifyNum and several channels use them, so they are null until the first such tap.
     */
    private ImageView ivAdd, ivSub;
    private TextView etNum, slaveNum;

    /**
     * Takes the application context at construction, so mContext is usable before the fragment is
     * attached.
     */
    public ShopCartFragment() {
        mContext = MyApplication.getContext();
    }

    /**
     * Packs pid and message into the argument bundle so they survive fragment re-creation.
     */
    public static final ShopCartFragment newInstance(int pid, String message) {
        ShopCartFragment fragment = new ShopCartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pid", pid);
        bundle.putString("message", message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void refreshData() {
    }

    /**
     * Scoped to this fragment, so the same view model instance returns across configuration
     * changes while the fragment lives.
     */
    @Override
    protected ShopCartFragmentViewModel setViewModel() {
        return ViewModelProviders.of(this).get(ShopCartFragmentViewModel.class);
    }

    /**
     * Subscribes to every channel that drives this screen. Each observer is bound to this
     * fragment's lifecycle, so it stops receiving once the fragment is destroyed.
     */
    @Override
    protected void initLiveData() {
        super.initLiveData();
        //获取手机状态栏高度,并修改tv_status_bar_bg高度
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.getStatusBarHeight(getActivity()));
        // Sizes the placeholder view to the status bar height; this works with
        // isImmersionBarEnabled returning false.
        tvStatusBarBg.setLayoutParams(layoutParams);

        //下拉刷新
        shopcartRefresh.setRefreshing(true);
        //删除按钮框是否显示
        LiveEventBus
                .get()
                .with("ShopCartFragment_deleteButtonIsShow", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean aBoolean) {
                        if(aBoolean){
                            llDelete.setVisibility(View.VISIBLE);
                        }else{
                            llDelete.setVisibility(View.GONE);
                        }
                    }
                });
        // Every list delivered here is fully selected and repriced through
        // selectAllAndClaculatePrice, so a reload discards any earlier unchecking.
        LiveEventBus
                .get()
                .with("ShopCartFragment_shopCartListSetData", ArrayList.class)
                .observe(this, new Observer<ArrayList>() {
                    @Override
                    public void onChanged(@Nullable ArrayList list) {
                        mAdapter.setData(list);
                        selectAllAndClaculatePrice();
                    }
                });
        LiveEventBus
                .get()
                .with("ShopCartFragment_isShowEmptyLayout", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean aBoolean) {
                        // addFootView normally fills this field already; the lookup only runs if
                        // it is still null.
                        if(shoppingCartEmpty == null){
                            shoppingCartEmpty = (LinearLayout) findViewById(R.id.shopping_cart_empty);
                        }
                        // The empty layout and the bottom checkout bar are always shown in
                        // opposite states.
                        if(aBoolean){
                            shoppingCartEmpty.setVisibility(View.VISIBLE);
                            shopcartBottomRl.setVisibility(View.GONE);
                        }else {
                            shoppingCartEmpty.setVisibility(View.GONE);
                            shopcartBottomRl.setVisibility(View.VISIBLE);
                        }
                    }
                });
        LiveEventBus
                .get()
                .with("ShopCartFragment_isSelectAll", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean values) {
                        if(shopcartSelectAll == null){
                            return;
                        }
                        if (values) {
                            shopcartSelectAll.setImageResource(R.drawable.shopcart_option1);
                        } else {
                            shopcartSelectAll.setImageResource(R.drawable.shopcart_option0);
                        }
                    }
                });
        LiveEventBus
                .get()
                .with("ShopCartFragment_showTotalPrice", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String totalPrice) {
                        if(shopcartTotalPrice == null){
                            return;
                        }
                        shopcartTotalPrice.setText(totalPrice);
                    }
                });
        LiveEventBus
                .get()
                .with("shopcart_fragment_quantity", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String quantity) {
                        if(tvSelect == null){
                            return;
                        }
                        // Shows the count it receives inside the selected-count label.
                        tvSelect.setText("已选("+quantity+")");
                    }
                });
        LiveEventBus
                .get()
                .with("ShopCartFragment_stopRefresh", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean values) {
                        // The check avoids calling setRefreshing(false) when no refresh is
                        // running, for example after a silent reload from onResume.
                        if(shopcartRefresh.isRefreshing()) {
                            shopcartRefresh.setRefreshing(false);
                        }
                    }
                });
        LiveEventBus
                .get()
                .with("ShopCartFragment_showRecommendList", ArrayList.class)
                .observe(this, new Observer<ArrayList>() {
                    @Override
                    public void onChanged(@Nullable ArrayList arrayList) {
                        showRecommendList(arrayList);
                    }
                });
        // The map carries the product list under "ProductList" and a string under "ids". An empty
        // or missing list makes showShoppingCartRecommend fall back to the general recommendation
        // request.
        LiveEventBus
                .get()
                .with("ShopCartFragment_showShopCartRecommendList", Map.class)
                .observe(this, new Observer<Map>() {
                    @Override
                    public void onChanged(@Nullable Map map) {
                        ArrayList<Product> dataList = (ArrayList<Product>)map.get("ProductList");
                        String quantity = (String)map.get("ids");
                        showShoppingCartRecommend(dataList, quantity);
                    }
                });

        LiveEventBus
                .get()
                .with("ShopCartFragment_modifyNum", ModifyCartNumBean.class)
                .observe(this, new Observer<ModifyCartNumBean>() {
                    @Override
                    public void onChanged(@Nullable ModifyCartNumBean modifyCartNumBean) {
                        // Any exception from modifyNum, such as a non-numeric quantity in
                        // parseInt, is logged. The buy popup is then re-enabled so it does not
                        // stay locked.
                        try {
                            modifyNum(modifyCartNumBean.getNum(), modifyCartNumBean.getShopCartId());
                        }catch (Exception e){
                            e.printStackTrace();
                            if (buyWindow != null) {
                                buyWindow.setIsEnable(true);
                            }
                        }
                    }
                });
        LiveEventBus
                .get()
                .with("ShopCartFragment_buyWindowIsEnable", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean aBoolean) {
                        if (buyWindow != null) {
                            buyWindow.setIsEnable(aBoolean);
                        }
                    }
                });
        LiveEventBus
                .get()
                .with("ShopCartFragment_addNumClickable", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean aBoolean) {
                        // Only the clickability changes between the two branches; both set the
                        // same image.
                        if(!aBoolean){
                            ivAdd.setClickable(false);
                            ivAdd.setImageResource(R.drawable.shopping_cart_add_num);
                        }else{
                            ivAdd.setClickable(true);
                            ivAdd.setImageResource(R.drawable.shopping_cart_add_num);
                        }
                    }
                });
        LiveEventBus
                .get()
                .with("ShopCartFragment_shoppingCartRecommendNotify", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean boo) {
                        shoppingCartRecommendAdapter.notifyDataSetChanged();
                    }
                });
        LiveEventBus
                .get()
                .with("ShopCartFragment_shoppingCartNotify", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean boo) {
                        mAdapter.notifyDataSetChanged();
                    }
                });
        LiveEventBus
                .get()
                .with("ShopCartFragment_setAdapterEnable", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean boo) {
                        mAdapter.setEnable(boo);
                    }
                });
        LiveEventBus
                .get()
                .with("ShopCartFragment_inputWindowDismiss", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean boo) {
                        // The window is dismissed and the field nulled, so later isShowing checks
                        // in onClick skip it.
                        if (inputNumWindow != null && inputNumWindow.isShowing()) {
                            inputNumWindow.dismiss();
                            inputNumWindow = null;
                        }
                    }
                });

        LiveEventBus
                .get()
                .with("ShopCartFragment_confirmWindowDismiss", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean boo) {
                        if (confirmWindow != null && confirmWindow.isShowing()) {
                            confirmWindow.dismiss();
                            confirmWindow = null;
                        }
                    }
                });
        LiveEventBus
                .get()
                .with("ShopCartFragment_resetIndex", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean boo) {
                        // Clears the row state shared by handleMessage and onClick. With
                        // changeIndex at -1, input_num_sure in onClick does nothing until a new
                        // row is chosen.
                        changeID = null;
                        changeValue = -1;
                        changeIndex = -1;
                    }
                });
        LiveEventBus
                .get()
                .with("ShopCartFragment_resetCartNumText", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean boo) {
                        // Blanks both the quantity field and the backup-warehouse note of the last
                        // tapped recommendation, if one has been bound.
                        if (etNum != null) {
                            etNum.setText("");
                        }
                        // 从备仓
                        if (slaveNum != null) {
                            slaveNum.setText("");
                        }
                    }
                });
        LiveEventBus
                .get()
                .with("ShopCartFragment_showCartNum", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer shopcartColunt) {
                        // A count above zero shows the badge with that number, for example 3 shows
                        // 3. Zero or less hides the badge.
                        if (shopcartColunt>0) {
                            rbShopcart.setIsShowMessageNum(true);
                            rbShopcart.setMessageNum(shopcartColunt);
                        } else {
                            rbShopcart.setIsShowMessageNum(false);
                        }
                    }
                });
        LiveEventBus
                .get()
                .with("ShopCartFragment_buyWindowReload", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean boo) {
                        if (buyWindow != null){
                            buyWindow.reload();
                        }
                    }
                });
        LiveEventBus
                .get()
                .with("ShopCartFragment_initUnAvailableProduct", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean boo) {
                        initUnAvailableProduct();
                    }
                });
    }

    @Override
    protected void initWidget() {
        // The receiver registered here is unregistered in onDestroy using the same manager.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter shopcart_intentFilter = new IntentFilter();
        shopcart_intentFilter.addAction("android.intent.action.Shopcart_receive");
        broadcastManager.registerReceiver(mShopCartReceiver, shopcart_intentFilter);
        recommendItemHeight = sharePreferenceUtil.getShoppingCartRecommendItemHeight();
        // Footers are added before setAdapter. Older Android releases reject ListView footers
        // added after an adapter is set.
        addFootView();
        // Looked up in the activity, not the fragment layout, because the tab bar belongs to the
        // host.
        rbShopcart = getActivity().findViewById(R.id.rb_shopcart);
        // 全选
        shopcartSelectAllRl.setOnClickListener(this);
        // 去支付
        shopcartTopay.setOnClickListener(this);
        // 首先隐藏底部栏
        shopcartBottomRl.setVisibility(View.GONE);
        // 价钱初始化
        shopcartTotalPrice.setText("￥0.00");
        // 购物车列表适配器
        mAdapter = new ShopCartAdapter(mContext, handler, mViewModel.getAdapterIsEnable());
        shopcartLv.setAdapter(mAdapter);
        // 删除所选商品的点击事件
        tvDeleteSelectedProduct.setOnClickListener(this);
        // 删除全部商品的点击事件
        tvDeleteAllProduct.setOnClickListener(this);
        // 下拉刷新
        shopcartRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // A pull reloads the cart list and the count, and asks for recommendations to be
            // fetched again.
            @Override
            public void onRefresh() {
                //标志在删除购物车的时候是否再次获取推荐数据
                mViewModel.setLoadRecommend(true);
                //下拉刷新的时候获取购物车数据
                mViewModel.getShoppingCardList();
                //下拉刷新的时候获取购物车数量
                mViewModel.getShoppingCardCount();
            }
        });
        // 滚动监听
        shopcartLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滚动停止后才根据位置开关下拉刷新
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isStop = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 只有滚到最顶部时才允许下拉刷新
                if (isStop) {
                    // The refresh is enabled only when the first row is visible and its top edge
                    // sits exactly at the list top. For example, a first row scrolled 5 px up has
                    // a top of -5, and the refresh state is not changed.
                    if (firstVisibleItem == 0) {
                        View firstVisibleItemView = shopcartLv.getChildAt(0);
                        if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                            shopcartRefresh.setEnabled(true);
                        }
                    }
                    // 滚动到最底部
                    else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        View lastVisibleItemView = shopcartLv.getChildAt(shopcartLv.getChildCount() - 1);
                        if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == shopcartLv.getHeight()) {
                            shopcartRefresh.setEnabled(false);
                        }
                    }
                    // 不在最上，也不在最下
                    else {
                        shopcartRefresh.setEnabled(false);
                    }
                }
            }
        });

        // 初始化推荐商品列表
        initRecommendView();
        // 最大可购买数量
        getMaxQuantityNum();
    }

    /**
     * Passes the app's version name, or "" if lookup fails, to the view model.
     */
    @Override
    public void initData() {
        mViewModel.setCurrentVersion(getVersionCode());
    }

    /**
     * Forces select-all on, marks every row through the adapter, updates the checkbox image and
     * recomputes the total.
     */
    private void selectAllAndClaculatePrice(){
        mViewModel.setSelectall(true);
        mAdapter.changeSelectAll(mViewModel.isSelectall());
        if (mViewModel.isSelectall()) {
            shopcartSelectAll.setImageResource(R.drawable.shopcart_option1);
        } else {
            shopcartSelectAll.setImageResource(R.drawable.shopcart_option0);
        }
        mViewModel.calculatePrice();
    }

    /**
     * Handles taps from the bound views, the footers, and the popups that were given this fragment
     * as their listener. Cases with shared state read changeIndex, changeID, changeValue and
     * deleteSelectedIds, which were set by handleMessage.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 输入框底部
            case R.id.input_num_bottom_line:
                mAdapter.setEnable(true);
                break;
            // 输入框取消按钮
            case R.id.input_num_cancel:
                if (inputNumWindow != null && inputNumWindow.isShowing()) {
                    inputNumWindow.dismiss();
                    inputNumWindow = null;
                }
                mAdapter.setEnable(true);
                break;
            // 输入框确定按钮
            case R.id.input_num_sure:
                if (changeIndex != -1) {
                    // The tag is parsed as a float and truncated, so a tag of "12.7" gives 12 and
                    // "0.4" gives 0, which takes the delete branch.
                    changeValue = Integer.valueOf(Float.valueOf(v.getTag().toString()).intValue());
                    // 如果输入的是0
                    if (changeValue == 0) {
                        // 询问是否删除该商品
                        confirmWindow = new OrderCancleWindow(getActivity(), ShopCartFragment.this,
                                "温馨提示", "是否将"+mViewModel.getData().get(changeIndex).getProductName()+"从购物车删除", "取消", "确认");
                        confirmWindow.showAtLocation((View) rootView.findViewById(R.id.shopcart_all), Gravity.CENTER, 0, 0);
                        deleteSelectedIds = mViewModel.getData().get(changeIndex).getId();
                        return;
                    }

                    // Over the cap, the method returns with the toast shown; the input window and
                    // the old quantity stay as they were.
                    if(changeValue > maxQuantityNum){
                        CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                        return;
                    }
                    // changeID was set when the input window opened, so the update targets the row
                    // that was tapped, even if later rows moved.
                    mViewModel.updataNum(changeID, changeValue,mAdapter.getItem(changeIndex));
                }
                break;
            // 去逛逛
            case R.id.iv_go_to_shopping:
                broadIntent.putExtra("type",100);
                broadIntent.putExtra("type_id","1");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadIntent);
                break;
            // Toggles between one expired row and all of them, then rebuilds the footer so the new
            // height applies; with no expired rows nothing changes.
            case R.id.iv_shopping_cart_unavailable_show_ico:
            case R.id.tv_shopping_cart_unavailable_show:
                //显示所有失效商品或显示一行失效商品
                ArrayList<ShopCartRes.ShopCartInfo> dataList = mViewModel.getUnAvailableData();
                if(dataList == null || dataList.size() < 1){
                    return;
                }
              if(unAvailableProductIsShow){
                  tvShoppingCartUnavailableShow.setText("展开");
                  ivShoppingCartUnavailableShowIco.setImageResource(R.drawable.down_triangle_ico);
                  unAvailableProductIsShow = false;
              }else{
                  tvShoppingCartUnavailableShow.setText("收起");
                  ivShoppingCartUnavailableShowIco.setImageResource(R.drawable.up_triangle_ico);
                  unAvailableProductIsShow = true;
              }

                initUnAvailableProduct();
                break;

            // 确定取消
            case R.id.ordercancle_cancel:
                // If the number-input window is still under the confirm, its background dim is set
                // back to 0.5.
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                }
                if (inputNumWindow != null && inputNumWindow.isShowing()) {
                    inputNumWindow.setBackgroundAlpha(0.5f);
                }
                mAdapter.setEnable(true);
                break;
            // 确定删除
            case R.id.ordercancle_sure:
                // Recommendations are requested again after the delete. The delete target is
                // whatever the last opener stored in deleteSelectedIds: one row, the selection, or
                // the whole cart.
                mViewModel.setLoadRecommend(true);
                //点击确定按钮的时候
                mViewModel.deleteCartById(deleteSelectedIds);
                break;
            // 全选
            case R.id.shopcart_select_all_rl:
                // Inverts the view-model flag, then pushes it to every row, updates the checkbox
                // image and recomputes the total in that order.
                mViewModel.setSelectall(!mViewModel.isSelectall());
                mAdapter.changeSelectAll(mViewModel.isSelectall());
                if (mViewModel.isSelectall()) {
                    shopcartSelectAll.setImageResource(R.drawable.shopcart_option1);
                } else {
                    shopcartSelectAll.setImageResource(R.drawable.shopcart_option0);
                }
                mViewModel.calculatePrice();
                break;
            // 去支付
            case R.id.shopcart_topay:
                // Rebuilt on every tap. A return partway through the loop leaves only the rows
                // checked so far in the selected list.
                mViewModel.setSelectedData(new ArrayList<>());
                boolean canGoToSub = false;
                for (ShopCartRes.ShopCartInfo info : mViewModel.getData()) {
                    // 勾选的项
                    if (info.isSelect()) {
                        // A selected expired row (available "0") blocks checkout with a notice
                        // naming it.
                        if ("0".equals(info.getAvailable())) {
                            myToastWindow = new MyToastWindow(getActivity(),
                                    rootView.findViewById(R.id.shopcart_all), info.getProductName() + "已失效，请取消选择后再提交", "", "好的");
                            return;
                        }

                        // 库存小于购买数量时提示
                        BigDecimal unit=new BigDecimal(info.getStockNum()).setScale(0,BigDecimal.ROUND_DOWN);
                        BigDecimal qutity=new BigDecimal(info.getQuantity()).setScale(0,BigDecimal.ROUND_DOWN);
                        if(unit.compareTo(qutity)<0){
                            myToastWindow = new MyToastWindow(getActivity(),
                                    rootView.findViewById(R.id.shopcart_all), info.getProductName() + "库存不足", "", "好的");
                            return;
                        }
                        // Local-store stock is truncated and clamped at zero. Any selected row
                        // whose quantity exceeds it, for example quantity 3 against local stock -2
                        // clamped to 0, sets canGoToSub.
                        BigDecimal storeQuantity=new BigDecimal(info.getLocalStore().getStockNum()).setScale(0,BigDecimal.ROUND_DOWN);
                        if(storeQuantity.compareTo(new BigDecimal(0))<0){
                            storeQuantity=new BigDecimal(0);
                        }
                        if(new BigDecimal(info.getQuantity()).compareTo(storeQuantity)>0){
                            canGoToSub = true;
                        }
                        mViewModel.getSelectedData().add(info);
                    }
                }

                // When some items would ship from the backup warehouse, a popup listing the
                // selection must be confirmed before the order screen opens. Otherwise the order
                // screen opens at once, with the same empty-selection notice as a guard.
                if(canGoToSub){
                    ShoppingCartSlaveProductPopWindow slaveProductWindow
                            =new ShoppingCartSlaveProductPopWindow(getActivity(), sharePreferenceUtil, mViewModel.getSelectedData());
                    slaveProductWindow.setOnButtonClickListener(new ShoppingCartSlaveProductPopWindow.OnButtonClickListener() {
                        @Override
                        public void onCancel(View contentView) {
                            slaveProductWindow.dismiss();
                        }

                        @Override
                        public void onSure(View contentView) {
                            // The comma-joined ids come from getShopcartSelect. An empty result
                            // shows "select goods" instead of navigating, and the popup is
                            // dismissed either way.
                            String shopcartIds = mViewModel.getShopcartSelect();
                            if (!BaseUtil.isEmpty(shopcartIds)) {
                                Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("cartids", shopcartIds);
                                startActivity(intent);
                            } else {
                                myToastWindow = new MyToastWindow(getActivity(),
                                        rootView.findViewById(R.id.shopcart_all), "请选择商品", "", "好的");
                            }
                            slaveProductWindow.dismiss();
                        }
                    });
                    slaveProductWindow.showAtLocation((View) rootView.findViewById(R.id.shopcart_all), Gravity.CENTER, 0, 0);
                }
                else{
                    // 判断是否可以去支付
                    String shopcartIds = mViewModel.getShopcartSelect();
                    if (!BaseUtil.isEmpty(shopcartIds)) {
                        Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("cartids", shopcartIds);
                        startActivity(intent);
                    } else {
                        myToastWindow = new MyToastWindow(getActivity(),
                                rootView.findViewById(R.id.shopcart_all), "请选择商品", "", "好的");
                    }
                }
                break;
            case R.id.tv_clear_all_unavailable_product:
                 // Nothing happens when there are no expired rows; otherwise a confirm window
                 // opens with a listener of its own for this bulk delete.
                 ArrayList<ShopCartRes.ShopCartInfo> unAvailableItems = mViewModel.getUnAvailableData();
                 //如果购物车中没有失效商品
                if(unAvailableItems == null || unAvailableItems.size() < 1){
                    return;
                }
                confirmWindow = new OrderCancleWindow(getActivity(), ShopCartFragment.this,
                        "温馨提示", "是否清除所有失效商品", "取消", "确认");
                confirmWindow.showAtLocation((View) rootView.findViewById(R.id.shopcart_all), Gravity.CENTER, 0, 0);

                confirmWindow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.ordercancle_cancel:
                                if (confirmWindow != null && confirmWindow.isShowing()) {
                                    confirmWindow.dismiss();
                                }
                                if (inputNumWindow != null && inputNumWindow.isShowing()) {
                                    inputNumWindow.setBackgroundAlpha(0.5f);
                                }
                                break;
                            case R.id.ordercancle_sure:
                                // Joins ids with no trailing comma: the first id starts the
                                // string, and each later one appends "," plus the id. For example,
                                // A, B and C give "A,B,C".
                                String deleteList = "";
                                for (ShopCartRes.ShopCartInfo shopCartInfo : unAvailableItems) {
                                    if(deleteList.length()< 1){
                                        deleteList = shopCartInfo.getId();
                                    }else{
                                        deleteList = deleteList + "," + shopCartInfo.getId();
                                    }
                                }
                                mViewModel.deleteCartById(deleteList);
                                break;
                        }
                    }
                });
                break;
            // 删除所有选中项
            case R.id.tv_delete_selected_product:
                // The selected ids are kept in deleteSelectedIds for the shared ordercancle_sure
                // handler. An empty selection shows a notice and opens no confirm.
                deleteSelectedIds = mViewModel.getShopcartSelect();
                if (BaseUtil.isEmpty(deleteSelectedIds)) {
                    myToastWindow = new MyToastWindow(getActivity(),
                            rootView.findViewById(R.id.shopcart_all), "请选择要删除的商品", "", "好的");
                    return;
                }
                confirmWindow = new OrderCancleWindow(getActivity(), ShopCartFragment.this,
                        "温馨提示", "是否将选中的商品从购物车删除", "取消", "确认");
                confirmWindow.showAtLocation((View) rootView.findViewById(R.id.shopcart_all), Gravity.CENTER, 0, 0);
                break;
            // 删除所有商品
            case R.id.tv_delete_all_product:
                StringBuffer buffer = new StringBuffer();
                ArrayList<ShopCartRes.ShopCartInfo> availableDataList = mViewModel.getData();
                // Cleared first, so an empty cart leaves it null and the method returns below
                // without a confirm.
                deleteSelectedIds = null;
                // With an empty available list, only the expired rows are collected.
                if(availableDataList != null && !availableDataList.isEmpty()){
                    // A shallow copy, so appending the expired rows does not grow the view model's
                    // own list.
                    ArrayList<ShopCartRes.ShopCartInfo> tempDataList = (ArrayList<ShopCartRes.ShopCartInfo>)availableDataList.clone();
                    tempDataList.addAll(mViewModel.getUnAvailableData());
                    for (int indexTemp = 0; indexTemp < tempDataList.size(); indexTemp++) {
                        buffer.append(tempDataList.get(indexTemp).getId()).append(",");
                    }
                }else if(mViewModel.getUnAvailableData() != null){
                    for (ShopCartRes.ShopCartInfo unAvailableInfo : mViewModel.getUnAvailableData()) {
                        buffer.append(unAvailableInfo.getId()).append(",");
                    }
                }
                // Each id was written with a trailing comma, so the last one is cut off. For
                // example, "A,B,C," becomes "A,B,C".
                if(buffer.toString().endsWith(",")){
                    deleteSelectedIds = buffer.toString().substring(0,buffer.toString().length() - 1);
                }
                if (BaseUtil.isEmpty(deleteSelectedIds)) {
                    return;
                }
                confirmWindow = new OrderCancleWindow(getActivity(), ShopCartFragment.this,
                        "温馨提示", "是否将购物车清空", "取消", "确认");
                confirmWindow.showAtLocation((View) rootView.findViewById(R.id.shopcart_all), Gravity.CENTER, 0, 0);
                break;
        }
    }

    //是否展开全部失效商品
    private boolean unAvailableProductIsShow  = false;
    //每一条失效商品的高度
    private int unAvailableItemHeight = 0;
    //显示失效商品
    private void initUnAvailableProduct() {
         // Rebuilds the expired-items footer from the view model's expired rows. It hides the
         // block first, so it stays hidden when there are none. It then inflates one row per item,
         // sizes the container to one row or all rows by unAvailableProductIsShow, and shows the
         // expand toggle only when there is more than one item.
         unAvailableRootView.setVisibility(View.GONE);
        llCartUnavailableRoot.setVisibility(View.GONE);
        if(unAvailableRootView == null){
            return;
        }
        if(unAvailableListView == null){
            // Looked up once and cached in the field for later rebuilds.
            unAvailableListView = unAvailableRootView.findViewById(R.id.ll_shopping_cart_unavailable);
        }
        ArrayList<ShopCartRes.ShopCartInfo> unAvailableData = mViewModel.getUnAvailableData();
        //如果购物车中没有失效商品
        if(unAvailableData == null || unAvailableData.size() < 1){
            return;
        }
        unAvailableListView.setVisibility(View.GONE);
        // Old rows are removed first, so repeated rebuilds do not stack duplicates.
        unAvailableListView.removeAllViews();
        //先展示一条失效商品信息
        LinearLayout.LayoutParams unAvailableParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height measured in an earlier rebuild is applied at once, so the collapsed container
        // starts at one-row height before the new layout pass measures again.
        if(unAvailableItemHeight > 0){//每一条失效商品的高度
            unAvailableParams.height = unAvailableItemHeight;
        }
        unAvailableListView.setLayoutParams(unAvailableParams);
        for (int indexData = 0; indexData < unAvailableData.size(); indexData++) {
            final ShopCartRes.ShopCartInfo unAvailableInfo = unAvailableData.get(indexData);
            View unAvailableItem = LayoutInflater.from(mContext).inflate(R.layout.item_unavailable_shopcart,null);
            ImageView itemUnAvailableShopCartImg = unAvailableItem.findViewById(R.id.item_unavailable_shopcart_img);
            TextView itemUnAvailableShopCartName = unAvailableItem.findViewById(R.id.item_unavailable_shopcart_name);
            ImageView itemUnAvailableShopCartDelete = unAvailableItem.findViewById(R.id.item_unavailable_shopcart_delete);
            //商品规格
            TextView itemUnAvailableShopCartSpecificationName = unAvailableItem.findViewById(R.id.item_unavailable_shopcart_specname);
            //商品规格价格
            TextView itemUnAvailableShopCartSpecificationPrice = unAvailableItem.findViewById(R.id.item_unavailable_shopcart_price);
            //加载商品图片
            if (!BaseUtil.isEmpty(unAvailableInfo.getProductPreviewImageURL())) {
                Picasso.get().load(unAvailableInfo.getProductPreviewImageURL())
                        .placeholder(R.drawable.img_loading)//占位符
                        .into(itemUnAvailableShopCartImg);
            } else {
                Picasso.get().load(R.drawable.img_loading).into(itemUnAvailableShopCartImg);
            }
            //设置失效状态商品名称
            itemUnAvailableShopCartName.setText(unAvailableInfo.getProductName());
            //商品规则和单位 大盒/件
            itemUnAvailableShopCartSpecificationName.setText(unAvailableInfo.getSpecificationName() + "/" + unAvailableInfo.getSpecificationUnit());
            //商品规格价格
            if(!BaseUtil.isEmpty(unAvailableInfo.getSpecificationPrice())) {
                // The price is rounded half-up to one decimal place, for example "12.35" shows as
                // ￥12.4. An empty price leaves the view's default text.
                itemUnAvailableShopCartSpecificationPrice.setText("￥" + new BigDecimal(unAvailableInfo.getSpecificationPrice()).setScale(1, BigDecimal.ROUND_HALF_UP));
            }
            //点击商品删除按钮，弹出确认删除dialog
            itemUnAvailableShopCartDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row's delete button opens its own confirm; its listener deletes just
                    // that row's id and asks for recommendations to be reloaded.
                    confirmWindow = new OrderCancleWindow(getActivity(), ShopCartFragment.this,
                            "温馨提示", "是否将"+unAvailableInfo.getProductName()+"从购物车删除", "取消", "确认");
                    confirmWindow.showAtLocation((View) rootView.findViewById(R.id.shopcart_all), Gravity.CENTER, 0, 0);
                    confirmWindow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.ordercancle_cancel:
                                    if (confirmWindow != null && confirmWindow.isShowing()) {
                                        confirmWindow.dismiss();
                                    }
                                    if (inputNumWindow != null && inputNumWindow.isShowing()) {
                                        inputNumWindow.setBackgroundAlpha(0.5f);
                                    }
                                    break;
                                case R.id.ordercancle_sure:
                                    mViewModel.setLoadRecommend(true);
                                    mViewModel.deleteCartById(unAvailableInfo.getId());
                                    break;
                            }
                        }
                    });
                }
            });
            unAvailableListView.addView(unAvailableItem);
        }
        // 按第一条的实际高度设置容器高度
        final LinearLayout childLL = (LinearLayout)unAvailableListView.getChildAt(0);
        // Row height is only known after layout, so it is read in the first global-layout callback
        // after the rows are added.
        childLL.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback so the resize runs once per rebuild.
                childLL.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int childLLHeight = childLL.getMeasuredHeight();
                if(childLLHeight <= 0){
                    return;
                }
                ViewGroup.LayoutParams layoutParams = unAvailableListView.getLayoutParams();
                unAvailableItemHeight = childLLHeight;
                // Example: a measured row height of 120 px with 4 expired items gives 480 when
                // expanded and 120 when collapsed.
                if(unAvailableProductIsShow){
                    layoutParams.height = childLLHeight * unAvailableData.size();
                }else{
                    layoutParams.height = childLLHeight;
                }
                unAvailableListView.setLayoutParams(layoutParams);
            }
        });

        unAvailableRootView.setVisibility(View.VISIBLE);
        llCartUnavailableRoot.setVisibility(View.VISIBLE);
        unAvailableListView.setVisibility(View.VISIBLE);
        // A single expired item has nothing to expand, so the label and icon are hidden. With more
        // than one item they are shown again.
        if(unAvailableData.size() == 1){//如果就一条失效商品，隐藏展开按钮
            ivShoppingCartUnavailableShowIco.setVisibility(View.GONE);
            tvShoppingCartUnavailableShow.setVisibility(View.GONE);
        }else if(unAvailableData.size() > 1) {
            ivShoppingCartUnavailableShowIco.setVisibility(View.VISIBLE);
            tvShoppingCartUnavailableShow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // Reloads only while the fragment is visible, since hidden tabs also receive onResume.
        super.onResume();
        if(!this.isHidden()){
            // The host must be MainActivity for this cast. Its shop-changed flag is copied into
            // loadRecommend and then cleared, so a shop switch triggers one recommendation reload.
            MainActivity mainActivity = (MainActivity) getActivity();
            //当切换了门店要重新加载购物车商品推荐信息
            mViewModel.setLoadRecommend(mainActivity.isChangeShop());
            mainActivity.setIsChangeShop(false);
            mViewModel.getShoppingCardList();
            // The adapter exists once initWidget has run; the notify redraws the plus and minus
            // state on the cards against the cart just reloaded.
            if(shoppingCartRecommendAdapter != null){
                //刷新推荐商品的加减按钮显示
                shoppingCartRecommendAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again the cart, count and config are fetched again, and the expired
        // section is reset to collapsed.
        if(!hidden) {
            //重新加载购物车推荐
            mViewModel.setLoadRecommend(true);
            //切换回来时收起失效商品
            tvShoppingCartUnavailableShow.setText("展开");
            ivShoppingCartUnavailableShowIco.setImageResource(R.drawable.down_triangle_ico);
            unAvailableProductIsShow = false;
            //获取购物车数据
            mViewModel.getShoppingCardList();
            //获取购物车数量接口
            mViewModel.getShoppingCardCount();
            //获取config参数
            mViewModel.getConfig();
        }
    }

    // 把shopcart_empty添加到shopcartLv底部
    private void addFootView() {
        //空布局
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.shopping_cart_empty_layout, null);
        // The empty-cart layout is added first and the expired-items block second, so the expired
        // block sits below it. Both start hidden until their channels show them.
        shopcartLv.addFooterView(emptyView);
        //失效商品布局
        unAvailableRootView = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.shopping_cart_unavailable_layout, null);
        shopcartLv.addFooterView(unAvailableRootView);

        ivShoppingCartUnavailableShowIco = unAvailableRootView.findViewById(R.id.iv_shopping_cart_unavailable_show_ico);

        tvShoppingCartUnavailableShow = unAvailableRootView.findViewById(R.id.tv_shopping_cart_unavailable_show);

        tvClearAllUnavailableProduct = unAvailableRootView.findViewById(R.id.tv_clear_all_unavailable_product);

        llCartUnavailableRoot = unAvailableRootView.findViewById(R.id.ll_cart_unavailable_root);
        //失效商品点击状态监听
        tvClearAllUnavailableProduct.setOnClickListener(this);
        tvShoppingCartUnavailableShow.setOnClickListener(this);
        ivShoppingCartUnavailableShowIco.setOnClickListener(this);

        shoppingCartEmpty = emptyView.findViewById(R.id.shopping_cart_empty);
        ivGoToShopping = emptyView.findViewById(R.id.iv_go_to_shopping);
        ivGoToShopping.setOnClickListener(this);
        shoppingCartEmpty.setVisibility(View.GONE);
        llCartUnavailableRoot.setVisibility(View.GONE);
        unAvailableRootView.setVisibility(View.GONE);
    }

    //BroadcastReceiver负责接收Broadcast发来的广播
    BroadcastReceiver mShopCartReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Only type 10011 is acted on: it is forwarded to the handler as a message with the
            // same what code. Other types, and a missing extra (-1), are ignored.
            int type = intent.getIntExtra("type", -1);
            switch (type){
                case 10011:
                    Message message=new Message();
                    message.what=10011;
                    handler.sendMessage(message);
                    break;
            }
        }
    };

    // 显示推荐商品
    @SuppressWarnings("unchecked")
    private void showRecommendList(ArrayList<Product> dataList) {
        // A non-empty list is stored in the view model, shown in the grid and marks
        // recommendations as loaded. An empty or null list hides the title and clears the grid.
        if (dataList != null && !dataList.isEmpty()) {
            //加载之后修改状态值，下次不再请求推荐数据
            mViewModel.setLoadRecommend(false);
            llRecommendTitle.setVisibility(View.VISIBLE);
            mViewModel.setRecommendData(dataList);
            shoppingCartRecommendAdapter.setData(dataList);
        } else {
            llRecommendTitle.setVisibility(View.GONE);
            if(shoppingCartRecommendAdapter != null){
                shoppingCartRecommendAdapter.setData(new ArrayList<Product>());
            }
        }
    }

    // 显示购物车商品推荐
    @SuppressWarnings("unchecked")
    private void showShoppingCartRecommend(ArrayList<Product> dataList, String quantity){
        // Unlike showRecommendList, an empty result does not clear the grid; it requests the
        // general recommendation list, whose result arrives on the showRecommendList channel.
        if(dataList != null && !dataList.isEmpty()) {
            //加载之后修改状态值，下次不再请求推荐数据
            mViewModel.setLoadRecommend(false);
            llRecommendTitle.setVisibility(View.VISIBLE);
            mViewModel.setRecommendData(dataList);
            shoppingCartRecommendAdapter.setData(dataList);
        }else {
            //当获取的数据为空的时候 调用推荐商品接口
            mViewModel.loadRecommendProducts();
        }
    }

    // 商品推荐数据
    private ShoppingCartRecommendAdapter shoppingCartRecommendAdapter;

    // 推荐商品的购买弹出pop
    private GoodBuyFlashWindow buyWindow;

    // 当前操作的商品规格
    private ProductInfo currentProductSpecification;

    //加入购物车相关
    private void initRecommendView(){
        // Two columns; the decoration adds spacing and divider lines between cards.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(mContext, 2);
        //禁止列表自身滚动
        gridLayoutManager.setScrollEnabled(false);
        rvShoppingCartRecommend.setLayoutManager(gridLayoutManager);
        //设置间距+设置分割线
        rvShoppingCartRecommend.addItemDecoration(new SpaceItemDecoration(3,0,1));
        // The add, minus and quantity views on a card edit the cart; any other tap opens the
        // product's detail page. Positions outside the recommendation list are ignored. The tapped
        // product becomes the view model's selected product, which EditCartNum, addNum and subNum
        // read.
        shoppingCartRecommendAdapter = new ShoppingCartRecommendAdapter(new ArrayList<Product>(), new ShoppingCartRecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, View itemView) {
                // 加入购物车加减点击事件
                if (view.getId() == R.id.iv_item_add_shopping_cart
                        || view.getId() == R.id.iv_item_sub_shopping_cart
                        || view.getId() == R.id.tv_item_edit_shopping_cart) {
                    // 如果点击的是控件加入购物车
                    if (position < 0 || position >= mViewModel.getRecommendData().size()) {
                        return;
                    }
                    //获取推荐列表中某一条数据
                    mViewModel.setSelectProduct(mViewModel.getRecommendData().get(position));
                    //获取推荐列表中某一条数据
                    Product recommendProduct = mViewModel.getSelectProduct();
                    Log.e("selectProduct", recommendProduct.getProductSpecificationList().size() + "");
                    // A product with several specs opens a bottom popup listing them. A product
                    // with exactly one spec is edited straight from the card. A product with no
                    // specs does nothing.
                    if (recommendProduct.getProductSpecificationList().size() > 1) { // 如果有多个规格
                        buyWindow = new GoodBuyFlashWindow(getActivity(), new GoodBuyFlashWindow.OnItemBuyClickListener() {
                            @Override
                            public void itemClick(View v, int position, View itemview) {
                                // Rebinds the shared quantity views to the tapped spec row before
                                // editing, so modifyNum and setSlaveNum later write into that row.
                                String num = "";
                                ivAdd = itemview.findViewById(R.id.iv_add_specification_num);
                                ivSub = itemview.findViewById(R.id.iv_sub_specification_num);
                                etNum = itemview.findViewById(R.id.et_specification_num);
                                slaveNum = itemview.findViewById(R.id.tv_specification_slave_num);
                                if (v.getId() == R.id.iv_add_specification_num) {
                                    num = "ADD";
                                }
                                if (v.getId() == R.id.iv_sub_specification_num) {
                                    num = "SUB";
                                }
                                try {
                                    EditCartNum(v, position, num);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, mViewModel.getRecommendData().get(position),sharePreferenceUtil);
                        buyWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        buyWindow.showAtLocation((View) rootView.findViewById(R.id.shopcart_all), Gravity.BOTTOM, 0, 0);
                    } else if (recommendProduct.getProductSpecificationList().size() == 1) {
                        // The card's own views become the shared controls, and spec position 0 is
                        // used since there is only one.
                        ivAdd = itemView.findViewById(R.id.iv_item_add_shopping_cart);
                        ivSub = itemView.findViewById(R.id.iv_item_sub_shopping_cart);
                        etNum = itemView.findViewById(R.id.tv_item_edit_shopping_cart);
                        //由于点击控件直接加数量，不需要从备仓发货，此处只是为了用SetSlaveNum方法，没有实际意义
                        slaveNum = new TextView(mContext);
                        // A tap on the quantity text leaves num empty. EditCartNum still runs its
                        // stock check, but its switch matches neither case, so nothing changes.
                        String num = "";
                        if (view.getId() == R.id.iv_item_add_shopping_cart) {     // 如果增加购物车
                            num = "ADD";
                        }
                        if (view.getId() == R.id.iv_item_sub_shopping_cart) {     // 如果减少购物车
                            num = "SUB";
                        }
                        try {
                            EditCartNum(view, 0, num);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // 如果不是控件类，则进行商品详情跳转
                    try {
                        //创建商品详情Activity的意图
                        Intent goodsDetailIntent = new Intent(mContext, GoodsDetailActivity.class);
                        // The product is passed as a Serializable extra, with flags marking that
                        // the detail page was opened from a cart recommendation.
                        goodsDetailIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        goodsDetailIntent.putExtra("info", (Serializable) mViewModel.getRecommendData().get(position));
                        //标记来源为购物车推荐
                        goodsDetailIntent.putExtra("source","recommendFromCart");
                        goodsDetailIntent.putExtra("isFromShoppingCart",true);
                        startActivity(goodsDetailIntent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }, sharePreferenceUtil);
        //设置推荐商品的Adapter
        rvShoppingCartRecommend.setAdapter(shoppingCartRecommendAdapter);
    }

    // 控制商品加减号的接口 position代表规格的位置
    private void EditCartNum(View v, int position, String num) throws Exception {
        Log.e("EditCartNum", position + "");
        // Blocks both directions when the chosen spec's stock parses below 1. For example, "0.5"
        // shows "out of stock" and returns; an empty spec list skips the check.
        if (mViewModel.getSelectProduct().getProductSpecificationList() != null
                && mViewModel.getSelectProduct().getProductSpecificationList().size() > 0 && Float.parseFloat(mViewModel.getSelectProduct().getProductSpecificationList().get
                (position).getQuantity()) < 1) {
            //不能进行数量的编辑，修改都不可以
            CustomToast.show(mContext, "库存不足", 2000);
            return;
        }
        switch (num) {
            case "ADD":
                addNum(position);
                break;
            case "SUB":
                subNum(position);
                break;
        }
    }

    private void addNum(int position) {
        // An empty field counts as zero, so the first add sends quantity 1.
        String edit_num = etNum.getText().toString();
        if (BaseUtil.isEmpty(edit_num)) {
            edit_num = "0";
        }
        // The cap check compares addNum + 1. With the default of 300, a field showing 299 gives
        // addNum 300, shows the toast and sends 300; a field showing 298 sends 299 with no toast.
        int addNum = Integer.parseInt(edit_num) + 1;
        edit_num = "" + addNum;
        if((addNum + 1) > maxQuantityNum){
            CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
            edit_num = "" + maxQuantityNum;
        }
        Product selectProduct = mViewModel.getSelectProduct();
        // Guards against a spec position beyond the selected product's spec list.
        if(position >= selectProduct.getProductSpecificationList().size()){
            CustomToast.show(mContext, "未知错误，请刷新页面后重试" + maxQuantityNum, 2000);
            return;
        }
        currentProductSpecification = selectProduct.getProductSpecificationList().get(position);
        String specificationId = currentProductSpecification.getId();
        String productId = selectProduct.getId();
        // 先遍历购物车数据，判断要增加数量的商品是否已经存在购物车
        List<ShopCartRes.ShopCartInfo> shoppingCartList = sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
        // The cached cart decides the request. A line with the same spec id and no activity code
        // gets its quantity updated to the new total; otherwise a new line is added with that
        // quantity.
        if (shoppingCartList != null) {// 购物车的加购商品
            for (ShopCartRes.ShopCartInfo shoppingCartProduct : shoppingCartList) {
                if(shoppingCartProduct.getSpecificationId() != null
                        && shoppingCartProduct.getSpecificationId().equals(specificationId)
                        && BaseUtil.isEmpty(shoppingCartProduct.getActivityCode())){
                    if (buyWindow != null) {
                        // The buy popup is re-enabled before the update call here, while the add
                        // path below leaves that to the channels.
                        buyWindow.setIsEnable(true);
                    }
                    //由于加购商品与购物车中加购商品相同
                    // 请求更新接口
                    mViewModel.updateShoppingCartProduct(
                            shoppingCartProduct.getId(),
                            edit_num);
                    return;
                }
            }
        }
        //标志在删除购物车的时候是否再次获取推荐数据
        mViewModel.setLoadRecommend(false);
        PostAddToCart postAddToCart = new PostAddToCart();
        postAddToCart.setQuantity(edit_num);
        postAddToCart.setSpecificationId(specificationId);
        mViewModel.addProductToShoppingCart(
                postAddToCart,
                edit_num,
                productId);
    }

    private void subNum(int position) {
        // An empty field counts as zero. Only a matching cart line changes anything; without one
        // the method ends quietly.
        String edit_num = etNum.getText().toString();
        if (BaseUtil.isEmpty(edit_num)) {
            edit_num = "0";
        }
        if((Integer.parseInt(edit_num) - 1) > maxQuantityNum){
            CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
            edit_num = "" + maxQuantityNum;
        }
        currentProductSpecification =mViewModel.getSelectProduct().getProductSpecificationList().get(position);
        String specificationId = currentProductSpecification.getId();
        // 先遍历购物车数据，找到要减少数量的商品
        List<ShopCartRes.ShopCartInfo> shoppingCartList = sharePreferenceUtil.getList(mContext, "shoppingCardProductList");

        for (ShopCartRes.ShopCartInfo shoppingCartProduct : shoppingCartList) {// 购物车的加购商品
            // Matching follows addNum: same spec id and an empty activity code.
            if(shoppingCartProduct.getSpecificationId() != null
                    && shoppingCartProduct.getSpecificationId().equals(specificationId)
                    && BaseUtil.isEmpty(shoppingCartProduct.getActivityCode())){
                // Example: a field showing "1" becomes "0". That goes through modifyNum("0", id),
                // which deletes the line; "3" becomes "2" and is sent as an update.
                edit_num = "" + (Integer.parseInt(edit_num) - 1);
                if (Integer.parseInt(edit_num) <= 0) {
                    try {
                        modifyNum("0", shoppingCartProduct.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // 请求更新接口
                mViewModel.updateShoppingCartProduct(
                        shoppingCartProduct.getId(),
                        edit_num);
                return;
            }
        }
    }

    // 待删除的购物车ID
    private String shopCardId;
    // 根据购物车ID修改数量
    private void modifyNum(String quantity, String shopCartId) throws Exception {
        // Updates the on-screen quantity before touching the cache. An empty quantity reports an
        // add failure. A zero or negative quantity deletes the line, but only while the field
        // already shows a number. A first positive quantity reveals the minus button and field.
        if (etNum != null && etNum.getText() != null) {
            //这里获取的是加减按钮附近的数字
            String editNum = etNum.getText().toString();
            if (BaseUtil.isEmpty(quantity)) {
                if (buyWindow != null) {
                    buyWindow.setIsEnable(true);
                }
                CustomToast.show(getContext(), "商品添加购物车失败", 2000);
                return;
            }
            // The cart id is kept in shopCardId, and recommendations are not reloaded after this
            // delete.
            if (!BaseUtil.isEmpty(editNum) && Integer.parseInt(quantity) <= 0) {
                if (buyWindow != null) {
                    buyWindow.setIsEnable(true);
                }
                shopCardId = shopCartId;
                mViewModel.setLoadRecommend(false);
                mViewModel.deleteCartById(shopCardId);
                return;
            }
            if (BaseUtil.isEmpty(editNum) && Integer.parseInt(quantity) >= 1) {
                ivSub.setVisibility(View.VISIBLE);
                etNum.setVisibility(View.VISIBLE);
            }
            etNum.setText(quantity);
            // Setting the text first and then the backup-warehouse note keeps both in step with
            // the quantity just applied.
            setSlaveNum(quantity);
        }
        boolean isUpdate = false;
        // 更新本地缓存中的购物车数量
        if (!BaseUtil.isEmpty(shopCartId)) {
            // Writes the new quantity into the matching cached line and recounts the badge from
            // every cached line.
            List<ShopCartRes.ShopCartInfo> shoppingCartList = sharePreferenceUtil.getList(getContext(), "shoppingCardProductList");
            int shopcartTotalNum = 0; // 购物车商品总数量
            for (ShopCartRes.ShopCartInfo shopcartProduct : shoppingCartList) {
                if (shopcartProduct.getId().equals(shopCartId)) {
                    shopcartProduct.setQuantity(quantity);
                    sharePreferenceUtil.putList(getContext(), "shoppingCardProductList", shoppingCartList);
                    isUpdate = true;
                }
                // The sum includes the line just updated. For example, cached quantities 2, 3 and
                // 1, with the second changed to 5, give a badge of 8.
                shopcartTotalNum += Integer.parseInt(shopcartProduct.getQuantity());
            }
            sharePreferenceUtil.setShoppingCardCount(shopcartTotalNum);
            rbShopcart.setIsShowMessageNum(true);
            rbShopcart.setMessageNum(shopcartTotalNum);
        }
        // With no cached line updated, the count is requested from the view model instead.
        // Otherwise the buy popup is re-enabled here.
        if (!isUpdate) {
            // 请求更新购物车数量
            mViewModel.getShoppingCardCount();
        } else {
            if (buyWindow != null) {
                buyWindow.setIsEnable(true);
            }
        }
    }

    // 显示超出本地库存、需从备仓发货的数量
    private void setSlaveNum(String quantity) {
        // Local stock is the spec quantity minus its backup-city quantity, truncated and floored
        // at zero. Example: quantity 10 and backup 4 give 6, so a cart quantity of 9 shows 3 items
        // shipping from the backup warehouse, while 6 or less hides the note.
        BigDecimal numBigDecimal = new BigDecimal(quantity);
        BigDecimal stockNumBigDecimal = new BigDecimal(currentProductSpecification.getQuantity()).subtract
                (new BigDecimal(currentProductSpecification.getSlaveCityQuantity())).setScale
                (0,BigDecimal.ROUND_DOWN);
        if(stockNumBigDecimal.compareTo(new BigDecimal(0))<0){
            stockNumBigDecimal=new BigDecimal(0);
        }
        if (numBigDecimal.compareTo(stockNumBigDecimal) <= 0) {
            slaveNum.setText("");
            slaveNum.setVisibility(View.GONE);
            return;
        }
        BigDecimal slaveNumBigDecimal = numBigDecimal.subtract(stockNumBigDecimal).setScale(0,BigDecimal.ROUND_DOWN);
        slaveNum.setText(slaveNumBigDecimal + "件需从备仓发货");
        slaveNum.setVisibility(View.VISIBLE);
    }

    /**
     * The status bar area is covered by the sized placeholder view set up in initLiveData.
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        //不单独设置状态栏,由tv_status_bar_bg填充
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_shop_cart;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed here so the popup does not outlive the view it was anchored to.
        if (myToastWindow != null) {
            myToastWindow.dismiss();
            myToastWindow=null;
        }
    }

    /**
     * Shows an alert with the minimum delivery days stored in shared preferences. Button position
     * 0 (the only entry in the array) goes to the order screen with the selected cart ids, or
     * shows "select goods" when there are none.
     */
    private void goToPayAlert() {
        new AlertView("提示", "本地仓库存不足，部分商品需从备仓发货，最快" + sharePreferenceUtil.getMiniDays() + "天送达",
                "取消", new String[]{"确定"}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        // 判断是否可以去支付
                        String shopcartIds = mViewModel.getShopcartSelect();
                        if (!BaseUtil.isEmpty(shopcartIds)) {
                            Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("cartids", shopcartIds);
                            startActivity(intent);
                        } else {
                            myToastWindow = new MyToastWindow(getActivity(),
                                    rootView.findViewById(R.id.shopcart_all), "请选择商品", "", "好的");
                        }
                        break;
                }
            }
        }).show();
    }

    // 获取配置项中的最大可购买数量
    private void getMaxQuantityNum(){
        // Reads the cached config and stops at the first MAX_BUY_NUM entry. An empty value keeps
        // the default of 300, while a non-numeric one makes parseInt throw.
        ConfigBeanRes configBeanRes = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
        if(configBeanRes != null && configBeanRes.getContent() != null) {
            for (ConfigBean config : configBeanRes.getContent()) {
                if("MAX_BUY_NUM".equals(config.getKey())) {
                    String value = config.getValue();
                    if(BaseUtil.isEmpty(value)){
                        return;
                    }
                    maxQuantityNum = Integer.parseInt(value);
                    return;
                }
            }
        }
    }

    /**
     * Id or ids, comma-joined, that the shared ordercancle_sure case in onClick will delete. Set
     * by the delete, minus, zero-input and delete-all paths.
     */
    private String deleteSelectedIds;
    /**
     * Cart line id of the row being edited, passed to updataNum.
     */
    private String changeID;
    /**
     * changeValue is the quantity about to be sent; changeIndex is the row index in the view
     * model's cart list. Both start at 0 as int fields, and the resetIndex channel sets both to
     * -1.
     */
    private int changeValue, changeIndex;
    /**
     * Returns the package's versionName despite the method's name, or "" if the package lookup
     * fails.
     */
    private String getVersionCode() {
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi != null) {
            String versionCode = pi.versionName;
            return versionCode;
        }else{
            return "";
        }
    }

    private Dialog mWeiboDialog;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped and the handler released, so no row action runs after
        // destruction. The receiver from initWidget is unregistered with the manager that
        // registered it.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if(mShopCartReceiver != null  && broadcastManager != null){
            broadcastManager.unregisterReceiver(mShopCartReceiver);
        }
    }
}
