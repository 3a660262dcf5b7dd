/*
 * Binds the image and name fields of a GoodsGridHeadersAdapter.ViewHolder to views in an item
 * layout and nulls them again on unbind. It works like the other adapter's binding, with two
 * fields.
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

public class GoodsGridHeadersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsGridHeadersAdapter.ViewHolder target;

  @UiThread
  public GoodsGridHeadersAdapter$ViewHolder_ViewBinding(GoodsGridHeadersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups by id are type-checked, so a missing view or a view of another type fails while the
    // cell is being created.
    target.itemGoodsImg = Utils.findRequiredViewAsType(source, R.id.item_goods_img, "field 'itemGoodsImg'", ImageView.class);
    target.itemGoodsTv = Utils.findRequiredViewAsType(source, R.id.item_goods_tv, "field 'itemGoodsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsGridHeadersAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemGoodsImg = null;
    target.itemGoodsTv = null;
  }
}
