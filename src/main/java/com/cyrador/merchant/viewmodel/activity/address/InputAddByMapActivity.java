/*
 * Lets the user type a keyword and pick a nearby place from a Baidu POI nearby search, then hands
 * that place's location and name back to the calling screen as an activity result. The search
 * centre comes from the "latlng" intent extra, and each non-empty text change starts a new search
 * around it through mPoiSearch. Results arrive asynchronously in onGetPoiResult, which either
 * fills the adapter or swaps the list for the empty-results panel. Tapping a row finishes with
 * RESULT_OK, while the back control finishes without setting a result.
 */
package com.cyrador.merchant.viewmodel.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.InputMapAdapter;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.utils.BaseUtil;

/**
 * Implementing the POI listener makes this activity the receiver of every search callback
 * registered in initWidget.
 */
public class InputAddByMapActivity extends BaseActivity implements OnGetPoiSearchResultListener {


    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.map_search_logo1)
    ImageView mapSearchLogo1;
    @BindView(R.id.map_search_et)
    EditText mapSearchEt;
    @BindView(R.id.map_search_lr)
    RelativeLayout mapSearchLr;
    @BindView(R.id.map_search_lv)
    ListView mapSearchLv;
    @BindView(R.id.empty_map_content)
    TextView emptyMapContent;
    @BindView(R.id.empty_map_all)
    RelativeLayout emptyMapAll;


    /**
     * Created in initWidget; every search goes through it, so initWidget must run before any text
     * change can search.
     */
    private PoiSearch mPoiSearch;
    /**
     * Search centre from the launching intent; when it is null, no search is ever started.
     */
    private LatLng latLng;
    private InputMapAdapter mapAdapter;

    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up each id in the
        // window's decor view.
        setContentView(R.layout.input_addbymap_activity);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // This replaces the decor view's visibility flags with just the light-status-bar flag,
        // which gives dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }


    @Override
    public void initWidget() {
        inputMethodManager = ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE));
        inputMethodManager.hideSoftInputFromWindow(mapSearchEt.getWindowToken(), 0);

        //创建PoiSearch实例
        mPoiSearch = PoiSearch.newInstance();
        //设置poi检索监听者；
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        llLeft.setOnClickListener(this);
        // Read once here; later searches reuse this point rather than following the user.
        latLng = getIntent().getParcelableExtra("latlng");

        mapAdapter = new InputMapAdapter(this);
        // The empty panel starts hidden and only appears after a search returns nothing.
        emptyMapAll.setVisibility(View.GONE);
        emptyMapContent.setText("暂无搜索结果");
        mapSearchLv.setAdapter(mapAdapter);


        mapSearchLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputMethodManager.hideSoftInputFromWindow(mapSearchEt.getWindowToken(), 0);
                // Returning false leaves the event unconsumed, so the list still scrolls and item
                // clicks still fire after the keyboard is hidden.
                return false;
            }
        });

        mapSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                PoiInfo info = mapAdapter.getItem(position);
                // A null item leaves the screen open with no result set.
                if (info != null) {
                    intent.putExtra("location", info.location);
                    intent.putExtra("name", info.name);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        mapSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit fires its own search, so typing "cafe" sends searches for "c", "ca",
                // "caf" and "cafe". Clearing the box starts no search and leaves the previous
                // results on screen.
                String serach = s.toString();
                if (latLng != null) {
                    Log.e("ffc",serach+"  "+latLng.latitude+"  "+latLng.longitude);
                }
                if (!BaseUtil.isEmpty(serach) && latLng != null) {
                    searchNeayBy(latLng, serach);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                // The keyboard is hidden using the clicked view's window token before the activity
                // closes.
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
                break;
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {

        // This log is skipped when poiResult is null. The later null test only guards
        // the branch that follows.
        if (poiResult != null) {
            Log.e("ffc","onGetPoiResult"+poiResult.getTotalPoiNum());
        }
        // Only a result with at least one POI counts as a hit; a null result, a null list and an
        // empty list all lead to the empty panel.
        if (poiResult != null && poiResult.getAllPoi() != null && !poiResult.getAllPoi().isEmpty()) {
            // The list is hidden only while the empty panel shows, so visibility is restored just
            // in that case.
            if (emptyMapAll.getVisibility() == View.VISIBLE) {
                emptyMapAll.setVisibility(View.GONE);
                mapSearchLv.setVisibility(View.VISIBLE);
            }
            mapAdapter.setData(poiResult.getAllPoi());
        } else {
            emptyMapAll.setVisibility(View.VISIBLE);
            mapSearchLv.setVisibility(View.GONE);

        }
    }

    /**
     * Detail and indoor callbacks are required by the listener interface but nothing here requests
     * them.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        //获取Place详情页检索结果
    }


    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult indoorResult) {

    }


    /**
     * Builds a nearby query for the keyword, sorted nearest first, within a 2000 metre radius and
     * up to 50 results per page. The answer comes back through onGetPoiResult, not as a return
     * value.
     */
    private void searchNeayBy(LatLng latLng, String serach) {
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword(serach);
        option.sortType(PoiSortType.distance_from_near_to_far);
        option.location(latLng);
        option.radius(2000);
        option.pageCapacity(50);
        mPoiSearch.searchNearby(option);

    }
}
