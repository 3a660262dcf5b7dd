/*
 * Binds the seven views of a MyRedPacketAdapter.ViewHolder by id from a red packet row and clears
 * them on unbind. The constructor runs when the holder calls ButterKnife.bind. unbind nulls target
 * before clearing the fields, so a second unbind throws IllegalStateException instead of clearing
 * twice.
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

public class MyRedPacketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyRedPacketAdapter.ViewHolder target;

  @UiThread
  public MyRedPacketAdapter$ViewHolder_ViewBinding(MyRedPacketAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has another type. The quoted
    // field name goes into that error, which tells you which binding failed.
    target.itemMyredpacketImg = Utils.findRequiredViewAsType(source, R.id.item_myredpacket_img, "field 'itemMyredpacketImg'", ImageView.class);
    target.itemMyredpacketUsedImg = Utils.findRequiredViewAsType(source, R.id.item_myredpacket_used_img, "field 'itemMyredpacketUsedImg'", ImageView.class);
    target.itemMyredpacketSourceTv = Utils.findRequiredViewAsType(source, R.id.item_myredpacket_source_tv, "field 'itemMyredpacketSourceTv'", TextView.class);
    target.itemMyredpacketNameTv = Utils.findRequiredViewAsType(source, R.id.item_myredpacket_name_tv, "field 'itemMyredpacketNameTv'", TextView.class);
    target.itemMyredpacketTimeTv = Utils.findRequiredViewAsType(source, R.id.item_myredpacket_time_tv, "field 'itemMyredpacketTimeTv'", TextView.class);
    target.itemMyredpacketConditionTv = Utils.findRequiredViewAsType(source, R.id.item_myredpacket_condition_tv, "field 'itemMyredpacketConditionTv'", TextView.class);
    // The field name here must match the holder's field exactly, including its capital R, because
    // the assignment goes straight to that field.
    target.itemMyRedpacketShopTv = Utils.findRequiredViewAsType(source, R.id.item_myredpacket_shop_tv, "field 'itemMyRedpacketShopTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRedPacketAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the clears means any later call fails at the check above.
    this.target = null;

    // After unbind the holder's fields hold null, so the holder must not be bound to a row again
    // without a new binding.
    target.itemMyredpacketImg = null;
    target.itemMyredpacketUsedImg = null;
    target.itemMyredpacketSourceTv = null;
    target.itemMyredpacketNameTv = null;
    target.itemMyredpacketTimeTv = null;
    target.itemMyredpacketConditionTv = null;
    target.itemMyRedpacketShopTv = null;
  }
}
