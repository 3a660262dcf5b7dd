/*
 * Binds the views of GoodsListByKeyActivity to its fields by resource id and clears them again on
 * unbind, following the ButterKnife Unbinder contract. The one-argument constructor looks views up
 * from the activity window's decor view, and the two-argument one from any given root. unbind may
 * be called at most once, because it drops the target reference and throws on a second call.
 */
package com.cyrador.merchant.viewmodel.activity.goods;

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

public class GoodsListByKeyActivity_ViewBinding implements Unbinder {
  private GoodsListByKeyActivity target;

  @UiThread
  public GoodsListByKeyActivity_ViewBinding(GoodsListByKeyActivity target) {
    // Searching from the decor view covers the whole window, so this form only works once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListByKeyActivity_ViewBinding(GoodsListByKeyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing under source or its view is not of the
    // given class. So each listed id must exist in the inflated layout with a matching type, and
    // the quoted field name appears in that failure message.
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.goodslistBykeyBykeyTopTv = Utils.findRequiredViewAsType(source, R.id.goodslist_bykey_bykey_top_tv, "field 'goodslistBykeyBykeyTopTv'", TextView.class);
    target.goodslistBykeyLv = Utils.findRequiredViewAsType(source, R.id.goodslist_bykey_lv, "field 'goodslistBykeyLv'", SwipeListView.class);
    target.goodslistBykeyRefresh = Utils.findRequiredViewAsType(source, R.id.goodslist_bykey_refresh, "field 'goodslistBykeyRefresh'", SwipeRefreshView.class);
    target.goodsEmtpyGolook = Utils.findRequiredViewAsType(source, R.id.goods_emtpy_golook, "field 'goodsEmtpyGolook'", TextView.class);
    target.goodsEmptyAll = Utils.findRequiredViewAsType(source, R.id.goods_empty_all, "field 'goodsEmptyAll'", RelativeLayout.class);
    target.goodslistBykeyCart = Utils.findRequiredViewAsType(source, R.id.goods_detail_cart, "field 'goodslistBykeyCart'", ImageView.class);
    target.btGoodKeyGoToShoppingCart = Utils.findRequiredViewAsType(source, R.id.bt_good_key_go_to_shopping_cart, "field 'btGoodKeyGoToShoppingCart'", Button.class);
    target.tvGoodKeyShoppingCartTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_key_shopping_cart_total_price, "field 'tvGoodKeyShoppingCartTotalPrice'", TextView.class);
    target.rlSearchGoodsContent = Utils.findRequiredViewAsType(source, R.id.rl_search_goods_content, "field 'rlSearchGoodsContent'", RelativeLayout.class);
    target.tvCommoditySelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvCommoditySelected'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListByKeyActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the binding keeps no reference to
    // the activity afterwards; nulling the fields then releases the activity's hold on its views.
    this.target = null;

    target.llLeft = null;
    target.title = null;
    target.goodslistBykeyBykeyTopTv = null;
    target.goodslistBykeyLv = null;
    target.goodslistBykeyRefresh = null;
    target.goodsEmtpyGolook = null;
    target.goodsEmptyAll = null;
    target.goodslistBykeyCart = null;
    target.btGoodKeyGoToShoppingCart = null;
    target.tvGoodKeyShoppingCartTotalPrice = null;
    target.rlSearchGoodsContent = null;
    target.tvCommoditySelected = null;
  }
}
