/*
 * Fills and clears the view fields of SystemMessageAdapter.ViewHolder for ButterKnife. The
 * constructor looks up each of the seven row views in the source view by id and assigns it to the
 * holder, and unbind sets them back to null. ButterKnife.bind, called in the holder's constructor,
 * is what creates this binding.
 */
package com.cyrador.merchant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class SystemMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the binding as cleared.
   */
  private SystemMessageAdapter.ViewHolder target;

  @UiThread
  public SystemMessageAdapter$ViewHolder_ViewBinding(SystemMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing or the view has the wrong type. The row layout therefore has to contain all seven
    // ids.
    target.ivSystemMessageImage = Utils.findRequiredViewAsType(source, R.id.iv_system_message_image, "field 'ivSystemMessageImage'", ImageView.class);
    target.tvSystemMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_system_message_content, "field 'tvSystemMessageContent'", TextView.class);
    target.tvSystemMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_system_message_time, "field 'tvSystemMessageTime'", TextView.class);
    target.tvSystemMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_system_message_title, "field 'tvSystemMessageTitle'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvSystemMessageUnRead = Utils.findRequiredViewAsType(source, R.id.tv_system_message_un_read, "field 'tvSystemMessageUnRead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references here lets the row views be collected even if the holder object
    // is still held.
    target.ivSystemMessageImage = null;
    target.tvSystemMessageContent = null;
    target.tvSystemMessageTime = null;
    target.tvSystemMessageTitle = null;
    target.llContent = null;
    target.rlContent = null;
    target.tvSystemMessageUnRead = null;
  }
}
