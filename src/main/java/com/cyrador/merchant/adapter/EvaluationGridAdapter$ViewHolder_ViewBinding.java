/*
 * Wires the tag text view of one EvaluationGridAdapter.ViewHolder to its item layout and clears it
 * again. ButterKnife.bind in the holder's constructor creates it, and unbind may run only once.
 */
package com.cyrador.merchant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class EvaluationGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EvaluationGridAdapter.ViewHolder target;

  @UiThread
  public EvaluationGridAdapter$ViewHolder_ViewBinding(EvaluationGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id or the view is not a TextView; the quoted
    // field name goes into that error.
    target.tvEvaluationTag = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_tag, "field 'tvEvaluationTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationGridAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEvaluationTag = null;
  }
}
