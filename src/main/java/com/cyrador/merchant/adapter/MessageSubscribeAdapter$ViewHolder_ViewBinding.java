/*
 * Binds the subscription row's icon, title, content, time and unread marker into a
 * MessageSubscribeAdapter.ViewHolder. unbind nulls them again. All lookups happen in the
 * constructor, and unbind may run only once.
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

public class MessageSubscribeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageSubscribeAdapter.ViewHolder target;

  @UiThread
  public MessageSubscribeAdapter$ViewHolder_ViewBinding(MessageSubscribeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivSubscribeTypeImage = Utils.findRequiredViewAsType(source, R.id.iv_subscribe_type_image, "field 'ivSubscribeTypeImage'", ImageView.class);
    target.tvSubscribeTitle = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_title, "field 'tvSubscribeTitle'", TextView.class);
    target.tvSubscribeContent = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_content, "field 'tvSubscribeContent'", TextView.class);
    target.tvSubscribeTime = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_time, "field 'tvSubscribeTime'", TextView.class);
    // The unread marker's field is a plain View. It is fetched with findRequiredView and no type
    // check, so any view type in the layout fits, but the id must still exist.
    target.subscribeMessageNumTv = Utils.findRequiredView(source, R.id.subscribe_message_num_tv, "field 'subscribeMessageNumTv'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSubscribeAdapter.ViewHolder target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSubscribeTypeImage = null;
    target.tvSubscribeTitle = null;
    target.tvSubscribeContent = null;
    target.tvSubscribeTime = null;
    target.subscribeMessageNumTv = null;
  }
}
