/*
 * Binds the name text and the selected-mark icon of one CityListAdapter row to the holder fields,
 * and clears them on unbind.
 */
package com.cyrador.merchant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class CityListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CityListAdapter.ViewHolder target;

  @UiThread
  public CityListAdapter$ViewHolder_ViewBinding(CityListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming its field, when the id is missing from the layout or the view has
    // a different type.
    target.tvCityListName = Utils.findRequiredViewAsType(source, R.id.tv_city_list_name, "field 'tvCityListName'", TextView.class);
    target.ivSelectAddress = Utils.findRequiredViewAsType(source, R.id.iv_select_address, "field 'ivSelectAddress'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, since the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCityListName = null;
    target.ivSelectAddress = null;
  }
}
