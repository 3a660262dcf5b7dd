/*
 * Binds the two views of a MessageSubscribeSettingAdapter.ViewHolder and clears them again. The
 * constructor finds the title TextView and the subscribe ImageView by id in the row view and
 * stores them on the holder. unbind nulls target before clearing the fields, so a second call
 * throws IllegalStateException.
 */
package com.cyrador.merchant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class MessageSubscribeSettingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageSubscribeSettingAdapter.ViewHolder target;

  @UiThread
  public MessageSubscribeSettingAdapter$ViewHolder_ViewBinding(
      MessageSubscribeSettingAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the quoted field name in the error message.
    target.tvSubscribeTitle = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_title, "field 'tvSubscribeTitle'", TextView.class);
    target.ivIsSubscribe = Utils.findRequiredViewAsType(source, R.id.iv_is_subscribe, "field 'ivIsSubscribe'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSubscribeSettingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubscribeTitle = null;
    target.ivIsSubscribe = null;
  }
}
