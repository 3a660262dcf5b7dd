/*
 * Binds the city-name text view of one CityGridAdapter row to its holder field, and clears it
 * again on unbind.
 */
package com.cyrador.merchant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class CityGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CityGridAdapter.ViewHolder target;

  @UiThread
  public CityGridAdapter$ViewHolder_ViewBinding(CityGridAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if tv_city_name is missing from the row or is not a TextView.
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityGridAdapter.ViewHolder target = this.target;
    // unbind is allowed only once; a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCityName = null;
  }
}
