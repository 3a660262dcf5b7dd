/*
 * Connects OrderPayActivity's view fields to the views in its layout and clears them again. The
 * constructor looks up each view by resource id and casts it to the field's type. unbind sets
 * every field back to null and can run only once.
 */
package com.cyrador.merchant.viewmodel.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; it becomes null there, which marks the bindings as cleared.
   */
  private OrderPayActivity target;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // With only an activity given, the window's decor view is used as the root, so the layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is missing or the view has
    // another type; the quoted field name is used in that message.
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.orderpayYueImg = Utils.findRequiredViewAsType(source, R.id.orderpay_yue_img, "field 'orderpayYueImg'", ImageView.class);
    target.orderpayYue = Utils.findRequiredViewAsType(source, R.id.orderpay_yue, "field 'orderpayYue'", RelativeLayout.class);
    target.orderpayAliImg = Utils.findRequiredViewAsType(source, R.id.orderpay_ali_img, "field 'orderpayAliImg'", ImageView.class);
    target.orderpayAli = Utils.findRequiredViewAsType(source, R.id.orderpay_ali, "field 'orderpayAli'", RelativeLayout.class);
    target.orderpayWeixinImg = Utils.findRequiredViewAsType(source, R.id.orderpay_weixin_img, "field 'orderpayWeixinImg'", ImageView.class);
    target.orderpayCompanyImg = Utils.findRequiredViewAsType(source, R.id.orderpay_company_img, "field 'orderpayCompanyImg'", ImageView.class);
    target.orderpayWeixin = Utils.findRequiredViewAsType(source, R.id.orderpay_weixin, "field 'orderpayWeixin'", RelativeLayout.class);
    target.orderpayCompany = Utils.findRequiredViewAsType(source, R.id.orderpay_company, "field 'orderpayCompany'", RelativeLayout.class);
    target.orderpayConfirm = Utils.findRequiredViewAsType(source, R.id.orderpay_confirm, "field 'orderpayConfirm'", Button.class);
    target.orderpayCodImg = Utils.findRequiredViewAsType(source, R.id.orderpay_cod_img, "field 'orderpayCodImg'", ImageView.class);
    target.orderpayCod = Utils.findRequiredViewAsType(source, R.id.orderpay_cod, "field 'orderpayCod'", RelativeLayout.class);
    target.tvOrderPayProductAndShippingPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_product_and_shipping_price, "field 'tvOrderPayProductAndShippingPrice'", TextView.class);
    target.tvOrderPayPayablePrice = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_payable_price, "field 'tvOrderPayPayablePrice'", TextView.class);
    target.llOrderPayContent = Utils.findRequiredViewAsType(source, R.id.ll_order_pay_content, "field 'llOrderPayContent'", LinearLayout.class);
    target.tvOrderPayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tvOrderPayTime'", TextView.class);
    target.tvOrderPayYue = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_yue, "field 'tvOrderPayYue'", TextView.class);
    // This field is looked up and typed as a TextView, so the layout view with this id must be
    // one.
    target.ivOrderPayToRecharge = Utils.findRequiredViewAsType(source, R.id.iv_order_pay_to_recharge, "field 'ivOrderPayToRecharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayActivity target = this.target;
    // A second call throws instead of passing silently, which makes double unbinding easy to
    // notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared first; the fields below are then nulled through the local copy,
    // so the activity keeps no view references after unbinding.
    this.target = null;

    target.llLeft = null;
    target.title = null;
    target.orderpayYueImg = null;
    target.orderpayYue = null;
    target.orderpayAliImg = null;
    target.orderpayAli = null;
    target.orderpayWeixinImg = null;
    target.orderpayCompanyImg = null;
    target.orderpayWeixin = null;
    target.orderpayCompany = null;
    target.orderpayConfirm = null;
    target.orderpayCodImg = null;
    target.orderpayCod = null;
    target.tvOrderPayProductAndShippingPrice = null;
    target.tvOrderPayPayablePrice = null;
    target.llOrderPayContent = null;
    target.tvOrderPayTime = null;
    target.tvOrderPayYue = null;
    target.ivOrderPayToRecharge = null;
  }
}
