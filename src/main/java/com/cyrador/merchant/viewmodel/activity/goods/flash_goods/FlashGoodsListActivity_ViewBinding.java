/*
 * Connects the view fields of a FlashGoodsListActivity to views found by id, and clears them
 * again. Binding reads each of 20 views from the given root and stores it into the activity, and
 * unbind() nulls the same 20 fields and blocks a second call.
 */
package com.cyrador.merchant.viewmodel.activity.goods.flash_goods;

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

public class FlashGoodsListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value means the bindings are already
   * gone.
   */
  private FlashGoodsListActivity target;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window.
   */
  @UiThread
  public FlashGoodsListActivity_ViewBinding(FlashGoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below throws, naming the quoted field, if the id is missing from source or the
   * view is of another class, so the layout must contain all 20 ids.
   */
  @UiThread
  public FlashGoodsListActivity_ViewBinding(FlashGoodsListActivity target, View source) {
    this.target = target;

    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The list view and the refresh view wrapping it are both custom widget types; the class given
    // here must match the type used in the layout, or binding fails.
    target.flashgoodslistLv = Utils.findRequiredViewAsType(source, R.id.flashgoodslist_lv, "field 'flashgoodslistLv'", SwipeListView.class);
    target.flashgoodslistRefresh = Utils.findRequiredViewAsType(source, R.id.flashgoodslist_refresh, "field 'flashgoodslistRefresh'", SwipeRefreshView.class);
    // The cart image uses the same id as the detail screen's cart image, so both layouts share
    // that id.
    target.flashgoodslistCart = Utils.findRequiredViewAsType(source, R.id.goods_detail_cart, "field 'flashgoodslistCart'", ImageView.class);
    // The empty-state text and its container are bound together; the activity can switch between
    // the list and this container.
    target.goodsEmtpyGolook = Utils.findRequiredViewAsType(source, R.id.goods_emtpy_golook, "field 'goodsEmtpyGolook'", TextView.class);
    target.goodsEmptyAll = Utils.findRequiredViewAsType(source, R.id.goods_empty_all, "field 'goodsEmptyAll'", RelativeLayout.class);
    // The countdown is split into six text views, two each for hours, minutes and seconds, for
    // example 01:05:09 shown as 0,1 / 0,5 / 0,9.
    target.flashgoodslistTimeH1 = Utils.findRequiredViewAsType(source, R.id.flashgoodslist_time_h1, "field 'flashgoodslistTimeH1'", TextView.class);
    target.flashgoodslistTimeH2 = Utils.findRequiredViewAsType(source, R.id.flashgoodslist_time_h2, "field 'flashgoodslistTimeH2'", TextView.class);
    target.flashgoodslistTimeM1 = Utils.findRequiredViewAsType(source, R.id.flashgoodslist_time_m1, "field 'flashgoodslistTimeM1'", TextView.class);
    target.flashgoodslistTimeM2 = Utils.findRequiredViewAsType(source, R.id.flashgoodslist_time_m2, "field 'flashgoodslistTimeM2'", TextView.class);
    target.flashgoodslistTimeS1 = Utils.findRequiredViewAsType(source, R.id.flashgoodslist_time_s1, "field 'flashgoodslistTimeS1'", TextView.class);
    target.flashgoodslistTimeS2 = Utils.findRequiredViewAsType(source, R.id.flashgoodslist_time_s2, "field 'flashgoodslistTimeS2'", TextView.class);
    target.flashgoodslistLeftTimeRl = Utils.findRequiredViewAsType(source, R.id.flashgoodslist_left_time_rl, "field 'flashgoodslistLeftTimeRl'", RelativeLayout.class);
    target.btGoToShoppingCart = Utils.findRequiredViewAsType(source, R.id.bt_go_to_shopping_cart, "field 'btGoToShoppingCart'", Button.class);
    target.shoppingCartTotalPrice = Utils.findRequiredViewAsType(source, R.id.shopping_cart_total_price, "field 'shoppingCartTotalPrice'", TextView.class);
    target.rlRootContent = Utils.findRequiredViewAsType(source, R.id.rl_root_content, "field 'rlRootContent'", RelativeLayout.class);
    target.activityName = Utils.findRequiredViewAsType(source, R.id.activity_name, "field 'activityName'", TextView.class);
    target.tvCommoditySelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvCommoditySelected'", TextView.class);
    // This is the last of 20 bindings; a new field needs a line here and a matching null in
    // unbind().
    target.ivHomeFragmentOtherBanner = Utils.findRequiredViewAsType(source, R.id.iv_home_fragment_other_banner, "field 'ivHomeFragmentOtherBanner'", ImageView.class);
  }

  /**
   * Clears the references in the same order they were bound, after marking this binding as used.
   */
  @Override
  @CallSuper
  public void unbind() {
    FlashGoodsListActivity target = this.target;
    // Calling unbind() twice throws here, because target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field of the activity is null, so code that runs later must not
    // rely on them.
    target.llLeft = null;
    target.title = null;
    target.flashgoodslistLv = null;
    target.flashgoodslistRefresh = null;
    target.flashgoodslistCart = null;
    target.goodsEmtpyGolook = null;
    target.goodsEmptyAll = null;
    target.flashgoodslistTimeH1 = null;
    target.flashgoodslistTimeH2 = null;
    target.flashgoodslistTimeM1 = null;
    target.flashgoodslistTimeM2 = null;
    target.flashgoodslistTimeS1 = null;
    target.flashgoodslistTimeS2 = null;
    target.flashgoodslistLeftTimeRl = null;
    target.btGoToShoppingCart = null;
    target.shoppingCartTotalPrice = null;
    target.rlRootContent = null;
    target.activityName = null;
    target.tvCommoditySelected = null;
    target.ivHomeFragmentOtherBanner = null;
  }
}
