/*
 * Connects ChooseAddressActivity's annotated fields to the views in its layout, and clears them
 * again. The one-argument constructor searches under the activity's decor view, and the
 * two-argument one searches under any given root. Each lookup finds a view by id and casts it to
 * the field's type; if the id is missing, ButterKnife's Utils fails with the given field
 * description. unbind can succeed only once per binding.
 */
package com.cyrador.merchant.viewmodel.activity.address.choose_address;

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

public class ChooseAddressActivity_ViewBinding implements Unbinder {
  private ChooseAddressActivity target;

  @UiThread
  public ChooseAddressActivity_ViewBinding(ChooseAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAddressActivity_ViewBinding(ChooseAddressActivity target, View source) {
    this.target = target;

    // Lookups run in field order, so construction stops at the first id that is not found under
    // source.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.chooseAddList = Utils.findRequiredViewAsType(source, R.id.choose_add_list, "field 'chooseAddList'", ListView.class);
    target.chooseAddBottom2 = Utils.findRequiredViewAsType(source, R.id.choose_add_bottom2, "field 'chooseAddBottom2'", RelativeLayout.class);
    target.chooseAddBottom = Utils.findRequiredViewAsType(source, R.id.choose_add_bottom, "field 'chooseAddBottom'", TextView.class);
    target.rlChooseAddressEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_choose_address_empty_view, "field 'rlChooseAddressEmptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAddressActivity target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.ivLeft = null;
    target.llLeft = null;
    target.title = null;
    target.tvRight = null;
    target.llRight = null;
    target.chooseAddList = null;
    target.chooseAddBottom2 = null;
    target.chooseAddBottom = null;
    target.rlChooseAddressEmptyView = null;
  }
}
