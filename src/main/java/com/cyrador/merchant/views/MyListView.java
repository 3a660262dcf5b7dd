package com.cyrador.merchant.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that, given the refresh layout around it, lets a pull start a refresh only while the
 * list shows its very top; further down, a downward drag scrolls the list instead.
 */
public class MyListView extends ListView {

    private SwipeRefreshLayout refreshView;

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRefreshView(SwipeRefreshLayout refreshView) {
        this.refreshView = refreshView;
        updateRefreshEnabled();
    }

    /**
     * AbsListView calls this after every scroll of its items too, not only on scrollY changes.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateRefreshEnabled();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        updateRefreshEnabled();
    }

    /**
     * 列表在顶部时才允许下拉刷新
     */
    private void updateRefreshEnabled() {
        if (refreshView == null) {
            return;
        }
        boolean atTop;
        if (getChildCount() == 0) {
            atTop = true;
        } else {
            View first = getChildAt(0);
            atTop = getFirstVisiblePosition() == 0 && first.getTop() >= getListPaddingTop();
        }
        // A running refresh keeps the layout enabled, so its spinner stays until it is stopped.
        if (refreshView.isEnabled() != atTop && !refreshView.isRefreshing()) {
            refreshView.setEnabled(atTop);
        }
    }
}
