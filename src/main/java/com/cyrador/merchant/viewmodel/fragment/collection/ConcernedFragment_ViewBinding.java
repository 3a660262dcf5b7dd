/*
 * Finds the tab bar, pager and status-bar placeholder of a ConcernedFragment by id and nulls them
 * on unbind. A missing or wrong-typed view throws during binding, and a second unbind throws
 * IllegalStateException.
 */
package com.cyrador.merchant.viewmodel.fragment.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class ConcernedFragment_ViewBinding implements Unbinder {
  private ConcernedFragment target;

  @UiThread
  public ConcernedFragment_ViewBinding(ConcernedFragment target, View source) {
    this.target = target;

    target.tlTop = Utils.findRequiredViewAsType(source, R.id.tl_top, "field 'tlTop'", TabLayout.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
    target.tvStatusBar = Utils.findRequiredViewAsType(source, R.id.tv_status_bar, "field 'tvStatusBar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConcernedFragment target = this.target;
    // The target is nulled before the fields are cleared, so only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTop = null;
    target.vpPager = null;
    target.tvStatusBar = null;
  }
}
