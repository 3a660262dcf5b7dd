/*
 * Looks up OrderFragment's four bound views by id in a source view and assigns them to its fields,
 * then clears those fields on unbind, which OrderFragment calls from onDestroyView.
 */
package com.cyrador.merchant.viewmodel.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;
import com.cyrador.merchant.views.SwipeListView;
import com.cyrador.merchant.views.SwipeRefreshView;

public class OrderFragment_ViewBinding implements Unbinder {
    private OrderFragment target;

    @UiThread
    public OrderFragment_ViewBinding(OrderFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when an id is missing or has
        // another type, so the layout must contain all four views.
        target.fragmentOrderLv = Utils.findRequiredViewAsType(source, R.id.fragment_order_lv, "field 'fragmentOrderLv'", SwipeListView.class);
        target.fragmentOrderRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_order_refresh, "field 'fragmentOrderRefresh'", SwipeRefreshView.class);
        target.goodsEmtpyGolook = Utils.findRequiredViewAsType(source, R.id.goods_emtpy_golook, "field 'goodsEmtpyGolook'", TextView.class);
        target.goodsEmptyAll = Utils.findRequiredViewAsType(source, R.id.goods_empty_all, "field 'goodsEmptyAll'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled before the fields are cleared, so a second unbind throws
        // IllegalStateException instead of running twice.
        OrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentOrderLv = null;
        target.fragmentOrderRefresh = null;
        target.goodsEmtpyGolook = null;
        target.goodsEmptyAll = null;
    }
}
