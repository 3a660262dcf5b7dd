/*
 * Looks up nine views of OrderRefundChooseGoodsActivity by id and writes them into its fields in
 * the constructor; unbind writes null into the same fields. The binding keeps the activity in
 * target between the two calls, and a null target marks it as spent.
 */
package com.cyrador.merchant.viewmodel.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

/**
 * Binds the annotated view fields of the refund goods choosing activity and clears them again on unbind.
 */
public class OrderRefundChooseGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which relies on it to tell a first call
   * from a repeat.
   */
  private OrderRefundChooseGoodsActivity target;

  @UiThread
  public OrderRefundChooseGoodsActivity_ViewBinding(OrderRefundChooseGoodsActivity target) {
    // Without a source view, lookups run against the decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRefundChooseGoodsActivity_ViewBinding(OrderRefundChooseGoodsActivity target, View source) {
    // Stored first so that unbind can reach the activity later.
    this.target = target;

    // A missing view or a view of the wrong type throws, and the quoted field name is named in the
    // error.
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.checkAllBox = Utils.findRequiredViewAsType(source, R.id.checkAllBox, "field 'checkAllBox'", CheckBox.class);
    target.orderRefundListView = Utils.findRequiredViewAsType(source, R.id.order_refund_listView, "field 'orderRefundListView'", ListView.class);
    // The field and id names are used as spelled. Renaming the field in the activity means
    // changing both this line and its line in unbind.
    target.tvRefuandGoodsTotalPrice = Utils.findRequiredViewAsType(source, R.id.refund_goods_total_price, "field 'tvRefuandGoodsTotalPrice'", TextView.class);
    target.btRefundGoods = Utils.findRequiredViewAsType(source, R.id.refund_goods, "field 'btRefundGoods'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the fields can still be cleared after the target field is nulled.
    OrderRefundChooseGoodsActivity target = this.target;
    // Calling unbind a second time throws an exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call fails the null check above.
    this.target = null;

    // Clears exactly the fields set in the constructor. A field added to one list must be added to
    // the other, or it keeps pointing at a view after unbind.
    target.llRight = null;
    target.tvRight = null;
    target.ivLeft = null;
    target.llLeft = null;
    target.title = null;
    target.checkAllBox = null;
    target.orderRefundListView = null;
    target.tvRefuandGoodsTotalPrice = null;
    target.btRefundGoods = null;
  }
}
