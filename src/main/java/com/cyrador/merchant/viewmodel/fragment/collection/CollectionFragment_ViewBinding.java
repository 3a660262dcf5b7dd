/*
 * Finds six views of a CollectionFragment's layout by resource id and stores them in the
 * fragment's fields, then clears those fields when unbind is called.
 */
package com.cyrador.merchant.viewmodel.fragment.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;
import com.cyrador.merchant.views.SwipeListView;

public class CollectionFragment_ViewBinding implements Unbinder {
  private CollectionFragment target;

  @UiThread
  public CollectionFragment_ViewBinding(CollectionFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the stated class;
    // the quoted field name goes into that error message.
    target.goodscelloctLv = Utils.findRequiredViewAsType(source, R.id.goodscelloct_lv, "field 'goodscelloctLv'", SwipeListView.class);
    target.goodscelloctRefresh = Utils.findRequiredViewAsType(source, R.id.goodscelloct_refresh, "field 'goodscelloctRefresh'", SwipeRefreshLayout.class);
    target.goodsEmptyAll = Utils.findRequiredViewAsType(source, R.id.rl_empty_list, "field 'goodsEmptyAll'", RelativeLayout.class);
    target.rlCollectGoodsContent = Utils.findRequiredViewAsType(source, R.id.rl_collect_goods_content, "field 'rlCollectGoodsContent'", RelativeLayout.class);
    target.emptyListIco = Utils.findRequiredViewAsType(source, R.id.iv_empty_list, "field 'emptyListIco'", ImageView.class);
    target.tvNoGoodsDescription = Utils.findRequiredViewAsType(source, R.id.tv_no_goods_description, "field 'tvNoGoodsDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionFragment target = this.target;
    // The target is read into a local and the field is nulled before clearing, so a second unbind
    // finds null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the fragment's references to the old view hierarchy; the
    // fragment must not use them after unbind.
    target.goodscelloctLv = null;
    target.goodscelloctRefresh = null;
    target.goodsEmptyAll = null;
    target.rlCollectGoodsContent = null;
    target.emptyListIco = null;
    target.tvNoGoodsDescription = null;
  }
}
