/*
 * Connects the views of a refund row to the fields of OrderRefundGoodsAdapter.ViewHolder and later
 * releases them. The constructor looks up each view by id inside source and casts it to the
 * field's type; unbind nulls the same eight fields. One instance serves one holder, and unbind may
 * run only once.
 */
package com.cyrador.merchant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class OrderRefundGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderRefundGoodsAdapter.ViewHolder target;

  @UiThread
  public OrderRefundGoodsAdapter$ViewHolder_ViewBinding(OrderRefundGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row or the view has
    // another type, so the layout and the holder fields must stay in step.
    target.itemRefundOrderCheckbox = Utils.findRequiredViewAsType(source, R.id.item_refund_order_checkbox, "field 'itemRefundOrderCheckbox'", CheckBox.class);
    target.itemRefundOrderProductImage = Utils.findRequiredViewAsType(source, R.id.item_refund_order_product_image, "field 'itemRefundOrderProductImage'", ImageView.class);
    target.itemRefundOrderProductName = Utils.findRequiredViewAsType(source, R.id.item_refund_order_product_name, "field 'itemRefundOrderProductName'", TextView.class);
    target.itemRefundOrderSpecificationName = Utils.findRequiredViewAsType(source, R.id.item_refund_order_specification_name, "field 'itemRefundOrderSpecificationName'", TextView.class);
    target.itemRefundOrderSpecificationPrice = Utils.findRequiredViewAsType(source, R.id.item_refund_order_specification_price, "field 'itemRefundOrderSpecificationPrice'", TextView.class);
    target.tvRefundOrderAdd = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_add, "field 'tvRefundOrderAdd'", TextView.class);
    target.tvRefundOrderEditNum = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_edit_num, "field 'tvRefundOrderEditNum'", TextView.class);
    target.tvRefundOrderSubtract = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_subtract, "field 'tvRefundOrderSubtract'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRefundGoodsAdapter.ViewHolder target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer holds the holder even
    // while the fields are being reset.
    this.target = null;

    target.itemRefundOrderCheckbox = null;
    target.itemRefundOrderProductImage = null;
    target.itemRefundOrderProductName = null;
    target.itemRefundOrderSpecificationName = null;
    target.itemRefundOrderSpecificationPrice = null;
    target.tvRefundOrderAdd = null;
    target.tvRefundOrderEditNum = null;
    target.tvRefundOrderSubtract = null;
  }
}
