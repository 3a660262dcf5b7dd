/*
 * Connects OrderPayByQRcodeActivity to its layout by looking up fifteen views and storing them in
 * that activity's fields, then releases them on unbind. The bound set is a back control, a title,
 * four option rows each paired with its own image, a confirm button, three more text views and a
 * content container. The activity must declare a field of the matching type for each one, since
 * the constructor assigns them directly.
 */
package com.cyrador.merchant.viewmodel.activity.order;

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

public class OrderPayByQRcodeActivity_ViewBinding implements Unbinder {
  private OrderPayByQRcodeActivity target;

  @UiThread
  public OrderPayByQRcodeActivity_ViewBinding(OrderPayByQRcodeActivity target) {
    // With only the activity given, lookups start from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayByQRcodeActivity_ViewBinding(OrderPayByQRcodeActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the view tree or the view is
    // not the stated type. The lookups run in order, so the first failure stops the rest.
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.orderpayYueImg = Utils.findRequiredViewAsType(source, R.id.orderpay_yue_img, "field 'orderpayYueImg'", ImageView.class);
    target.orderpayYue = Utils.findRequiredViewAsType(source, R.id.orderpay_yue, "field 'orderpayYue'", RelativeLayout.class);
    target.orderpayAliImg = Utils.findRequiredViewAsType(source, R.id.orderpay_ali_img, "field 'orderpayAliImg'", ImageView.class);
    target.orderpayAli = Utils.findRequiredViewAsType(source, R.id.orderpay_ali, "field 'orderpayAli'", RelativeLayout.class);
    target.orderpayWeixinImg = Utils.findRequiredViewAsType(source, R.id.orderpay_weixin_img, "field 'orderpayWeixinImg'", ImageView.class);
    target.orderpayWeixin = Utils.findRequiredViewAsType(source, R.id.orderpay_weixin, "field 'orderpayWeixin'", RelativeLayout.class);
    target.orderpayConfirm = Utils.findRequiredViewAsType(source, R.id.orderpay_confirm, "field 'orderpayConfirm'", Button.class);
    target.orderpayCodImg = Utils.findRequiredViewAsType(source, R.id.orderpay_cod_img, "field 'orderpayCodImg'", ImageView.class);
    target.orderpayCod = Utils.findRequiredViewAsType(source, R.id.orderpay_cod, "field 'orderpayCod'", RelativeLayout.class);
    target.tvOrderPayProductAndShippingPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_product_and_shipping_price, "field 'tvOrderPayProductAndShippingPrice'", TextView.class);
    target.tvOrderPayPayablePrice = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_payable_price, "field 'tvOrderPayPayablePrice'", TextView.class);
    target.tvOrderPayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tvOrderPayTime'", TextView.class);
    // Field llOrderPayConten is paired with id ll_order_pay_content; renaming either side means
    // updating this pair.
    target.llOrderPayConten = Utils.findRequiredViewAsType(source, R.id.ll_order_pay_content, "field 'llOrderPayConten'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayByQRcodeActivity target = this.target;
    // Clearing this.target before the fields means any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so the activity must not touch these views after
    // unbinding.
    target.llLeft = null;
    target.title = null;
    target.orderpayYueImg = null;
    target.orderpayYue = null;
    target.orderpayAliImg = null;
    target.orderpayAli = null;
    target.orderpayWeixinImg = null;
    target.orderpayWeixin = null;
    target.orderpayConfirm = null;
    target.orderpayCodImg = null;
    target.orderpayCod = null;
    target.tvOrderPayProductAndShippingPrice = null;
    target.tvOrderPayPayablePrice = null;
    target.tvOrderPayTime = null;
    target.llOrderPayConten = null;
  }
}
