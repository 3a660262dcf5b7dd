/*
 * Connects SettingPayPasswordActivity's bound fields to the views in its layout and clears them on
 * unbind. Each lookup is by id under the source view, cast to the field's declared type. Both
 * password fields use ClearPasswordEditText.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;
import com.cyrador.merchant.views.ClearPasswordEditText;

public class SettingPayPasswordActivity_ViewBinding implements Unbinder {
  private SettingPayPasswordActivity target;

  @UiThread
  public SettingPayPasswordActivity_ViewBinding(SettingPayPasswordActivity target) {
    // With no source given, the activity's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPayPasswordActivity_ViewBinding(SettingPayPasswordActivity target, View source) {
    this.target = target;

    target.etResetNewPassword = Utils.findRequiredViewAsType(source, R.id.et_reset_new_password, "field 'etResetNewPassword'", ClearPasswordEditText.class);
    target.etResetConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_reset_confirm_password, "field 'etResetConfirmPassword'", ClearPasswordEditText.class);
    target.etResetVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_reset_verification_code, "field 'etResetVerificationCode'", EditText.class);
    target.btResetPayPasswordCommit = Utils.findRequiredViewAsType(source, R.id.bt_reset_pay_password_commit, "field 'btResetPayPasswordCommit'", Button.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // bt_verification_code is looked up as a TextView, matching the field's declared type.
    target.btVerificationCode = Utils.findRequiredViewAsType(source, R.id.bt_verification_code, "field 'btVerificationCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPayPasswordActivity target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views, so the activity no longer holds references to them
    // after unbind.
    target.etResetNewPassword = null;
    target.etResetConfirmPassword = null;
    target.etResetVerificationCode = null;
    target.btResetPayPasswordCommit = null;
    target.ivLeft = null;
    target.title = null;
    target.btVerificationCode = null;
  }
}
