/*
 * Copies each annotated view of the address-search activity into its field by looking it up by id,
 * and clears those fields again on unbind. Each lookup fails with an exception when the id is
 * absent or the view has a different type, so the layout has to contain all seven ids.
 */
package com.cyrador.merchant.viewmodel.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class InputAddByMapActivity_ViewBinding implements Unbinder {
  private InputAddByMapActivity target;

  @UiThread
  public InputAddByMapActivity_ViewBinding(InputAddByMapActivity target) {
    // Searching from the decor view means setContentView must already have run on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputAddByMapActivity_ViewBinding(InputAddByMapActivity target, View source) {
    this.target = target;

    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.mapSearchLogo1 = Utils.findRequiredViewAsType(source, R.id.map_search_logo1, "field 'mapSearchLogo1'", ImageView.class);
    target.mapSearchEt = Utils.findRequiredViewAsType(source, R.id.map_search_et, "field 'mapSearchEt'", EditText.class);
    target.mapSearchLr = Utils.findRequiredViewAsType(source, R.id.map_search_lr, "field 'mapSearchLr'", RelativeLayout.class);
    target.mapSearchLv = Utils.findRequiredViewAsType(source, R.id.map_search_lv, "field 'mapSearchLv'", ListView.class);
    target.emptyMapContent = Utils.findRequiredViewAsType(source, R.id.empty_map_content, "field 'emptyMapContent'", TextView.class);
    target.emptyMapAll = Utils.findRequiredViewAsType(source, R.id.empty_map_all, "field 'emptyMapAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputAddByMapActivity target = this.target;
    // A second unbind throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings are
    // released.
    target.llLeft = null;
    target.mapSearchLogo1 = null;
    target.mapSearchEt = null;
    target.mapSearchLr = null;
    target.mapSearchLv = null;
    target.emptyMapContent = null;
    target.emptyMapAll = null;
  }
}
