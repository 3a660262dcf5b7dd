/*
 * Connects each field of the adapter's row holder to its view in an inflated row layout, and later
 * clears those fields again. The constructor finds each view by resource id under the given root
 * and casts it to the field's type. unbind nulls every field and drops the holder reference, so
 * the same binding can be cleared only once.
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

public class GoodsHomeCelloctAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the row holder until unbind runs; a null value here means the bindings are already
   * cleared, and unbind uses that to reject a second call.
   */
  private GoodsHomeCelloctAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is missing under source or the view is not of the requested
   * class; the quoted string names the field in that error. Lookups run in field order, so the
   * first missing view stops the rest.
   */
  @UiThread
  public GoodsHomeCelloctAdapter$ViewHolder_ViewBinding(GoodsHomeCelloctAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemCollectName = Utils.findRequiredViewAsType(source, R.id.item_collect_name, "field 'itemCollectName'", TextView.class);
    target.itemCollectImg = Utils.findRequiredViewAsType(source, R.id.item_collect_img, "field 'itemCollectImg'", ImageView.class);
    target.tvSpecificationName = Utils.findRequiredViewAsType(source, R.id.tv_item_product_collect_specification, "field 'tvSpecificationName'", TextView.class);
    target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_product_collect_vip_price, "field 'tvVipPrice'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvOldpPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_product_collect_old_price, "field 'tvOldpPrice'", TextView.class);
    target.tvPreJin = Utils.findRequiredViewAsType(source, R.id.tv_item_product_collect_pre_jin, "field 'tvPreJin'", TextView.class);
    target.hotSaleLabel = Utils.findRequiredViewAsType(source, R.id.tv_hot_sale_label, "field 'hotSaleLabel'", TextView.class);
    target.newProductLabel = Utils.findRequiredViewAsType(source, R.id.tv_new_product_label, "field 'newProductLabel'", TextView.class);
    target.priceOffLabel = Utils.findRequiredViewAsType(source, R.id.tv_price_off_label, "field 'priceOffLabel'", TextView.class);
    target.editNum = Utils.findRequiredViewAsType(source, R.id.et_specification_num, "field 'editNum'", TextView.class);
    target.subNum = Utils.findRequiredViewAsType(source, R.id.iv_sub_specification_num, "field 'subNum'", ImageView.class);
    target.addNum = Utils.findRequiredViewAsType(source, R.id.iv_add_specification_num, "field 'addNum'", ImageView.class);
    target.ivItemProductCollectOrDelete = Utils.findRequiredViewAsType(source, R.id.iv_item_product_collect_or_delete, "field 'ivItemProductCollectOrDelete'", ImageView.class);
    target.itemProductDescription = Utils.findRequiredViewAsType(source, R.id.tv_item_product_collect_description, "field 'itemProductDescription'", TextView.class);
    target.tvSlaveNum = Utils.findRequiredViewAsType(source, R.id.tv_specification_slave_num, "field 'tvSlaveNum'", TextView.class);
    // The stock overlay is cast to LinearLayout, so the layout must use that class or a subclass
    // for this id.
    target.ll_stock_ing = Utils.findRequiredViewAsType(source, R.id.ll_stock_ing, "field 'll_stock_ing'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before the views are cleared, so any later unbind
    // call hits the check and throws "Bindings already cleared."
    GoodsHomeCelloctAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field means the holder keeps no row views after unbind; reading a field
    // afterwards gives null.
    target.itemCollectName = null;
    target.itemCollectImg = null;
    target.tvSpecificationName = null;
    target.tvVipPrice = null;
    target.tvMoney = null;
    target.tvOldpPrice = null;
    target.tvPreJin = null;
    target.hotSaleLabel = null;
    target.newProductLabel = null;
    target.priceOffLabel = null;
    target.editNum = null;
    target.subNum = null;
    target.addNum = null;
    target.ivItemProductCollectOrDelete = null;
    target.itemProductDescription = null;
    target.tvSlaveNum = null;
    target.ll_stock_ing = null;
  }
}
