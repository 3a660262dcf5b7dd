/*
 * Binds and releases the three text views of an AddByMapAdapter row holder. The constructor looks
 * up each view by id in the inflated row and stores it in the matching holder field, and unbind
 * sets the same fields back to null.
 */
package com.cyrador.merchant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class AddByMapAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddByMapAdapter.ViewHolder target;

  @UiThread
  public AddByMapAdapter$ViewHolder_ViewBinding(AddByMapAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemAddbymapName = Utils.findRequiredViewAsType(source, R.id.item_addbymap_name, "field 'itemAddbymapName'", TextView.class);
    target.itemAddbymapDetail = Utils.findRequiredViewAsType(source, R.id.item_addbymap_detail, "field 'itemAddbymapDetail'", TextView.class);
    target.itemAddbymap = Utils.findRequiredViewAsType(source, R.id.item_addbymap, "field 'itemAddbymap'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddByMapAdapter.ViewHolder target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of clearing the
    // fields again; each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAddbymapName = null;
    target.itemAddbymapDetail = null;
    target.itemAddbymap = null;
  }
}
