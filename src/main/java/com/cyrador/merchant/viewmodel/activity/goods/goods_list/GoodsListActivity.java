/*
 * Shows a paged product list fetched from the server and lets the user narrow it by category,
 * brand, type, area and a sales or price sort. Intent extras seed the first filter and supply the
 * lists the pickers offer. Each picker reports back through the handler field, or for sort through
 * widgetClick; either path stores the chosen id, resets page_index to 0 and calls loadProducts.
 * getParams turns the current filter fields into request parameters. The JsonCallback in
 * loadProducts replaces the adapter's data for page 0 and appends for later pages, while
 * pull-to-refresh restarts at page 0 and the load-more listener steps page_index forward, guarded
 * by loadmore_load.
 */
package com.cyrador.merchant.viewmodel.activity.goods.goods_list;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.ProductAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.AreaRes;
import com.cyrador.merchant.bean.ConfigBeanRes;
import com.cyrador.merchant.bean.Goods;
import com.cyrador.merchant.bean.GoodsList;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ProductRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitGetBuilder;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.viewmodel.activity.goods.goods_detail.GoodsDetailActivity;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.views.GoodBuyWindow;
import com.cyrador.merchant.views.SelecBrandsAndTypesWindow;
import com.cyrador.merchant.views.SelectAreaWindow;
import com.cyrador.merchant.views.SelectCategoriesWindow;
import com.cyrador.merchant.views.SelectSortWindow;
import com.cyrador.merchant.views.SwipeListView;
import com.cyrador.merchant.views.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class GoodsListActivity extends BaseActivity<GoodsListActivity> {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.goodslist_refresh)
    SwipeRefreshView swipeRefreshView;
    @BindView(R.id.goodslist_cart)
    ImageView goodslistCart;
    @BindView(R.id.goodslist_tab1_tv)
    TextView goodslistTab1Tv;
    @BindView(R.id.goodslist_sort_view)
    ImageView goodslistSortView;
    @BindView(R.id.goodslist_tab1_rl)
    RelativeLayout goodslistTab1Rl;
    @BindView(R.id.goodslist_tab2_tv)
    TextView goodslistTab2Tv;
    @BindView(R.id.goodslist_tab3_tv)
    TextView goodslistTab3Tv;
    @BindView(R.id.goodslist_tab4_tv)
    TextView goodslistTab4Tv;
    @BindView(R.id.goodslist_tab5_tv)
    TextView goodslistTab5Tv;
    @BindView(R.id.goodslist_lv)
    SwipeListView goodslistLv;
    @BindView(R.id.goods_emtpy_golook)
    TextView goodsEmtpyGolook;
    @BindView(R.id.goods_empty_all)
    RelativeLayout goodsEmptyAll;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    /**
     * Ids of the chosen type, brand and category filters. getParams sends each only when
     * BaseUtil.isEmpty reports it non-empty, so an unset field drops that filter from the request.
     */
    private String typeRes, brandsRes, categoriesRes;
    /**
     * sortRes holds the tag of the picked sort view, "1" to "4", and areaRes holds the picked area
     * id. Both start null, meaning no sort and no area filter.
     */
    private String sortRes = null, areaRes = null;

    /**
     * Preselection read from the launching Intent in initWidget: the id and display name of the
     * item the list was opened for.
     */
    private String ResId, req_name;
    /**
     * Which filter ResId seeds: 1 type, 2 brand, 3 category. It is -1 when the extra is absent,
     * and then nothing is preselected.
     */
    private int select_type;

    /**
     * Picker windows are kept so the handler can dismiss them after a choice. Each is nulled then,
     * and a new one is built on every tab click.
     */
    private SelecBrandsAndTypesWindow typesWindow, brandsWindow;
    private SelectCategoriesWindow categoriesWindow;
    private SelectAreaWindow areaWindow;
    private SelectSortWindow sortWindow;

    /**
     * Products of the first page currently shown. It is replaced wholesale by the page 0 response
     * and read by the load-more check and the empty-view decision.
     */
    private ArrayList<Product> data = new ArrayList<>();
    /**
     * Category choices for the category picker, filled in initWidget from the "data" extra minus
     * the skipped ids. It stays empty when that extra is missing, and the category tab then does
     * nothing.
     */
    private ArrayList<GoodsList> categories_data = new ArrayList<>();
    private ArrayList<Goods> brands_data = new ArrayList<>();
    private ArrayList<Goods> types_data = new ArrayList<>();

    private ProductAdapter mAdapter;
    private Dialog mWeiboDialog;

    /**
     * Zero-based page number sent as pageIndex, alongside a fixed pageSize of 10.
     */
    private int page_index;
    /**
     * Set when a filter or sort changes and cleared by the next response. This lets an empty
     * result from a new filter show the empty view even though the list already holds products.
     */
    private boolean change_select = false;
    private boolean loadmore_load = false;
    /**
     * One shared Intent reused for both broadcasts to this action. Extras put on it stay on the
     * instance.
     */
    private Intent broadIntent  = new Intent("android.intent.action.Main_receive");

    /**
     * Receives picker results: what 1001 is category, 1002 type and 1003 brand, each carrying a
     * Goods, and 1004 is area, carrying an AreaRes.AreaInfo. Each case shows the name on its tab,
     * stores the id, closes the picker and sets change_select.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {

                case 1002:

                    Goods obj1 = (Goods) msg.obj;
                    setSelectTv(goodslistTab5Tv, obj1.getName());
                    typeRes = obj1.getId();

                    // Nulling the field after dismiss makes the next tab click build a fresh
                    // window instead of reusing this one.
                    if (typesWindow != null && typesWindow.isShowing()) {
                        typesWindow.dismiss();
                        typesWindow = null;
                    }
                    change_select = true;

                    break;
                case 1003:

                    Goods obj2 = (Goods) msg.obj;
                    setSelectTv(goodslistTab3Tv, obj2.getName());
                    brandsRes = obj2.getId();

                    if (brandsWindow != null && brandsWindow.isShowing()) {
                        brandsWindow.dismiss();
                        brandsWindow = null;
                    }
                    change_select = true;

                    break;
                case 1001:

                    Goods obj3 = (Goods) msg.obj;
                    setSelectTv(goodslistTab2Tv, obj3.getName());
                    categoriesRes = obj3.getId();

                    if (categoriesWindow != null && categoriesWindow.isShowing()) {
                        categoriesWindow.dismiss();
                        categoriesWindow = null;
                    }
                    change_select = true;

                    break;
                case 1004:

                    AreaRes.AreaInfo obj4 = (AreaRes.AreaInfo) msg.obj;
                    setSelectTv(goodslistTab4Tv, obj4.getName());
                    areaRes = obj4.getId();

                    if (areaWindow != null && areaWindow.isShowing()) {
                        areaWindow.dismiss();
                        areaWindow = null;
                    }
                    change_select = true;
                    break;
            }



            // Runs after the switch for every message, including one whose what matches no case.
            // Any message here therefore restarts the list from page 0 with the updated filters.
            page_index = 0;
            loadProducts(getParams(page_index));

        }
    };

    /**
     * Passed to ProductAdapter. Its what 1006 message carries the Product whose buy window should
     * open.
     */
    private Handler adapter_handle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1006:
                    Product product = (Product) msg.obj;
                    if (product != null)
                        showBuyWindow(product);

                    break;
            }
        }
    };
    /**
     * Whether prices are shown. getIsShowPriceAfterLogin decides it, and initWidget then passes
     * the value to ProductAdapter. Because a boolean is passed by value, later changes to this
     * field do not reach that argument.
     */
    private boolean isShowPrice=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view and ButterKnife binding come before super.onCreate, so the @BindView
        // fields are already set when the base class's onCreate runs.
        setContentView(R.layout.goodslist_activity);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        //浅色状态栏，状态栏图标显示为深色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


    }
    /**
     * Reads the launch extras, seeds the initial filter, builds the category choices, wires the
     * tab, refresh and load-more listeners, and creates the adapter. The price setting is read
     * first because isShowPrice is passed to ProductAdapter near the end.
     */
    @Override
    public void  initWidget() {

        //获得配置
        getIsShowPriceAfterLogin();

        goodsEmptyAll.setVisibility(View.GONE);
        // Extras read here are "id", "type" and "name"; "data", "types_data" and "brands_data" are
        // read further down.
        ResId = getIntent().getStringExtra("id");
        select_type = getIntent().getIntExtra("type", -1);
        req_name = getIntent().getStringExtra("name");

        title.setText("商品列表");
        llLeft.setOnClickListener(this);
        goodsEmptyAll.setVisibility(View.GONE);
        goodslistCart.setVisibility(View.GONE);

        // Only one filter can be seeded. Its tab shows req_name in the selected colour, so the
        // active filter is visible.
        switch (select_type) {
            case 1:
                typeRes = ResId;
                setSelectTv(goodslistTab5Tv, req_name);
                break;
            case 2:
                brandsRes = ResId;
                setSelectTv(goodslistTab3Tv, req_name);
                break;
            case 3:
                categoriesRes = ResId;
                setSelectTv(goodslistTab2Tv, req_name);
                break;
        }

        // Unchecked casts of serializable extras. types_data and brands_data become null when
        // their extras are absent, and they are passed to the pickers as they are.
        ArrayList<GoodsList> categoryList = (ArrayList<GoodsList>) getIntent()
                .getSerializableExtra("data");
        types_data = (ArrayList<Goods>) getIntent().getSerializableExtra("types_data");
        brands_data = (ArrayList<Goods>) getIntent().getSerializableExtra("brands_data");
        APPLogger.e("ffc", "brands-data==" + (brands_data == null));
        if (categoryList != null && !categoryList.isEmpty()) {
            for (int i = 0; i < categoryList.size(); i++) {
                GoodsList second = (GoodsList) categoryList.get(i);
                // 跳过 id 为 -1 和 -2 的分类
                if (!"-1".equals(second.getId()) && !"-2".equals(second.getId())) {
                    categories_data.add(second);
                }
            }

        }

        goodslistTab1Rl.setOnClickListener(this);
        goodslistTab2Tv.setOnClickListener(this);
        goodslistTab3Tv.setOnClickListener(this);
        goodslistTab4Tv.setOnClickListener(this);
        goodslistTab5Tv.setOnClickListener(this);
        goodsEmtpyGolook.setOnClickListener(this);
        goodslistCart.setOnClickListener(this);

        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // A pull restarts from page 0, whose response replaces the list rather than
                // appending to it.
                page_index = 0;
                loadProducts(getParams(page_index));
            }
        });

        swipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {

            @Override
            public void onLoad() {

                // loadmore_load blocks repeated load callbacks while a page request is in flight;
                // it is cleared in onResponse and in onError, where the page index is also
                // stepped back so the failed page can be requested again.
                if (!loadmore_load) {
                    loadmore_load = true;

                    // A further page is requested only when the list holds a whole number of pages
                    // of 10. For example, with 20 products page_index moves from 1 to 2. With 17
                    // products the last page is short and nothing is requested.
                    if (data.size() % 10 == 0) {
                        page_index++;
                        loadProducts(getParams(page_index));
                    }

                }

            }
        });

        // adapter_handle lets rows ask for the buy window. isShowPrice is passed as it stands now,
        // and the fifth argument is false.
        mAdapter = new ProductAdapter(this, adapter_handle, sharePreferenceUtil,isShowPrice,false);
        goodslistLv.setAdapter(mAdapter);
        goodslistLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                Intent intent = new Intent(mContext,
                        GoodsDetailActivity.class);
                // The detail screen receives the tapped row's item under the "info" extra.
                intent.putExtra("info", mAdapter.getItem(position));
                startActivity(intent);
            }
        });

    }

    @Override
    public  void  initData() {
        // The loading dialog is created only for this first load. Later loads close the same
        // mWeiboDialog reference.
        showLoadinView();
        // page_index still holds its default 0 here, so the first response replaces the list.
        loadProducts(getParams(page_index));

    }

    /**
     * Builds request parameters from the filter fields, then always adds pageIndex and pageSize
     * 10. For example, sortRes "3" with brand id "b" and index 1 yields brandId "b",
     * priceSortDirection "1", pageIndex "1" and pageSize "10".
     */
    private Map<String, String> getParams(int index) {

        Map<String, String> params = new HashMap<String, String>();

        if (!BaseUtil.isEmpty(typeRes)) {
            params.put("merchantTypeId", typeRes);
        }

        if (!BaseUtil.isEmpty(brandsRes)) {
            params.put("brandId", brandsRes);
        }

        if (!BaseUtil.isEmpty(categoriesRes)) {
            params.put("categoryId", categoriesRes);
        }

        if (!BaseUtil.isEmpty(areaRes)) {
            params.put("areaId", areaRes);
        }

        if (!BaseUtil.isEmpty(sortRes)) {

            // sortRes is mapped to 0-3 and then to a parameter: "1" gives sales direction 1, "2"
            // sales 0, "3" price 1 and "4" price 0. Any other value leaves res_paix at -1, and no
            // sort parameter is sent.
            int res_paix = -1;
            switch (sortRes) {
                case "1":
                    res_paix = 0;
                    break;
                case "2":

                    res_paix = 1;
                    break;
                case "3":
                    res_paix = 2;
                    break;
                case "4":
                    res_paix = 3;
                    break;
            }

            switch (res_paix) {
                case 0:
                    params.put("saleSortDirection", "1");
                    break;
                case 1:
                    params.put("saleSortDirection", "0");
                    break;
                case 2:
                    params.put("priceSortDirection", "1");
                    break;
                case 3:
                    params.put("priceSortDirection", "0");
                    break;

            }

        }

        params.put("pageIndex", index + "");
        params.put("pageSize", 10 + "");

        return params;
    }

    /**
     * Marks a filter tab as active by setting its text and the selected colour. Nothing here
     * resets the colour later.
     */
    private void setSelectTv(TextView tv, String str) {

        tv.setText(str);
        tv.setTextColor(getResources()
                .getColor(R.color.tab_select_color));

    }

    /**
     * Click dispatch for the back button, empty-view and cart links, filter tabs, and the sort
     * choices.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

            case R.id.ll_left:

                finish();

                break;

            case R.id.goods_emtpy_golook:
                // Type 100 with type_id "1" is broadcast through LocalBroadcastManager, so only
                // receivers registered with it in this app see it, and it is sent before this
                // screen finishes.
                broadIntent.putExtra("type", 100);
                broadIntent.putExtra("type_id", "1");
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadIntent);
                finish();
                break;
            // Sort choices arrive here. Each view's tag is the sort code "1" to "4" that getParams
            // later maps.
            case R.id.sort_pop1:
            case R.id.sort_pop2:
            case R.id.sort_pop3:
            case R.id.sort_pop4:

                sortRes = (String) v.getTag();
                change_select = true;

                if (sortWindow != null && sortWindow.isShowing()) {
                    sortWindow.dismiss();
                    sortWindow = null;
                }

                goodslistTab1Tv.setTextColor(getResources().getColor(R.color.tab_select_color));

                // Codes 1 and 2 are sales sorts and 3 and 4 are price sorts. Codes 1 and 3 show
                // the down arrow and match direction "1" in getParams.
                if ("1".equals(sortRes) || "2".equals(sortRes)) {
                    goodslistTab1Tv.setText("销量");

                } else {
                    goodslistTab1Tv.setText("价格");

                }

                if ("1".equals(sortRes) || "3".equals(sortRes)) {
                    goodslistSortView.setVisibility(View.VISIBLE);
                    goodslistSortView.setBackgroundResource(R.drawable.sort_down);

                } else {
                    goodslistSortView.setBackgroundResource(R.drawable.sort_up);

                }

                page_index = 0;
                loadProducts(getParams(page_index));

                break;
            case R.id.goodslist_tab1_rl:

                // The window receives this activity twice and the current sort as an int, 0 when
                // none has been chosen yet.
                sortWindow = new SelectSortWindow(this, this,
                        sortRes == null ? 0 : Integer.valueOf(sortRes), 0);
                sortWindow.showAsDropDown(findViewById(R.id.goodslist_tab));

                break;
            case R.id.goodslist_tab2_tv:

                // Skipped when no categories were passed in, so the tab does nothing in that case.
                if (categories_data != null && !categories_data.isEmpty()) {
                    categoriesWindow = new SelectCategoriesWindow(this,
                            categories_data, handler);
                    categoriesWindow.showAtLocation(
                            (View) findViewById(R.id.goodslist_all), Gravity.CENTER, 0,
                            0);
                }
                break;
            case R.id.goodslist_tab3_tv:

                // 1003 is the code given with handler and matches the brand case there. The type
                // picker below is given 1002.
                brandsWindow = new SelecBrandsAndTypesWindow(this, brands_data,
                        handler, 1003, mUrls);
                brandsWindow.showAtLocation((View) findViewById(R.id.goodslist_all),
                        Gravity.RIGHT, 0, 0);
                break;
            case R.id.goodslist_tab4_tv:
                // Unlike the other pickers, this window gets no list from this activity, only
                // handler and mUrls.
                areaWindow = new SelectAreaWindow(this, handler,mUrls);
                areaWindow.showAtLocation((View) findViewById(R.id.goodslist_all), Gravity.RIGHT, 0, 0);

                break;
            case R.id.goodslist_tab5_tv:

                typesWindow = new SelecBrandsAndTypesWindow(this, types_data,
                        handler, 1002, mUrls);
                typesWindow.showAtLocation((View) findViewById(R.id.goodslist_all),
                        Gravity.RIGHT, 0, 0);

                break;
            case R.id.goodslist_cart:
                // Only type 101 is put here. Because the Intent is shared, any extra already set
                // on it would also be sent.
                broadIntent.putExtra("type", 101);
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadIntent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 加载列表
     */
    private void loadProducts(Map<String, String> params) {

        // Sends a GET to mUrls.getProductList with the stored token, JSON content type,
        // api-version 2 and platform headers, plus every entry from getParams. Both callbacks stop
        // the refresh spinner and close the loading dialog, so a failed request leaves neither
        // running.
        APPLogger.e("ffc", "pamars==" + params.toString());
        RetrofitGetBuilder builder = RetrofitUtils.get()
                .url(mUrls.getProductList);

        builder.addHeader("Authorization",
                sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version",
                        "2").addHeader(
                "platform",
                "android");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addParams(entry.getKey(), entry.getValue());
        }
        builder.build().execute(
                new JsonCallback(mContext) {

                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {

                        Gson gson = new Gson();

                        if (response != null) {

                            // Only code "100" counts as success. Any other code leaves the list
                            // and empty view as they are and just resets the flags below.
                            if ("100".equals(response
                                    .optString("code"))) {

                                ProductRes res = gson.fromJson(response.toString(), ProductRes.class);

                                if (res != null) {
                                    APPLogger.e("ffc", "res.getContent()" + res.getContent());
                                    // A non-empty page hides the empty view, shows the cart
                                    // button, and picks its icon from whether the cart holds
                                    // anything.
                                    if (res.getContent() != null && !res.getContent().isEmpty()) {
                                        if (goodsEmptyAll.getVisibility() == View.VISIBLE) {
                                            goodsEmptyAll.setVisibility(View.GONE);
                                        }
                                        if (goodslistCart.getVisibility() == View.GONE) {
                                            goodslistCart.setVisibility(View.VISIBLE);
                                        }

                                        //购物车的图标
                                        if(sharePreferenceUtil.isHasShopCart()){
                                            goodslistCart.setImageResource(R.drawable.shopcart1);
                                        }else{
                                            goodslistCart.setImageResource(R.drawable.shopcart0);
                                        }

                                        // Page 0 replaces both data and the adapter contents.
                                        // Later pages are appended to the adapter only.
                                        if (page_index == 0) {
                                            data = res.getContent();
                                            mAdapter.setData(data);
                                        } else {
                                            mAdapter.addData(res.getContent());
                                        }
                                    } else {
                                        // An empty page shows the empty view when nothing is shown
                                        // yet. With products already shown, it does so only after
                                        // a filter change, so an empty further page from load-more
                                        // keeps the current list visible.
                                        if (data.isEmpty()) {
                                            goodsEmptyAll.setVisibility(View.VISIBLE);
                                            goodslistCart.setVisibility(View.GONE);
                                        } else {
                                            if (change_select) {
                                                goodsEmptyAll.setVisibility(View.VISIBLE);
                                                goodslistCart.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    // A response that Gson maps to null also shows the empty view.
                                    goodsEmptyAll.setVisibility(View.VISIBLE);
                                }
                            }

                        }

                        if (swipeRefreshView.isRefreshing()) {
                            swipeRefreshView.setRefreshing(false);
                        }

                        // Cleared after every response, so a later empty load-more page is not
                        // treated as a filter change.
                        if (change_select) {
                            change_select = false;
                        }

                        if (loadmore_load) {
                            loadmore_load = false;
                        }

                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                        if (swipeRefreshView.isRefreshing()) {
                            swipeRefreshView.setRefreshing(false);
                        }
                        if (loadmore_load) {
                            loadmore_load = false;
                            // Undoes the increment made in onLoad so the same page is asked for
                            // next time. A failed refresh or filter load leaves page_index at 0.
                            if (page_index > 0) {
                                page_index--;
                            }
                        }
                        WeiboDialogUtils.closeDialog(mWeiboDialog);

                    }
                });
    }


    /**
     * Opens the purchase popup for a product chosen in the adapter, anchored at the bottom of the
     * root layout. Each call builds a new window.
     */
    private void showBuyWindow(Product product) {
        if (product != null) {
            GoodBuyWindow buyWindow = new GoodBuyWindow(this, this, product);
            buyWindow.showAtLocation((View) findViewById(R.id.goodslist_all),
                    Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 根据配置设置是否显示价格
     */
    private void getIsShowPriceAfterLogin() {
        // Reads the cached config object. With no config or no content, isShowPrice keeps its
        // current value, which is true by default.
        ConfigBeanRes res= (ConfigBeanRes) sharePreferenceUtil.getObject("config");
        if(res!=null && res.getContent()!=null){
            for (ConfigBean i:res.getContent()){
                // Only the first SHOW_PRICE_AFTER_LOGIN entry counts. Prices are hidden only when
                // its value is "1" and the user is not logged in.
                if("SHOW_PRICE_AFTER_LOGIN".equals(i.getKey())){
                    //为1时登陆后可查看价格
                    if("1".equals(i.getValue()) && !sharePreferenceUtil.getIsLoginIn()){
                        isShowPrice=false;
                    }else{
                        isShowPrice= true;
                    }
                    break;
                }
            }
        }
    }
    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Removing queued messages stops a late picker result from calling loadProducts after the
        // activity is destroyed. The fields are nulled as well.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (adapter_handle != null) {
            adapter_handle.removeCallbacksAndMessages(null);
            adapter_handle = null;
        }

    }

     private void showLoadinView() {

        // Stored in the field so both callbacks in loadProducts can close it.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "加载中...");
    }
}
