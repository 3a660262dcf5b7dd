/*
 * Wires the views of the order detail screen into fields of OrderDetailActivity and releases them
 * again. The one-argument constructor hands the window's decor view to the two-argument one, which
 * assigns each field by id in order; unbind sets the same fields to null. Because the fields are
 * written from this class, they must stay non-private in the activity; the binding is built on the
 * main thread once the content view exists and unbound at most once.
 */
package com.cyrador.merchant.viewmodel.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

/**
 * Binds the annotated view fields of the order detail activity and clears them again on unbind.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; a null value tells unbind the bindings were
   * already cleared.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Without a source view, lookups run against the decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view that contains all the ids below can be passed, not only the window's decor view.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    // Set before any lookup, so the target is recorded even if a lookup below throws.
    this.target = target;

    // A missing view or a view of the wrong type throws, and the quoted field name is named in the
    // error.
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Field names and ids differ in places: this field reads orderdetail_availabl_note, and the
    // remark, pay method and weight rows below are similar, so a rename on either side means
    // editing the line here and its match in unbind.
    target.orderDetailAvailableNote = Utils.findRequiredViewAsType(source, R.id.orderdetail_availabl_note, "field 'orderDetailAvailableNote'", TextView.class);
    target.orderdetailAddAdd = Utils.findRequiredViewAsType(source, R.id.orderdetail_add_add, "field 'orderdetailAddAdd'", TextView.class);
    // Bound as a LinearLayout only; nothing inside it is set up here.
    target.orderdetailProductLl = Utils.findRequiredViewAsType(source, R.id.orderdetail_product_ll, "field 'orderdetailProductLl'", LinearLayout.class);
    target.orderdetailSendphoneTv = Utils.findRequiredViewAsType(source, R.id.orderdetail_sendphone_tv, "field 'orderdetailSendphoneTv'", TextView.class);
    target.orderdetailSendnameTv = Utils.findRequiredViewAsType(source, R.id.orderdetail_sendname_tv, "field 'orderdetailSendnameTv'", TextView.class);
    target.orderdetailOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.orderdetail_order_create_time, "field 'orderdetailOrderCreateTime'", TextView.class);
    target.orderdetailAvailablTime = Utils.findRequiredViewAsType(source, R.id.orderdetail_availabl_time, "field 'orderdetailAvailablTime'", TextView.class);
    target.orderdetailPayCreateTime = Utils.findRequiredViewAsType(source, R.id.orderdetail_pay_create_time, "field 'orderdetailPayCreateTime'", TextView.class);
    target.orderdetailPaymethodMethod = Utils.findRequiredViewAsType(source, R.id.orderdetail_paymethod_method, "field 'orderdetailPaymethodMethod'", TextView.class);
    target.orderdetailRemarkTv = Utils.findRequiredViewAsType(source, R.id.orderdetail_order_remark_tv, "field 'orderdetailRemarkTv'", TextView.class);
    target.orderdetailRedpacketReduce = Utils.findRequiredViewAsType(source, R.id.orderdetail_redpacket_reduce, "field 'orderdetailRedpacketReduce'", TextView.class);
    target.orderdetailScoreContent = Utils.findRequiredViewAsType(source, R.id.orderdetail_score_content, "field 'orderdetailScoreContent'", TextView.class);
    target.orderdetailRefundPrice = Utils.findRequiredViewAsType(source, R.id.orderdetail_refund_price, "field 'orderdetailRefundPrice'", TextView.class);
    target.orderdetailWeightPrice = Utils.findRequiredViewAsType(source, R.id.orderdetail_weight_price, "field 'orderdetailWeightPrice'", TextView.class);
    target.orderdetailOrderPrice = Utils.findRequiredViewAsType(source, R.id.orderdetail_order_price, "field 'orderdetailOrderPrice'", TextView.class);
    target.orderdetailPayablePrice = Utils.findRequiredViewAsType(source, R.id.orderdetail_payable_price, "field 'orderdetailPayablePrice'", TextView.class);
    target.orderdetailAddName = Utils.findRequiredViewAsType(source, R.id.orderdetail_add_name, "field 'orderdetailAddName'", TextView.class);
    target.orderdetailAddPhone = Utils.findRequiredViewAsType(source, R.id.orderdetail_add_phone, "field 'orderdetailAddPhone'", TextView.class);
    // The check is a cast, so a subclass of the named class also passes, while a view of a sibling
    // class fails.
    target.orderdetailAll = Utils.findRequiredViewAsType(source, R.id.orderdetail_all, "field 'orderdetailAll'", RelativeLayout.class);
    target.orderdetailPayMethodRl = Utils.findRequiredViewAsType(source, R.id.orderdetail_paymethod_rl, "field 'orderdetailPayMethodRl'", RelativeLayout.class);
    target.orderdetailSendnameRl = Utils.findRequiredViewAsType(source, R.id.orderdetail_sendname_rl, "field 'orderdetailSendnameRl'", RelativeLayout.class);
    target.orderdetailPayTimeRl = Utils.findRequiredViewAsType(source, R.id.orderdetail_pay_time_rl, "field 'orderdetailPayTimeRl'", RelativeLayout.class);
    target.orderdetailSendphoneRl = Utils.findRequiredViewAsType(source, R.id.orderdetail_sendphone_rl, "field 'orderdetailSendphoneRl'", RelativeLayout.class);
    target.orderdetailRefundPriceRl = Utils.findRequiredViewAsType(source, R.id.orderdetail_refund_price_rl, "field 'orderdetailRefundPriceRl'", RelativeLayout.class);
    target.orderdetailRedpacketRl = Utils.findRequiredViewAsType(source, R.id.orderdetail_redpacket_rl, "field 'orderdetailRedpacketRl'", RelativeLayout.class);
    target.orderdetailPointsRl = Utils.findRequiredViewAsType(source, R.id.orderdetail_points_rl, "field 'orderdetailPointsRl'", RelativeLayout.class);
    target.orderdetailRedpacketContent = Utils.findRequiredViewAsType(source, R.id.orderdetail_redpacket_content, "field 'orderdetailRedpacketContent'", TextView.class);
    target.orderdetailWeightContent = Utils.findRequiredViewAsType(source, R.id.orderdetail_weight_content, "field 'orderdetailWeightContent'", TextView.class);
    target.rlOrderDetailRemark = Utils.findRequiredViewAsType(source, R.id.rl_order_detail_remark, "field 'rlOrderDetailRemark'", RelativeLayout.class);
    target.rlOrderDetailWeight = Utils.findRequiredViewAsType(source, R.id.rl_orderdetail_weight, "field 'rlOrderDetailWeight'", RelativeLayout.class);
    target.orderdetailPayablePriceNote = Utils.findRequiredViewAsType(source, R.id.orderdetail_payable_price_note, "field 'orderdetailPayablePriceNote'", TextView.class);
    // The last field set; if an earlier lookup throws, the fields after it are not assigned.
    target.tvOrderDetailOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_order_no, "field 'tvOrderDetailOrderNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be reached after this.target is nulled.
    OrderDetailActivity target = this.target;
    // Calling unbind a second time throws an exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call fails the null check above.
    this.target = null;

    // From here each view field is dropped, so the activity no longer holds its views and any
    // later use of them throws NullPointerException.
    target.llLeft = null;
    target.title = null;
    target.orderDetailAvailableNote = null;
    target.orderdetailAddAdd = null;
    target.orderdetailProductLl = null;
    target.orderdetailSendphoneTv = null;
    target.orderdetailSendnameTv = null;
    target.orderdetailOrderCreateTime = null;
    target.orderdetailAvailablTime = null;
    target.orderdetailPayCreateTime = null;
    target.orderdetailPaymethodMethod = null;
    target.orderdetailRemarkTv = null;
    target.orderdetailRedpacketReduce = null;
    target.orderdetailScoreContent = null;
    target.orderdetailRefundPrice = null;
    target.orderdetailWeightPrice = null;
    target.orderdetailOrderPrice = null;
    target.orderdetailPayablePrice = null;
    target.orderdetailAddName = null;
    target.orderdetailAddPhone = null;
    target.orderdetailAll = null;
    target.orderdetailPayMethodRl = null;
    target.orderdetailSendnameRl = null;
    target.orderdetailPayTimeRl = null;
    target.orderdetailSendphoneRl = null;
    target.orderdetailRefundPriceRl = null;
    target.orderdetailRedpacketRl = null;
    target.orderdetailPointsRl = null;
    target.orderdetailRedpacketContent = null;
    target.orderdetailWeightContent = null;
    target.rlOrderDetailRemark = null;
    target.rlOrderDetailWeight = null;
    target.orderdetailPayablePriceNote = null;
    // Every field set in the constructor has a matching null here; a field added to one list needs
    // adding to the other.
    target.tvOrderDetailOrderNo = null;
  }
}
