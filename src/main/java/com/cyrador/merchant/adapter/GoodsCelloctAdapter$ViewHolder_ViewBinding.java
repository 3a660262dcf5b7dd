/*
 * Binds the view fields of a GoodsCelloctAdapter.ViewHolder to the child views of one inflated
 * item layout, and clears those fields on unbind. The constructor looks up each field's layout id
 * in the source view. Utils.findRequiredViewAsType fails when that view is missing or has another
 * type, and its message uses the quoted field name. unbind nulls the same ten fields and works
 * only once, because it clears the stored target before anything else.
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

public class GoodsCelloctAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; a null value here means unbind has already run.
   */
  private GoodsCelloctAdapter.ViewHolder target;

  @UiThread
  public GoodsCelloctAdapter$ViewHolder_ViewBinding(GoodsCelloctAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup goes by layout id and is checked against the widget class given last, so a
    // layout change that swaps a widget type fails here when the row is created.
    target.itemCollectDelete = Utils.findRequiredViewAsType(source, R.id.item_collect_delete, "field 'itemCollectDelete'", ImageView.class);
    target.itemCollectName = Utils.findRequiredViewAsType(source, R.id.item_collect_name, "field 'itemCollectName'", TextView.class);
    target.itemCollectImg = Utils.findRequiredViewAsType(source, R.id.item_collect_img, "field 'itemCollectImg'", ImageView.class);
    target.itemCollectPrice = Utils.findRequiredViewAsType(source, R.id.item_collect_price, "field 'itemCollectPrice'", TextView.class);
    target.llItemCollectProductSpecificationList = Utils.findRequiredViewAsType(source, R.id.ll_item_collect_product_specification_list, "field 'llItemCollectProductSpecificationList'", LinearLayout.class);
    target.ll_stock_ing = Utils.findRequiredViewAsType(source, R.id.ll_stock_ing, "field 'll_stock_ing'", LinearLayout.class);
    target.ivIsShowSpecification = Utils.findRequiredViewAsType(source, R.id.iv_is_show_specification, "field 'ivIsShowSpecification'", ImageView.class);
    target.tvLikeProduct = Utils.findRequiredViewAsType(source, R.id.tv_like_product, "field 'tvLikeProduct'", TextView.class);
    target.itemProductDescription = Utils.findRequiredViewAsType(source, R.id.item_product_description, "field 'itemProductDescription'", TextView.class);
    target.ivItemProductCollect = Utils.findRequiredViewAsType(source, R.id.iv_item_product_collect, "field 'ivItemProductCollect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCelloctAdapter.ViewHolder target = this.target;
    // A second call finds the target already null and throws, so each binding may be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops holding the holder even if a later step
    // fails.
    this.target = null;

    target.itemCollectDelete = null;
    target.itemCollectName = null;
    target.itemCollectImg = null;
    target.itemCollectPrice = null;
    target.llItemCollectProductSpecificationList = null;
    target.ll_stock_ing = null;
    target.ivIsShowSpecification = null;
    target.tvLikeProduct = null;
    target.itemProductDescription = null;
    target.ivItemProductCollect = null;
  }
}
