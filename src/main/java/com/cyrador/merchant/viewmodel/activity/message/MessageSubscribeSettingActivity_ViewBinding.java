/*
 * Connects MessageSubscribeSettingActivity's title, back icon and list fields to their views, and
 * clears them in unbind. Lookups go through findRequiredViewAsType, which throws if an id is
 * absent or has a different view type. After unbind the target reference is null, so calling it
 * again throws IllegalStateException.
 */
package com.cyrador.merchant.viewmodel.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class MessageSubscribeSettingActivity_ViewBinding implements Unbinder {
  private MessageSubscribeSettingActivity target;

  @UiThread
  public MessageSubscribeSettingActivity_ViewBinding(MessageSubscribeSettingActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when binding
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSubscribeSettingActivity_ViewBinding(MessageSubscribeSettingActivity target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.lvMessageSubscribeSetting = Utils.findRequiredViewAsType(source, R.id.lv_message_subscribe_setting, "field 'lvMessageSubscribeSetting'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSubscribeSettingActivity target = this.target;
    // Guards against unbinding twice; the fields are cleared only once, after the target is
    // detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ivLeft = null;
    target.lvMessageSubscribeSetting = null;
  }
}
