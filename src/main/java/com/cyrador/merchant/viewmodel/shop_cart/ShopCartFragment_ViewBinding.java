/*
 * Connects a ShopCartFragment to the views of its inflated layout through ButterKnife. The
 * constructor looks up fourteen views by id inside source and writes each one into a field of the
 * fragment, and unbind later clears those same fields. The two must be used in that order, with
 * one unbind per binding, because the binding keeps the fragment only until the first unbind and a
 * second call throws.
 */
package com.cyrador.merchant.viewmodel.shop_cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class ShopCartFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the binding as cleared, which unbind
   * checks to reject a repeat call.
   */
  private ShopCartFragment target;

  @UiThread
  public ShopCartFragment_ViewBinding(ShopCartFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is absent from source or
    // the view is not of the given class, so the layout must contain all fourteen ids with
    // matching widget types. The fields are written directly, so they cannot be private in the
    // fragment.
    target.tvStatusBarBg = Utils.findRequiredViewAsType(source, R.id.tv_status_bar, "field 'tvStatusBarBg'", TextView.class);
    target.shopcartTopay = Utils.findRequiredViewAsType(source, R.id.shopcart_topay, "field 'shopcartTopay'", TextView.class);
    target.shopcartSelectAll = Utils.findRequiredViewAsType(source, R.id.shopcart_select_all, "field 'shopcartSelectAll'", ImageView.class);
    target.shopcartTotalPrice = Utils.findRequiredViewAsType(source, R.id.shopcart_total_price, "field 'shopcartTotalPrice'", TextView.class);
    target.shopcartRefresh = Utils.findRequiredViewAsType(source, R.id.shopcart_refresh, "field 'shopcartRefresh'", SwipeRefreshLayout.class);
    target.shopcartLv = Utils.findRequiredViewAsType(source, R.id.shopcart_lv, "field 'shopcartLv'", ListView.class);
    target.shopcartSelectAllRl = Utils.findRequiredViewAsType(source, R.id.shopcart_select_all_rl, "field 'shopcartSelectAllRl'", RelativeLayout.class);
    target.shopcartBottomRl = Utils.findRequiredViewAsType(source, R.id.shopcart_bottom_rl, "field 'shopcartBottomRl'", RelativeLayout.class);
    target.tvDeleteSelectedProduct = Utils.findRequiredViewAsType(source, R.id.tv_delete_selected_product, "field 'tvDeleteSelectedProduct'", TextView.class);
    target.tvDeleteAllProduct = Utils.findRequiredViewAsType(source, R.id.tv_delete_all_product, "field 'tvDeleteAllProduct'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.rvShoppingCartRecommend = Utils.findRequiredViewAsType(source, R.id.rv_shopping_cart_recommend, "field 'rvShoppingCartRecommend'", RecyclerView.class);
    target.llRecommendTitle = Utils.findRequiredViewAsType(source, R.id.ll_recommend_title, "field 'llRecommendTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before the views are cleared, so a second unbind
    // sees null and throws instead of clearing twice.
    ShopCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the fragment from holding views after unbind; any fragment
    // code that touches these fields afterwards gets null.
    target.tvStatusBarBg = null;
    target.shopcartTopay = null;
    target.shopcartSelectAll = null;
    target.shopcartTotalPrice = null;
    target.shopcartRefresh = null;
    target.shopcartLv = null;
    target.shopcartSelectAllRl = null;
    target.shopcartBottomRl = null;
    target.tvDeleteSelectedProduct = null;
    target.tvDeleteAllProduct = null;
    target.tvSelect = null;
    target.llDelete = null;
    target.rvShoppingCartRecommend = null;
    target.llRecommendTitle = null;
  }
}
