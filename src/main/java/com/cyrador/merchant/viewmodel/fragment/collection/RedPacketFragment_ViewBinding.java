/*
 * Connects RedPacketFragment's annotated view fields to views in an inflated layout and later
 * clears them. The constructor looks up each id in the source view, cast to the field's type, and
 * stores it in the target. unbind sets those same fields to null and drops the target, so a second
 * unbind throws IllegalStateException.
 */
package com.cyrador.merchant.viewmodel.fragment.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;
import com.cyrador.merchant.views.SwipeListView;
import com.cyrador.merchant.views.SwipeRefreshView;

public class RedPacketFragment_ViewBinding implements Unbinder {
  private RedPacketFragment target;

  @UiThread
  public RedPacketFragment_ViewBinding(RedPacketFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks the id, before any fragment code uses the
    // field.
    target.emptyMapContent = Utils.findRequiredViewAsType(source, R.id.empty_map_content, "field 'emptyMapContent'", TextView.class);
    target.emptyMapAll = Utils.findRequiredViewAsType(source, R.id.empty_map_all, "field 'emptyMapAll'", RelativeLayout.class);
    target.redpacketFragmentLv = Utils.findRequiredViewAsType(source, R.id.redpacket_fragment_lv, "field 'redpacketFragmentLv'", SwipeListView.class);
    target.redpacketFragmentRefresh = Utils.findRequiredViewAsType(source, R.id.redpacket_fragment_refresh, "field 'redpacketFragmentRefresh'", SwipeRefreshView.class);
    target.ivEmptyToExchange = Utils.findRequiredViewAsType(source, R.id.iv_empty_to_exchange, "field 'ivEmptyToExchange'", ImageView.class);
    target.btEmptyToExchange = Utils.findRequiredViewAsType(source, R.id.bt_empty_to_exchange, "field 'btEmptyToExchange'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketFragment target = this.target;
    // The target reference also marks the bound state: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyMapContent = null;
    target.emptyMapAll = null;
    target.redpacketFragmentLv = null;
    target.redpacketFragmentRefresh = null;
    target.ivEmptyToExchange = null;
    target.btEmptyToExchange = null;
  }
}
