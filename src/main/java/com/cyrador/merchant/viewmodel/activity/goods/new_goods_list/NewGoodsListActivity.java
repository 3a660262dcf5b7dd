/*
 * Shows a paged product list, optionally limited to a hot-sale or new-product promotion zone, and
 * lets each row change cart quantities, toggle favourites and subscribe to restocks. Rows post
 * messages to adapter_handle. The handler reads the row's quantity views and looks up the cart
 * list cached in shared preferences by specification id. It then patches an existing cart line,
 * posts a new one, or opens a quantity or delete-confirmation window. Server results flow into
 * modifyNum, which writes the quantity back into the cached cart, recomputes the badge count and
 * total, and refetches the whole cart when the line is not in the cache. The fields holding the
 * last touched row and cart line id link each action to its later callback or window button.
 */
package com.cyrador.merchant.viewmodel.activity.goods.new_goods_list;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.ProductAdapter;
import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.ConfigBeanRes;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ProductInfo;
import com.cyrador.merchant.bean.ProductRes;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitDeleteBuilder;
import com.cyrador.merchant.retrofit.RetrofitGetBuilder;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.GsonUtil;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.goods.goods_detail.GoodsDetailActivity;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.viewmodel.activity.main.MainActivity;
import com.cyrador.merchant.views.ConfirmWindow;
import com.cyrador.merchant.views.GoodBuyWindow;
import com.cyrador.merchant.views.InputNumWindow;
import com.cyrador.merchant.views.MyToastWindow;
import com.cyrador.merchant.views.SwipeListView;
import com.cyrador.merchant.views.SwipeRefreshView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Uses mContext, mUrls and sharePreferenceUtil, which are not declared here and so come from the
 * superclass. Clicks on this screen's views, and on the windows built with this activity, are
 * handled by widgetClick.
 */
public class NewGoodsListActivity extends BaseActivity {
    /**
     * Values expected in the "type" intent extra. They pick the title and the promotionZone
     * request parameter; any other value gives the generic title and no zone filter.
     */
    public final static int TYPE_HOTSALE = 1111;
    public final static int TYPE_NEWPRODUT = 1112;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.goods_detail_cart)
    ImageView newgoodslistCart;
    @BindView(R.id.newgoodslist_refresh)
    SwipeRefreshView newgoodslistRefresh;
    @BindView(R.id.newgoodslist_lv)
    SwipeListView newgoodslistLv;

    @BindView(R.id.bt_new_goods_go_to_shopping_cart)
    Button btNewGoodsGoToShoppingCart;
    @BindView(R.id.tv_new_goods_shopping_cart_total_price)
    TextView tvNewGoodsShoppingCartTotalPrice;

    @BindView(R.id.tv_selected)
    TextView tvCommoditySelected;

    @BindView(R.id.rl_new_goods_content)
    RelativeLayout rlNewGoodsConten;

    @BindView(R.id.goods_empty_all)
    RelativeLayout goodsEmptyAll;   //空页面
    @BindView(R.id.goods_emtpy_golook)
    TextView goodsEmtpyGolook;


    private ProductAdapter mAdapter;
    /**
     * Zero-based page index sent to the server. Refresh and resume reset it to 0, load-more raises
     * it by one, and a failed load-more lowers it again.
     */
    private int page_index;
    /**
     * Set from the content of a response only while page_index is 0. Later pages are appended to
     * the adapter instead of being assigned here.
     */
    private ArrayList<Product> data = new ArrayList<>();
    private int type;
    private int select_type;
    private boolean change_select = false;
    private int screenheight;
    private final int animationTime = 500;    //动画时间
    private Dialog mWeiboDialog;
    /**
     * Views of the row touched by the last add, subtract or edit message. Server callbacks and
     * modifyNum update these views, so they always act on that most recent row.
     */
    private ImageView addNum, subNumImg;
    private InputNumWindow inputNumWindow;
    private TextView textNum;
    private ConfirmWindow confirmWindow;
    /**
     * Holds product id strings as read from preferences. The two lists are stored under the keys
     * "collectProductList" and "shoppingCardProductList".
     */
    private List<Serializable> collectProductList; // 收藏商品
    /**
     * Holds ShopCartRes.ShopCartInfo entries, even though the declared element type is
     * Serializable. Code that reads it casts it through a raw List first.
     */
    private List<Serializable> shoppingCardProductList; //购物车

    /**
     * True only when the last row action opened the quantity input window. Add and subtract set it
     * back to false.
     */
    private boolean isEditNum = false;
    /**
     * Upper limit for a single cart line. getMaxQuantityNum replaces it when the config has a
     * non-empty MAX_BUY_NUM value.
     */
    private int maxQuantityNum = 300;//商品购买数量上限

    /**
     * Reused for every local broadcast. Its "type" extra is overwritten before each send: 101 when
     * going to the cart, 100 plus type_id "1" from the empty page.
     */
    private Intent broadIntent = new Intent("android.intent.action.Main_receive");
    /**
     * Cart line id that is waiting for the input window's confirm, or for the delete confirmation
     * window's confirm.
     */
    private String shopCardId;
    private MyToastWindow myToastWindow;
    private int[] endLocation;

    private boolean loadmore_load;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.newgoodslist_activity);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        // 状态栏图标显示为黑色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Receives row actions from ProductAdapter. For codes 121 to 123, arg1 carries the
     * specification id and obj the row layout. For 124, arg1 is the product id. For 1012, obj is a
     * ProductInfo.
     */
    private Handler adapter_handle = new Handler() {
        public void handleMessage(Message msg) {
            int position;
            String productId;
            String numOne, specificatoinId_one;
            String numAdd;
            RelativeLayout view;
            String currentText;
            switch (msg.what) {
                case 121://加入购物车
                    isEditNum = false;
                    view = (RelativeLayout) msg.obj;
                    position = msg.arg1;
                    addNum = (ImageView) view.findViewById(R.id.iv_add_specification_num);
                    subNumImg = (ImageView) view.findViewById(R.id.iv_sub_specification_num);
                    textNum = (TextView) view.findViewById(R.id.et_specification_num);
                    currentText = textNum.getText().toString();
                    // An empty quantity field means the item is not in the cart yet, so the count
                    // starts from 0.
                    numOne = BaseUtil.isEmpty(currentText) ? "0" : currentText;

                    //输入加1
                    numAdd = "" + (Integer.parseInt(numOne) + 1);
                    // arg1 is turned into a string so it can be compared with the specification
                    // ids stored in the cached cart lines.
                    String specificatoinId_add = "" + position;

                    // Clamps using numAdd + 1. With the limit at 300, a row showing 299 gives
                    // numAdd 300, then 301 > 300, so numAdd stays 300 and the toast shows. A row
                    // showing 298 gives 299, which passes.
                    if (Integer.parseInt(numAdd) + 1 > maxQuantityNum) {
                        numAdd = maxQuantityNum + "";
                        CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                    }

                    // Only lines with an empty activity code are matched, so a promotional line
                    // for the same specification is left alone and a separate plain line gets
                    // posted. A match is patched to the new absolute quantity, and return skips
                    // the add request.
                    shoppingCardProductList = sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    if (null != shoppingCardProductList && shoppingCardProductList.size() > 0) {
                        for (ShopCartRes.ShopCartInfo cartInfo : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {   //购物车中是否已存在该商品
                            if (cartInfo.getSpecificationId() != null && cartInfo.getSpecificationId().equals(specificatoinId_add) && BaseUtil.isEmpty(cartInfo.getActivityCode())) {
                                updateShoppingCardProductNumByShoppingCardId(cartInfo.getId(), numAdd);
                                return;
                            }
                        }
                    }
                    // Not in the cached cart: post a new line. addCart then passes a null cart id
                    // to modifyNum, which makes it refetch the cart so the new line's id gets
                    // cached.
                    final PostAddToCart addCart = new PostAddToCart();
                    addCart.setQuantity(numAdd);
                    addCart.setSpecificationId(specificatoinId_add);
                    addCart(addCart, numAdd);
                    break;
                case 122://减商品
                    isEditNum = false;
                    view = (RelativeLayout) msg.obj;
                    position = msg.arg1;
                    addNum = (ImageView) view.findViewById(R.id.iv_add_specification_num);
                    subNumImg = (ImageView) view.findViewById(R.id.iv_sub_specification_num);
                    textNum = (TextView) view.findViewById(R.id.et_specification_num);
                    // Opens the loading dialog before the lookup. The dialog is closed by the
                    // patch callbacks, or by modifyNum when it opens the delete confirmation.
                    showLoadinView();
                    currentText = textNum.getText().toString();
                    numOne = BaseUtil.isEmpty(currentText) ? "0" : currentText;

                    // Clamps the current count, not the decremented one. For example, with a limit
                    // of 300, a field showing 302 gives 301 > 300, so numOne becomes 300 and the
                    // toast shows.
                    if (Integer.parseInt(numOne) - 1 > maxQuantityNum) {
                        numOne = maxQuantityNum + "";
                        CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                    }
                    String specificatoinId_sub = "" + position;

                    shoppingCardProductList = sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    for (ShopCartRes.ShopCartInfo cartInfo : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {   //购物车中是否已存在该商品
                        if (cartInfo.getSpecificationId() != null && cartInfo.getSpecificationId().equals(specificatoinId_sub) && BaseUtil.isEmpty(cartInfo.getActivityCode())) {
                            //输入减1
                            numAdd = "" + (Integer.parseInt(numOne) - 1);
                            // Going from 1 to 0 sends no request. modifyNum sees a quantity of 0
                            // and a non-empty field, so it asks for delete confirmation instead.
                            if (Integer.parseInt(numAdd) <= 0) {
                                modifyNum(numAdd, cartInfo.getId());
                            } else {
                                updateShoppingCardProductNumByShoppingCardId(cartInfo.getId(), numAdd);
                            }
                            return;
                        }
                    }
                    break;
                case 123://编辑商品(监听)
                    isEditNum = true;
                    view = (RelativeLayout) msg.obj;
                    position = msg.arg1;
                    addNum = (ImageView) view.findViewById(R.id.iv_add_specification_num);
                    subNumImg = (ImageView) view.findViewById(R.id.iv_sub_specification_num);
                    textNum = (TextView) view.findViewById(R.id.et_specification_num);
                    specificatoinId_one = "" + position;
                    currentText = textNum.getText().toString();

                    shoppingCardProductList = sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    for (ShopCartRes.ShopCartInfo cartInfo : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {   //购物车中是否已存在该商品
                        if (cartInfo.getSpecificationId() != null && cartInfo.getSpecificationId().equals(specificatoinId_one) && BaseUtil.isEmpty(cartInfo.getActivityCode())) {
                            // Stored so that input_num_sure in widgetClick patches this cart line
                            // with the number the user enters.
                            shopCardId = cartInfo.getId();
                            inputNumWindow = new InputNumWindow(NewGoodsListActivity.this, NewGoodsListActivity.this, currentText, "取消", "确认", false);
                            inputNumWindow.showAtLocation((View) NewGoodsListActivity.this.findViewById(R.id.newgoodslist_all), Gravity.CENTER, 0, 0);
                            EditText et = (EditText) inputNumWindow.getContentView().findViewById(R.id.input_num_content);

                            // Selects the current count and forces the soft keyboard open, so the
                            // first keystroke replaces the old number.
                            et.selectAll();
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        }
                    }
                    break;
                case 124://收藏
                    productId = "" + msg.arg1;
                    Boolean isCollect = false;
                    collectProductList = sharePreferenceUtil.getList(mContext, "collectProductList");
                    if (null != collectProductList) {
                        // Toggles the favourite. An id already in the cached list is removed on
                        // the server; otherwise it is added. With no cached list at all, it is
                        // always added.
                        for (String collectProductId : (List<String>) (List) collectProductList) {
                            if (collectProductId.equals(productId)) {
                                isCollect = true;
                                break;
                            }
                        }
                        if (isCollect) {
                            delectCollectById(productId);
                        } else {
                            addCollect(productId);
                        }
                    } else {
                        addCollect(productId);
                    }
                    break;
                case 1012://订阅商品
                    ProductInfo productInfo = (ProductInfo) msg.obj;
                    // The ProductInfo's own id is sent as the specification id, and its productId
                    // as the product.
                    addSubscribStock(productInfo.getProductId(), productInfo.getId());
                    break;
                default:
                    break;
            }
        }

        ;
    };
    private boolean isShowPrice = false;  //是否显示采购价格

    @Override
    public void initWidget() {
        // Must run before the adapter is created below, because isShowPrice is passed into the
        // ProductAdapter constructor by value.
        getIsShowPriceAfterLogin();
        goodsEmptyAll.setVisibility(View.GONE);
        // -1 is the default when the extra is missing. It falls to the generic title, and
        // loadProducts then adds no promotionZone.
        type = getIntent().getIntExtra("type", -1);
        switch (type) {
            case TYPE_HOTSALE:// 人气热卖
                title.setText("人气热卖");
                break;
            case TYPE_NEWPRODUT:// 新品上架
                title.setText("新品上架");
                break;
            default:
                title.setText("商品列表");
                break;
        }
        llLeft.setOnClickListener(this);
        goodsEmtpyGolook.setOnClickListener(this);
        newgoodslistCart.setOnClickListener(this);
        // The cart icon stays hidden until a response brings a non-empty page of products.
        newgoodslistCart.setVisibility(View.GONE);
        btNewGoodsGoToShoppingCart.setOnClickListener(this);

        newgoodslistRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 0. When that response arrives, the adapter
                // content is replaced.
                page_index = 0;
                loadProducts(page_index);
            }
        });

        newgoodslistRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {

            @Override
            public void onLoad() {
                // loadmore_load stays set until the next list response or error arrives.
                if (!loadmore_load) {//防止连续加载多次
                    loadmore_load = true;
                    // Asks for the next page only when the first-page list size is a multiple of
                    // 10. For example, 10 items requests page 1, but 7 items sends nothing. In
                    // that case the flag stays set until a refresh or resume response clears it.
                    if (data.size() % 10 == 0) {
                        page_index += 1;
                        loadProducts(page_index);
                    }
                }
            }
        });

        // 初始化适配器
        mAdapter = new ProductAdapter(this, adapter_handle, sharePreferenceUtil, isShowPrice, true);
        newgoodslistLv.setAdapter(mAdapter);
        newgoodslistLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent goodsDetailIntent = new Intent(mContext, GoodsDetailActivity.class);
                // The clicked adapter item is passed to the detail screen as a Serializable under
                // "info".
                goodsDetailIntent.putExtra("info", (Serializable) mAdapter.getItem(position));
                startActivity(goodsDetailIntent);
            }
        });
        getMaxQuantityNum();
    }

    @Override
    public void initData() {

        // The loading dialog opened here is closed in the loadProducts callbacks.
        showLoadinView();
        loadProducts(page_index);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenheight = metric.heightPixels;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.ll_left:// 返回
                finish();
                break;
            case R.id.input_num_sure:
                // The input window stores the entered number as its confirm button's tag. Zero
                // shows a toast window, a value above the limit shows a toast, and anything else
                // is sent as the line's new quantity.
                String num = v.getTag().toString();
                if (Integer.parseInt(num) == 0) {
                    myToastWindow = new MyToastWindow(this, NewGoodsListActivity.this.findViewById(R.id.newgoodslist_all), "商品数量必须大于0", "", "好的");
                    myToastWindow.setOnButtonClickListener(new MyToastWindow.OnButtonClickListener() {
                        @Override
                        public void onSureClick(View view) {
                            if (inputNumWindow != null && inputNumWindow.isShowing()) {
                                // Dims the background again behind the input window, which stays
                                // open, after the warning is acknowledged.
                                inputNumWindow.setBackgroundAlpha(0.5f);
                            }
                        }

                        @Override
                        public void onCancelClick(View view) {

                        }
                    });
                    return;
                } else if (Integer.parseInt(num) > maxQuantityNum) {
                    CustomToast.show(mContext, "购买数量不能超过" + maxQuantityNum, 2000);
                    return;
                }
                // The patch is sent only while the input window is still showing. Dismissing it
                // and nulling the field first stops a second confirm from sending again.
                if (inputNumWindow != null && inputNumWindow.isShowing()) {
                    inputNumWindow.dismiss();
                    inputNumWindow = null;
                    updateShoppingCardProductNumByShoppingCardId(shopCardId, num);
                }
                break;
            case R.id.input_num_cancel:
                if (inputNumWindow != null && inputNumWindow.isShowing()) {
                    inputNumWindow.dismiss();
                    inputNumWindow = null;
                }
                break;
            case R.id.confirm_sure:
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                    // Deletes the cart line that modifyNum stored in shopCardId when the quantity
                    // reached 0.
                    delectCartById(shopCardId);
                }
                break;

            case R.id.confirm_cancel:
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                }
                break;
            case R.id.goods_detail_cart:
            case R.id.bt_new_goods_go_to_shopping_cart:  //进入购物车
                // Closes every activity except MainActivity, then broadcasts type 101 locally
                // before finishing this one.
                AppManager.getAppManager().finishOthersActivity(MainActivity.class);
                broadIntent.putExtra("type", 101);
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadIntent);
                finish();
                break;
            case R.id.goods_emtpy_golook://无商品立即查看
                // From the empty page, broadcasts type 100 with type_id "1" and closes this
                // screen.
                broadIntent.putExtra("type", 100);
                broadIntent.putExtra("type_id", "1");
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadIntent);
                finish();
                break;
        }
    }

    /**
     * Sends a GET for one page with auth, API headers, the current shop id and the page index,
     * plus promotionZone for the two special types. Both callbacks stop the refresh spinner, clear
     * the load-more flag and close the loading dialog.
     */
    private void loadProducts(final int page) {
        RetrofitGetBuilder b = RetrofitUtils.get().url(mUrls.getProductList);
        b.addHeader("Authorization", sharePreferenceUtil.getToken());
        b.addHeader("Content-Type", "application/json").addHeader("api-version", "2").addHeader("platform", "android");
        b.addParams("shopId", sharePreferenceUtil.getCurrentShopId());
        b.addParams("pageIndex", page + "");
        if (type == TYPE_HOTSALE) {// 人气热卖
            b.addParams("promotionZone", "hot_sale");
        } else if (type == TYPE_NEWPRODUT) {// 新品上架
            b.addParams("promotionZone", "new_product");
        }
        b.build().execute(new JsonCallback(mContext) {
            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {
                if (newgoodslistRefresh.isRefreshing()) {
                    newgoodslistRefresh.setRefreshing(false);
                }
                if (loadmore_load) {
                    // Rolls back only a failed load-more that is still the latest request. For
                    // example, if page 2 fails while page_index is 2, page_index goes back to 1
                    // and the next scroll asks for page 2 again. If a refresh has already reset
                    // page_index to 0, it is left alone.
                    if (page > 0 && page_index == page) {
                        page_index = page - 1;
                    }
                    loadmore_load = false;
                }
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }

            @Override
            public void onResponse(final JSONObject jo, int tag) throws JSONException {
                Gson gson = new Gson();
                // Only code "100" counts as success. Other codes skip every list and empty-page
                // change but still reach the cleanup below.
                if (jo != null && "100".equals(jo.optString("code"))) {
                    final ProductRes productRes = gson.fromJson(jo.toString(),
                            ProductRes.class);
                    if (productRes != null) {
                        if (productRes.getContent() != null && !productRes.getContent().isEmpty()) {
                            if (goodsEmptyAll.getVisibility() == View.VISIBLE) {
                                goodsEmptyAll.setVisibility(View.GONE);
                                newgoodslistLv.setVisibility(View.VISIBLE);
                                newgoodslistCart.setVisibility(View.VISIBLE);
                            }
                            if (newgoodslistCart.getVisibility() == View.GONE) {
                                newgoodslistCart.setVisibility(View.VISIBLE);
                            }
                            // Checks page_index when the response arrives. At 0 the list and
                            // adapter are replaced; any other value appends the page.
                            if (page_index == 0) {
                                data = productRes.getContent();
                                mAdapter.setData(data);
                            } else {
                                mAdapter.addData(productRes.getContent());
                            }
                            // The badge, total and cart icon come from the cached cart count and
                            // list, not from this response.
                            if (sharePreferenceUtil.getShoppingCardCount() == 0) {
                                tvCommoditySelected.setVisibility(View.GONE);
                            } else {
                                tvCommoditySelected.setVisibility(View.VISIBLE);
                            }
                            tvCommoditySelected.setText(String.valueOf(sharePreferenceUtil.getShoppingCardCount()));
                            tvNewGoodsShoppingCartTotalPrice.setText("￥" + sumShoppingCardAmount());
                            if (sharePreferenceUtil.getShoppingCardCount() == 0) {
                                newgoodslistCart.setImageResource(R.drawable.shopcart0);
                                sharePreferenceUtil.setHasShopCart(false);
                            } else {
                                newgoodslistCart.setImageResource(R.drawable.shopcart1);
                                sharePreferenceUtil.setHasShopCart(true);
                            }

                        } else {
                            // An empty page shows the empty view only when no first-page data
                            // exists. An empty later page leaves the existing list showing.
                            if (data.isEmpty()) {//空页面
                                goodsEmptyAll.setVisibility(View.VISIBLE);
                                newgoodslistLv.setVisibility(View.GONE);
                                newgoodslistCart.setVisibility(View.GONE);
                            } else if (change_select) {
                                goodsEmptyAll.setVisibility(View.VISIBLE);
                                newgoodslistLv.setVisibility(View.GONE);
                                newgoodslistCart.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A response that parses to null also shows the empty view.
                        goodsEmptyAll.setVisibility(View.VISIBLE);
                        newgoodslistLv.setVisibility(View.GONE);
                        newgoodslistCart.setVisibility(View.GONE);
                    }
                }

                if (newgoodslistRefresh.isRefreshing()) {
                    newgoodslistRefresh.setRefreshing(false);
                }

                if (loadmore_load) {
                    loadmore_load = false;
                }

                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        });
    }


    /**
     * Applies a quantity that the server accepted, or that the user reduced to zero. Zero on a row
     * that shows a count opens delete confirmation and stops there. Otherwise the row is updated
     * and, when a cart id is given, so is the cached line. The badge and total are recomputed
     * after that. A null id or a line not in the cache makes it refetch the whole cart.
     */
    private void modifyNum(String num, String shopCardId) {
        String oldNum = textNum.getText().toString();
        String nums[] = new String[]{
                num
        };

        if (BaseUtil.isEmpty(nums)) {
            CustomToast.show(mContext, "商品添加购物车失败", 2000);
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            return;
        }

        // Records the line in shopCardId so confirm_sure in widgetClick can delete it, and closes
        // the loading dialog, because no request follows.
        if (!BaseUtil.isEmpty(oldNum) && Integer.parseInt(num) <= 0) {
            confirmWindow = new ConfirmWindow(NewGoodsListActivity.this, NewGoodsListActivity.this, "是否从购物车中删除该产品", "取消", "确认");
            confirmWindow.showAtLocation((View) NewGoodsListActivity.this.findViewById(R.id.newgoodslist_all), Gravity.CENTER, 0, 0);
            this.shopCardId = shopCardId;
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            return;
        }
        // The first unit added to a row reveals the subtract button and the count field.
        if (BaseUtil.isEmpty(oldNum) && Integer.parseInt(num) >= 1) {
            subNumImg.setVisibility(View.VISIBLE);
            textNum.setVisibility(View.VISIBLE);
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
        textNum.setText(num);
        boolean isHasSet = false;
        if (!BaseUtil.isEmpty(shopCardId)) {
            shoppingCardProductList = sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
            // Sums every cached line, including the one just updated. For example, with lines of 2
            // and 3, changing the first to 5 gives a count of 8.
            int shoppingCardProductNum = 0;
            for (ShopCartRes.ShopCartInfo cartInfo : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {
                if (cartInfo.getId().equals(shopCardId)) {
                    cartInfo.setQuantity(num);
                    sharePreferenceUtil.putList(mContext, "shoppingCardProductList", shoppingCardProductList);
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    isHasSet = true;
                }
                shoppingCardProductNum = shoppingCardProductNum + Integer.parseInt(cartInfo.getQuantity());
            }
            sharePreferenceUtil.setShoppingCardCount(shoppingCardProductNum);
            if (shoppingCardProductNum == 0) {
                tvCommoditySelected.setVisibility(View.GONE);
            } else {
                tvCommoditySelected.setVisibility(View.VISIBLE);
            }
            tvCommoditySelected.setText(String.valueOf(shoppingCardProductNum));
            tvNewGoodsShoppingCartTotalPrice.setText("￥" + sumShoppingCardAmount());
        }
        // 本地购物车未找到该商品时从服务器刷新
        if (!isHasSet) {
            getShoppingCardCount();
        }

    }

    /**
     * Adds price times quantity for each cached line using BigDecimal, rounding to 2 places
     * half-up after each addition. For example, 12.5 x 2 and then 3.333 x 1 gives 25.00, then
     * 28.333, which becomes 28.33. An empty or missing cart gives "0".
     */
    private String sumShoppingCardAmount() {
        List cartList = sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
        BigDecimal sum = new BigDecimal(0);
        if (null != cartList && cartList.size() > 0) {
            for (ShopCartRes.ShopCartInfo cartProduct : (List<ShopCartRes.ShopCartInfo>) cartList) {
                sum = sum.add(new BigDecimal(cartProduct.getSpecificationPrice()).multiply(new BigDecimal(cartProduct.getQuantity()))).setScale(2, BigDecimal.ROUND_HALF_UP);
            }
        }
        return "" + sum;
    }

    /**
     * Sends a PATCH with the cart line id in the path and the requested quantity in the query,
     * with an empty JSON body. On success, modifyNum receives the quantity the server returned
     * rather than the one requested.
     */
    private void updateShoppingCardProductNumByShoppingCardId(final String shoppingCardId, final String num) {
        String updateShoppingCartProduct = mUrls.updateShoppingCartProduct + shoppingCardId + "?quantity=" + num + "&version=2.0.7+";
        RetrofitUtils.patch().url(updateShoppingCartProduct).addHeader("Authorization", sharePreferenceUtil.getToken()).requestBody("{}").build().execute(new JsonCallback(mContext) {
            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }

            @Override
            public void onResponse(JSONObject jo, int id) throws JSONException {
                if (jo != null && "100".equals(jo.optString("code"))) {
                    final String result = jo.optString("content");
                    // A returned quantity that differs from the request is read as the remaining
                    // stock. For example, asking for 50 when "30" comes back shows the stock
                    // window, disables the add button, and sets the row to 30.
                    if (!num.equals(result)) {
                        // Does not open a second stock window while one is already showing.
                        if (myToastWindow == null || !myToastWindow.isShowing()) {
                            myToastWindow = new MyToastWindow(NewGoodsListActivity.this, NewGoodsListActivity.this.findViewById(R.id.newgoodslist_all),
                                    "超过数量范围，剩余库存为" + jo.optString("content"), "", "好的");
                        }
                        addNum.setClickable(false);
                        addNum.setImageResource(R.drawable.shopping_cart_add_num);
                    } else {
                        addNum.setClickable(true);
                        addNum.setImageResource(R.drawable.shopping_cart_add_num);
                        String currentText = textNum.getText().toString();
                        final float oldProductNum = Float.parseFloat(num);
                        final float newProductNum = Float.parseFloat(currentText);
                        if (oldProductNum > newProductNum) {
                            if (isEditNum) {
                            }
                        }
                    }
                    modifyNum(jo.optString("content"), shoppingCardId);
                } else {
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                }
            }
        });
    }

    /**
     * Fetches the full cart for the current shop, replaces the cached list and count, and
     * refreshes the badge and total. This is the fallback whenever modifyNum cannot find a line
     * locally.
     */
    private void getShoppingCardCount() {
        RetrofitGetBuilder b = RetrofitUtils.get().url(mUrls.getShoppingCartList);
        b.addHeader("Authorization", sharePreferenceUtil.getToken());
        b.addParams("shopId", sharePreferenceUtil.getCurrentShopId());
        b.build().execute(new JsonCallback(mContext) {
            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {

                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }

            @Override
            public void onResponse(JSONObject jo, int tag) throws JSONException {
                if (jo != null && "100".equals(jo.optString("code"))) {
                    Gson gson = new Gson();
                    ShopCartRes shopcartres = gson.fromJson(
                            jo.toString(), ShopCartRes.class);
                    ArrayList<ShopCartRes.ShopCartInfo> cartList = shopcartres
                            .getContent();
                    int shoppingCardProductNum = 0;
                    // No content, or an empty list, sets the count to 0.
                    if (null == cartList || cartList.size() < 1) {
                        shoppingCardProductNum = 0;
                    } else {
                        for (ShopCartRes.ShopCartInfo cartProduct : cartList) {
                            shoppingCardProductNum = shoppingCardProductNum
                                    + Integer.parseInt(cartProduct.getQuantity());
                        }
                    }
                    sharePreferenceUtil.setShoppingCardCount(shoppingCardProductNum);

                    // The list has to be stored before the total is computed, because
                    // sumShoppingCardAmount reads it from preferences.
                    sharePreferenceUtil.putList(mContext, "shoppingCardProductList", cartList);
                    tvNewGoodsShoppingCartTotalPrice.setText("￥" + sumShoppingCardAmount());
                    if (shoppingCardProductNum == 0) {
                        tvCommoditySelected.setVisibility(View.GONE);
                    } else {
                        tvCommoditySelected.setVisibility(View.VISIBLE);
                    }
                    tvCommoditySelected.setText(String.valueOf(shoppingCardProductNum));
                }

                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        });
    }

    /**
     * Posts the new cart line as a JSON body. On success it passes the quantity to modifyNum with
     * a null cart id, and sets the has-cart flag and the filled cart icon if they were not already
     * set.
     */
    private void addCart(final PostAddToCart addCart, final String num) {
        RetrofitUtils.postString().url(mUrls.addProductToShoppingCart).content(GsonUtil.beanTojsonStr(addCart))
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new JsonCallback(mContext) {

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {

                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }

            @Override
            public void onResponse(JSONObject jo, int id) throws JSONException {
                if (jo != null && "100".equals(jo.optString("code"))) {
                    modifyNum(num, null);
                    if (!sharePreferenceUtil.isHasShopCart()) {
                        newgoodslistCart.setImageResource(R.drawable.shopcart1);
                        sharePreferenceUtil.setHasShopCart(true);
                    }
                } else {
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                }
            }
        });
    }

    /**
     * Sends a DELETE for one cart line. On success it clears and hides the row's count and
     * subtract views, drops the line from the cached list, recomputes the count, total and icon,
     * and re-enables the add button if the stock window had disabled it.
     */
    private void delectCartById(final String cartId) {
        String deleteProductFromShoppingCart = mUrls.deleteProductFromShoppingCart + cartId;
        RetrofitDeleteBuilder r = RetrofitUtils.delete().url(deleteProductFromShoppingCart);
        r.addHeader("Authorization", sharePreferenceUtil.getToken());
        r.addHeader("Content-Type", "application/json");
        r.addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode());
        r.addHeader("platform", "android");
        r.build().execute(new JsonCallback(mContext) {

            @Override
            public void onResponse(JSONObject jo, int id) throws JSONException {
                if (jo != null && "100".equals(jo.optString("code"))) {

                    textNum.setText("");
                    subNumImg.setVisibility(View.GONE);
                    textNum.setVisibility(View.GONE);

                    shoppingCardProductList = sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
                    int shoppingCardProductNum = 0;
                    for (Iterator<ShopCartRes.ShopCartInfo> iterator = ((List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList).iterator(); iterator.hasNext(); ) { //如果进行键值操作你还继续以前的循环的话，就会出现并发修改异常
                        ShopCartRes.ShopCartInfo cartInfo = iterator.next();
                        if (cartInfo.getId().equals(cartId)) {
                            // The removed line's quantity is set to "0" before the sum below, so
                            // it adds nothing to the count even though the same pass still counts
                            // it.
                            cartInfo.setQuantity("0");
                            iterator.remove();
                        }
                        shoppingCardProductNum = shoppingCardProductNum + Integer.parseInt(cartInfo.getQuantity());
                    }
                    sharePreferenceUtil.putList(mContext, "shoppingCardProductList", shoppingCardProductList);
                    sharePreferenceUtil.setShoppingCardCount(shoppingCardProductNum);
                    if (shoppingCardProductNum == 0) {
                        tvCommoditySelected.setVisibility(View.GONE);
                    } else {
                        tvCommoditySelected.setVisibility(View.VISIBLE);
                    }
                    tvCommoditySelected.setText(String.valueOf(shoppingCardProductNum));
                    tvNewGoodsShoppingCartTotalPrice.setText("￥" + sumShoppingCardAmount());
                    if (shoppingCardProductNum == 0 && sharePreferenceUtil.isHasShopCart()) {
                        newgoodslistCart.setImageResource(R.drawable.shopcart0);
                        sharePreferenceUtil.setHasShopCart(false);
                    }
                    if (!addNum.isClickable()) {
                        addNum.setClickable(true);
                        addNum.setImageResource(R.drawable.shopping_cart_add_num);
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
     * Posts with an empty body to add a favourite. The id is cached only when the list screen has
     * data. The adapter is redrawn on success, and a failure shows the server's message.
     */
    private void addCollect(final String productId) {
        RetrofitUtils.postString().url(mUrls.collectProduct + productId).content("")
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new JsonCallback(mContext) {

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {

            }

            @Override
            public void onResponse(JSONObject jo, int id) throws JSONException {
                if (jo != null && "100".equals(jo.optString("code"))) {

                    CustomToast.show(mContext, "加入收藏！", 2000);
                    if (null != data && data.size() > 0) {
                        if (null == collectProductList) {
                            collectProductList = new ArrayList<>();
                        }
                        collectProductList.add(productId);
                        sharePreferenceUtil.putList(mContext, "collectProductList", collectProductList);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(mContext, jo.optString("message"), 2000);
                }
            }
        });
    }

    /**
     * Deletes a favourite on the server, then removes the first matching id from the cached list.
     * The list is written back and the adapter redrawn on success.
     */
    private void delectCollectById(final String productId) {
        RetrofitDeleteBuilder r = RetrofitUtils.delete().url(mUrls.collectProduct + productId);
        r.addHeader("Authorization", sharePreferenceUtil.getToken());
        r.addHeader("Content-Type", "application/json");
        r.addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode());
        r.addHeader("platform", "android");
        r.build().execute(new JsonCallback(mContext) {

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {

            }

            @Override
            public void onResponse(JSONObject jo, int id) throws JSONException {
                Gson gson = new Gson();
                if (jo != null && "100".equals(jo.optString("code"))) {

                    CustomToast.show(mContext, "移出收藏！", 2000);
                    if (null != data && data.size() > 0 && null != collectProductList) {
                        for (Iterator<String> iterator = ((List<String>) (List) collectProductList).iterator(); iterator.hasNext(); ) { //如果进行键值操作你还继续以前的循环的话，就会出现并发修改异常
                            String currentProductId = iterator.next();
                            if (currentProductId.equals(productId)) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    sharePreferenceUtil.putList(mContext, "collectProductList", collectProductList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Posts productId and specificationId as parameters. Success shows the restock notice; any
     * other code shows the server's message.
     */
    private void addSubscribStock(String productId, String specificationId) {
        RetrofitUtils.post().url(mUrls.subscribeStock)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform", "android")
                .addParams("productId", productId)
                .addParams("specificationId", specificationId)
                .build().execute(new JsonCallback(this) {

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {

            }

            @Override
            public void onResponse(JSONObject jo, int id) throws JSONException {
                if (jo != null && "100".equals(jo.optString("code"))) {
                    CustomToast.show(mContext, "订阅成功，商品到货时会及时通知您", 2000);
                } else {
                    CustomToast.show(mContext, jo.optString("message"), 2000);
                }
            }
        });
    }

    // 是否显示采购价格
    private void getIsShowPriceAfterLogin() {
        // Prices are hidden only when SHOW_PRICE_AFTER_LOGIN is "1" and the user is not logged in.
        // Any other value shows them. With no config, or no such key, isShowPrice keeps its false
        // default.
        ConfigBeanRes config = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
        if (config != null && config.getContent() != null) {
            for (ConfigBean c : config.getContent()) {
                if ("SHOW_PRICE_AFTER_LOGIN".equals(c.getKey())) {
                    if ("1".equals(c.getValue()) && !sharePreferenceUtil.getIsLoginIn()) {
                        isShowPrice = false;
                    } else {
                        isShowPrice = true;
                    }
                    break;
                }
            }
        }
    }

    private void getMaxQuantityNum() {
        // An empty MAX_BUY_NUM value keeps the default of 300. A non-numeric value makes parseInt
        // throw NumberFormatException.
        ConfigBeanRes config = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
        if (config != null && config.getContent() != null) {
            for (ConfigBean c : config.getContent()) {
                if ("MAX_BUY_NUM".equals(c.getKey())) {
                    String MaxQuantityNum = c.getValue();
                    if (!BaseUtil.isEmpty(MaxQuantityNum)) {
                        maxQuantityNum = Integer.parseInt(MaxQuantityNum);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the current page on every resume so cart counts refresh after leaving the
        // screen. The list restarts from the first page, which replaces the loaded items.
        page_index = 0;
        loadProducts(page_index);
    }

    private void showLoadinView() {
        // Each call creates a new dialog and overwrites mWeiboDialog, so later closeDialog calls
        // close only the most recent one.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "加载中...");
    }

    /**
     * A null product opens nothing. Otherwise a GoodBuyWindow is anchored to the bottom of the
     * root layout.
     */
    private void showBuyWindow(Product product) {
        if (product != null) {
            GoodBuyWindow goodBuyWindow = new GoodBuyWindow(NewGoodsListActivity.this, NewGoodsListActivity.this, product);
            goodBuyWindow.showAtLocation((View) NewGoodsListActivity.this.findViewById(R.id.newgoodslist_all), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued row messages and nulls the handler so no message can reach the finished
        // screen's views. The stock or warning window is also dismissed.
        if (adapter_handle != null) {
            adapter_handle.removeCallbacksAndMessages(null);
            adapter_handle = null;
        }
        if (myToastWindow != null) {
            myToastWindow.dismiss();
            myToastWindow = null;
        }
    }
}
