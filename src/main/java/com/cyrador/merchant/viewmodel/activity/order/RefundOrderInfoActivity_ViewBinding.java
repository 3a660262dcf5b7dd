/*
 * Connects RefundOrderInfoActivity's view fields to the views of its layout and later releases
 * them. The two-argument constructor looks up each id under the given root view, checks it against
 * the expected widget class and stores it on the activity; the one-argument form uses the window's
 * decor view as that root. unbind clears the stored target first and then nulls every view field,
 * so afterwards the activity holds no view references and a second call fails.
 */
package com.cyrador.merchant.viewmodel.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class RefundOrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set in the constructor and cleared by unbind, where null
   * marks bindings already released.
   */
  private RefundOrderInfoActivity target;

  /**
   * Marked for the UI thread because it reads the activity's window and views.
   */
  @UiThread
  public RefundOrderInfoActivity_ViewBinding(RefundOrderInfoActivity target) {
    // The decor view is the window's top view, so every id in the content layout lies under it;
    // this needs the content view set first, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundOrderInfoActivity_ViewBinding(RefundOrderInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, and the quoted text
    // names the field in that error.
    target.tvRefundOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_status, "field 'tvRefundOrderStatus'", TextView.class);
    target.lvRefundOrderInfo = Utils.findRequiredViewAsType(source, R.id.lv_refund_order_info, "field 'lvRefundOrderInfo'", ListView.class);
    target.tvRefundOrderPaymethod = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_paymethod, "field 'tvRefundOrderPaymethod'", TextView.class);
    target.tvRefundOrderTimestamp = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_timestamp, "field 'tvRefundOrderTimestamp'", TextView.class);
    target.tvRefundOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_num, "field 'tvRefundOrderNum'", TextView.class);
    target.tvRefundOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_price, "field 'tvRefundOrderPrice'", TextView.class);
    target.tvRefundOrderShippingPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_shipping_price, "field 'tvRefundOrderShippingPrice'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRefundOrderPoundageAmount = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_poundage_amount, "field 'tvRefundOrderPoundageAmount'", TextView.class);
    target.tvRejectReason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'tvRejectReason'", TextView.class);
    target.tvRefundRejectStr = Utils.findRequiredViewAsType(source, R.id.tv_refund_reject_str, "field 'tvRefundRejectStr'", TextView.class);
    target.tvRefundOrderPoints = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_points, "field 'tvRefundOrderPoints'", TextView.class);
    target.tvRefundOrderAuthTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_auth_time, "field 'tvRefundOrderAuthTime'", TextView.class);
    target.tvRefundOrderRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_red_packet, "field 'tvRefundOrderRedPacket'", TextView.class);
    target.rlRefundOrderAuthTime = Utils.findRequiredViewAsType(source, R.id.rl_refund_order_auth_time, "field 'rlRefundOrderAuthTime'", RelativeLayout.class);
    target.rlRefundOrderPrice = Utils.findRequiredViewAsType(source, R.id.rl_refund_order_price, "field 'rlRefundOrderPrice'", RelativeLayout.class);
    target.rlRefundOrderPoundageAmount = Utils.findRequiredViewAsType(source, R.id.rl_refund_order_poundage_amount, "field 'rlRefundOrderPoundageAmount'", RelativeLayout.class);
    target.rlRefundOrderShippingPrice = Utils.findRequiredViewAsType(source, R.id.rl_refund_order_shipping_price, "field 'rlRefundOrderShippingPrice'", RelativeLayout.class);
    target.rlRefundOrderPoints = Utils.findRequiredViewAsType(source, R.id.rl_refund_order_points, "field 'rlRefundOrderPoints'", RelativeLayout.class);
    target.rlRefundOrderRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_refund_order_red_packet, "field 'rlRefundOrderRedPacket'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the view fields are nulled.
    RefundOrderInfoActivity target = this.target;
    // A second unbind finds the target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null, so the activity must not use any of them after unbind.
    target.tvRefundOrderStatus = null;
    target.lvRefundOrderInfo = null;
    target.tvRefundOrderPaymethod = null;
    target.tvRefundOrderTimestamp = null;
    target.tvRefundOrderNum = null;
    target.tvRefundOrderPrice = null;
    target.tvRefundOrderShippingPrice = null;
    target.llLeft = null;
    target.title = null;
    target.tvRefundOrderPoundageAmount = null;
    target.tvRejectReason = null;
    target.tvRefundRejectStr = null;
    target.tvRefundOrderPoints = null;
    target.tvRefundOrderAuthTime = null;
    target.tvRefundOrderRedPacket = null;
    target.rlRefundOrderAuthTime = null;
    target.rlRefundOrderPrice = null;
    target.rlRefundOrderPoundageAmount = null;
    target.rlRefundOrderShippingPrice = null;
    target.rlRefundOrderPoints = null;
    target.rlRefundOrderRedPacket = null;
  }
}
