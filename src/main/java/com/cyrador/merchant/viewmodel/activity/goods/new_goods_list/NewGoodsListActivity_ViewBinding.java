/*
 * Binds the new goods list screen's views for Butter Knife. Eleven views are found by id under a
 * source view and written into the activity's fields, and unbind sets those fields back to null.
 * As in the other bindings, a lookup throws if an id is missing or the view has another class.
 */
package com.cyrador.merchant.viewmodel.activity.goods.new_goods_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;
import com.cyrador.merchant.views.SwipeListView;
import com.cyrador.merchant.views.SwipeRefreshView;

public class NewGoodsListActivity_ViewBinding implements Unbinder {
  private NewGoodsListActivity target;

  @UiThread
  public NewGoodsListActivity_ViewBinding(NewGoodsListActivity target) {
    // The search root defaults to the window's decor view, which requires the activity's layout to
    // be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewGoodsListActivity_ViewBinding(NewGoodsListActivity target, View source) {
    this.target = target;

    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.newgoodslistLv = Utils.findRequiredViewAsType(source, R.id.newgoodslist_lv, "field 'newgoodslistLv'", SwipeListView.class);
    target.newgoodslistRefresh = Utils.findRequiredViewAsType(source, R.id.newgoodslist_refresh, "field 'newgoodslistRefresh'", SwipeRefreshView.class);
    // The cart image is taken from the goods_detail_cart id, so this screen's layout has to
    // contain a view with that id even though the field name says newgoodslist.
    target.newgoodslistCart = Utils.findRequiredViewAsType(source, R.id.goods_detail_cart, "field 'newgoodslistCart'", ImageView.class);
    target.goodsEmtpyGolook = Utils.findRequiredViewAsType(source, R.id.goods_emtpy_golook, "field 'goodsEmtpyGolook'", TextView.class);
    target.goodsEmptyAll = Utils.findRequiredViewAsType(source, R.id.goods_empty_all, "field 'goodsEmptyAll'", RelativeLayout.class);
    target.btNewGoodsGoToShoppingCart = Utils.findRequiredViewAsType(source, R.id.bt_new_goods_go_to_shopping_cart, "field 'btNewGoodsGoToShoppingCart'", Button.class);
    target.tvNewGoodsShoppingCartTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_goods_shopping_cart_total_price, "field 'tvNewGoodsShoppingCartTotalPrice'", TextView.class);
    // The field name rlNewGoodsConten differs from its id rl_new_goods_content, so renaming either
    // side means editing this line too.
    target.rlNewGoodsConten = Utils.findRequiredViewAsType(source, R.id.rl_new_goods_content, "field 'rlNewGoodsConten'", RelativeLayout.class);
    target.tvCommoditySelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvCommoditySelected'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGoodsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the held activity first makes any later unbind throw.
    this.target = null;

    target.llLeft = null;
    target.title = null;
    target.newgoodslistLv = null;
    target.newgoodslistRefresh = null;
    target.newgoodslistCart = null;
    target.goodsEmtpyGolook = null;
    target.goodsEmptyAll = null;
    target.btNewGoodsGoToShoppingCart = null;
    target.tvNewGoodsShoppingCartTotalPrice = null;
    target.rlNewGoodsConten = null;
    target.tvCommoditySelected = null;
  }
}
