/*
 * Binds the two ButterKnife fields of the recharge result screen to views from its layout, and
 * clears them again on unbind.
 */
package com.cyrador.merchant.viewmodel.activity.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class RechargeSuccessAvtivity_ViewBinding implements Unbinder {
  private RechargeSuccessAvtivity target;

  @UiThread
  public RechargeSuccessAvtivity_ViewBinding(RechargeSuccessAvtivity target) {
    // With no root given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeSuccessAvtivity_ViewBinding(RechargeSuccessAvtivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, so the
    // layout must contain both ids.
    target.tv_oolbar = Utils.findRequiredViewAsType(source, R.id.tv_oolbar, "field 'tv_oolbar'", TextView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeSuccessAvtivity target = this.target;
    // Unbinding can happen only once; the target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_oolbar = null;
    target.tvHome = null;
  }
}
