/*
 * Looks up the seven views of a product row by resource id and stores them in the matching fields
 * of a HomeProductAdapter.ViewHolder. It clears those fields again when unbind is called. The
 * constructor does every lookup in one pass, and each binding can be unbound only once.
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

public class HomeProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeProductAdapter.ViewHolder target;

  @UiThread
  public HomeProductAdapter$ViewHolder_ViewBinding(HomeProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws an exception naming the field if source lacks the id or
    // the view has a different type. A layout missing any of these ids therefore fails here, not
    // later when the field is used.
    target.itemHomeImg = Utils.findRequiredViewAsType(source, R.id.item_home_img, "field 'itemHomeImg'", ImageView.class);
    target.itemHomeName = Utils.findRequiredViewAsType(source, R.id.item_home_name, "field 'itemHomeName'", TextView.class);
    target.itemHomeBrands = Utils.findRequiredViewAsType(source, R.id.item_home_brands, "field 'itemHomeBrands'", TextView.class);
    target.itemHomeWeight = Utils.findRequiredViewAsType(source, R.id.item_home_weight, "field 'itemHomeWeight'", TextView.class);
    target.itemHomeMarkeprice = Utils.findRequiredViewAsType(source, R.id.item_home_markeprice, "field 'itemHomeMarkeprice'", TextView.class);
    target.itemHomePrice = Utils.findRequiredViewAsType(source, R.id.item_home_price, "field 'itemHomePrice'", TextView.class);
    target.itemHomeBuy = Utils.findRequiredViewAsType(source, R.id.item_home_buy, "field 'itemHomeBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeProductAdapter.ViewHolder target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of silently
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemHomeImg = null;
    target.itemHomeName = null;
    target.itemHomeBrands = null;
    target.itemHomeWeight = null;
    target.itemHomeMarkeprice = null;
    target.itemHomePrice = null;
    target.itemHomeBuy = null;
  }
}
