/*
 * Binds the nine view fields of ProductAdapter.ViewHolder to the views of one inflated product
 * item, and later clears them. The constructor looks up each view by id under source with
 * Utils.findRequiredViewAsType, which throws when a required view is missing; the quoted field
 * name is used in that error. unbind releases the holder and nulls every field, and it may run
 * only once per binding.
 */
package com.cyrador.merchant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class ProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null marks a binding that has already been cleared.
   */
  private ProductAdapter.ViewHolder target;

  @UiThread
  public ProductAdapter$ViewHolder_ViewBinding(ProductAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemProductImg = Utils.findRequiredViewAsType(source, R.id.item_product_img, "field 'itemProductImg'", ImageView.class);
    target.itemProductName = Utils.findRequiredViewAsType(source, R.id.item_product_name, "field 'itemProductName'", TextView.class);
    target.itemProductPrice = Utils.findRequiredViewAsType(source, R.id.item_product_price, "field 'itemProductPrice'", TextView.class);
    target.ivProductCollect = Utils.findRequiredViewAsType(source, R.id.iv_product_collect, "field 'ivProductCollect'", ImageView.class);
    target.llItemProductSpecificationList = Utils.findRequiredViewAsType(source, R.id.ll_item_product_specification_list, "field 'llItemProductSpecificationList'", LinearLayout.class);
    target.ll_stock_ing = Utils.findRequiredViewAsType(source, R.id.ll_stock_ing, "field 'll_stock_ing'", LinearLayout.class);
    target.ivIsShowSpecification = Utils.findRequiredViewAsType(source, R.id.iv_is_show_specification, "field 'ivIsShowSpecification'", ImageView.class);
    target.tvLikeProduct = Utils.findRequiredViewAsType(source, R.id.tv_like_product, "field 'tvLikeProduct'", TextView.class);
    target.itemProductDescription = Utils.findRequiredViewAsType(source, R.id.item_product_description, "field 'itemProductDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing, so a double release shows up at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // holder even though the fields are cleared afterwards.
    this.target = null;

    target.itemProductImg = null;
    target.itemProductName = null;
    target.itemProductPrice = null;
    target.ivProductCollect = null;
    target.llItemProductSpecificationList = null;
    target.ll_stock_ing = null;
    target.ivIsShowSpecification = null;
    target.tvLikeProduct = null;
    target.itemProductDescription = null;
  }
}
