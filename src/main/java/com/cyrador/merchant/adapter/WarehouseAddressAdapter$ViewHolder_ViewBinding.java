/*
 * Assigns the two text views of WarehouseAddressAdapter.ViewHolder from a row view by id and
 * clears them again on unbind. ButterKnife.bind, called in the holder's constructor, creates it.
 */
package com.cyrador.merchant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class WarehouseAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WarehouseAddressAdapter.ViewHolder target;

  @UiThread
  public WarehouseAddressAdapter$ViewHolder_ViewBinding(WarehouseAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, throws IllegalStateException naming the
    // quoted field.
    target.tvWarehouseName = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_name, "field 'tvWarehouseName'", TextView.class);
    target.tvWarehouseAddress = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_address, "field 'tvWarehouseAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarehouseAddressAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWarehouseName = null;
    target.tvWarehouseAddress = null;
  }
}
