/*
 * Binds PersonInfoActivity's annotated view fields to the views with matching ids, and sets them
 * back to null on unbind. The one-argument constructor searches the activity's decor view; the
 * two-argument one searches the root it is given.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as already cleared.
   */
  private PersonInfoActivity target;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the view is missing or has the wrong
    // class.
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvPersonInfoTel = Utils.findRequiredViewAsType(source, R.id.tv_person_info_tel, "field 'tvPersonInfoTel'", TextView.class);
    target.tvPersonInfoWeixin = Utils.findRequiredViewAsType(source, R.id.tv_person_info_weixin, "field 'tvPersonInfoWeixin'", TextView.class);
    target.tvPersonInfoBind = Utils.findRequiredViewAsType(source, R.id.tv_person_info_bind, "field 'tvPersonInfoBind'", TextView.class);
    target.llPersonInfoChange = Utils.findRequiredViewAsType(source, R.id.ll_person_info_change, "field 'llPersonInfoChange'", LinearLayout.class);
    target.llPersonInfoBind = Utils.findRequiredViewAsType(source, R.id.ll_person_info_bind, "field 'llPersonInfoBind'", LinearLayout.class);
    target.ivPersonInfoHead = Utils.findRequiredViewAsType(source, R.id.iv_person_info_head, "field 'ivPersonInfoHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to the bound views.
    target.llLeft = null;
    target.title = null;
    target.tvPersonInfoTel = null;
    target.tvPersonInfoWeixin = null;
    target.tvPersonInfoBind = null;
    target.llPersonInfoChange = null;
    target.llPersonInfoBind = null;
    target.ivPersonInfoHead = null;
  }
}
