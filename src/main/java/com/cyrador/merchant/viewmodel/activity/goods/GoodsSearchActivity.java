/*
 * Drives the product search screen: a text field with a saved search history, a set of hot
 * keywords fetched from the server, and a suggestion list of product names. Typing is debounced
 * through SearchRunnable, which after 500 ms of quiet calls loadProducts to fill keyArray and swap
 * the history scroll view for the suggestion list; clearing the field swaps back. A search can
 * start from the keyboard's search action, the search button, a history or hot chip, or a
 * suggestion row. It saves the keyword at the front of the history stored under "search_listory"
 * and opens GoodsListByKeyActivity. storge_data mirrors that stored list and is reloaded from
 * preferences whenever the field becomes empty.
 */
package com.cyrador.merchant.viewmodel.activity.goods;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.SearchAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.HotSearchKeywordRes;
import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.bean.ProductRes;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitGetBuilder;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.Util;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.views.FlowLayout;
import com.cyrador.merchant.views.MyScrollView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class GoodsSearchActivity extends BaseActivity {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.search_action)
    TextView searchAction;
    @BindView(R.id.goods_search_et)
    EditText goodsSearchEt;
    @BindView(R.id.goods_search_delect_text)
    ImageView goodsSearchDelectText;
    @BindView(R.id.fl_search_history)
    FlowLayout flSearchHistory;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.fl_search_hot)
    FlowLayout flSearchHot;
    @BindView(R.id.rl_search_hot_title)
    RelativeLayout rlSearchHotTitle;
    @BindView(R.id.msv_search_history)
    MyScrollView msvSearchHistory;
    @BindView(R.id.tv_search_status_bar)
    TextView tv_search_status_bar;
    @BindView(R.id.lv_goods_key_search)
    ListView lvGoodsKeySearch;
    @BindView(R.id.rl_search_history_title)
    RelativeLayout rlSearchHistoryTitle;
    /**
     * In-memory copy of the history list stored under "search_listory". It is replaced on each
     * reload and may be null afterwards, so the search paths check it for null before use.
     */
    private ArrayList<String> storge_data = new ArrayList<>();
    /**
     * Last successful hot keyword response; initSearchHot and the hot chip listeners read its
     * content list by index.
     */
    private HotSearchKeywordRes hotSearchDate;
    private SearchAdapter mAdapter;
    /**
     * Handler whose delayed message forces the soft keyboard open; it is released in onDestroy.
     */
    private Handler handler;
    /**
     * Loading dialog closed by both loadProducts callbacks; only showLoadinView assigns it.
     */
    private Dialog mWeiboDialog;
    /**
     * Product names from the latest suggestion response. Rows of lvGoodsKeySearch are looked up in
     * it by position, so it is cleared and refilled on each successful response.
     */
    private ArrayList<String> keyArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content is set and views are bound before super.onCreate, so any setup the base class
        // runs during onCreate already finds the bound fields.
        setContentView(R.layout.goods_search_activity);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        //状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Sizes the placeholder view at the top to the status bar height, keeping the rest of the
        // layout clear of the bar.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.getStatusBarHeight(this));
        tv_search_status_bar.setLayoutParams(lp);
        // Any message on this handler forces the soft keyboard open. Message 1 is posted with a
        // 500 ms delay, and onPause removes it if the screen is paused before it fires.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        };
        handler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    public void initWidget() {
        searchAction.setOnClickListener(this);
        llLeft.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        goodsSearchDelectText.setOnClickListener(this);
        // The screen starts in history mode: the history scroll view is shown and the suggestion
        // list stays hidden until a suggestion response arrives.
        mAdapter = new SearchAdapter(this);
        msvSearchHistory.setVisibility(View.VISIBLE);
        lvGoodsKeySearch.setVisibility(View.GONE);
        lvGoodsKeySearch.setAdapter(mAdapter);
        goodsSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled and consumed by returning true; other
                // actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // 搜索，进行自己要的操作...
                    go2Search();
                    return true;
                }
                return false;
            }
        });
        goodsSearchEt.setFocusable(true);
        goodsSearchEt.setFocusableInTouchMode(true);
        lvGoodsKeySearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //自动隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The position is checked against keyArray's size, so a row index beyond the
                // current names yields an empty key, which the isEmpty check below then ignores.
                String key = "";
                if ((keyArray.size() - 1) >= position) {
                    key = keyArray.get(position);
                }
                APPLogger.e("dev", "*******************************key:" + key);
                //去搜索商品列表
                if (!BaseUtil.isEmpty(key)) {

                    // Builds the new history with the chosen key first, unless it is already
                    // stored, followed by every existing entry. For example, stored [shoes, hat]
                    // with key cap gives [cap, shoes, hat], while key hat keeps [shoes, hat]. This
                    // path does not cap the length as go2Search does.
                    ArrayList<String> li = new ArrayList<String>();
                    if (null != storge_data) {
                        if (!storge_data.contains(key)) {
                            li.add(key);
                        }
                    } else {
                        li.add(key);
                    }
                    // Clearing the field fires afterTextChanged, which returns to history mode and
                    // reloads storge_data from preferences before the copy loop below reads it.
                    goodsSearchEt.setText("");
                    if (null != storge_data) {
                        for (int i = 0; i < storge_data.size(); i++) {
                            li.add(storge_data.get(i));
                        }
                    }
                    if (!li.isEmpty()) {
                        sharePreferenceUtil.saveObject(li, "search_listory");
                    }
                    Intent intent = new Intent(mContext, GoodsListByKeyActivity.class);
                    intent.putExtra("listType", "search");
                    intent.putExtra("key", key);
                    startActivity(intent);
                    // initSearchHistory runs after the save, so the chips show the updated list.
                    rlSearchHistoryTitle.setVisibility(View.VISIBLE);
                    flSearchHistory.setVisibility(View.VISIBLE);
                    initSearchHistory();
                }
            }
        });
        goodsSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is visible only while the field holds text.
                if (s.toString().length() == 0) {
                    goodsSearchDelectText.setVisibility(View.GONE);
                } else {
                    goodsSearchDelectText.setVisibility(View.VISIBLE);
                }
                // An empty field returns to history mode and refreshes storge_data; any other text
                // goes to the debouncer rather than straight to a request.
                if (BaseUtil.isEmpty(s.toString())) {
                    msvSearchHistory.setVisibility(View.VISIBLE);
                    lvGoodsKeySearch.setVisibility(View.GONE);
                    storge_data = (ArrayList<String>) sharePreferenceUtil.getObject("search_listory");
                } else {
                    searchRunnable.pushKeyWord(s.toString());
                }
            }
        });
    }

    /**
     * 获取热门搜索
     */
    private void getHotSearch() {
        // The shop id travels in the query string, and the same four headers as the product
        // request are sent.
        String url = mUrls.listHotKeywordForSearchPage + "?shopId=" + sharePreferenceUtil.getCurrentShopId();
        RetrofitUtils.get().url(url).addHeader("Authorization", sharePreferenceUtil.getToken()).
                addHeader("api-version", "2")
                .addHeader("platform", "android")
                .addHeader("Content-Type", "application/json").build().
                execute(new JsonCallback(this) {

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                        // The hot section is hidden on a failed request, a null body, a code other
                        // than "100" or an empty keyword list; it is shown only after
                        // initSearchHot has built the chips.
                        rlSearchHotTitle.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(final JSONObject response, int id) throws JSONException {
                        if (response == null) {
                            rlSearchHotTitle.setVisibility(View.GONE);
                        } else {
                            if ("100".equals(response.optString("code"))) {
                                Gson gson = new Gson();
                                hotSearchDate = gson.fromJson(response.toString(), HotSearchKeywordRes.class);
                                if (null != hotSearchDate && null != hotSearchDate.getContent() && hotSearchDate.getContent().size() > 0) {
                                    initSearchHot();
                                    rlSearchHotTitle.setVisibility(View.VISIBLE);
                                } else {
                                    rlSearchHotTitle.setVisibility(View.GONE);
                                }
                            } else {
                                rlSearchHotTitle.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * 显示搜索历史
     */
    private void initSearchHistory() {
        // Re-reads preferences on each call, so the chips match what was last saved; a missing
        // list becomes empty and renders no chips.
        storge_data = (ArrayList<String>) sharePreferenceUtil.getObject("search_listory");
        if (null == storge_data) {
            storge_data = new ArrayList<String>();
        }
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The throwaway view gets plain ViewGroup.LayoutParams, so the instanceof test fails and a
        // MarginLayoutParams copy is made. That single object, with margins of 10, 12, 10 and 12
        // pixels, is then passed for every chip.
        View view = new View(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLp;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            marginLp = (ViewGroup.MarginLayoutParams) lp;
        } else {
            marginLp = new ViewGroup.MarginLayoutParams(lp);
        }
        marginLp.setMargins(10, 12, 10, 12);
        // Old chips are removed first, so repeated calls do not duplicate them.
        flSearchHistory.removeAllViews();
        // Entries are shown in stored order, newest first. The method returns at the first empty
        // entry and shows nothing after it; for example, [a, empty, b] shows only a.
        for (int i = 0; i < storge_data.size(); i++) {
            if (!BaseUtil.isEmpty(storge_data.get(i))) {
                View childView = getLayoutInflater().inflate(R.layout.item_search_keyword, null);
                TextView tv_search_key = (TextView) childView.findViewById(R.id.tv_keyword);
                tv_search_key.setText(storge_data.get(i));
                childView.setBackgroundResource(R.drawable.shape_search_keyword);
                flSearchHistory.addView(childView, marginLp);
                final int j = i;
                tv_search_key.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Putting the text in the field first lets go2Search read it as the
                        // keyword; the same text also reaches the debouncer through the text
                        // watcher.
                        goodsSearchEt.setText(storge_data.get(j));
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        go2Search();
                    }
                });
            } else {
                return;
            }
        }
    }

    /**
     * 显示热门搜索
     */
    private void initSearchHot() {
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        View view = new View(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLp;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            marginLp = (ViewGroup.MarginLayoutParams) lp;
        } else {
            marginLp = new ViewGroup.MarginLayoutParams(lp);
        }
        marginLp.setMargins(10, 12, 10, 12);
        flSearchHot.removeAllViews();
        // Unlike in the history, an empty hot keyword is skipped and later ones are still shown.
        // hotSearchDate must hold a non-empty content list, which getHotSearch checks before
        // calling here.
        for (int i = 0; i < hotSearchDate.getContent().size(); i++) {
            if (!BaseUtil.isEmpty(hotSearchDate.getContent().get(i).getKeyword())) {
                View childView = getLayoutInflater().inflate(R.layout.item_search_keyword, null);
                TextView tv_search_key = (TextView) childView.findViewById(R.id.tv_keyword);
                tv_search_key.setText(hotSearchDate.getContent().get(i).getKeyword());
                childView.setBackgroundResource(R.drawable.shape_search_keyword);
                flSearchHot.addView(childView, marginLp);
                final int j = i;
                tv_search_key.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goodsSearchEt.setText(hotSearchDate.getContent().get(j).getKeyword());
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        go2Search();
                    }
                });
            }
        }
    }

    /**
     * Searches for the field's text: it is pushed to the front of the history, the field is
     * cleared, the results screen is opened and the history chips are redrawn. Empty text only
     * shows a toast.
     */
    private void go2Search() {
        String editName = goodsSearchEt.getText().toString();
        ArrayList<String> li = new ArrayList<String>();
        if (!BaseUtil.isEmpty(editName)) {
            if (null != storge_data) {
                if (!storge_data.contains(editName)) {
                    li.add(editName);
                }
            } else {
                li.add(editName);
            }
            // As with a suggestion row click, clearing the field reloads storge_data through the
            // text watcher before the copy below.
            goodsSearchEt.setText("");
            if (null != storge_data) {
                for (int i = 0; i < storge_data.size(); i++) {
                    // At most the first 15 stored entries are copied, so the saved list holds at
                    // most 16. For example, 20 stored entries plus a new key save the key and 15
                    // old entries, while a key already stored saves only 15.
                    if (i < 15) {
                        li.add(storge_data.get(i));
                    } else {
                        break;
                    }
                }
            }
            if (!li.isEmpty()) {
                sharePreferenceUtil.saveObject(li, "search_listory");
            }
            Intent intent = new Intent(mContext, GoodsListByKeyActivity.class);
            intent.putExtra("key", editName);
            intent.putExtra("listType", "search");
            startActivity(intent);
            // Redrawn after saving, so the new keyword appears as the first chip.
            initSearchHistory();
            rlSearchHistoryTitle.setVisibility(View.VISIBLE);
            flSearchHistory.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(mContext, "请输入商品名称", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initData() {
        // Loads the stored history, requests hot keywords in the background, and shows the history
        // section only when the stored list has entries.
        storge_data = (ArrayList<String>) sharePreferenceUtil.getObject("search_listory");
        getHotSearch();
        if (null != storge_data && !storge_data.isEmpty()) {
            initSearchHistory();
            rlSearchHistoryTitle.setVisibility(View.VISIBLE);
            flSearchHistory.setVisibility(View.VISIBLE);
        } else {
            rlSearchHistoryTitle.setVisibility(View.GONE);
            flSearchHistory.setVisibility(View.GONE);
        }
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
                break;
            case R.id.search_action:
                go2Search();
                break;
            case R.id.iv_clear:
                // Clears both the stored key and the in-memory list, then redraws so the flow
                // layout is emptied.
                sharePreferenceUtil.clearKey("search_listory");
                storge_data.clear();
                rlSearchHistoryTitle.setVisibility(View.GONE);
                flSearchHistory.setVisibility(View.GONE);
                initSearchHistory();
                break;
            case R.id.goods_search_delect_text:
                goodsSearchEt.setText("");
                goodsSearchEt.setHint("请输入商品名称");
                break;
            default:
                break;
        }
    }

    /**
     * Debounces suggestion requests. Each pushKeyWord replaces the keyword, cancels any pending
     * run and reschedules it 500 ms later, so typing a, ab and abc within that time sends one
     * request, for abc. Its Handler is created together with the activity, so run executes on the
     * main thread.
     */
    class SearchRunnable implements Runnable {

        String keyWord;
        Handler handler = new Handler();

        public void pushKeyWord(String keyWord) {
            this.keyWord = keyWord;
            handler.removeCallbacks(this);
            handler.postDelayed(this, 500);
        }

        @Override
        public void run() {
            loadProducts(keyWord);
        }
    }

    SearchRunnable searchRunnable = new SearchRunnable();

    @Override
    protected void onStart() {
        super.onStart();
        APPLogger.e("dev", "*******************************onStart");

    }

    @Override
    protected void onResume() {
        super.onResume();
        APPLogger.e("dev", "*******************************onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending keyboard messages are dropped before the handler is released.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void loadProducts(String keyWord) {

        // Requests up to 10 products matching the keyword for the current shop; only their names
        // are used, as suggestions.
        RetrofitGetBuilder builder = RetrofitUtils.get().url(mUrls.getProductList);
        builder.addHeader("Authorization", sharePreferenceUtil.getToken());
        builder.addHeader("Content-Type", "application/json").
                addHeader("api-version", "2").
                addHeader("platform", "android");
        builder.addParams("shopId", sharePreferenceUtil.getCurrentShopId());
        builder.addParams("pageSize", "10");
        builder.addParams("keyword",keyWord);


        builder.build().
                execute(new JsonCallback(mContext) {

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }

                    @Override
                    public void onResponse(final JSONObject response, int id) throws JSONException {
                        Gson gson = new Gson();
                        // The loading dialog is closed whatever the outcome; a response with any
                        // other code leaves the screen unchanged.
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        if (response != null && "100".equals(response.optString("code"))) {

                            // A request scheduled by the debouncer can finish after a search has
                            // opened another screen. If AppManager reports a different current
                            // activity, the response is dropped without touching this screen's
                            // views.
                            if (!AppManager.getAppManager().currentActivity().getClass().getName().equals(GoodsSearchActivity.class.getName())){
                                return;
                            }

                            msvSearchHistory.setVisibility(View.GONE);
                            lvGoodsKeySearch.setVisibility(View.VISIBLE);
                            // keyArray is cleared before parsing, so rows map to the latest
                            // response; an empty or unparsed result returns to history mode.
                            keyArray.clear();
                            ProductRes res = gson.fromJson(response.toString(), ProductRes.class);
                            if (null != res) {
                                if (null != res.getContent() && !res.getContent().isEmpty()) {
                                    for (Product p : res.getContent()) {
                                        keyArray.add(p.getName());
                                    }
                                } else {
                                    msvSearchHistory.setVisibility(View.VISIBLE);
                                    lvGoodsKeySearch.setVisibility(View.GONE);
                                }
                            } else {
                                msvSearchHistory.setVisibility(View.VISIBLE);
                                lvGoodsKeySearch.setVisibility(View.GONE);
                            }
                            // The adapter is updated only while the field still has text, so a
                            // response arriving after the field was cleared does not fill the
                            // list.
                            if (!BaseUtil.isEmpty(goodsSearchEt.getText().toString())) {
                                mAdapter.setText(goodsSearchEt.getText().toString());
                                mAdapter.setData(keyArray);
                            }
                        }
                    }
                });
    }

    /**
     * Creates the loading dialog that both loadProducts callbacks close.
     */
    private void showLoadinView() {
        //显示加载框
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "加载中...");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the delayed keyboard opening if the screen is paused within its first 500 ms.
        handler.removeMessages(1);
        handler.removeCallbacks(new SearchRunnable());

    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
