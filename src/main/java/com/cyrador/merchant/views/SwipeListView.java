/*
 * Extends ListView to detect a leftward horizontal swipe on a row and, while that swipe lasts,
 * consumes the touch events itself instead of letting the list scroll or fire clicks.
 * dispatchTouchEvent sees each event first: it records where the gesture went down and which row
 * it hit, and it sets the sliding flag. onTouchEvent then reads that flag for the same event. The
 * class also owns one footer view that callers can add, remove, show or hide. Every
 * NestedScrollingChild method is delegated to a NestedScrollingChildHelper so the list can
 * cooperate with a nested-scrolling parent.
 */
package com.cyrador.merchant.views;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyrador.merchant.R;

public class SwipeListView extends ListView implements NestedScrollingChild {
    private static final String TAG = "SwipeListView";
    private View mCurrentView;
    private int mCurrentViewPos;
    private int xDown;
    private int yDown;
    private int xMove;
    private int yMove;
    private LayoutInflater mInflater;
    private ImageView mEdtBtn;
    private ImageView mDelBtn;
    /**
     * Set in dispatchTouchEvent on a qualifying move and cleared only by a new ACTION_DOWN or by
     * ACTION_UP in onTouchEvent.
     */
    private boolean isSliding;// 判断是否滑动
    private int mPopupWindowHeight;
    private int mPopupWindowWidth;
    private DelButtonClickListener mListener;
    /**
     * The platform's touch slop in pixels, already scaled for the screen density.
     */
    private int touchSlop;

    /**
     * Inflated once without a parent so the same instance can be added, removed and toggled
     * repeatedly.
     */
    private final View mFooterView;
    private NestedScrollingChildHelper mScrollingChildHelper;

    @SuppressWarnings("deprecation")
    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mFooterView = View.inflate(context, R.layout.view_footer, null);

        // The helper must exist before setNestedScrollingEnabled is called, because the override
        // below forwards to it.
        mScrollingChildHelper = new NestedScrollingChildHelper(this);
        // On older API levels this call is skipped, so nested scrolling stays at the helper's
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setNestedScrollingEnabled(true);
        }
    }

    /**
     * Toggles visibility only; the footer must already have been added through addFooterView() to
     * appear.
     */
    public void setFootShow(boolean b) {
        if (b) {
            mFooterView.setVisibility(VISIBLE);
        } else {
            mFooterView.setVisibility(GONE);
        }
    }

    public void addFooterView() {
        addFooterView(mFooterView);
    }

    public void removeFooterView() {
        removeFooterView(mFooterView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                xDown = x;
                yDown = y;
                isSliding = false;
                // When no row is under the point, pointToPosition returns INVALID_POSITION (-1),
                // the index passed to getChildAt becomes negative, and getChildAt returns null, so
                // mCurrentView may be null.
                mCurrentViewPos = pointToPosition(xDown, yDown);
                // 获取当前的view
                mCurrentView = getChildAt(mCurrentViewPos
                        - getFirstVisiblePosition());
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                xMove = x;
                yMove = y;
                int dx = xMove - xDown;
                int dy = yMove - yDown;
                // A swipe counts only if it moves left past the slop while staying within the slop
                // vertically; with a slop of 24, a down at (500,300) and a move to (460,310) give
                // dx = -40 and dy = 10, so sliding starts, while a move to (540,310) would not.
                if (xMove < xDown && Math.abs(dx) > touchSlop
                        && Math.abs(dy) < touchSlop) {
                    isSliding = true;
                }
                break;
            }
        }
        // Every event still reaches ListView's normal dispatch, which is what leads to
        // onTouchEvent below.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 滑动中的事件全部由自身消费
        if (isSliding) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    // 获得当前项在屏幕上的位置
                    int[] listViewCoords = new int[2];
                    // Guards against the null row that results when the down landed outside every
                    // row.
                    if (mCurrentView != null) {
                        mCurrentView.getLocationOnScreen(listViewCoords);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    isSliding = false;
                    break;
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void dismissPopWindow() {
    }

    public void setDelButtonClickListener(DelButtonClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Callback a host registers with setDelButtonClickListener; it receives a list position and a
     * second int.
     */
    public interface DelButtonClickListener {
        void clickHappend(int listViewPosition, int num);
    }

    /**
     * This method and the ones after it forward to the helper, which finds a nested-scrolling
     * parent in startNestedScroll and returns false from the dispatch calls when there is none or
     * nesting is disabled.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mScrollingChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
                                        int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedScroll(dxConsumed,
                dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed,
                                           int[] offsetInWindow) {
        // Any scroll the parent takes first is written into consumed, so the caller should scroll
        // only by what is left.
        return mScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed,
                offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY,
                                       boolean consumed) {
        return mScrollingChildHelper.dispatchNestedFling(velocityX, velocityY,
                consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
