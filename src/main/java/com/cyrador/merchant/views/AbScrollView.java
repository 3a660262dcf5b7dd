package com.cyrador.merchant.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every change of its scroll position to an OnScrollerListener.
 */
public class AbScrollView extends ScrollView {

    private OnScrollerListener onScrollerListener;

    public AbScrollView(Context context) {
        super(context);
    }

    public AbScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScroll(OnScrollerListener onScrollerListener) {
        this.onScrollerListener = onScrollerListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollerListener != null) {
            onScrollerListener.onScroll(l, t, oldl, oldt);
        }
    }

    public interface OnScrollerListener {
        /**
         * @param l    新的横向滚动位置
         * @param t    新的纵向滚动位置
         * @param oldl 原横向滚动位置
         * @param oldt 原纵向滚动位置
         */
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
