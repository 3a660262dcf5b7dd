/*
 * Binds the views of OrderRefundActivity's layout to that activity's fields and later clears them.
 * The constructor looks up each view by id under a root view and assigns it to the matching field.
 * unbind nulls all twelve fields and works only once per binding.
 */
package com.cyrador.merchant.viewmodel.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class OrderRefundActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value here is how a second unbind call is detected.
   */
  private OrderRefundActivity target;

  @UiThread
  public OrderRefundActivity_ViewBinding(OrderRefundActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRefundActivity_ViewBinding(OrderRefundActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another class; the quoted
    // text names the field in that error.
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRefundNum = Utils.findRequiredViewAsType(source, R.id.tv_refund_num, "field 'tvRefundNum'", TextView.class);
    target.tvRefundPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'tvRefundPrice'", TextView.class);
    target.llImageViews = Utils.findRequiredViewAsType(source, R.id.ll_image_views, "field 'llImageViews'", LinearLayout.class);
    target.llOrderRefund = Utils.findRequiredViewAsType(source, R.id.ll_order_refund, "field 'llOrderRefund'", LinearLayout.class);
    target.btOrderRefundSubmit = Utils.findRequiredViewAsType(source, R.id.bt_order_refund_submit, "field 'btOrderRefundSubmit'", Button.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.tvRefundNotice = Utils.findRequiredViewAsType(source, R.id.tv_refund_notice, "field 'tvRefundNotice'", TextView.class);
    target.rlSelectRefundReason = Utils.findRequiredViewAsType(source, R.id.rl_select_refund_reason, "field 'rlSelectRefundReason'", RelativeLayout.class);
    target.tvRefundReasonText = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason_text, "field 'tvRefundReasonText'", TextView.class);
    target.tvIsNeedImage = Utils.findRequiredViewAsType(source, R.id.tv_is_need_image, "field 'tvIsNeedImage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRefundActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the binding's reference to the activity before its fields are cleared.
    this.target = null;

    target.llLeft = null;
    target.title = null;
    target.tvRefundNum = null;
    target.tvRefundPrice = null;
    target.llImageViews = null;
    target.llOrderRefund = null;
    target.btOrderRefundSubmit = null;
    target.etDescription = null;
    target.tvRefundNotice = null;
    target.rlSelectRefundReason = null;
    target.tvRefundReasonText = null;
    target.tvIsNeedImage = null;
  }
}
