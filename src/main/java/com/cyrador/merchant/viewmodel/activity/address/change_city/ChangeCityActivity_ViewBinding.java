/*
 * Connects ChangeCityActivity's annotated fields to the views of its layout and releases them
 * again. The one-argument constructor searches from the window's decor view. The two-argument one
 * looks up each view by id and class and stores it in the matching field. unbind drops the target
 * and nulls every field.
 */
package com.cyrador.merchant.viewmodel.activity.address.change_city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class ChangeCityActivity_ViewBinding implements Unbinder {
  private ChangeCityActivity target;

  @UiThread
  public ChangeCityActivity_ViewBinding(ChangeCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeCityActivity_ViewBinding(ChangeCityActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, naming the field in
    // the message.
    target.lvChangeCity = Utils.findRequiredViewAsType(source, R.id.lv_change_city, "field 'lvChangeCity'", ListView.class);
    target.lvChangeProvince = Utils.findRequiredViewAsType(source, R.id.lv_change_province, "field 'lvChangeProvince'", ListView.class);
    target.tvChangeCityCurrent = Utils.findRequiredViewAsType(source, R.id.tv_change_city_current, "field 'tvChangeCityCurrent'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeCityActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvChangeCity = null;
    target.lvChangeProvince = null;
    target.tvChangeCityCurrent = null;
    target.title = null;
    target.llLeft = null;
  }
}
