/*
 * Connects OrderConfirmProductListActivity's three view fields to the views in its layout and
 * later clears them. A constructor looks up each view by id under a source view and assigns it to
 * the target, and unbind sets those fields back to null.
 */
package com.cyrador.merchant.viewmodel.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class OrderConfirmProductListActivity_ViewBinding implements Unbinder {
  private OrderConfirmProductListActivity target;

  @UiThread
  public OrderConfirmProductListActivity_ViewBinding(OrderConfirmProductListActivity target) {
    // With no explicit source, lookups search the activity window's decor view, which contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmProductListActivity_ViewBinding(OrderConfirmProductListActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the stated type.
    target.lvOrderConfirmProductList = Utils.findRequiredViewAsType(source, R.id.rv_order_confirm_product_list, "field 'lvOrderConfirmProductList'", RecyclerView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmProductListActivity target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvOrderConfirmProductList = null;
    target.llLeft = null;
    target.title = null;
  }
}
