/*
 * Binds the eleven views of an address row into the fields of ManagerAddAdapter.ViewHolder by
 * resource id: text fields, icons and two layouts. unbind nulls every field again. The constructor
 * binds all views at once, and unbind may run only once per binding.
 */
package com.cyrador.merchant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class ManagerAddAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManagerAddAdapter.ViewHolder target;

  @UiThread
  public ManagerAddAdapter$ViewHolder_ViewBinding(ManagerAddAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or has a
    // different view type. An incomplete layout therefore fails when the row is first created.
    target.itemAddPhoneTv = Utils.findRequiredViewAsType(source, R.id.item_add_phone_tv, "field 'itemAddPhoneTv'", TextView.class);
    target.itemAddNameTv = Utils.findRequiredViewAsType(source, R.id.item_add_name_tv, "field 'itemAddNameTv'", TextView.class);
    target.itemAddDetailTv = Utils.findRequiredViewAsType(source, R.id.item_add_detail_tv, "field 'itemAddDetailTv'", TextView.class);
    target.itemAddDelete = Utils.findRequiredViewAsType(source, R.id.item_add_delete, "field 'itemAddDelete'", TextView.class);
    target.itemAddEdit = Utils.findRequiredViewAsType(source, R.id.item_add_edit, "field 'itemAddEdit'", TextView.class);
    target.tvShopShipName = Utils.findRequiredViewAsType(source, R.id.tv_shop_ship_name, "field 'tvShopShipName'", TextView.class);
    target.ivAddDelete = Utils.findRequiredViewAsType(source, R.id.iv_add_delete, "field 'ivAddDelete'", ImageView.class);
    target.ivAddEdit = Utils.findRequiredViewAsType(source, R.id.iv_add_edit, "field 'ivAddEdit'", ImageView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    // These two layouts are the containers the adapter shows or hides. One holds the delete
    // controls; the other holds the shop shipping line.
    target.ll_add_delete = Utils.findRequiredViewAsType(source, R.id.ll_add_delete, "field 'll_add_delete'", LinearLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerAddAdapter.ViewHolder target = this.target;
    // After the first unbind target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAddPhoneTv = null;
    target.itemAddNameTv = null;
    target.itemAddDetailTv = null;
    target.itemAddDelete = null;
    target.itemAddEdit = null;
    target.tvShopShipName = null;
    target.ivAddDelete = null;
    target.ivAddEdit = null;
    target.ivLocation = null;
    target.ll_add_delete = null;
    target.ll_address = null;
  }
}
