/*
 * Connects the views of MyRedPacketActivity's layout to that activity's fields, and later clears
 * them again. The one-argument constructor searches from the window's decor view and delegates to
 * the two-argument constructor. That constructor assigns each field by resource id. unbind
 * releases the activity and nulls the same fields, and it throws if called twice.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class MyRedPacketActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null means the bindings were already cleared.
   */
  private MyRedPacketActivity target;

  @UiThread
  public MyRedPacketActivity_ViewBinding(MyRedPacketActivity target) {
    // The views are found only if the activity's layout has already been set, since the search
    // starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRedPacketActivity_ViewBinding(MyRedPacketActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given class. The quoted text names the
    // field in the error message.
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The underline fields are declared as plain View, so findRequiredView is used with no type
    // check or cast.
    target.myredpacketTab1View = Utils.findRequiredView(source, R.id.myredpacket_tab1_view, "field 'myredpacketTab1View'");
    target.myredpacketTab1Tv = Utils.findRequiredViewAsType(source, R.id.myredpacket_tab1_tv, "field 'myredpacketTab1Tv'", TextView.class);
    target.myredpacketTab1Rl = Utils.findRequiredViewAsType(source, R.id.myredpacket_tab1_rl, "field 'myredpacketTab1Rl'", RelativeLayout.class);
    target.myredpacketTab2View = Utils.findRequiredView(source, R.id.myredpacket_tab2_view, "field 'myredpacketTab2View'");
    target.myredpacketTab2Tv = Utils.findRequiredViewAsType(source, R.id.myredpacket_tab2_tv, "field 'myredpacketTab2Tv'", TextView.class);
    target.myredpacketTab2Rl = Utils.findRequiredViewAsType(source, R.id.myredpacket_tab2_rl, "field 'myredpacketTab2Rl'", RelativeLayout.class);
    target.myredpacketTab3View = Utils.findRequiredView(source, R.id.myredpacket_tab3_view, "field 'myredpacketTab3View'");
    target.myredpacketTab3Tv = Utils.findRequiredViewAsType(source, R.id.myredpacket_tab3_tv, "field 'myredpacketTab3Tv'", TextView.class);
    target.myredpacketTab3Rl = Utils.findRequiredViewAsType(source, R.id.myredpacket_tab3_rl, "field 'myredpacketTab3Rl'", RelativeLayout.class);
    target.myredpacketTab = Utils.findRequiredViewAsType(source, R.id.myredpacket_tab, "field 'myredpacketTab'", LinearLayout.class);
    target.myredpacketContent = Utils.findRequiredViewAsType(source, R.id.myredpacket_content, "field 'myredpacketContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRedPacketActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled.
    this.target = null;

    target.llLeft = null;
    target.title = null;
    target.myredpacketTab1View = null;
    target.myredpacketTab1Tv = null;
    target.myredpacketTab1Rl = null;
    target.myredpacketTab2View = null;
    target.myredpacketTab2Tv = null;
    target.myredpacketTab2Rl = null;
    target.myredpacketTab3View = null;
    target.myredpacketTab3Tv = null;
    target.myredpacketTab3Rl = null;
    target.myredpacketTab = null;
    target.myredpacketContent = null;
  }
}
