/*
 * Attaches NewLoginActivity's views and clicks to a root view. Each field is looked up by id and
 * cast to its declared type. Each of the six clickable views gets a DebouncingOnClickListener that
 * forwards to target.onClick. The clickable views are also kept in fields so unbind can detach
 * their listeners, and unbind then clears every bound field.
 */
package com.cyrador.merchant.viewmodel.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;
import com.cyrador.merchant.views.ClearEditText;

public class NewLoginActivity_ViewBinding implements Unbinder {
  private NewLoginActivity target;

  /**
   * Each of the six fields holds one clickable view, so unbind can remove its listener.
   */
  private View view2131231632;

  private View view2131232981;

  private View view2131230891;

  private View view2131231643;

  private View view2131230929;

  private View view2131230893;

  @UiThread
  public NewLoginActivity_ViewBinding(NewLoginActivity target) {
    // The window's decor view is used as the lookup root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLoginActivity_ViewBinding(final NewLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and the
    // method and is used in that error message.
    view = Utils.findRequiredView(source, R.id.iv_sms_login, "field 'ivSmsLogin' and method 'onClick'");
    target.ivSmsLogin = Utils.castView(view, R.id.iv_sms_login, "field 'ivSmsLogin'", ImageView.class);
    view2131231632 = view;
    // The debouncing listener suppresses rapid repeat taps before forwarding the view to the
    // activity's shared onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSmsLoginTelephone = Utils.findRequiredViewAsType(source, R.id.et_sms_login_telephone, "field 'etSmsLoginTelephone'", ClearEditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sms_call_service, "field 'tvSmsCallService' and method 'onClick'");
    target.tvSmsCallService = Utils.castView(view, R.id.tv_sms_call_service, "field 'tvSmsCallService'", TextView.class);
    view2131232981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sms_get_code, "field 'btSmsGetCode' and method 'onClick'");
    target.btSmsGetCode = Utils.castView(view, R.id.bt_sms_get_code, "field 'btSmsGetCode'", Button.class);
    view2131230891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx_login, "field 'ivWxLogin' and method 'onClick'");
    target.ivWxLogin = Utils.castView(view, R.id.iv_wx_login, "field 'ivWxLogin'", ImageView.class);
    view2131231643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_agree_protocol, "field 'cbAgreeProtocol' and method 'onClick'");
    target.cbAgreeProtocol = Utils.castView(view, R.id.cb_agree_protocol, "field 'cbAgreeProtocol'", CheckBox.class);
    view2131230929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The login button is bound for clicks only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.bt_to_login, "method 'onClick'");
    view2131230893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLoginActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast instead of running on stale views.
    this.target = null;

    target.ivSmsLogin = null;
    target.etSmsLoginTelephone = null;
    target.etSmsCode = null;
    target.tvSmsCallService = null;
    target.btSmsGetCode = null;
    target.ivWxLogin = null;
    target.cbAgreeProtocol = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    view2131231632.setOnClickListener(null);
    view2131231632 = null;
    view2131232981.setOnClickListener(null);
    view2131232981 = null;
    view2131230891.setOnClickListener(null);
    view2131230891 = null;
    view2131231643.setOnClickListener(null);
    view2131231643 = null;
    view2131230929.setOnClickListener(null);
    view2131230929 = null;
    view2131230893.setOnClickListener(null);
    view2131230893 = null;
  }
}
