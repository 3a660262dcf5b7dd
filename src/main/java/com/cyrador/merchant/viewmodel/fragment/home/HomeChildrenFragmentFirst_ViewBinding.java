/*
 * Connects three views from the fragment's layout to fields of a HomeChildrenFragmentFirst and
 * later releases them, following Butter Knife's Unbinder contract.
 */
package com.cyrador.merchant.viewmodel.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;
import com.cyrador.merchant.views.MyListView;
import com.cyrador.merchant.views.VpSwipeRefreshLayout;

public class HomeChildrenFragmentFirst_ViewBinding implements Unbinder {
  private HomeChildrenFragmentFirst target;

  @UiThread
  public HomeChildrenFragmentFirst_ViewBinding(HomeChildrenFragmentFirst target, View source) {
    this.target = target;

    target.rlHomeFirst = Utils.findRequiredViewAsType(source, R.id.rl_home_first, "field 'rlHomeFirst'", RelativeLayout.class);
    target.fragmentHomeRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_home_refresh, "field 'fragmentHomeRefresh'", VpSwipeRefreshLayout.class);
    target.lvHomeCollection = Utils.findRequiredViewAsType(source, R.id.lv_home_collection, "field 'lvHomeCollection'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before touching the fields makes a second unbind call throw
    // IllegalStateException instead of running again.
    HomeChildrenFragmentFirst target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to its views once bindings are
    // released.
    target.rlHomeFirst = null;
    target.fragmentHomeRefresh = null;
    target.lvHomeCollection = null;
  }
}
