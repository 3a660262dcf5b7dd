/*
 * Connects MessageSubscribeActivity's three @BindView fields to their views and clears them again.
 * The one-argument constructor searches the window's decor view. findRequiredViewAsType throws if
 * an id is missing or the view has another type. unbind nulls the fields and the target, so a
 * second unbind throws IllegalStateException.
 */
package com.cyrador.merchant.viewmodel.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class MessageSubscribeActivity_ViewBinding implements Unbinder {
  private MessageSubscribeActivity target;

  @UiThread
  public MessageSubscribeActivity_ViewBinding(MessageSubscribeActivity target) {
    // Uses the whole decor view as the search root, so the layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSubscribeActivity_ViewBinding(MessageSubscribeActivity target, View source) {
    this.target = target;

    target.ivMessageSubscribeSetting = Utils.findRequiredViewAsType(source, R.id.iv_message_subscribe_setting, "field 'ivMessageSubscribeSetting'", ImageView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.lvMessageSubscribe = Utils.findRequiredViewAsType(source, R.id.lv_message_subscribe, "field 'lvMessageSubscribe'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSubscribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMessageSubscribeSetting = null;
    target.ivLeft = null;
    target.lvMessageSubscribe = null;
  }
}
