/*
 * Looks up the five widgets of a wallet list row inside the row's view, checks each one's type and
 * stores it on the holder; unbind later sets them all to null. The constructor must run first, and
 * unbind may be called only once.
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

public class MyWallectAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so null means the bindings were already cleared.
   */
  private MyWallectAdapter.ViewHolder target;

  @UiThread
  public MyWallectAdapter$ViewHolder_ViewBinding(MyWallectAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type. The quoted
    // field name goes into that error.
    target.itemMywallectImg = Utils.findRequiredViewAsType(source, R.id.item_mywallect_img, "field 'itemMywallectImg'", ImageView.class);
    target.itemMywallectResouceTv = Utils.findRequiredViewAsType(source, R.id.item_mywallect_resouce_tv, "field 'itemMywallectResouceTv'", TextView.class);
    target.itemMywallectAmountTv = Utils.findRequiredViewAsType(source, R.id.item_mywallect_amount_tv, "field 'itemMywallectAmountTv'", TextView.class);
    target.itemScoreContentTv = Utils.findRequiredViewAsType(source, R.id.item_score_content_tv, "field 'itemScoreContentTv'", TextView.class);
    target.itemMywallectTimeTv = Utils.findRequiredViewAsType(source, R.id.item_mywallect_time_tv, "field 'itemMywallectTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWallectAdapter.ViewHolder target = this.target;
    // A second unbind call fails here rather than silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemMywallectImg = null;
    target.itemMywallectResouceTv = null;
    target.itemMywallectAmountTv = null;
    target.itemScoreContentTv = null;
    target.itemMywallectTimeTv = null;
  }
}
