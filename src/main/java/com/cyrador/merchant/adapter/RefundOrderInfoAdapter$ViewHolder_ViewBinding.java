/*
 * Binds the four views of one refund order row to the fields of RefundOrderInfoAdapter.ViewHolder,
 * and clears them again in unbind. The constructor looks up each view by id in the source view,
 * checks its type and stores it on the target. unbind drops the target and nulls the same four
 * fields. A binding can be unbound once; a second call finds the target already null and throws.
 */
package com.cyrador.merchant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class RefundOrderInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RefundOrderInfoAdapter.ViewHolder target;

  @UiThread
  public RefundOrderInfoAdapter$ViewHolder_ViewBinding(RefundOrderInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is not in source or the view is not of the given
    // class, and the quoted field name appears in that error.
    target.itemRefundOrderInfoImg = Utils.findRequiredViewAsType(source, R.id.item_refund_order_info_img, "field 'itemRefundOrderInfoImg'", ImageView.class);
    target.itemRefundOrderInfoName = Utils.findRequiredViewAsType(source, R.id.item_refund_order_info_name, "field 'itemRefundOrderInfoName'", TextView.class);
    target.itemRefundOrderInfoSpecification = Utils.findRequiredViewAsType(source, R.id.item_refund_order_info_specification, "field 'itemRefundOrderInfoSpecification'", TextView.class);
    target.itemRefundOrderInfoPriceNum = Utils.findRequiredViewAsType(source, R.id.item_refund_order_info_price_num, "field 'itemRefundOrderInfoPriceNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundOrderInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemRefundOrderInfoImg = null;
    target.itemRefundOrderInfoName = null;
    target.itemRefundOrderInfoSpecification = null;
    target.itemRefundOrderInfoPriceNum = null;
  }
}
