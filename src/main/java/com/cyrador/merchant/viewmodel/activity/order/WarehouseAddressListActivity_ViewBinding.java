/*
 * Connects the address list activity's list, title and left-button fields to their layout views by
 * id. unbind nulls them again. The one-argument constructor searches the window's decor view. Each
 * lookup fails when a view is absent or of the wrong type. A second unbind throws because the
 * stored target is already null.
 */
package com.cyrador.merchant.viewmodel.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class WarehouseAddressListActivity_ViewBinding implements Unbinder {
  private WarehouseAddressListActivity target;

  @UiThread
  public WarehouseAddressListActivity_ViewBinding(WarehouseAddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarehouseAddressListActivity_ViewBinding(WarehouseAddressListActivity target, View source) {
    this.target = target;

    // The string argument names the field in the error thrown when this lookup fails.
    target.lvWarehouseAddress = Utils.findRequiredViewAsType(source, R.id.lv_warehouse_address, "field 'lvWarehouseAddress'", ListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarehouseAddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail at the null check.
    this.target = null;

    target.lvWarehouseAddress = null;
    target.title = null;
    target.llLeft = null;
  }
}
