/*
 * Only vertical scrolling is gated. setScrollEnabled(false) makes canScrollVertically report
 * false, so the RecyclerView does not scroll vertically itself, and true restores the superclass
 * answer.
 */
package com.cyrador.merchant.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager whose vertical scrolling can be switched off, for a grid that sits inside a
 * scrolling parent and shows all its rows.
 */
public class MyGridLayoutManager extends GridLayoutManager {
    private boolean isScrollEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so a horizontal grid never reports vertical scrolling even
        // when enabled.
        return isScrollEnabled && super.canScrollVertically();
    }
}
