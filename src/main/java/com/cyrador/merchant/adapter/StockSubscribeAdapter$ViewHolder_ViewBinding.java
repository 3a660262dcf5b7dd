/*
 * Connects StockSubscribeAdapter.ViewHolder's annotated fields to the views of one inflated row
 * and later releases them. The constructor looks up each id in the source view and assigns the
 * typed result straight to the holder's field, so those fields cannot be private. unbind nulls
 * them all and may run only once per instance.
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
 * ButterKnife.bind(holder, view) creates an instance of this class and returns it as the Unbinder.
 */
public class StockSubscribeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks the bindings as already cleared.
   */
  private StockSubscribeAdapter.ViewHolder target;

  @UiThread
  public StockSubscribeAdapter$ViewHolder_ViewBinding(StockSubscribeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType raises an IllegalStateException naming the quoted field when the id
    // is absent from the row, so every id listed here must exist in the row layout.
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
    target.itemShopcartDelete = Utils.findRequiredViewAsType(source, R.id.item_shopcart_delete, "field 'itemShopcartDelete'", ImageView.class);
    target.tvSlaveNumNote = Utils.findRequiredViewAsType(source, R.id.tv_slave_num_note, "field 'tvSlaveNumNote'", TextView.class);
    target.tvShoppingCartSlaveNum = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_slave_num, "field 'tvShoppingCartSlaveNum'", TextView.class);
    // The field is declared as a plain View, so this lookup checks only that the id exists, not
    // its type.
    target.vBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'vBottomLine'");
    target.llShoppingCartSlaveNum = Utils.findRequiredViewAsType(source, R.id.ll_shopping_cart_slave_num, "field 'llShoppingCartSlaveNum'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockSubscribeAdapter.ViewHolder target = this.target;
    // A second call throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be collected even if the holder object
    // lives on.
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
    target.itemShopcartDelete = null;
    target.tvSlaveNumNote = null;
    target.tvShoppingCartSlaveNum = null;
    target.vBottomLine = null;
    target.llShoppingCartSlaveNum = null;
  }
}
