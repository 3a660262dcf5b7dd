/*
 * Binds and releases the fragment's views for ButterKnife. The constructor looks up the view for
 * each @BindView field by id in the inflated layout and assigns it, and unbind clears those
 * fields. ButterKnife.bind in the fragment creates this binding and returns it as the Unbinder
 * that onDestroyView calls.
 */
package com.cyrador.merchant.viewmodel.fragment.after_sale_service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;
import com.cyrador.merchant.views.SwipeListView;
import com.cyrador.merchant.views.SwipeRefreshView;

public class AfterSaleServiceFragment_ViewBinding implements Unbinder {
    private AfterSaleServiceFragment target;

    @UiThread
    public AfterSaleServiceFragment_ViewBinding(AfterSaleServiceFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name goes into that error message.
        target.fragmentOrderLv = Utils.findRequiredViewAsType(source, R.id.fragment_order_lv, "field 'fragmentOrderLv'", SwipeListView.class);
        target.fragmentOrderRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_order_refresh, "field 'fragmentOrderRefresh'", SwipeRefreshView.class);
        target.goodsEmtpyImg = Utils.findRequiredViewAsType(source, R.id.goods_emtpy_img, "field 'goodsEmtpyImg'", ImageView.class);
        target.goodsEmtpyGolook = Utils.findRequiredViewAsType(source, R.id.goods_emtpy_golook, "field 'goodsEmtpyGolook'", TextView.class);
        target.goodsEmptyAll = Utils.findRequiredViewAsType(source, R.id.goods_empty_all, "field 'goodsEmptyAll'", RelativeLayout.class);
        target.orderfragmentAll = Utils.findRequiredViewAsType(source, R.id.orderfragment_all, "field 'orderfragmentAll'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AfterSaleServiceFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment outlive its view without still holding references
        // to it.
        target.fragmentOrderLv = null;
        target.fragmentOrderRefresh = null;
        target.goodsEmtpyImg = null;
        target.goodsEmtpyGolook = null;
        target.goodsEmptyAll = null;
        target.orderfragmentAll = null;
    }
}
