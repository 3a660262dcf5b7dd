/*
 * Binds one cart row's views to the fields of a ShopCartAdapter.ViewHolder and later releases
 * them. The constructor runs when the holder's own constructor calls ButterKnife.bind on an
 * inflated row; it looks up each view by resource id, casts it to the field's type and stores it
 * on the holder. unbind drops every reference again and may run only once per binding, since a
 * second call finds the target already cleared and throws. Each id used here must exist in the row
 * layout, or binding fails as soon as the row is inflated.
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

/**
 * Holds the target holder between binding and unbinding; a null target is the only record that
 * unbind has already run.
 */
public class ShopCartAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call, then null for good.
   */
  private ShopCartAdapter.ViewHolder target;

  @UiThread
  public ShopCartAdapter$ViewHolder_ViewBinding(ShopCartAdapter.ViewHolder target, View source) {
    // Stored before the lookups so that unbind can later reach the same holder and clear the
    // fields assigned below.
    this.target = target;

    // Each required lookup fails with an exception naming the quoted field when the id is missing
    // from the inflated layout or the view has another type, so a layout change shows up at
    // inflation rather than later as a null field.
    target.itemShopcartName = Utils.findRequiredViewAsType(source, R.id.item_shopcart_name, "field 'itemShopcartName'", TextView.class);
    target.itemShopcartSelect = Utils.findRequiredViewAsType(source, R.id.item_shopcart_select, "field 'itemShopcartSelect'", ImageView.class);
    target.itemShopcartImg = Utils.findRequiredViewAsType(source, R.id.item_shopcart_img, "field 'itemShopcartImg'", ImageView.class);
    target.itemShopcartPrice = Utils.findRequiredViewAsType(source, R.id.item_shopcart_price, "field 'itemShopcartPrice'", TextView.class);
    target.itemShopcartSpecname = Utils.findRequiredViewAsType(source, R.id.item_shopcart_specname, "field 'itemShopcartSpecname'", TextView.class);
    target.itemShopcartJian = Utils.findRequiredViewAsType(source, R.id.item_shopcart_jian, "field 'itemShopcartJian'", ImageView.class);
    target.itemShopcartEdit = Utils.findRequiredViewAsType(source, R.id.item_shopcart_edit, "field 'itemShopcartEdit'", TextView.class);
    target.itemShopcartJia = Utils.findRequiredViewAsType(source, R.id.item_shopcart_jia, "field 'itemShopcartJia'", ImageView.class);
    target.itemShopcartSelectRl = Utils.findRequiredViewAsType(source, R.id.item_shopcart_select_rl, "field 'itemShopcartSelectRl'", RelativeLayout.class);
    target.llItemShoppingCart = Utils.findRequiredViewAsType(source, R.id.ll_item_shopping_cart, "field 'llItemShoppingCart'", LinearLayout.class);
    target.llStockIng = Utils.findRequiredViewAsType(source, R.id.ll_stock_ing, "field 'llStockIng'", LinearLayout.class);
    target.tvStockNewNum = Utils.findRequiredViewAsType(source, R.id.tv_stock_new_num, "field 'tvStockNewNum'", TextView.class);
    target.llStockDown = Utils.findRequiredViewAsType(source, R.id.ll_stock_down, "field 'llStockDown'", RelativeLayout.class);
    target.tvStockIng = Utils.findRequiredViewAsType(source, R.id.tv_stock_ing, "field 'tvStockIng'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.llPriceUpdate = Utils.findRequiredViewAsType(source, R.id.ll_price_update, "field 'llPriceUpdate'", LinearLayout.class);
    target.itemShopCartDelete = Utils.findRequiredViewAsType(source, R.id.item_shopcart_delete, "field 'itemShopCartDelete'", ImageView.class);
    target.llShoppingCartSlaveNum = Utils.findRequiredViewAsType(source, R.id.ll_shopping_cart_slave_num, "field 'llShoppingCartSlaveNum'", LinearLayout.class);
    // The bottom line is declared as a plain View, so it is looked up without a type cast.
    target.vBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'vBottomLine'");
    target.tvShoppingCartSlaveNum = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_slave_num, "field 'tvShoppingCartSlaveNum'", TextView.class);
    target.itemShopcartSlaveImg = Utils.findRequiredViewAsType(source, R.id.item_shopcart_slave_img, "field 'itemShopcartSlaveImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and clears the field before any other work, so a repeated call
    // reaches the null check and throws instead of clearing twice.
    ShopCartAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the holder with no references to the row's views once bindings
    // are cleared.
    target.itemShopcartName = null;
    target.itemShopcartSelect = null;
    target.itemShopcartImg = null;
    target.itemShopcartPrice = null;
    target.itemShopcartSpecname = null;
    target.itemShopcartJian = null;
    target.itemShopcartEdit = null;
    target.itemShopcartJia = null;
    target.itemShopcartSelectRl = null;
    target.llItemShoppingCart = null;
    target.llStockIng = null;
    target.tvStockNewNum = null;
    target.llStockDown = null;
    target.tvStockIng = null;
    target.tvOldPrice = null;
    target.llPriceUpdate = null;
    target.itemShopCartDelete = null;
    target.llShoppingCartSlaveNum = null;
    target.vBottomLine = null;
    target.tvShoppingCartSlaveNum = null;
    target.itemShopcartSlaveImg = null;
  }
}
