/*
 * Attaches the eight views that OrderPaySuccessActivity marks with @BindView and detaches them
 * again in unbind. They are two images, the amount and message texts, the back image and three
 * navigation buttons.
 */
package com.cyrador.merchant.viewmodel.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class OrderPaySuccessActivity_ViewBinding implements Unbinder {
  private OrderPaySuccessActivity target;

  @UiThread
  public OrderPaySuccessActivity_ViewBinding(OrderPaySuccessActivity target) {
    // Starting from the decor view lets lookups reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPaySuccessActivity_ViewBinding(OrderPaySuccessActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, with the field's name in the message, so
    // layout mismatches fail while binding.
    target.ivOrderPaySuccessBg = Utils.findRequiredViewAsType(source, R.id.iv_order_pay_success_bg, "field 'ivOrderPaySuccessBg'", ImageView.class);
    target.ivOrderPaySuccessMoney = Utils.findRequiredViewAsType(source, R.id.iv_order_pay_success_money, "field 'ivOrderPaySuccessMoney'", ImageView.class);
    target.tvOrderPaySuccessMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_success_money, "field 'tvOrderPaySuccessMoney'", TextView.class);
    target.ivOrderPaySuccessLeft = Utils.findRequiredViewAsType(source, R.id.iv_order_pay_success_left, "field 'ivOrderPaySuccessLeft'", ImageView.class);
    target.btGoToHome = Utils.findRequiredViewAsType(source, R.id.bt_go_to_home, "field 'btGoToHome'", Button.class);
    target.btGoToOrderList = Utils.findRequiredViewAsType(source, R.id.bt_go_to_order_list, "field 'btGoToOrderList'", Button.class);
    target.btGoToRecharge = Utils.findRequiredViewAsType(source, R.id.bt_go_to_recharge, "field 'btGoToRecharge'", Button.class);
    target.tvOrderPaySuccessText = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_success_text, "field 'tvOrderPaySuccessText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPaySuccessActivity target = this.target;
    // A second unbind call throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the views held by the activity; code running after unbind must not
    // use them.
    target.ivOrderPaySuccessBg = null;
    target.ivOrderPaySuccessMoney = null;
    target.tvOrderPaySuccessMoney = null;
    target.ivOrderPaySuccessLeft = null;
    target.btGoToHome = null;
    target.btGoToOrderList = null;
    target.btGoToRecharge = null;
    target.tvOrderPaySuccessText = null;
  }
}
