/*
 * Binds RegisterActivity's three @BindView fields to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as root.
 * findRequiredViewAsType fails when an id is absent or the view has another type, and names the
 * field in its message.
 */
package com.cyrador.merchant.viewmodel.activity.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;
import com.cyrador.merchant.views.ClearEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", LinearLayout.class);
    target.etRegisterTelephone = Utils.findRequiredViewAsType(source, R.id.et_register_telephone, "field 'etRegisterTelephone'", ClearEditText.class);
    target.btRegisterGetCode = Utils.findRequiredViewAsType(source, R.id.bt_register_get_code, "field 'btRegisterGetCode'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of clearing the
    // bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.register = null;
    target.etRegisterTelephone = null;
    target.btRegisterGetCode = null;
  }
}
