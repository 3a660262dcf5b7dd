/*
 * Binds the six views of one saved-address row to the matching fields of
 * ChooseAddAdapter.ViewHolder, and later clears them. The constructor looks each view up by id
 * inside the inflated row. unbind drops the target and nulls every field, so it may run only once
 * per binding.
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

public class ChooseAddAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseAddAdapter.ViewHolder target;

  @UiThread
  public ChooseAddAdapter$ViewHolder_ViewBinding(ChooseAddAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails with an exception naming the quoted field if the id is absent from the row or the view
    // has another type, so layout and field types must stay in step.
    target.itemAddPhoneTv = Utils.findRequiredViewAsType(source, R.id.item_add_phone_tv, "field 'itemAddPhoneTv'", TextView.class);
    target.itemAddNameTv = Utils.findRequiredViewAsType(source, R.id.item_add_name_tv, "field 'itemAddNameTv'", TextView.class);
    target.itemAddDetailTv = Utils.findRequiredViewAsType(source, R.id.item_add_detail_tv, "field 'itemAddDetailTv'", TextView.class);
    target.tvShopShipName = Utils.findRequiredViewAsType(source, R.id.tv_shop_ship_name, "field 'tvShopShipName'", TextView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAddAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAddPhoneTv = null;
    target.itemAddNameTv = null;
    target.itemAddDetailTv = null;
    target.tvShopShipName = null;
    target.ivLocation = null;
    target.llAddress = null;
  }
}
