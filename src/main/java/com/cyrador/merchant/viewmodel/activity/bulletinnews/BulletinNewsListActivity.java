/*
 * initData asks for page 1 and the scroll listener asks for each later page, both through
 * loadPage, which guards on isLoading and hasMore, runs the request on an io thread and handles
 * the answer on the main thread. There page, hasMore and the adapter rows are updated together.
 * newsId, the page size and the current shop id go with every request, so every page is filtered
 * the same way.
 */
package com.cyrador.merchant.viewmodel.activity.bulletinnews;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.BulletinNewsListAdapter;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.HomeBulletinNewsInfo;
import com.cyrador.merchant.retrofit.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 快讯列表: the bulletin news of the current shop, a page at a time (the next page loads when the
 * list is scrolled to its end). Opened from the home bulletin (AutoModel_home_news), with the
 * tapped item's id as "newsId", or from its "more" link without one.
 */
public class BulletinNewsListActivity extends BaseActivity {

    /**
     * Sent as the page size and also the threshold for hasMore: a full page means another may
     * follow.
     */
    private static final int PAGE_SIZE = 10;

    LinearLayout llLeft;
    TextView title;
    ListView lvBulletinNews;
    TextView tvBulletinNewsEmpty;

    private BulletinNewsListAdapter adapter;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper; the adapter gets it and onDestroy clears it.
     */
    private final Handler handler = new Handler();
    private String newsId;
    /**
     * Pages are numbered from 1; page is the last one asked for.
     */
    private int page = 0;
    /**
     * Set before a request starts and cleared first in both callbacks, so at most one request runs
     * and scroll events meanwhile are dropped.
     */
    private boolean isLoading = false;
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Found before super.onCreate, which runs initWidget and initData.
        setContentView(R.layout.activity_bulletin_news_list);
        llLeft = findViewById(R.id.ll_left);
        title = findViewById(R.id.title);
        lvBulletinNews = findViewById(R.id.lv_bulletin_news);
        tvBulletinNewsEmpty = findViewById(R.id.tv_bulletin_news_empty);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        title.setText("快讯");
        llLeft.setOnClickListener(this);
        newsId = getIntent().getStringExtra("newsId");
        adapter = new BulletinNewsListAdapter(handler, this);
        lvBulletinNews.setAdapter(adapter);
        lvBulletinNews.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible: first 3, visible 7, total 10 gives 10 >= 10.
                // An empty list does not trigger it.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // page only moves forward on success, so a page that failed is asked for again
                    // on the next scroll.
                    loadPage(page + 1);
                }
            }
        });
    }

    @Override
    public void initData() {
        loadPage(1);
    }

    private void loadPage(final int pageNumber) {
        // hasMore is only checked past page 1, so page 1 can always be loaded again unless a
        // request is running.
        if (isLoading || (pageNumber > 1 && !hasMore)) {
            return;
        }
        isLoading = true;
        RetrofitUtil.getInstance().getServer()
                .getBulletinNewsList(String.valueOf(PAGE_SIZE), String.valueOf(pageNumber), newsId,
                        sharePreferenceUtil.getCurrentShopId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<HomeBulletinNewsInfo>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<HomeBulletinNewsInfo>> result) throws Exception {
                        // Cleared before the finishing check so the flag is never left set.
                        isLoading = false;
                        if (isFinishing()) {
                            return;
                        }
                        // Any code other than 100 shows the server message and leaves page and
                        // hasMore unchanged.
                        if (result.getCode() != 100) {
                            showShortToast(result.getMessage());
                            return;
                        }
                        ArrayList<HomeBulletinNewsInfo> news = result.getContent() == null
                                ? new ArrayList<HomeBulletinNewsInfo>() : result.getContent();
                        page = pageNumber;
                        // 10 rows keep hasMore true, 7 make it false and stop further pages; a
                        // last page of exactly 10 costs one more request that comes back empty.
                        hasMore = news.size() >= PAGE_SIZE;
                        if (pageNumber == 1) {
                            // Page 1 replaces the adapter rows; later pages are appended.
                            adapter.setDate(news);
                        } else {
                            adapter.addData(news);
                        }
                        tvBulletinNewsEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        isLoading = false;
                        // A failed later page leaves the list and the empty text as they are.
                        if (!isFinishing() && pageNumber == 1) {
                            tvBulletinNewsEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.ll_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops anything still queued on the shared handler before the activity is torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
