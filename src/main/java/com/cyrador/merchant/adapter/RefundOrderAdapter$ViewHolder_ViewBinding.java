/*
 * Binds the refund order row holder. The constructor looks up each of sixteen views in the
 * inflated row by id and stores it in the holder's matching field. unbind clears those same fields
 * and may run only once. The binding keeps a reference to the holder until unbind runs.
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

public class RefundOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. Setting it to null marks the bindings as cleared, which unbind checks.
   */
  private RefundOrderAdapter.ViewHolder target;

  @UiThread
  public RefundOrderAdapter$ViewHolder_ViewBinding(RefundOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing from the row or the view
    // has a different type. The description string names the field in that error message.
    target.itemRefundOrderStatus = Utils.findRequiredViewAsType(source, R.id.item_refund_order_status, "field 'itemRefundOrderStatus'", TextView.class);
    target.itemRefundOrderNo = Utils.findRequiredViewAsType(source, R.id.item_refund_order_no, "field 'itemRefundOrderNo'", TextView.class);
    target.itemRefundOrderNoRl = Utils.findRequiredViewAsType(source, R.id.item_refund_order_no_rl, "field 'itemRefundOrderNoRl'", RelativeLayout.class);
    target.itemRefundOrderName = Utils.findRequiredViewAsType(source, R.id.item_refund_order_name, "field 'itemRefundOrderName'", TextView.class);
    target.itemRefundOrderLenght = Utils.findRequiredViewAsType(source, R.id.item_refund_order_lenght, "field 'itemRefundOrderLenght'", TextView.class);
    target.itemRefundOrderTime = Utils.findRequiredViewAsType(source, R.id.item_refund_order_time, "field 'itemRefundOrderTime'", TextView.class);
    target.itemRefundOrderPrice = Utils.findRequiredViewAsType(source, R.id.item_refund_order_price, "field 'itemRefundOrderPrice'", TextView.class);
    target.itemRefundOrderActionRl = Utils.findRequiredViewAsType(source, R.id.item_refund_order_action_rl, "field 'itemRefundOrderActionRl'", RelativeLayout.class);
    target.itemRefundOrderImg = Utils.findRequiredViewAsType(source, R.id.item_refund_order_img, "field 'itemRefundOrderImg'", ImageView.class);
    target.itemRefundOrderPriceText = Utils.findRequiredViewAsType(source, R.id.item_refund_order_price_text, "field 'itemRefundOrderPriceText'", TextView.class);
    target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'tvServiceCharge'", TextView.class);
    target.itemRefundProductSpecification = Utils.findRequiredViewAsType(source, R.id.item_refund_product_specification, "field 'itemRefundProductSpecification'", TextView.class);
    target.itemRefundProductPrice = Utils.findRequiredViewAsType(source, R.id.item_refund_product_price, "field 'itemRefundProductPrice'", TextView.class);
    target.itemRefundOrderImg2 = Utils.findRequiredViewAsType(source, R.id.item_refund_order_img2, "field 'itemRefundOrderImg2'", ImageView.class);
    target.itemRefundOrderImg3 = Utils.findRequiredViewAsType(source, R.id.item_refund_order_img3, "field 'itemRefundOrderImg3'", ImageView.class);
    // The last lookup fills llRefundProductInfo. The adapter toggles its visibility depending on
    // how many products a refund contains.
    target.llRefundProductInfo = Utils.findRequiredViewAsType(source, R.id.ll_refund_product_info, "field 'llRefundProductInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copy the holder into a local, because the field is nulled before the views are released.
    RefundOrderAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later call fails on the check above.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views, so they can be released
    // with the row.
    target.itemRefundOrderStatus = null;
    target.itemRefundOrderNo = null;
    target.itemRefundOrderNoRl = null;
    target.itemRefundOrderName = null;
    target.itemRefundOrderLenght = null;
    target.itemRefundOrderTime = null;
    target.itemRefundOrderPrice = null;
    target.itemRefundOrderActionRl = null;
    target.itemRefundOrderImg = null;
    target.itemRefundOrderPriceText = null;
    target.tvServiceCharge = null;
    target.itemRefundProductSpecification = null;
    target.itemRefundProductPrice = null;
    target.itemRefundOrderImg2 = null;
    target.itemRefundOrderImg3 = null;
    target.llRefundProductInfo = null;
  }
}
