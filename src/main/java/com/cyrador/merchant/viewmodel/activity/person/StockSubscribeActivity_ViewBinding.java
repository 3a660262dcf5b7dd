/*
 * Implements the ButterKnife Unbinder for StockSubscribeActivity: the constructors look up each
 * bound id in a source view and assign it to the matching activity field, and unbind clears those
 * fields again.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class StockSubscribeActivity_ViewBinding implements Unbinder {
    private StockSubscribeActivity target;

    /**
     * Uses the window's decor view as the search root, so every id must be present somewhere in
     * the activity's content.
     */
    @UiThread
    public StockSubscribeActivity_ViewBinding(StockSubscribeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StockSubscribeActivity_ViewBinding(StockSubscribeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the requested
        // class, and puts the quoted field description in the message. vArrivedStock and
        // vUnArrivedStock use findRequiredView because their fields are plain View and need no
        // cast.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        target.llArrivedStock = Utils.findRequiredViewAsType(source, R.id.ll_arrived_stock, "field 'llArrivedStock'", LinearLayout.class);
        target.llUnArrivedStock = Utils.findRequiredViewAsType(source, R.id.ll_un_arrived_stock, "field 'llUnArrivedStock'", LinearLayout.class);
        target.flStockSubscribeContent = Utils.findRequiredViewAsType(source, R.id.fl_stock_subscribe_content, "field 'flStockSubscribeContent'", FrameLayout.class);
        target.tvArrivedStock = Utils.findRequiredViewAsType(source, R.id.tv_arrived_stock, "field 'tvArrivedStock'", TextView.class);
        target.vArrivedStock = Utils.findRequiredView(source, R.id.v_arrived_stock, "field 'vArrivedStock'");
        target.tvUnArrivedStock = Utils.findRequiredViewAsType(source, R.id.tv_un_arrived_stock, "field 'tvUnArrivedStock'", TextView.class);
        target.vUnArrivedStock = Utils.findRequiredView(source, R.id.v_un_arrived_stock, "field 'vUnArrivedStock'");
    }

    @Override
    @CallSuper
    public void unbind() {
        StockSubscribeActivity target = this.target;
        // A second unbind fails with this exception; target is cleared before the fields, so the
        // binding no longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views; after this,
        // setDeleteBtIsShow finds llRight null and does nothing.
        target.title = null;
        target.llLeft = null;
        target.tvRight = null;
        target.llRight = null;
        target.llArrivedStock = null;
        target.llUnArrivedStock = null;
        target.flStockSubscribeContent = null;
        target.tvArrivedStock = null;
        target.vArrivedStock = null;
        target.tvUnArrivedStock = null;
        target.vUnArrivedStock = null;
    }
}
