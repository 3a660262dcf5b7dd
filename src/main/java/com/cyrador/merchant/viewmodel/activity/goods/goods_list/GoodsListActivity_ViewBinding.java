/*
 * Binds the goods list screen's views for Butter Knife. The constructor finds fourteen views by id
 * inside a source view and stores each one in a field of the activity. unbind later sets those
 * same fields to null. The constructor must run after the activity's layout is in place, because
 * findRequiredViewAsType throws on an id it cannot find.
 */
package com.cyrador.merchant.viewmodel.activity.goods.goods_list;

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
import com.cyrador.merchant.views.SwipeListView;
import com.cyrador.merchant.views.SwipeRefreshView;

public class GoodsListActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity's fields; the first unbind sets it to null.
   */
  private GoodsListActivity target;

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    // With no source given, views are searched under the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message. A view of the wrong class also
    // throws, so one bad id stops the binding at that line.
    target.goodslistTab1Tv = Utils.findRequiredViewAsType(source, R.id.goodslist_tab1_tv, "field 'goodslistTab1Tv'", TextView.class);
    target.goodslistTab2Tv = Utils.findRequiredViewAsType(source, R.id.goodslist_tab2_tv, "field 'goodslistTab2Tv'", TextView.class);
    target.goodslistTab3Tv = Utils.findRequiredViewAsType(source, R.id.goodslist_tab3_tv, "field 'goodslistTab3Tv'", TextView.class);
    target.goodslistTab4Tv = Utils.findRequiredViewAsType(source, R.id.goodslist_tab4_tv, "field 'goodslistTab4Tv'", TextView.class);
    target.goodslistTab5Tv = Utils.findRequiredViewAsType(source, R.id.goodslist_tab5_tv, "field 'goodslistTab5Tv'", TextView.class);
    target.goodslistLv = Utils.findRequiredViewAsType(source, R.id.goodslist_lv, "field 'goodslistLv'", SwipeListView.class);
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.goodslist_refresh, "field 'swipeRefreshView'", SwipeRefreshView.class);
    target.goodslistTab1Rl = Utils.findRequiredViewAsType(source, R.id.goodslist_tab1_rl, "field 'goodslistTab1Rl'", RelativeLayout.class);
    target.goodslistCart = Utils.findRequiredViewAsType(source, R.id.goodslist_cart, "field 'goodslistCart'", ImageView.class);
    target.goodsEmtpyGolook = Utils.findRequiredViewAsType(source, R.id.goods_emtpy_golook, "field 'goodsEmtpyGolook'", TextView.class);
    target.goodsEmptyAll = Utils.findRequiredViewAsType(source, R.id.goods_empty_all, "field 'goodsEmptyAll'", RelativeLayout.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.goodslistSortView = Utils.findRequiredViewAsType(source, R.id.goodslist_sort_view, "field 'goodslistSortView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before the views are released, so a repeated call
    // finds null and throws instead of clearing twice.
    GoodsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodslistTab1Tv = null;
    target.goodslistTab2Tv = null;
    target.goodslistTab3Tv = null;
    target.goodslistTab4Tv = null;
    target.goodslistTab5Tv = null;
    target.goodslistLv = null;
    target.swipeRefreshView = null;
    target.goodslistTab1Rl = null;
    target.goodslistCart = null;
    target.goodsEmtpyGolook = null;
    target.goodsEmptyAll = null;
    target.llLeft = null;
    target.title = null;
    target.goodslistSortView = null;
  }
}
