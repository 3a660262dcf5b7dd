/*
 * Connects the activity's view fields to the views in its layout by id, and clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument constructor
 * looks up each field through Utils.findRequiredViewAsType, which throws when a view is absent or
 * of another type. unbind nulls every bound field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.cyrador.merchant.viewmodel.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class UseableRedPacketActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound-or-cleared flag: non-null between the constructor and unbind.
   */
  private UseableRedPacketActivity target;

  @UiThread
  public UseableRedPacketActivity_ViewBinding(UseableRedPacketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseableRedPacketActivity_ViewBinding(UseableRedPacketActivity target, View source) {
    this.target = target;

    // The description string names the field in the error thrown when the lookup fails.
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.useableRedpacketLv = Utils.findRequiredViewAsType(source, R.id.useable_redpacket_lv, "field 'useableRedpacketLv'", ListView.class);
    target.emptyMapContent = Utils.findRequiredViewAsType(source, R.id.empty_map_content, "field 'emptyMapContent'", TextView.class);
    target.emptyMapAll = Utils.findRequiredViewAsType(source, R.id.empty_map_all, "field 'emptyMapAll'", RelativeLayout.class);
    target.ivEmptyToExchange = Utils.findRequiredViewAsType(source, R.id.iv_empty_to_exchange, "field 'ivEmptyToExchange'", ImageView.class);
    target.btEmptyToExchange = Utils.findRequiredViewAsType(source, R.id.bt_empty_to_exchange, "field 'btEmptyToExchange'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseableRedPacketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the check above
    // instead of nulling the fields again.
    this.target = null;

    target.llLeft = null;
    target.title = null;
    target.useableRedpacketLv = null;
    target.emptyMapContent = null;
    target.emptyMapAll = null;
    target.ivEmptyToExchange = null;
    target.btEmptyToExchange = null;
  }
}
