/*
 * Binds the interest-picking screen's cancel button, subcategory grid and submit button for Butter
 * Knife. Each is found by id under a source view that defaults to the window's decor view, and
 * unbind sets the three fields back to null.
 */
package com.cyrador.merchant.viewmodel.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class ChooseInterestedActivity_ViewBinding implements Unbinder {
  private ChooseInterestedActivity target;

  @UiThread
  public ChooseInterestedActivity_ViewBinding(ChooseInterestedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseInterestedActivity_ViewBinding(ChooseInterestedActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, naming the field in the message.
    target.btChooseInterestedCancel = Utils.findRequiredViewAsType(source, R.id.bt_choose_interested_cancel, "field 'btChooseInterestedCancel'", Button.class);
    target.rvInterested = Utils.findRequiredViewAsType(source, R.id.rv_interested, "field 'rvInterested'", RecyclerView.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseInterestedActivity target = this.target;
    // A second unbind finds the held activity already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btChooseInterestedCancel = null;
    target.rvInterested = null;
    target.btSubmit = null;
  }
}
