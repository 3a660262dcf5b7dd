/*
 * Shows a paged product list in one of three modes, chosen by the "listType" extra: keyword
 * search, a list of product ids passed in, or similar products for one product. From the rows the
 * user can change cart quantities, toggle favourites and manage restock alerts. Row widgets in
 * ProductAdapter post Messages to adapter_handle. The handler finds the row's views and its entry
 * in the locally stored cart list, then calls the network helpers. Their callbacks rewrite the
 * stored cart, favourite and subscription lists and refresh the cart badge, total price and row
 * numbers. loadProducts and its callbacks depend on listType and mAdapter, which initWidget sets.
 */
package com.cyrador.merchant.viewmodel.activity.goods;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.ProductAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.ConfigBeanRes;
import com.cyrador.merchant.bean.PostAddToCart;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ProductInfo;
import com.cyrador.merchant.bean.ProductRes;
import com.cyrador.merchant.bean.ShopCartRes;
import com.cyrador.merchant.bean.StockSubscribeBean;
import com.cyrador.merchant.bean.StockSubscribeRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitDeleteBuilder;
import com.cyrador.merchant.retrofit.RetrofitGetBuilder;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.GsonUtil;
import com.cyrador.merchant.viewmodel.activity.goods.goods_detail.GoodsDetailActivity;
import com.cyrador.merchant.viewmodel.activity.main.MainActivity;
import com.cyrador.merchant.views.ConfirmWindow;
import com.cyrador.merchant.views.GoodBuyWindow;
import com.cyrador.merchant.views.InputNumWindow;
import com.cyrador.merchant.views.MyToastWindow;
import com.cyrador.merchant.views.StockGonePopupWindow;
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
 * 商品列表搜索页面
 */
public class GoodsListByKeyActivity extends BaseActivity {
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.ll_left)
	LinearLayout llLeft;
	@BindView(R.id.goods_detail_cart)
	ImageView goodslistBykeyCart;
	@BindView(R.id.goodslist_bykey_bykey_top_tv)
	TextView goodslistBykeyBykeyTopTv;
	@BindView(R.id.goodslist_bykey_lv)
	SwipeListView goodslistBykeyLv;
	@BindView(R.id.goodslist_bykey_refresh)
	SwipeRefreshView goodslistBykeyRefresh;
	@BindView(R.id.goods_empty_all)
	RelativeLayout goodsEmptyAll;
	@BindView(R.id.goods_emtpy_golook)
	TextView goodsEmtpyGolook;
	@BindView(R.id.rl_search_goods_content)
	RelativeLayout rlSearchGoodsContent;
	@BindView(R.id.bt_good_key_go_to_shopping_cart)
	Button btGoodKeyGoToShoppingCart;
	@BindView(R.id.tv_good_key_shopping_cart_total_price)
	TextView tvGoodKeyShoppingCartTotalPrice;
	@BindView(R.id.tv_selected)
	TextView tvCommoditySelected;
	/**
	 * The confirm and input windows send their button clicks back to widgetClick, which dismisses
	 * them and sets these fields to null.
	 */
	private MyToastWindow myToastWindow;
	private ConfirmWindow confirmWindow;
	private InputNumWindow inputNumWindow;
	/**
	 * Holds the products of page 0. onLoad uses its size modulo 10 to decide whether another page
	 * may exist, and the empty view is only shown while it is empty.
	 */
	private ArrayList<Product> data = new ArrayList<Product>();// 获取到的数据源
	private ProductAdapter mAdapter;// 适配器
	private String search_key;// 搜索关键字
	/**
	 * Zero-based page sent to the server. Refresh sets it to 0, load-more adds one, and a failed
	 * load takes one back off.
	 */
	private int page_index;// 查询商品的页数
	/**
	 * Set in initData and passed to StockGonePopupWindow as its width.
	 */
	private int width;// 屏幕宽度
	private int screenheight;// 屏幕高度
	private int[] endLocation;// 商品列表展开页起始位置
	/**
	 * The same Intent instance is reused for every navigation broadcast, so an extra put by one
	 * click stays on it for later broadcasts.
	 */
	private Intent broadIntent = new Intent("android.intent.action.Main_receive");
	private final int animationTime = 500;
	/**
	 * These four views belong to the row last acted on. Handler cases 121 to 123 set them, and the
	 * network callbacks later write results into them.
	 */
	private ImageView addNum;// 增加商品数量按钮
	private ImageView subNumImg;// 减少商品数量按钮
	private TextView textNum;// 商品数量控件
	private TextView slaveNum;// 备仓提醒控件
	/**
	 * modifyNum and the update callback run for both button and keyboard changes. This flag
	 * records which one started the current change.
	 */
	private boolean isEditNum = false;// 判断当前点击事件是键盘或按钮 键盘为true 否则为false
	/**
	 * Set from the row's tag. setSlaveNum reads its quantity and slave-city quantity.
	 */
	private ProductInfo currentProductSpecification; // 当前商品所选中的规格信息
	/**
	 * Set by message 144 when the out-of-stock popup opens. Messages 141 (subscribe) and 143
	 * (similar products) read them.
	 */
	private int goneProductId;
	private ProductInfo goneProductInfo;
	/**
	 * When both are non-empty, the spec in the open popup counts as subscribed, and message 141
	 * unsubscribes instead of subscribing.
	 */
	private String subscribedProductId = "";
	private String subscribedSpecificationId = "";
	/**
	 * These lists are reloaded from sharePreferenceUtil before each use, so the stored copy is the
	 * one that counts.
	 */
	private List<Serializable> stockSubscribeList;
	private List<Serializable> shoppingCardProductList;
	private List<Serializable> collectProductList;
	/**
	 * Id of a cart entry waiting for the user to confirm. Case 123 and modifyNum set it.
	 * input_num_sure and confirm_sure use it.
	 */
	private String shopCardId;
	/**
	 * Upper limit on the quantity of one cart entry. getMaxQuantityNum replaces it with the
	 * MAX_BUY_NUM config value when that value is present.
	 */
	private int maxQuantityNum = 300;
	private StockGonePopupWindow stockGonePopupWindow;
	/**
	 * Allows only one load-more request at a time. Both the response and error callbacks clear it.
	 */
	private boolean loadmore_load;// 是否是加载更多
	/**
	 * Taken from the "productIdList" extra. getProducts sends it as productIds and
	 * getSimilarProducts sends it as productId. It is set to "" when absent, so it is never null
	 * as a request parameter.
	 */
	private String bannerProductIdList;// 产品Id集合，商品为活动时使用
	/**
	 * Receives row events from ProductAdapter. msg.what selects the action, and arg1, arg2 and obj
	 * carry ids or the row's view, as each case reads them.
	 */
	private Handler adapter_handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 121: // 增加数量
					isEditNum = false;
					// Row taps stay disabled until the request settles. Every callback path that
					// finishes the change turns them back on.
					mAdapter.setEnable(false);
					// 点击了添加按钮去请求服务器
					RelativeLayout parent =  (RelativeLayout)msg.obj;
					currentProductSpecification = (ProductInfo) parent.getTag();
					addNum = (ImageView) parent
							.findViewById(R.id.iv_add_specification_num);
					subNumImg = (ImageView) parent
							.findViewById(R.id.iv_sub_specification_num);
					textNum = (TextView) parent
							.findViewById(R.id.et_specification_num);
					slaveNum = (TextView) parent
							.findViewById(R.id.tv_specification_slave_num);
					String num = textNum.getText().toString();
					if (BaseUtil.isEmpty(num)) {
						num = "0";
					}
					// The quantity to request is one above the shown number. num1 is one above
					// that again, so the limit toast fires once num reaches maxQuantityNum. For
					// example, with 300 and text "299", num becomes "300" and num1 becomes 301, so
					// the toast is shown and num stays "300".
					int newnum = Integer.parseInt(num);
					newnum = newnum + 1;
					num = "" + newnum;
					int num1 = Integer.parseInt(num);
					num1++;
					if (num1 > maxQuantityNum) {
						CustomToast.show(mContext,
								"购买数量不能超过" + maxQuantityNum, 2000);
						num = "" + maxQuantityNum;
					}
					// arg1 carries the specification id and arg2 the product id.
					String specId = msg.arg1 + "";
					final String product_Id = msg.arg2 + "";

					shoppingCardProductList = sharePreferenceUtil.getList(
							mContext, "shoppingCardProductList");
					// isFirst stays true unless a stored cart entry has this spec id and no
					// activity code. An entry that has an activity code is skipped, so a new add
					// is posted instead of changing it.
					boolean isFirst = true;
					if (shoppingCardProductList != null
							&& shoppingCardProductList.size() > 0) {
						for (ShopCartRes.ShopCartInfo info : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {
							if (info.getSpecificationId() != null
									&& info.getSpecificationId().equals(
											specId)) {
								if (BaseUtil.isEmpty(info.getActivityCode())) {
									isFirst = false;
									// The adapter is re-enabled here because the update path does
									// not pass through addCart's callbacks.
									mAdapter.setEnable(true);
									// List点击
									// 请求网络 更新购物车商品数量
									updateShoppingCardProductNumByShoppingCardId(
											info.getId(), num);
									break;
								}
							}
						}
					}
					if (isFirst) {
						PostAddToCart postAddToCart = new PostAddToCart();
						postAddToCart.setQuantity(num);
						postAddToCart.setSpecificationId(specId);
						addCart(postAddToCart, num, product_Id);
					}
					break;
				// Decreases the quantity. For example, text "2" gives subNum "1", which is sent as
				// an update. Text "1" gives "0", which goes to modifyNum, and modifyNum asks for
				// delete confirmation instead of calling the server.
				case 122: // 减少数量
					isEditNum = false;
					RelativeLayout parent1 =  (RelativeLayout)msg.obj;
					currentProductSpecification = (ProductInfo) parent1.getTag();
					addNum = (ImageView) parent1
							.findViewById(R.id.iv_add_specification_num);
					subNumImg = (ImageView) parent1
							.findViewById(R.id.iv_sub_specification_num);
					textNum = (TextView) parent1
							.findViewById(R.id.et_specification_num);
					slaveNum = (TextView) parent1
							.findViewById(R.id.tv_specification_slave_num);
					showLoadinView();
					String lastnum = textNum.getText().toString();
					if (BaseUtil.isEmpty(lastnum)) {
						lastnum = "0";
					}
					int lastNum = Integer.parseInt(lastnum);
					lastNum--;

					if (lastNum > maxQuantityNum) {
						CustomToast.show(mContext,
								"购买数量不能超过" + maxQuantityNum, 2000);
						lastnum = "" + maxQuantityNum;
					}
					String specializationId = msg.arg1 + "";
					shoppingCardProductList = sharePreferenceUtil.getList(
							mContext, "shoppingCardProductList");
					// Only cart entries without an activity code are changed. The loop stops at
					// the first matching spec id.
					for (ShopCartRes.ShopCartInfo info : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {
						if (info.getSpecificationId() != null
								&& info.getSpecificationId().equals(
										specializationId)) {
							if (BaseUtil.isEmpty(info.getActivityCode())) {
								String subNum = (Integer.parseInt(lastnum) - 1)
										+ "";
								if (Integer.parseInt(subNum) <= 0) { // 删除商品
									try {
										modifyNum(subNum, info.getId());
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else { // 减少商品
									updateShoppingCardProductNumByShoppingCardId(
											info.getId(), subNum);
								}
								break;
							}
						}
					}

					break;
				// Opens the numeric input window for the matching regular cart entry. The entered
				// value comes back through widgetClick's input_num_sure case.
				case 123: // 键盘输入数量
					isEditNum = true;
					RelativeLayout parent2 =  (RelativeLayout)msg.obj;
					currentProductSpecification = (ProductInfo) parent2.getTag();
					addNum = (ImageView) parent2
							.findViewById(R.id.iv_add_specification_num);
					subNumImg = (ImageView) parent2
							.findViewById(R.id.iv_sub_specification_num);
					textNum = (TextView) parent2
							.findViewById(R.id.et_specification_num);
					slaveNum = (TextView) parent2
							.findViewById(R.id.tv_specification_slave_num);
					String num2 = textNum.getText().toString();
					String specificationId = msg.arg1 + "";
					shoppingCardProductList = sharePreferenceUtil.getList(
							mContext, "shoppingCardProductList");
					for (ShopCartRes.ShopCartInfo info : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {
						if (info.getSpecificationId() != null
								&& info.getSpecificationId().equals(
										specificationId)) {
							if (BaseUtil.isEmpty(info.getActivityCode())) {
								// Kept so input_num_sure can update this cart entry after the user
								// confirms.
								shopCardId = info.getId();
								inputNumWindow = new InputNumWindow(
										GoodsListByKeyActivity.this,
										GoodsListByKeyActivity.this, num2,
										"取消",
										"确认", false);
								inputNumWindow.showAtLocation(
										(View) findViewById(R.id.goodslist_bykey_all),
										Gravity.CENTER, 0, 0);
								// Selecting all the text means the first key replaces the old
								// number. The soft keyboard is then forced open.
								EditText editText = (EditText)(inputNumWindow
												.getContentView().findViewById(R.id.input_num_content));
								editText.selectAll();
								// 自动弹出键盘
								InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
								inputMethodManager
										.toggleSoftInput(
												InputMethodManager.SHOW_FORCED,
												0);
							}
						}
					}
					break;
				// arg1 carries the product id. If it is in the stored favourite list, it is
				// removed on the server; otherwise it is added.
				case 124: // 收藏
					// 点击了收藏按钮 去判断当前商品有没有收藏 如果收藏了 去删除 否则去添加
					String product_Id1 = msg.arg1 + "";
					collectProductList = sharePreferenceUtil
							.getList(mContext, "collectProductList");

					boolean isFirst1 = true;
					if (collectProductList != null) {
						for (String id : (List<String>) (List) collectProductList) {
							if (id.equals(product_Id1)) {
								isFirst1 = false;
								// 去删除收藏
								delectCollectById(product_Id1);
								break;
							}
						}
					}

					if (isFirst1) {
						addCollect(product_Id1);
					}

					break;

				case 1005:
					break;
				// Toggles the restock alert for the spec in the open popup. The subscribe button
				// is disabled before an unsubscribe and turned back on by deleteSubscribe's
				// success callback.
				case 141: // 到货提醒
					if (goneProductInfo != null) {
						if (!BaseUtil.isEmpty(subscribedProductId)
								&& !BaseUtil.isEmpty(subscribedSpecificationId)) {
							stockGonePopupWindow
									.setSubscribeClickable(false);
							deleteSubscribe(subscribedProductId,
									subscribedSpecificationId);
						} else {
							addSubscribStock(
									goneProductInfo
											.getProductId(),
									goneProductInfo.getId());
						}
					} else {
						CustomToast.show(mContext,
								"获取商品数据失败，请刷新后重试", 2000);
					}
					break;

				// Flips whether the product's specifications are shown, then redraws the list.
				case 136: // 展开或收起规格
					Product product = (Product) msg.obj;
					product.setShowSpecification(!product
							.isShowSpecification());
					mAdapter.notifyDataSetChanged();
					break;
				// Opens this same activity in similarProduct mode, passing the out-of-stock
				// product's id. There the id is sent to getSimilarProducts and the search header
				// is hidden.
				case 143: // 替代商品
					Intent intent = new Intent(mContext, GoodsListByKeyActivity.class);
					intent.putExtra("listType","similarProduct");
					intent.putExtra("productIdList", goneProductId + "");
					startActivity(intent);
					break;
				// arg1 carries the product id, arg2 carries the has-similar flag, and obj carries
				// the spec. The previous subscription pair is cleared first, so it cannot leak
				// from an earlier popup.
				case 144: // 缺货
					subscribedProductId = "";
					subscribedSpecificationId = "";
					goneProductInfo = (ProductInfo) msg.obj;
					goneProductId = msg.arg1;
					int hasSimilar = msg.arg2;
					Boolean isSubscribed = checkIsSubscribed(goneProductInfo.getId());
					// A null result means the spec id was empty. checkIsSubscribed has already
					// shown a toast, so no popup opens.
					if (isSubscribed == null) {
						return;
					}
					stockGonePopupWindow = new StockGonePopupWindow(GoodsListByKeyActivity.this, adapter_handle, width, goneProductInfo);
					stockGonePopupWindow.showAtLocation((View) findViewById(R.id.goodslist_bykey_all),Gravity.CENTER, 0, 0);
					// Filling the pair here makes the next message 141 unsubscribe this spec.
					if (isSubscribed) {
						stockGonePopupWindow.setItemText(1, "已订阅");
						subscribedProductId= goneProductId + "";
						subscribedSpecificationId = goneProductInfo.getId();
					}
					// When arg2 is 0, the first popup item is restyled and marked as having no
					// similar products.
					if (hasSimilar == 0) {
						stockGonePopupWindow.setItemStyle(0, "#FFFFFF", "#f9f9f9");
						stockGonePopupWindow.setHasSimilar(false);
					} else {
						stockGonePopupWindow.setHasSimilar(true);
					}
					break;
			}
		};
	};

	/**
	 * Set by loadProducts for the current mode (5, 7 or 8). It is sent to the detail screen and to
	 * the add-to-cart tracking call.
	 */
	private int source;
	/**
	 * Passed into the ProductAdapter constructor, so it must be computed before the adapter is
	 * built.
	 */
	private boolean isShowPrice = true;
	/**
	 * loadProducts switches on this value. A value outside its three cases loads nothing.
	 */
	private String listType="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and the views are bound before super.onCreate is called, so bound
		// fields already exist when the superclass runs.
		setContentView(R.layout.goodslist_bykey_activity);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
		// Asks for dark status-bar icons on a light status bar.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


	}


	@Override
	public void initWidget() {
		// Must run before the adapter below is created, because the adapter takes isShowPrice at
		// construction.
		getIsShowPriceAfterLogin();

		goodsEmptyAll.setVisibility(View.GONE);
		search_key = getIntent().getStringExtra("key");
		listType = getIntent().getStringExtra("listType");
		if (BaseUtil.isEmpty(search_key)) {
			search_key = "";
		}
		bannerProductIdList = getIntent().getStringExtra("productIdList");
		title.setText("商品列表");

		goodslistBykeyCart.setVisibility(View.GONE);
		llLeft.setOnClickListener(this);
		goodsEmtpyGolook.setOnClickListener(this);
		goodslistBykeyCart.setOnClickListener(this);
		btGoodKeyGoToShoppingCart.setOnClickListener(this);

		// With product ids supplied, the keyword header is hidden. Otherwise it shows the quoted
		// search key.
		if(!BaseUtil.isEmpty(bannerProductIdList)){
			goodslistBykeyBykeyTopTv.setVisibility(View.GONE);
		}else {
			bannerProductIdList = "";
			goodslistBykeyBykeyTopTv.setText("\"" + search_key + "\"的搜索结果:");
		}
		goodslistBykeyRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A refresh always restarts from page 0, so the response replaces the list instead
				// of appending to it.
				page_index = 0;
				loadProducts(page_index, search_key);
			}
		});
		goodslistBykeyRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {

			@Override
			public void onLoad() {
				if (!loadmore_load) {
					loadmore_load = true;
					// 只有当当前页可以正好显示一页数据才有可能有下一页,//显示一页的个数是在URL中规定的
					if (data.size() % 10 == 0) {
						page_index++;
						loadProducts(page_index, search_key);
						return;
					}
				}
			}
		});
// 判断适配器列表 商品搜索为一个 单独的为一个
		if("similarProduct".equals(listType)  ){//和当前页面传入数据有关
			mAdapter = new ProductAdapter(GoodsListByKeyActivity.this,
					adapter_handle, sharePreferenceUtil, isShowPrice ,false);//商品详情跳转过来的不需要跳转商品详情
			title.setText("替代商品");
		}else{
			mAdapter = new ProductAdapter(GoodsListByKeyActivity.this,
					adapter_handle, sharePreferenceUtil, isShowPrice  ,true);//列表跳转详情只存在此处
			title.setText("商品列表");
		}

		goodslistBykeyLv.setAdapter(mAdapter);
		// Opens the detail screen with the tapped product and the current source. REORDER_TO_FRONT
		// brings an existing detail instance forward instead of stacking a new one.
		goodslistBykeyLv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						Intent intent = new Intent(mContext, GoodsDetailActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.putExtra("info", (Serializable)mAdapter
								.getItem(position));
						intent.putExtra("source", source);
						startActivity(intent);
					}
				});


		// Reads MAX_BUY_NUM from the stored config into maxQuantityNum.
		getMaxQuantityNum();
	}

	@Override
	public void initData() {
		// 显示条形状态图
		showLoadinView();
		// page_index is still 0 here, so the first response fills the list from scratch.
		loadProducts(page_index, search_key);

		// The screen height and width are read after the request is sent, but before any popup
		// needs the width.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenheight = dm.heightPixels;
		// 获得屏幕的宽
		WindowManager wm = this.getWindowManager();
		DisplayMetrics dm1 = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm1);
		width = dm1.widthPixels;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows so changes made on other screens show up. The cart is fetched from the
		// server only for a logged-in user.
		mAdapter.notifyDataSetChanged();
		if (sharePreferenceUtil.getIsLoginIn()) {
			// 查询购物车商品
			getShoppingCardCount();
		}

	}

	@Override
	public void widgetClick(View v) {
		// Handles this screen's own buttons and also the buttons of ConfirmWindow and
		// InputNumWindow, which were built with this activity as their click listener.
		switch (v.getId()) {
			case R.id.bt_good_key_go_to_shopping_cart:  //跳转购物车

				// 刷新购物车按钮状态
				broadIntent.putExtra("type", 101);// 跳转到ShoppingCartFragment
				// Closes every activity except MainActivity, sends type 101 to its local receiver,
				// then closes this one.
				AppManager.getAppManager().finishOthersActivity(MainActivity.class);
				LocalBroadcastManager.getInstance(GoodsListByKeyActivity.this)
						.sendBroadcast(broadIntent);
				finish();
				break;
			case R.id.goods_detail_cart:
				// 刷新购物车按钮状态
				broadIntent.putExtra("type", 101);// 跳转到ShoppingCartFragment
				AppManager.getAppManager().finishOthersActivity(MainActivity.class);
				LocalBroadcastManager.getInstance(GoodsListByKeyActivity.this)
						.sendBroadcast(broadIntent);
				finish();
				break;

			case R.id.ll_left:
				finish();
				break;

			case R.id.goods_emtpy_golook:
				// Type 100 with type_id "1" is sent to the main screen's receiver before the other
				// activities are closed.
				broadIntent.putExtra("type", 100);// 跳转到GoodscategoreyFragment
				broadIntent.putExtra("type_id", "1");
				LocalBroadcastManager.getInstance(GoodsListByKeyActivity.this)
						.sendBroadcast(broadIntent);
				AppManager.getAppManager().finishOthersActivity(MainActivity.class);
				finish();
				break;
			case R.id.confirm_cancel:
				if (null != confirmWindow && confirmWindow.isShowing()) {
					confirmWindow.dismiss();
					confirmWindow=null;
				}
				break;
			// The confirm window comes from modifyNum when a quantity reaches 0. Confirming
			// deletes the cart entry stored in shopCardId.
			case R.id.confirm_sure:
				if (null != confirmWindow && confirmWindow.isShowing()) {
					confirmWindow.dismiss();
					confirmWindow=null;
					delectCartById(shopCardId);
				}
				break;
			case R.id.input_num_cancel:
				if (null != inputNumWindow && inputNumWindow.isShowing()) {
					inputNumWindow.dismiss();
					inputNumWindow=null;
				}
				break;
			case R.id.input_num_sure:
				// The input window puts the typed number in the view's tag.
				String num = v.getTag().toString();
				int num1 = Integer.parseInt(num);
				// For 0, a toast window opens over the still-open input window. Its OK button dims
				// the input window's background again.
				if (num1 == 0) {
					myToastWindow = new MyToastWindow(GoodsListByKeyActivity.this,
							findViewById(R.id.goodslist_bykey_all),"商品数量必须大于0","","好的") ;
					myToastWindow.setOnButtonClickListener(new MyToastWindow.OnButtonClickListener() {
						@Override
						public void onSureClick(View v) {
							if (null != inputNumWindow && inputNumWindow.isShowing()){
								inputNumWindow.setBackgroundAlpha(0.5f);
							}
						}

						@Override
						public void onCancelClick(View v) {

						}
					});
				} else {
					// Above the limit, the input window stays open so the user can correct the
					// value.
					if (Integer.parseInt(num) > maxQuantityNum) {
						CustomToast.show(mContext,"购买数量不能超过" + maxQuantityNum, 2000);
						return;
					}
					if (null != inputNumWindow && inputNumWindow.isShowing()) {
						inputNumWindow.dismiss();
						inputNumWindow=null;
						updateShoppingCardProductNumByShoppingCardId(shopCardId, num);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending messages are removed and the handler reference is dropped, so queued row events
		// cannot run after destruction.
		if (adapter_handle != null) {
			adapter_handle.removeCallbacksAndMessages(null);
			adapter_handle = null;
		}

		if (null != myToastWindow) {
			myToastWindow.dismiss();
			myToastWindow = null;
		}
	}


	private void showBuyWindow(Product good) {
		// Shows a purchase window anchored to the bottom of the screen. A null product shows
		// nothing.
		if (null != good) {
			GoodBuyWindow buyWindow = new GoodBuyWindow(GoodsListByKeyActivity.this,
					GoodsListByKeyActivity.this, good);
			buyWindow.showAtLocation((View) findViewById(R.id.goodslist_bykey_all),
					Gravity.BOTTOM, 0, 0);
		}
	}

	private void loadProducts(int pageIndex, String searchKey) {
		// Records the mode code for tracking and picks the request. Similar-product mode ignores
		// searchKey and sends bannerProductIdList as the product id.
		switch (listType) {
			case "search":  //产品列表页搜索
				source = 5;
				getProducts(pageIndex, searchKey);
				break;
			case "bannerProduct":    //通过banner轮播图进入
				source = 7;
				getProducts(pageIndex, searchKey);
				break;
			case "similarProduct":  //通过替代商品进入
				source = 8;
				getSimilarProducts(pageIndex);
				break;
		}

	}
	private void getProducts(int pageIndex, String searchKey) {
		// Requests one page of 10 products for the current shop, filtered by keyword and, when
		// present, the supplied product ids.
		RetrofitGetBuilder getProductListBuilder =
				RetrofitUtils.get().url(mUrls.getProductList);
		getProductListBuilder.addHeader("Authorization",
				sharePreferenceUtil.getToken());
		getProductListBuilder.addHeader("Content-Type", "application/json")
				.addHeader("api-version", "2").addHeader("platform", "android");

		getProductListBuilder
				.addParams("shopId", sharePreferenceUtil.getCurrentShopId())
				.addParams("pageIndex", "" + pageIndex).addParams("pageSize",
				"10").addParams("keyword", searchKey)
				.addParams("productIds",bannerProductIdList)
				.addParams("recordKey","true");
		getProductListBuilder.build().execute(new JsonCallback(mContext) {
			@Override
			public void onResponse(JSONObject object, int id)
					throws JSONException {

				Gson gson = new Gson();

				// A response that arrives after the activity starts finishing is dropped before
				// any view is touched.
				if (BaseUtil.activityIsFinishing(GoodsListByKeyActivity.this)) {
					return;
				}
				if (object != null) {
					// Only a code of "100" changes the list. Other responses only stop the
					// spinners below.
					if ("100".equals(object.optString("code"))) {
						ProductRes productRes = gson.fromJson(
								object.toString(), ProductRes.class);
						if (productRes != null) {

							if (productRes.getContent() != null
									&& !productRes.getContent().isEmpty()) {

								// A non-empty page brings back the list and cart icon if the empty
								// view was showing.
								if (goodsEmptyAll.getVisibility() == View.VISIBLE) {
									goodsEmptyAll.setVisibility(View.GONE);
									goodslistBykeyLv.setVisibility(View.VISIBLE);
									goodslistBykeyCart.setVisibility(View.VISIBLE);
								}
								if (goodslistBykeyCart.getVisibility() == View.GONE) {
									goodslistBykeyCart.setVisibility(View.VISIBLE);
								}

								// The page_index field, not the pageIndex argument, decides
								// between replacing and appending. Every caller here passes
								// page_index, so the two agree.
								if (page_index == 0) {
									data = (ArrayList<Product>) productRes
											.getContent();
									mAdapter.setData(data);
								} else {
									mAdapter.addData((ArrayList<Product>) productRes
											.getContent());
								}
								// The badge count comes from the stored cart count, and the total
								// is summed from the stored cart list.
								if (sharePreferenceUtil.getShoppingCardCount() == 0) {
									tvCommoditySelected.setVisibility(View.GONE);
								} else {
									tvCommoditySelected.setVisibility(View.VISIBLE);
								}
								tvCommoditySelected.setText(String.valueOf(sharePreferenceUtil.getShoppingCardCount()));
								tvGoodKeyShoppingCartTotalPrice.setText("\uffe5" + sumShoppingCardAmount());
								if (sharePreferenceUtil.getShoppingCardCount() == 0) {
									goodslistBykeyCart.setImageResource(R.drawable.shopcart0);
									sharePreferenceUtil.setHasShopCart(false);
								} else {
									goodslistBykeyCart.setImageResource(R.drawable.shopcart1);
									sharePreferenceUtil.setHasShopCart(true);
								}
							} else {
								// An empty later page keeps the rows already loaded. The empty
								// view is shown only when page 0 returned nothing.
								if (data.isEmpty()) {
									goodsEmptyAll.setVisibility(View.VISIBLE);
									goodslistBykeyLv.setVisibility(View.GONE);
									goodslistBykeyCart.setVisibility(View.GONE);
								}
							}

						} else {
							goodsEmptyAll.setVisibility(View.VISIBLE);
							goodslistBykeyLv.setVisibility(View.GONE);
							goodslistBykeyCart.setVisibility(View.GONE);
						}
					}
				}

				// Spinner and load-more flag are reset for every response, whatever its code.
				if (goodslistBykeyRefresh.isRefreshing()) {
					goodslistBykeyRefresh.setRefreshing(false);
				}
				if (loadmore_load) {
					loadmore_load = false;
				}
			}

			@Override
			public void onError(Call<ResponseBody> call, Exception e, int i) {
				// A failed page load still releases the flag, so the user can pull again.
				// page_index steps back so the failed page is requested again.
				if (goodslistBykeyRefresh.isRefreshing()) {
					goodslistBykeyRefresh.setRefreshing(false);
				}
				if (page_index > 0) {
					page_index--;
				}
				if (loadmore_load) {
					loadmore_load = false;
				}
			}
		});
	}

	private void getSimilarProducts(int pageIndex) {
		// Same paging and view handling as getProducts. It fetches products similar to the single
		// id held in bannerProductIdList.
		RetrofitUtils.get().url(mUrls.getSimilarProductList).addHeader("Authorization", sharePreferenceUtil.getToken())
				.addHeader("Content-Type", "application/json").addHeader("api-version", "2").addHeader("platform", "android")
				.addParams("pageIndex", "" + pageIndex).addParams("pageSize",
				"10").addParams("productId", bannerProductIdList).build().execute(new JsonCallback(mContext) {
			@Override
			public void onResponse(JSONObject object, int id)
					throws JSONException {
				if (object != null) {
					if ("100".equals(object.optString("code"))) {
						Gson gson = new Gson();

						if (BaseUtil.activityIsFinishing(GoodsListByKeyActivity.this)) {
							return;
						}
						if (object != null) {
							if ("100".equals(object.optString("code"))) {
								ProductRes productRes = gson.fromJson(
										object.toString(), ProductRes.class);
								if (productRes != null) {

									if (productRes.getContent() != null
											&& !productRes.getContent().isEmpty()) {

										if (goodsEmptyAll.getVisibility() == View.VISIBLE) {
											goodsEmptyAll.setVisibility(View.GONE);
											goodslistBykeyLv.setVisibility(View.VISIBLE);
											goodslistBykeyCart.setVisibility(View.VISIBLE);
										}
										if (goodslistBykeyCart.getVisibility() == View.GONE) {
											goodslistBykeyCart.setVisibility(View.VISIBLE);
										}

										if (page_index == 0) {
											data = (ArrayList<Product>) productRes
													.getContent();
											mAdapter.setData(data);
										} else {
											mAdapter.addData((ArrayList<Product>) productRes
													.getContent());
										}
										if (sharePreferenceUtil.getShoppingCardCount() == 0) {
											tvCommoditySelected.setVisibility(View.GONE);
										} else {
											tvCommoditySelected.setVisibility(View.VISIBLE);
										}
										tvCommoditySelected.setText(String.valueOf(sharePreferenceUtil.getShoppingCardCount()));
										tvGoodKeyShoppingCartTotalPrice.setText("\uffe5" + sumShoppingCardAmount());
										if (sharePreferenceUtil.getShoppingCardCount() == 0) {
											goodslistBykeyCart.setImageResource(R.drawable.shopcart0);
											sharePreferenceUtil.setHasShopCart(false);
										} else {
											goodslistBykeyCart.setImageResource(R.drawable.shopcart1);
											sharePreferenceUtil.setHasShopCart(true);
										}
									} else {
										if (data.isEmpty()) {
											goodsEmptyAll.setVisibility(View.VISIBLE);
											goodslistBykeyLv.setVisibility(View.GONE);
											goodslistBykeyCart.setVisibility(View.GONE);
										}
									}

								} else {
									goodsEmptyAll.setVisibility(View.VISIBLE);
									goodslistBykeyLv.setVisibility(View.GONE);
									goodslistBykeyCart.setVisibility(View.GONE);
								}
							}
						}

						// Here the spinner and load-more flag are cleared only inside the code
						// "100" branch.
						if (goodslistBykeyRefresh.isRefreshing()) {
							goodslistBykeyRefresh.setRefreshing(false);
						}
						if (loadmore_load) {
							loadmore_load = false;
						}
					}
				}
			}

			@Override
			public void onError(Call<ResponseBody> call, Exception e, int i) {
				if (goodslistBykeyRefresh.isRefreshing()) {
					goodslistBykeyRefresh.setRefreshing(false);
				}
				if (page_index > 0) {
					page_index--;
				}
				if (loadmore_load) {
					loadmore_load = false;
				}
			}
		});
	}
	private void modifyNum(String buyNum, String shopCardProductId)
			throws Exception {

		// prenum is the row's number before this change. An empty value means the product was not
		// yet in the cart.
		String prenum = textNum.getText().toString();

		// An empty quantity from the server counts as a failed add. Taps are re-enabled and a
		// toast is shown.
		if (BaseUtil.isEmpty(buyNum)) {

			mAdapter.setEnable(true);
			CustomToast.show(mContext, "商品添加购物车失败", 2000);
			return;
		}
		// When a row that had a number reaches 0 or below, delete confirmation is shown instead of
		// writing the number. The entry id is kept for confirm_sure.
		if (!BaseUtil.isEmpty(prenum) && Integer.parseInt(buyNum) <= 0) {
			// 数量减到0时确认是否从购物车删除
			mAdapter.setEnable(true);
			confirmWindow = new ConfirmWindow(GoodsListByKeyActivity.this,
					GoodsListByKeyActivity.this, "是否从购物车中删除该产品", "取消", "确认");
			confirmWindow.showAtLocation((View) findViewById(R.id.goodslist_bykey_all),
					Gravity.CENTER, 0, 0);
			shopCardId = shopCardProductId;
			return;
		}
		// A first add makes the minus button and the number visible.
		if (BaseUtil.isEmpty(prenum) && Integer.parseInt(buyNum) >= 1) {
			subNumImg.setVisibility(View.VISIBLE);
			textNum.setVisibility(View.VISIBLE);
		}
		textNum.setText(buyNum);
		setSlaveNum(buyNum);

		boolean isFound = false;
		// addCart passes null as the id, so it skips this block and ends up refetching the cart
		// through getShoppingCardCount.
		if (!BaseUtil.isEmpty(shopCardProductId)) {
			shoppingCardProductList = sharePreferenceUtil.getList(mContext,
					"shoppingCardProductList");
			int shopCount = 0;
			// Writes the new quantity into the matching stored entry and recomputes the total
			// count over every entry. For example, with entries of 2 and 3 and the first set to 5,
			// the count becomes 8.
			for (ShopCartRes.ShopCartInfo info : (List<ShopCartRes.ShopCartInfo>) (List) shoppingCardProductList) {
				if (info.getId().equals(shopCardProductId)) {
					info.setQuantity(buyNum);
					sharePreferenceUtil.putList(mContext,
							"shoppingCardProductList",
							shoppingCardProductList);
					isFound = true;
				}
				shopCount += Integer.parseInt(info.getQuantity());
			}
			sharePreferenceUtil.setShoppingCardCount(shopCount);
			if (shopCount == 0) {
				tvCommoditySelected.setVisibility(View.GONE);
			} else {
				tvCommoditySelected.setVisibility(View.VISIBLE);
			}
			tvCommoditySelected.setText(String.valueOf(shopCount));
			tvGoodKeyShoppingCartTotalPrice.setText("\uffe5" + sumShoppingCardAmount());
		}
		// A found entry has been updated locally, so taps are re-enabled at once. Otherwise the
		// cart is refetched, and that callback re-enables taps.
		if (!isFound) {
			getShoppingCardCount();
		} else {
			mAdapter.setEnable(true);
		}

	}

	private void showLoadinView() {
	}
	/**
	 * 设置 备仓 数字
	 * 
	 */
	private void setSlaveNum(String buyNum) {
		// Local stock is quantity minus slave-city quantity, rounded down and clamped at 0. For
		// example, with 10 and 4 the local stock is 6. Buying 8 shows 2 in the label, while buying
		// 6 or fewer hides it.
		BigDecimal buyNumBigDecimal = new BigDecimal(buyNum);
		BigDecimal quantity = new BigDecimal(
				currentProductSpecification.getQuantity())
				.subtract(new BigDecimal(currentProductSpecification
						.getSlaveCityQuantity())).setScale(0,
				BigDecimal.ROUND_DOWN);
		if (quantity.compareTo(new BigDecimal(0)) < 0) {
			quantity = new BigDecimal(0);
		}

		if (buyNumBigDecimal.compareTo(quantity) <= 0) {
			slaveNum.setText("");
			slaveNum.setVisibility(View.GONE);
		} else {
			BigDecimal result = buyNumBigDecimal.subtract(quantity).setScale(0,
					BigDecimal.ROUND_DOWN);
			slaveNum.setText(result + "件需从备仓发货");
			slaveNum.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * 更新购物车中商品数量
	 * 
	 * @param shoppingCardProductId
	 *            shoppingCardProductId
	 * @param quantity
	 *            quantity
	 */
	private void updateShoppingCardProductNumByShoppingCardId(
			final String shoppingCardProductId, final String quantity) {
		// The quantity and a version tag go in the query string of a PATCH with an empty JSON
		// body. The server returns the quantity it actually applied as content.
		String url = mUrls.updateShoppingCartProduct + shoppingCardProductId
				+ "?quantity=" + quantity + "&version=2.0.7+";
		RetrofitUtils.patch().url(url)
				.addHeader("Authorization", sharePreferenceUtil.getToken())
				.addHeader("Content-Type", "application/json")
				.addHeader("api-version", "2").addHeader("platform", "android")
				.requestBody("{}").build().execute(new JsonCallback(mContext) {
			@Override
			public void onResponse(JSONObject object, int id)
					throws JSONException {
				if (object != null) {
					if ("100".equals(object.optString("code"))) {
						// 如果返回商品数量不等于需要修改数量
						if (!quantity.equals(object.optString("content"))) {
							if (myToastWindow == null
									|| !myToastWindow.isShowing()) {
								myToastWindow = new MyToastWindow(
										GoodsListByKeyActivity.this,
										findViewById(R.id.goodslist_bykey_all),
										"超过数量范围，剩余库存为"
												+ object.optString("content"), "",
										"好的") ;
							}
							addNum.setClickable(false);
							addNum.setImageResource(R.drawable.shopping_cart_add_num);
						} else {
							addNum.setClickable(true);
							addNum.setImageResource(R.drawable.shopping_cart_add_num);
							String prenum = textNum.getText().toString();
							if (BaseUtil.isNumeric(prenum)
									&& BaseUtil.isNumeric(quantity)) {
								float iquantity = Float.parseFloat(quantity);
								float iprenum = Float.parseFloat(prenum);
								if (iquantity > iprenum) {
									if (isEditNum) {
									}
								}
							}
						}
						// The server's quantity, not the requested one, is written back to the row
						// and the stored cart.
						try {
							modifyNum(object.optString("content"),
									shoppingCardProductId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}

			}

			@Override
			public void onError(Call<ResponseBody> call, Exception e, int i) {

			}
		});
	}
	/**
	 * 计算购物车总额
	 *
	 */
	private String sumShoppingCardAmount() {
		// Sums price times quantity over the stored cart and rounds to 2 places half-up after each
		// addition. For example, 2 × 3.50 plus 1 × 1.25 gives 8.25. An empty or missing list
		// returns "0".
		List<Serializable> serializables = sharePreferenceUtil.getList(mContext, "shoppingCardProductList");
		BigDecimal decimal = new BigDecimal(0);
		if (serializables != null && serializables.size() > 0) {
			for (Iterator<Serializable> iterator = serializables.iterator(); iterator.hasNext(); ) {
				ShopCartRes.ShopCartInfo info =  (ShopCartRes.ShopCartInfo) iterator.next();
				BigDecimal price = new BigDecimal(info.getSpecificationPrice());
				BigDecimal quantity = new BigDecimal(info.getQuantity());
				decimal = decimal.add(price.multiply(quantity)).setScale(2,BigDecimal.ROUND_HALF_UP);
			}
		}

		return decimal + "";
	}
	/**
	 * 获取购物车商品数量列表
	 * 
	 */
	private void getShoppingCardCount() {
		// Fetches the current shop's cart, stores its entries and total quantity locally, and
		// updates the badge and total price.
		RetrofitUtils.get().url(mUrls.getShoppingCartList)
				.addHeader("Authorization", sharePreferenceUtil.getToken())
				.addParams("shopId", sharePreferenceUtil.getCurrentShopId())
				.build().execute(new JsonCallback(mContext) {
			@Override
			public void onResponse(JSONObject object, int id)
					throws JSONException {
				if (object != null) {
					if ("100".equals(object.optString("code"))) {

						try {
							Gson gson = new Gson();
							ShopCartRes shopcartRes = gson.fromJson(
									object.toString(), ShopCartRes.class);
							ArrayList<ShopCartRes.ShopCartInfo> list = (ArrayList<ShopCartRes.ShopCartInfo>) shopcartRes
									.getContent();
							int shopCount = 0;
							// A missing or empty cart gives a count of 0. The list is stored as
							// returned, so an empty cart replaces the old stored entries.
							if (list == null || list.size() < 1) {
								shopCount = 0;
							} else {
								for (ShopCartRes.ShopCartInfo info : list) {
									shopCount += Integer.parseInt(info
											.getQuantity());
								}
							}
							sharePreferenceUtil.setShoppingCardCount(shopCount);
							sharePreferenceUtil.putList(mContext,
									"shoppingCardProductList", list);
							tvGoodKeyShoppingCartTotalPrice.setText("\uffe5" + sumShoppingCardAmount());
							if (shopCount == 0) {
								tvCommoditySelected.setVisibility(View.GONE);
							} else {
								tvCommoditySelected.setVisibility(View.VISIBLE);
							}
							tvCommoditySelected.setText(String.valueOf(shopCount));
							// Taps are re-enabled after success, a parse failure or a network
							// error.
							mAdapter.setEnable(true);
						} catch (Exception e) {

							mAdapter.setEnable(true);
						}
					} 
				}
			}

			@Override
			public void onError(Call<ResponseBody> call, Exception e, int i) {
				mAdapter.setEnable(true);
			}
		});
	}

	/**
	 * 添加商品到购物车
	 * 
	 * @param addToCart
	 *            addToCart
	 * @param buyNum
	 *            buyNum
	 */
	private void addCart(final PostAddToCart addToCart, final String buyNum, final String productId) {
		// Posts the spec id and quantity as a JSON body. This path runs only when no regular cart
		// entry exists yet for the spec.
		RetrofitUtils.postString().url(mUrls.addProductToShoppingCart)
				.content(GsonUtil.beanTojsonStr(addToCart))
				.addHeader("Authorization", sharePreferenceUtil.getToken())
				.addHeader("Content-Type", "application/json")
				.addHeader("api-version", "2").addHeader("platform", "android")
				.mediaType(MediaType.parse("application/json; charset=utf-8"))
				.build().execute(new JsonCallback(mContext) {
			@Override
			public void onResponse(JSONObject object, int id)
					throws JSONException {
				if (object != null && "100".equals(object.optString("code"))) {
					try {
						// 添加埋点
						burialPointViewAddShoppingCart(productId,
								addToCart.getSpecificationId(), source);
						modifyNum(buyNum, null);
						// The first item added switches the cart icon to its non-empty image.
						if (!sharePreferenceUtil.isHasShopCart()) {
							goodslistBykeyCart
									.setImageResource(R.drawable.shopcart1);
							sharePreferenceUtil.setHasShopCart(true);
						}
					} catch (Exception e) {
						mAdapter.setEnable(true);
					}
				} else {
					mAdapter.setEnable(true);
				}
			}

			@Override
			public void onError(Call<ResponseBody> call, Exception e, int i) {
				mAdapter.setEnable(true);
			}
		});
	}
	/**
	 * 根据购物车ID删除购物车中指定商品
	 * 
	 * @param shoppingCardProductId
	 *            shoppingCardProductId
	 */
	private void delectCartById(final String shoppingCardProductId) {
		// The cart entry id is appended to the delete URL.
		String url = mUrls.deleteProductFromShoppingCart
				+ shoppingCardProductId;
		RetrofitDeleteBuilder deleteShoppingCardBuilder = RetrofitUtils
				.delete().url(url);
		deleteShoppingCardBuilder.addHeader("Authorization",
				sharePreferenceUtil.getToken());

		deleteShoppingCardBuilder.build().execute(new JsonCallback(mContext) {

			@Override
			public void onResponse(JSONObject object, int id)
					throws JSONException {
				if (object != null && "100".equals(object.optString("code"))) {
					// On success, the row's number, minus button and slave label are cleared. Then
					// the entry is dropped from the stored cart.
					textNum.setText("");
					subNumImg.setVisibility(View.GONE);
					textNum.setVisibility(View.GONE);
					slaveNum.setText("");

					shoppingCardProductList = sharePreferenceUtil.getList(
							mContext, "shoppingCardProductList");
					int shopCount = 0;
					for (Iterator iterator = shoppingCardProductList
							.iterator(); iterator.hasNext();) {
						ShopCartRes.ShopCartInfo info = (ShopCartRes.ShopCartInfo) iterator
								.next();
						// The removed entry's quantity is set to "0" before summing, so it adds
						// nothing to the new count.
						if (info.getId().equals(shoppingCardProductId)) {
							info.setQuantity("0");
							iterator.remove();
						}
						shopCount += Integer.parseInt(info.getQuantity());

					}
					sharePreferenceUtil.putList(mContext,
							"shoppingCardProductList",
							shoppingCardProductList);
					sharePreferenceUtil.setShoppingCardCount(shopCount);
					if (shopCount == 0) {
						tvCommoditySelected.setVisibility(View.GONE);
					} else {
						tvCommoditySelected.setVisibility(View.VISIBLE);
					}
					tvCommoditySelected.setText(String.valueOf(shopCount));
					tvGoodKeyShoppingCartTotalPrice.setText("\uffe5" + sumShoppingCardAmount());
					// The icon and the stored flag change only when the cart has just become
					// empty.
					if (shopCount == 0
							&& sharePreferenceUtil.isHasShopCart()) {
						goodslistBykeyCart
								.setImageResource(R.drawable.shopcart0);
						sharePreferenceUtil.setHasShopCart(false);
					}
					// The plus button may have been disabled by a stock-capped update, so removing
					// the entry turns it back on.
					if (!addNum.isClickable()) {
						addNum.setClickable(true);
						addNum.setImageResource(R.drawable.shopping_cart_add_num);
					}
				} else {
					CustomToast.show(mContext,
							"删除此商品失败", 2000);
				}

			}

			@Override
			public void onError(Call<ResponseBody> call, Exception e, int i) {
				CustomToast.show(mContext,  
								"您的网络较慢，删除此商品失败", 2000);
			}
		});

	}
	/**
	 * 添加收藏商品
	 */
	private void addCollect(final String productId) {
		// Posts an empty JSON body to the collection URL followed by the product id.
		RetrofitUtils
				.postString()
				.url(mUrls.getMerchantCollectionProductDetail + productId)
				.content("")
				.addHeader("Authorization", sharePreferenceUtil.getToken())
				.mediaType(MediaType.parse("application/json; charset=utf-8"))
				.build().execute(new JsonCallback(mContext) {
			@Override
			public void onResponse(JSONObject object, int id)
					throws JSONException {
				if (object != null && "100".equals(object.optString("code"))) {
					CustomToast.show(mContext, "加入收藏！", 2000);
					// The stored favourite list is extended only while products are loaded. The
					// rows are redrawn either way.
					if (data != null && data.size() > 0) {
						if (collectProductList == null) {
							collectProductList = new ArrayList<Serializable>();
						}
						collectProductList.add(productId);
						sharePreferenceUtil.putList(mContext,
								"collectProductList", collectProductList);
					}
					mAdapter.notifyDataSetChanged();
				} else {
					// For a non-"100" response, the server's message is shown as the toast text.
					CustomToast.show(mContext,
							object.optString("message"), 2000);
				}
			}

			@Override
			public void onError(Call<ResponseBody> call, Exception e, int i) {

			}
		});
	}
	/**
	 * 删除收藏
	 * 
	 */
	private void delectCollectById(final String productId) {

		// The DELETE goes to the collect URL followed by the product id.
		RetrofitDeleteBuilder deleteConllentBuilder = RetrofitUtils.delete()
				.url(mUrls.collectProduct + productId);
		deleteConllentBuilder.addHeader("Authorization",
				sharePreferenceUtil.getToken())
				.addHeader("Content-Type", "application/json")
				.addHeader("api-version", "2")
				.addHeader("platform", "android");
		deleteConllentBuilder.build().execute(new JsonCallback(mContext) {
			@Override
			public void onResponse(JSONObject object, int id)
					throws JSONException {
				Gson gson = new Gson();
				APPLogger.e("ffc", object.toString());
				if (object != null) {
					if ("100".equals(object.optString("code"))) {
						CustomToast.show(mContext, "移出收藏！", 2000);
						if (data != null && data.size() > 0) {
							if (collectProductList != null) {
								// Removes only the first matching id, then stores the list.
								for (Iterator<Serializable> ir = collectProductList
										.iterator(); ir.hasNext();) {
									String id1 = (String) ir.next();
									if (id1.equals(productId)) {
										ir.remove();
										break;
									}
								}
							}
						}
						sharePreferenceUtil.putList(mContext,
								"collectProductList", collectProductList);
						mAdapter.notifyDataSetChanged();

					}
				}
			}

			@Override
			public void onError(Call<ResponseBody> call, Exception e, int i) {

			}
		});

	}

	/**
	 * 添加到货提醒
	 * 
	 */
	private void addSubscribStock(final String productId,
								  final String specificationId) {
		// Subscribes one product spec to restock alerts. The ids are sent as request parameters.
		RetrofitUtils.post().url(mUrls.subscribeStock).addHeader("Authorization", sharePreferenceUtil.getToken()).addHeader("Content-Type", "application/json")
				.addHeader("api-version", "2").addHeader("platform", "android").addParams("productId", productId)
				.addParams("specificationId", specificationId).build().execute(new JsonCallback(this) {
			@Override
			public void onResponse(JSONObject object, int id)
					throws JSONException {
				if (object != null && "100".equals(object.optString("code"))) {
					StockSubscribeBean stockSubscribeBean = new StockSubscribeBean();
					stockSubscribeBean.setProductId(productId);
					stockSubscribeBean.setSpecificationId(specificationId);
					// The new subscription is added to the stored list at once, so
					// checkIsSubscribed sees it before the server list is refetched.
					List<Serializable> stockSubscribeList = sharePreferenceUtil
							.getList(mContext, "stockSubscribeList");
					stockSubscribeList.add(stockSubscribeBean);
					sharePreferenceUtil.putList(mContext,
							"stockSubscribeList", stockSubscribeList);
					getStockSubscribeList();
					stockGonePopupWindow.setItemText(1, "已订阅");
					stockGonePopupWindow.setSubscribeClickable(true);
					// Recording the pair makes the next message 141 unsubscribe this spec.
					subscribedProductId = productId;
					subscribedSpecificationId = specificationId;
					CustomToast.show(mContext,
							"订阅成功，商品到货时会及时通知您", 2000);
				} else {

					CustomToast.show(mContext,
							object.optString("message"), 2000);
				}
			}

			@Override
			public void onError(Call<ResponseBody> call, Exception e, int i) {
			}
		});

	}
	/**
	 * 取消订阅
	 * 
	 */
	private void deleteSubscribe(String productIds, String specificationIds) {

		// Unsubscribes by sending the product and spec ids as parameters.
		RetrofitUtils
				.post()
				.url(mUrls.deleteProductFromSubscribe)
				.addHeader("Authorization", sharePreferenceUtil.getToken())
				.addHeader("Content-Type", "application/json")
				.addHeader("api-version", "2").addHeader("platform", "android")
				.addParams("productIds", productIds)
				.addParams("specificationIds", specificationIds).build()
				.execute(new JsonCallback(mContext) {
					@Override
					public void onResponse(JSONObject object, int id)
							throws JSONException {
						Log.e("response", object.toString());
						if (object != null) {
							if ("100".equals(object.optString("code"))) {
								stockGonePopupWindow.setSubscribeClickable(false);
								CustomToast.show(mContext, "已移除到货提醒", 2000);
								// The local pair is cleared only if it names the spec just
								// removed. The popup then goes back to its subscribe text.
								if (productIds.equals(
										subscribedProductId)
										&& specificationIds
										.equals(subscribedSpecificationId)) {
									subscribedProductId = "";
									subscribedSpecificationId = "";
								}
								stockGonePopupWindow.setItemText(1, "加入到货提醒");
								stockGonePopupWindow.setSubscribeClickable(true);
								getStockSubscribeList();
							}
						}
					}

					@Override
					public void onError(Call<ResponseBody> call, Exception e, int i) {
						// A network failure leaves the popup's subscribe button unclickable.
						stockGonePopupWindow.setSubscribeClickable(false);
					}
				});

	}
	/**
	 * 到货提醒列表
	 * 
	 */
	private void getStockSubscribeList() {
		// Replaces the stored subscription list with the server's records. Each record is copied
		// into a new bean that keeps only product id and name and spec id and name.
		RequestServer.getStockSubscribeList(new OnResponseCallback<StockSubscribeRes>() {

			@Override
			public void onSuccess(ResponseEntity<StockSubscribeRes> res) throws Exception {
				if (res != null && res.getCode() == 100 && res.getContent() != null) {
					ArrayList<StockSubscribeBean> stockSubscribeBeans = res.getContent().getRecords();
					List<Serializable> stockSubscribesList = new ArrayList<Serializable>();
					if (!BaseUtil.isEmptyList(stockSubscribeBeans)) {
						for (int i = 0; i < stockSubscribeBeans.size(); i++) {
							StockSubscribeBean bean = stockSubscribeBeans.get(i);
							StockSubscribeBean newBean = new StockSubscribeBean();
							newBean.setProductId(bean.getProductId());
							newBean.setProductName(bean.getProductName());
							newBean.setSpecificationId(bean.getSpecificationId());
							newBean.setSpecificationName(bean.getSpecificationName());
							stockSubscribesList.add(newBean);
						}
					}

					if (stockSubscribesList != null) {
						stockSubscribeList = stockSubscribesList;
						sharePreferenceUtil.putList(mContext,
								"stockSubscribeList", stockSubscribesList);
					}
				}
				// Whatever the outcome, the popup's subscribe button is made unclickable when this
				// callback returns.
				stockGonePopupWindow.setSubscribeClickable(false);
			}

			@Override
			public void onFailure(Throwable e, boolean isOnCache) throws Exception {
				stockGonePopupWindow.setSubscribeClickable(false);
			}
		});
	}

	private Boolean checkIsSubscribed(String specificationId) {
		// Returns null when the spec id is empty, false when the stored list is empty, and
		// otherwise true if any stored bean has this spec id.
		stockSubscribeList = sharePreferenceUtil.getList(mContext,
				"stockSubscribeList");
		if (BaseUtil.isEmpty(specificationId)) {
			CustomToast.show(mContext, "获取商品信息失败，请重试", 2000);
			return null;
		}

		boolean isSubscribed = false;
		if (stockSubscribeList != null && stockSubscribeList.size() >= 1) {
			for (Iterator<Serializable> iterator = stockSubscribeList.iterator(); iterator.hasNext();) {
				StockSubscribeBean stockSubscribeBean = (StockSubscribeBean) iterator
						.next();
				if (specificationId.equals(stockSubscribeBean
						.getSpecificationId())) {
					isSubscribed = true;
				}
			}
		} else {
			return false;
		}
		return isSubscribed;
	}


	private void burialPointViewAddShoppingCart(String productId,String specificationId,int source) {

		// Sends the add-to-cart tracking event with platform, ids, mode code, app version name and
		// shop id. The result is ignored.
		RequestServer.burialPointViewAddShoppingCart( "android", productId,specificationId, source+"", getVersionCode(), sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback() {
			@Override
			public void onSuccess(ResponseEntity responseEntity) throws Exception {

			}

			@Override
			public void onFailure(Throwable e, boolean isOnCache) throws Exception {

			}
		});
	}
	/**
	 * 获取是否显示价格，当登录状态为未登录且未登录状态隐藏价格则价格设置为false，其余状态置为true显示价格
	 */
	private void getIsShowPriceAfterLogin() {
		// Prices are hidden only when SHOW_PRICE_AFTER_LOGIN is "1" and the user is logged out.
		// Without a stored config, isShowPrice keeps its default of true. Only the first matching
		// key is read.
		ConfigBeanRes configBeanRes = (ConfigBeanRes)sharePreferenceUtil.getObject("config");
		if (configBeanRes != null) {
			if (configBeanRes.getContent() != null) {
				for (ConfigBean configBean: configBeanRes.getContent()) {
					if ("SHOW_PRICE_AFTER_LOGIN".equals(configBean.getKey())){
						if ("1".equals(configBean.getValue()) && !sharePreferenceUtil.getIsLoginIn()){
							isShowPrice = false;
						} else {
							isShowPrice = true;
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * 获取商品购买最大数量限制
	 */
	private void getMaxQuantityNum() {
		// Only the first MAX_BUY_NUM entry is read. An empty value keeps the default of 300.
		ConfigBeanRes configBeanRes = (ConfigBeanRes)sharePreferenceUtil.getObject("config");
		if (configBeanRes != null) {
			if (configBeanRes.getContent() != null) {
				for (ConfigBean configBean: configBeanRes.getContent()) {
					if ("MAX_BUY_NUM".equals(configBean.getKey())){
						String val = configBean.getValue();
						if (!BaseUtil.isEmpty(val)){
							maxQuantityNum = Integer.parseInt(val);
						}
						break;
					}
				}
			}
		}
	}

	private String getVersionCode() {
		// Returns the package's versionName, or an empty string when the package lookup fails.
		String versionCodeName = "";
		try {
			PackageManager manager =getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			versionCodeName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCodeName;
	}
}
