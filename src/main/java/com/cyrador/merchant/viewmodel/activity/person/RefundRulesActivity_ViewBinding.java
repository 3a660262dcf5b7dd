/*
 * Finds the title, back row and WebView of RefundRulesActivity by id, stores them in its fields,
 * and nulls them on unbind. A missing id or a view of the wrong type makes the lookup throw
 * IllegalStateException, naming the field.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class RefundRulesActivity_ViewBinding implements Unbinder {
  private RefundRulesActivity target;

  @UiThread
  public RefundRulesActivity_ViewBinding(RefundRulesActivity target) {
    // Searches from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundRulesActivity_ViewBinding(RefundRulesActivity target, View source) {
    this.target = target;

    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rulesWv = Utils.findRequiredViewAsType(source, R.id.rules_wv, "field 'rulesWv'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundRulesActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity keeping the views alive after unbind.
    target.llLeft = null;
    target.title = null;
    target.rulesWv = null;
  }
}
