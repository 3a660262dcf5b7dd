/*
 * Binds the three wallet views into MyWallectFragment fields by id and type, and unbind nulls them
 * again after dropping the fragment reference. A missing or mistyped view makes the constructor
 * throw, and so does a second unbind.
 */
package com.cyrador.merchant.viewmodel.fragment.my_wallect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;
import com.cyrador.merchant.views.SwipeListView;
import com.cyrador.merchant.views.SwipeRefreshView;

public class MyWallectFragment_ViewBinding implements Unbinder {
  private MyWallectFragment target;

  @UiThread
  public MyWallectFragment_ViewBinding(MyWallectFragment target, View source) {
    this.target = target;

    target.emptyMapAll = Utils.findRequiredViewAsType(source, R.id.empty_map_all, "field 'emptyMapAll'", RelativeLayout.class);
    target.srvMyWallect = Utils.findRequiredViewAsType(source, R.id.srv_my_wallect, "field 'srvMyWallect'", SwipeRefreshView.class);
    target.slvMyWallect = Utils.findRequiredViewAsType(source, R.id.slv_my_wallect, "field 'slvMyWallect'", SwipeListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWallectFragment target = this.target;
    // Clearing target before the fields means any later unbind call fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyMapAll = null;
    target.srvMyWallect = null;
    target.slvMyWallect = null;
  }
}
