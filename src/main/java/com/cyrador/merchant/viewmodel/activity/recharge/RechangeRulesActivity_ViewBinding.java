/*
 * Connects the fields of a RechangeRulesActivity to the views of its layout and later disconnects
 * them. Construction looks up each view by id and stores it in the matching field. The search root
 * is the activity's window decor view unless another root is given. unbind clears this object's
 * reference to the activity and then every field, so the activity no longer holds the views.
 */
package com.cyrador.merchant.viewmodel.activity.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class RechangeRulesActivity_ViewBinding implements Unbinder {
  private RechangeRulesActivity target;

  @UiThread
  public RechangeRulesActivity_ViewBinding(RechangeRulesActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechangeRulesActivity_ViewBinding(RechangeRulesActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is not of
    // the stated type, so a layout missing any of these eleven ids cannot be bound.
    target.gvRechargeRules = Utils.findRequiredViewAsType(source, R.id.gv_recharge_rules, "field 'gvRechargeRules'", GridView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvRechargeNotice = Utils.findRequiredViewAsType(source, R.id.tv_recharge_notice, "field 'tvRechargeNotice'", TextView.class);
    target.tvCurrentBalance = Utils.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'tvCurrentBalance'", TextView.class);
    target.ivRechargeBanner = Utils.findRequiredViewAsType(source, R.id.iv_recharge_banner, "field 'ivRechargeBanner'", ImageView.class);
    target.etRechargeAmount = Utils.findRequiredViewAsType(source, R.id.et_recharge_amount, "field 'etRechargeAmount'", EditText.class);
    target.tvEntryRecharge = Utils.findRequiredViewAsType(source, R.id.tv_entry_recharge, "field 'tvEntryRecharge'", TextView.class);
    target.llRechargeContent = Utils.findRequiredViewAsType(source, R.id.ll_recharge_content, "field 'llRechargeContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechangeRulesActivity target = this.target;
    // A second unbind finds the reference already cleared and throws rather than returning
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvRechargeRules = null;
    target.llLeft = null;
    target.title = null;
    target.llRight = null;
    target.tvRight = null;
    target.tvRechargeNotice = null;
    target.tvCurrentBalance = null;
    target.ivRechargeBanner = null;
    target.etRechargeAmount = null;
    target.tvEntryRecharge = null;
    target.llRechargeContent = null;
  }
}
