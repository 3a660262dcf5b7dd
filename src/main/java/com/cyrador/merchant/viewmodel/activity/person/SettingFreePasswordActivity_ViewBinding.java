/*
 * Connects SettingFreePasswordActivity's bound fields to views in its layout and clears them
 * again. Each field is looked up by id under the source view and cast to its declared type.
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

public class SettingFreePasswordActivity_ViewBinding implements Unbinder {
  private SettingFreePasswordActivity target;

  @UiThread
  public SettingFreePasswordActivity_ViewBinding(SettingFreePasswordActivity target) {
    // With no source given, the activity's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingFreePasswordActivity_ViewBinding(SettingFreePasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type. The string
    // names the field in that error.
    target.ivIsFreePassword = Utils.findRequiredViewAsType(source, R.id.iv_is_free_password, "field 'ivIsFreePassword'", ImageView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.llSettingFreePasswordContent = Utils.findRequiredViewAsType(source, R.id.ll_setting_free_password_content, "field 'llSettingFreePasswordContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFreePasswordActivity target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIsFreePassword = null;
    target.llLeft = null;
    target.title = null;
    target.llSettingFreePasswordContent = null;
  }
}
