/*
 * Binds the three views of a refund reason row (its container, selection icon and description
 * text) to RefundReasonAdapter.ViewHolder, and nulls them in unbind. Each lookup needs the id to
 * exist in source with the expected view type. unbind throws IllegalStateException if it is called
 * again after the target was cleared.
 */
package com.cyrador.merchant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class RefundReasonAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RefundReasonAdapter.ViewHolder target;

  @UiThread
  public RefundReasonAdapter$ViewHolder_ViewBinding(RefundReasonAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rlItemRefundReason = Utils.findRequiredViewAsType(source, R.id.rl_item_refund_reason, "field 'rlItemRefundReason'", RelativeLayout.class);
    target.ivItemRefundReason = Utils.findRequiredViewAsType(source, R.id.iv_item_refund_reason, "field 'ivItemRefundReason'", ImageView.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundReasonAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target here is what makes a second unbind call fail the null check above.
    this.target = null;

    target.rlItemRefundReason = null;
    target.ivItemRefundReason = null;
    target.tvRefundReason = null;
  }
}
