/*
 * Finds each view the activity uses inside a root view, stores it in the matching activity field,
 * and wires the back container's click to widgetClick. unbind later clears those fields and
 * removes the listener. The one-argument constructor searches the window's decor view, so the
 * content view must already be set. A lookup that fails throws, naming the quoted field in its
 * message.
 */
package com.cyrador.merchant.viewmodel.activity.person.quarantine_report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class QuarantineReportActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, which treats a null value as a sign that the bindings were already
     * cleared.
     */
    private QuarantineReportActivity target;

    /**
     * Kept only so unbind can remove the click listener from the back container.
     */
    private View llLeftView;

    @UiThread
    public QuarantineReportActivity_ViewBinding(QuarantineReportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuarantineReportActivity_ViewBinding(final QuarantineReportActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.goodscelloctRefresh = Utils.findRequiredViewAsType(source, R.id.goodscelloct_refresh, "field 'goodscelloctRefresh'", SwipeRefreshLayout.class);
        // Found as a plain View first, because it is both stored in a field and given a listener;
        // castView then checks that it is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_left, "field 'll_left' and method 'widgetClick'");
        target.ll_left = Utils.castView(view, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        llLeftView = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
        // widgetClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.widgetClick(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
        target.tv_Title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_Title'", TextView.class);

        target.goodsEmptyAll = Utils.findRequiredViewAsType(source, R.id.rl_empty_list, "field 'goodsEmptyAll'", RelativeLayout.class);
        target.emptyListIco = Utils.findRequiredViewAsType(source, R.id.iv_empty_list, "field 'emptyListIco'", ImageView.class);
        target.tvNoGoodsDescription = Utils.findRequiredViewAsType(source, R.id.tv_no_goods_description, "field 'tvNoGoodsDescription'", TextView.class);
        target.rlEmptyList = Utils.findRequiredViewAsType(source, R.id.rl_empty_list_icon, "field 'rlEmptyList'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuarantineReportActivity target = this.target;
        // A second call to unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so this binding no longer holds the
        // activity.
        this.target = null;

        target.mRecyclerView = null;
        target.goodscelloctRefresh = null;
        target.ll_left = null;
        target.tvTitle = null;
        target.tv_Title = null;

        target.goodsEmptyAll = null;
        target.emptyListIco = null;
        target.tvNoGoodsDescription = null;
        target.rlEmptyList = null;

        // Removing the listener releases the reference that the anonymous listener keeps to the
        // activity.
        llLeftView.setOnClickListener(null);
        llLeftView = null;

    }
}
