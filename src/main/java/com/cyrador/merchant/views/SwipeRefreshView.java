package com.cyrador.merchant.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * SwipeRefreshLayout with load-more: pull down refreshes (OnRefreshListener), and an upward swipe
 * that ends with its list already at the bottom calls OnLoadListener.onLoad. The callers keep their
 * own flag against repeated loads; none is called while a refresh runs.
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    private OnLoadListener mOnLoadListener;
    private final int mScaledTouchSlop;
    private float mDownY;

    public SwipeRefreshView(Context context) {
        this(context, null);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.mOnLoadListener = onLoadListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 上拉：手指向上移动超过最小距离，且列表已到底部
                if (mDownY - ev.getY() > mScaledTouchSlop && canLoadMore()) {
                    mOnLoadListener.onLoad();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canLoadMore() {
        if (mOnLoadListener == null || isRefreshing()) {
            return false;
        }
        View target = getScrollTarget();
        return target != null && !target.canScrollVertically(1);
    }

    /**
     * The first list, recycler or scroll view among the children (searched depth first), or the
     * first child that is not the refresh spinner when there is none.
     */
    private View getScrollTarget() {
        View fallback = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getClass().getName().endsWith("CircleImageView")) {
                continue;
            }
            if (fallback == null) {
                fallback = child;
            }
            View found = findScrollable(child);
            if (found != null) {
                return found;
            }
        }
        return fallback;
    }

    private static View findScrollable(View view) {
        if (view.getVisibility() == View.GONE) {
            return null;
        }
        if (view instanceof AbsListView || view instanceof RecyclerView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 加载更多的监听器
     */
    public interface OnLoadListener {
        void onLoad();
    }
}
