/*
 * Binds the address-list activity's nine annotated views by resolving each id in a root view and
 * casting it to its field's type, then nulls those fields on unbind. A lookup throws when an id is
 * missing or the view has another type, so the layout must hold every one of these ids. The
 * activity calls bind only after setContentView, because the one-argument constructor searches the
 * window's decor view.
 */
package com.cyrador.merchant.viewmodel.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class ManagerAddressActivity_ViewBinding implements Unbinder {
  private ManagerAddressActivity target;

  @UiThread
  public ManagerAddressActivity_ViewBinding(ManagerAddressActivity target) {
    // The decor view is the search root, so views are found only after the content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerAddressActivity_ViewBinding(ManagerAddressActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.managerAddBottom = Utils.findRequiredViewAsType(source, R.id.manager_add_bottom, "field 'managerAddBottom'", TextView.class);
    target.managerAddList = Utils.findRequiredViewAsType(source, R.id.manager_add_list, "field 'managerAddList'", ListView.class);
    // The field name differs from the id name here, and the error text names the field.
    target.rlAddressEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rl_address_empty_view, "field 'rlAddressEmptyLayout'", RelativeLayout.class);
    target.managerAddBottom2 = Utils.findRequiredViewAsType(source, R.id.manager_add_bottom2, "field 'managerAddBottom2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerAddressActivity target = this.target;
    // The guard makes a repeated unbind fail instead of silently clearing an already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity holds no references to the bound views.
    target.ivLeft = null;
    target.llLeft = null;
    target.title = null;
    target.tvRight = null;
    target.llRight = null;
    target.managerAddBottom = null;
    target.managerAddList = null;
    target.rlAddressEmptyLayout = null;
    target.managerAddBottom2 = null;
  }
}
