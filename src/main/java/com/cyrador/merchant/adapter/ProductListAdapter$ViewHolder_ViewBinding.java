/*
 * Wires each view field of a ProductListAdapter.ViewHolder to the matching child of a row layout,
 * and later releases those references. The constructor stores the holder and looks up nine
 * children by resource id, each of which must exist with the stated type. unbind then clears all
 * nine fields and nulls the stored holder, so it can succeed only once after construction.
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

public class ProductListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind call is detected.
   */
  private ProductListAdapter.ViewHolder target;

  @UiThread
  public ProductListAdapter$ViewHolder_ViewBinding(ProductListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has a different type. A layout that drops or retypes any of these ids therefore fails
    // as soon as a row is created.
    target.ivProductListImg = Utils.findRequiredViewAsType(source, R.id.iv_product_list_img, "field 'ivProductListImg'", ImageView.class);
    target.tvProductListName = Utils.findRequiredViewAsType(source, R.id.tv_product_list_name, "field 'tvProductListName'", TextView.class);
    target.tvProductLsitPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_list_price, "field 'tvProductLsitPrice'", TextView.class);
    target.ivProductListCollect = Utils.findRequiredViewAsType(source, R.id.iv_product_list_collect, "field 'ivProductListCollect'", ImageView.class);
    target.tvLikeProduct = Utils.findRequiredViewAsType(source, R.id.tv_like_product, "field 'tvLikeProduct'", TextView.class);
    target.ivIsShowSpecification = Utils.findRequiredViewAsType(source, R.id.iv_is_show_specification, "field 'ivIsShowSpecification'", ImageView.class);
    target.llItemSpecificationList = Utils.findRequiredViewAsType(source, R.id.ll_item_specification_list, "field 'llItemSpecificationList'", LinearLayout.class);
    target.itemProductDescription = Utils.findRequiredViewAsType(source, R.id.item_product_description, "field 'itemProductDescription'", TextView.class);
    target.ll_stock_ing = Utils.findRequiredViewAsType(source, R.id.ll_stock_ing, "field 'll_stock_ing'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListAdapter.ViewHolder target = this.target;
    // A second call ends here, because the first call nulled target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProductListImg = null;
    target.tvProductListName = null;
    target.tvProductLsitPrice = null;
    target.ivProductListCollect = null;
    target.tvLikeProduct = null;
    target.ivIsShowSpecification = null;
    target.llItemSpecificationList = null;
    target.itemProductDescription = null;
    target.ll_stock_ing = null;
  }
}
