/*
 * Connects CheckAvailableAreaActivity's six annotated fields to their views and releases them
 * again. The one-argument constructor searches from the activity's decor view. The other looks up
 * each view by id, checks its class and writes it into the target's field. unbind clears the
 * stored target first, so a second call throws IllegalStateException, and then nulls every field
 * so the activity keeps no view references.
 */
package com.cyrador.merchant.viewmodel.activity.address.check_available_area;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.cyrador.merchant.R;

public class CheckAvailableAreaActivity_ViewBinding implements Unbinder {
  private CheckAvailableAreaActivity target;

  @UiThread
  public CheckAvailableAreaActivity_ViewBinding(CheckAvailableAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckAvailableAreaActivity_ViewBinding(CheckAvailableAreaActivity target, View source) {
    this.target = target;

    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rlCheckAvailableMap = Utils.findRequiredViewAsType(source, R.id.rl_check_available_map, "field 'rlCheckAvailableMap'", RelativeLayout.class);
    // The map is looked up as the Baidu MapView class, so a view of any other class under this id
    // fails the lookup.
    target.bdCheckAvailableMap = Utils.findRequiredViewAsType(source, R.id.bd_check_available_map, "field 'bdCheckAvailableMap'", MapView.class);
    target.tvCurrentShowCityName = Utils.findRequiredViewAsType(source, R.id.tv_current_show_city_name, "field 'tvCurrentShowCityName'", TextView.class);
    target.llCurrentShowCityName = Utils.findRequiredViewAsType(source, R.id.ll_current_show_city_name, "field 'llCurrentShowCityName'", LinearLayout.class);
  }

  /**
   * Marked CallSuper, so subclasses that override unbind must still call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    CheckAvailableAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLeft = null;
    target.title = null;
    target.rlCheckAvailableMap = null;
    target.bdCheckAvailableMap = null;
    target.tvCurrentShowCityName = null;
    target.llCurrentShowCityName = null;
  }
}
