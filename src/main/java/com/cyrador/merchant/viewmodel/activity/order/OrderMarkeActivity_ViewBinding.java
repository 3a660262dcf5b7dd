/*
 * Binds the nine views that OrderMarkeActivity marks with @BindView and releases them again. The
 * constructors look up each view by id and assign it straight to the activity's field. unbind sets
 * every field back to null and can succeed only once.
 */
package com.cyrador.merchant.viewmodel.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class OrderMarkeActivity_ViewBinding implements Unbinder {
  private OrderMarkeActivity target;

  @UiThread
  public OrderMarkeActivity_ViewBinding(OrderMarkeActivity target) {
    // The one-argument form searches from the activity's decor view, so any view in its window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderMarkeActivity_ViewBinding(OrderMarkeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field in the message. A layout that drops one of these ids therefore fails at bind time.
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.ordermarkeLengthTv = Utils.findRequiredViewAsType(source, R.id.ordermarke_length_tv, "field 'ordermarkeLengthTv'", TextView.class);
    target.ordermarkeContentEt = Utils.findRequiredViewAsType(source, R.id.ordermarke_content_et, "field 'ordermarkeContentEt'", EditText.class);
    target.ordermarkeLv = Utils.findRequiredViewAsType(source, R.id.ordermarke_lv, "field 'ordermarkeLv'", ListView.class);
    target.ordermarkeClear = Utils.findRequiredViewAsType(source, R.id.ordermarke_clear, "field 'ordermarkeClear'", RelativeLayout.class);
    target.ordermarkeEmtpyTv = Utils.findRequiredViewAsType(source, R.id.ordermarke_emtpy_tv, "field 'ordermarkeEmtpyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMarkeActivity target = this.target;
    // The target is cleared first, so a second unbind throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding view references after unbinding.
    target.llLeft = null;
    target.title = null;
    target.tvRight = null;
    target.llRight = null;
    target.ordermarkeLengthTv = null;
    target.ordermarkeContentEt = null;
    target.ordermarkeLv = null;
    target.ordermarkeClear = null;
    target.ordermarkeEmtpyTv = null;
  }
}
