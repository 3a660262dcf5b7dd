/*
 * Binds the two views of a ProvinceListAdapter.ViewHolder to children of a row by id, and releases
 * them in unbind. unbind can run only once; a second call throws, because target is already null.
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

public class ProvinceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProvinceListAdapter.ViewHolder target;

  @UiThread
  public ProvinceListAdapter$ViewHolder_ViewBinding(ProvinceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, with the field named in the message.
    target.tvCityListName = Utils.findRequiredViewAsType(source, R.id.tv_city_list_name, "field 'tvCityListName'", TextView.class);
    target.ivSelectAddress = Utils.findRequiredViewAsType(source, R.id.iv_select_address, "field 'ivSelectAddress'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvinceListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCityListName = null;
    target.ivSelectAddress = null;
  }
}
