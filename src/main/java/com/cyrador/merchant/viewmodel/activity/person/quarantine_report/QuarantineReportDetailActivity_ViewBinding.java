/*
 * Fills the detail activity's view fields from a root view and forwards clicks on the back
 * container to its widgetClick; unbind reverses both. It matches the main screen's binding except
 * that it has no tv_title lookup, because the detail activity has no such field. The
 * single-argument constructor searches the decor view, so the content view must already be set. A
 * missing or wrongly typed view throws, naming the field.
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

public class QuarantineReportDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, and any later unbind then throws.
     */
    private QuarantineReportDetailActivity target;

    /**
     * Held so unbind can detach the listener from the back container.
     */
    private View llLeftView;

    @UiThread
    public QuarantineReportDetailActivity_ViewBinding(QuarantineReportDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuarantineReportDetailActivity_ViewBinding(final QuarantineReportDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.goodscelloctRefresh = Utils.findRequiredViewAsType(source, R.id.goodscelloct_refresh, "field 'goodscelloctRefresh'", SwipeRefreshLayout.class);
        // Looked up untyped because it also receives the click listener; castView checks the
        // LinearLayout type afterwards.
        view = Utils.findRequiredView(source, R.id.ll_left, "field 'll_left' and method 'widgetClick'");
        target.ll_left = Utils.castView(view, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        llLeftView = view;
        // Debounced, so quick repeated taps on back reach widgetClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.widgetClick(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
        target.goodsEmptyAll = Utils.findRequiredViewAsType(source, R.id.rl_empty_list, "field 'goodsEmptyAll'", RelativeLayout.class);
        target.emptyListIco = Utils.findRequiredViewAsType(source, R.id.iv_empty_list, "field 'emptyListIco'", ImageView.class);
        target.tvNoGoodsDescription = Utils.findRequiredViewAsType(source, R.id.tv_no_goods_description, "field 'tvNoGoodsDescription'", TextView.class);
        target.rlEmptyList = Utils.findRequiredViewAsType(source, R.id.rl_empty_list_icon, "field 'rlEmptyList'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuarantineReportDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so this binding stops referencing the activity while the fields are set
        // to null.
        this.target = null;

        target.mRecyclerView = null;
        target.goodscelloctRefresh = null;
        target.ll_left = null;
        target.tvTitle = null;
        target.goodsEmptyAll = null;
        target.emptyListIco = null;
        target.tvNoGoodsDescription = null;
        target.rlEmptyList = null;

        // Detaching the listener releases the activity reference that the anonymous listener
        // captured.
        llLeftView.setOnClickListener(null);
        llLeftView = null;

    }
}
