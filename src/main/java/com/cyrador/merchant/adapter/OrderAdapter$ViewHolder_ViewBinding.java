/*
 * Connects the views of one order-row layout to the fields of an OrderAdapter.ViewHolder, and
 * later releases them. The constructor looks up each required view under the row's root by id,
 * checks its type and assigns it to the matching holder field. unbind clears those fields and the
 * stored target, and it can run only once per instance.
 */
package com.cyrador.merchant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which marks the binder as spent.
   */
  private OrderAdapter.ViewHolder target;

  @UiThread
  public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemOrderStatus = Utils.findRequiredViewAsType(source, R.id.item_order_status, "field 'itemOrderStatus'", TextView.class);
    target.itemOrderNo = Utils.findRequiredViewAsType(source, R.id.item_order_no, "field 'itemOrderNo'", TextView.class);
    target.itemOrderNoRl = Utils.findRequiredViewAsType(source, R.id.item_order_no_rl, "field 'itemOrderNoRl'", RelativeLayout.class);
    target.itemOrderName = Utils.findRequiredViewAsType(source, R.id.item_order_name, "field 'itemOrderName'", TextView.class);
    target.itemOrderTime = Utils.findRequiredViewAsType(source, R.id.item_order_time, "field 'itemOrderTime'", TextView.class);
    target.itemOrderPrice = Utils.findRequiredViewAsType(source, R.id.item_order_price, "field 'itemOrderPrice'", TextView.class);
    target.itemOrderTopay = Utils.findRequiredViewAsType(source, R.id.item_order_topay, "field 'itemOrderTopay'", TextView.class);
    target.itemOrderCancle = Utils.findRequiredViewAsType(source, R.id.item_order_cancle, "field 'itemOrderCancle'", TextView.class);
    target.itemOrderActionRl = Utils.findRequiredViewAsType(source, R.id.item_order_action_rl, "field 'itemOrderActionRl'", RelativeLayout.class);
    target.itemOrderImg = Utils.findRequiredViewAsType(source, R.id.item_order_img, "field 'itemOrderImg'", ImageView.class);
    target.itemOrderPayablePrice = Utils.findRequiredViewAsType(source, R.id.item_order_payable_price, "field 'itemOrderPayablePrice'", TextView.class);
    target.itemOrderPayablePriceText = Utils.findRequiredViewAsType(source, R.id.item_order_payable_price_text, "field 'itemOrderPayablePriceText'", TextView.class);
    target.itemOrderToEvaluation = Utils.findRequiredViewAsType(source, R.id.item_order_toevaluation, "field 'itemOrderToEvaluation'", TextView.class);
    target.itemOrderRefund = Utils.findRequiredViewAsType(source, R.id.item_order_refund, "field 'itemOrderRefund'", TextView.class);
    target.itemOrderProductSpecification = Utils.findRequiredViewAsType(source, R.id.item_order_product_specification, "field 'itemOrderProductSpecification'", TextView.class);
    target.itemOrderProductUnitPrice = Utils.findRequiredViewAsType(source, R.id.item_order_product_unit_price, "field 'itemOrderProductUnitPrice'", TextView.class);
    target.itemOrderProductInfo = Utils.findRequiredViewAsType(source, R.id.item_order_product_info, "field 'itemOrderProductInfo'", LinearLayout.class);
    target.tvTotalOrderProductNum = Utils.findRequiredViewAsType(source, R.id.tv_total_order_product_num, "field 'tvTotalOrderProductNum'", TextView.class);
    target.itemOrderImg2 = Utils.findRequiredViewAsType(source, R.id.item_order_img2, "field 'itemOrderImg2'", ImageView.class);
    target.itemOrderImg3 = Utils.findRequiredViewAsType(source, R.id.item_order_img3, "field 'itemOrderImg3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so a second call finds null and
    // throws instead of clearing twice.
    OrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the holder with no references to the row's views.
    target.itemOrderStatus = null;
    target.itemOrderNo = null;
    target.itemOrderNoRl = null;
    target.itemOrderName = null;
    target.itemOrderTime = null;
    target.itemOrderPrice = null;
    target.itemOrderTopay = null;
    target.itemOrderCancle = null;
    target.itemOrderActionRl = null;
    target.itemOrderImg = null;
    target.itemOrderPayablePrice = null;
    target.itemOrderPayablePriceText = null;
    target.itemOrderToEvaluation = null;
    target.itemOrderRefund = null;
    target.itemOrderProductSpecification = null;
    target.itemOrderProductUnitPrice = null;
    target.itemOrderProductInfo = null;
    target.tvTotalOrderProductNum = null;
    target.itemOrderImg2 = null;
    target.itemOrderImg3 = null;
  }
}
