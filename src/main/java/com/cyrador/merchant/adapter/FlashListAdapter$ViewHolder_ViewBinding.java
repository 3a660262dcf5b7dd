/*
 * Connects the eleven views of one FlashListAdapter.ViewHolder to the flash product item layout
 * and releases them again. Binding runs from the holder's constructor, and unbind empties every
 * field so the holder no longer refers to the views.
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

public class FlashListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FlashListAdapter.ViewHolder target;

  @UiThread
  public FlashListAdapter$ViewHolder_ViewBinding(FlashListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the view or the view is not of the stated
    // class, so the layout and the field types must match. The quoted text names the field in that
    // error.
    target.itemHomeImg = Utils.findRequiredViewAsType(source, R.id.item_flashproduct_img, "field 'itemHomeImg'", ImageView.class);
    target.itemHomeName = Utils.findRequiredViewAsType(source, R.id.item_flashproduct_name, "field 'itemHomeName'", TextView.class);
    target.itemHomeBrands = Utils.findRequiredViewAsType(source, R.id.item_flashproduct_brands, "field 'itemHomeBrands'", TextView.class);
    target.itemHomeWeight = Utils.findRequiredViewAsType(source, R.id.item_flashproduct_weight, "field 'itemHomeWeight'", TextView.class);
    target.itemHomeMarkeprice = Utils.findRequiredViewAsType(source, R.id.item_flashproduct_markeprice, "field 'itemHomeMarkeprice'", TextView.class);
    target.itemHomePrice = Utils.findRequiredViewAsType(source, R.id.item_flashproduct_price, "field 'itemHomePrice'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // itemHomeBuy and itemFlashproductSubSpecificationNum are looked up as ImageViews, while the
    // specification number is a TextView. This matches the types declared on the holder.
    target.itemHomeBuy = Utils.findRequiredViewAsType(source, R.id.item_flashproduct_buy, "field 'itemHomeBuy'", ImageView.class);
    target.itemFlashProductSpecificationNum = Utils.findRequiredViewAsType(source, R.id.item_flashproduct_specification_num, "field 'itemFlashProductSpecificationNum'", TextView.class);
    target.itemFlashproductSubSpecificationNum = Utils.findRequiredViewAsType(source, R.id.item_flashproduct_sub_specification_num, "field 'itemFlashproductSubSpecificationNum'", ImageView.class);
    // The sold-out marker's id and its field name differ. Only the id has to exist in the layout.
    target.itemFlashproductHasGoneImg = Utils.findRequiredViewAsType(source, R.id.iv_flashproduct_has_gone_img, "field 'itemFlashproductHasGoneImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashListAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemHomeImg = null;
    target.itemHomeName = null;
    target.itemHomeBrands = null;
    target.itemHomeWeight = null;
    target.itemHomeMarkeprice = null;
    target.itemHomePrice = null;
    target.tv_money = null;
    target.itemHomeBuy = null;
    target.itemFlashProductSpecificationNum = null;
    target.itemFlashproductSubSpecificationNum = null;
    target.itemFlashproductHasGoneImg = null;
  }
}
