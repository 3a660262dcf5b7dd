/*
 * Binds six views of the home product list layout into the fields of a HomeChildrenFragmentOther
 * and releases them again. The constructor looks each view up in source by id and casts it to the
 * field's type. unbind drops the fragment reference first and then nulls every bound field, so the
 * fragment no longer holds any views afterwards.
 */
package com.cyrador.merchant.viewmodel.fragment.home_children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;
import com.cyrador.merchant.views.SwipeListView;
import com.cyrador.merchant.views.SwipeRefreshView;

public class HomeChildrenFragmentOther_ViewBinding implements Unbinder {
  private HomeChildrenFragmentOther target;

  @UiThread
  public HomeChildrenFragmentOther_ViewBinding(HomeChildrenFragmentOther target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name only feeds that error message.
    target.srvHomeFragmentOther = Utils.findRequiredViewAsType(source, R.id.srv_home_fragment_other, "field 'srvHomeFragmentOther'", SwipeRefreshView.class);
    target.slvHomeFragmentList = Utils.findRequiredViewAsType(source, R.id.slv_home_fragment_list, "field 'slvHomeFragmentList'", SwipeListView.class);
    target.productListEmpty = Utils.findRequiredViewAsType(source, R.id.product_list_empty, "field 'productListEmpty'", RelativeLayout.class);
    target.rl_home_fragment_other = Utils.findRequiredViewAsType(source, R.id.rl_home_fragment_other, "field 'rl_home_fragment_other'", RelativeLayout.class);
    target.tvNoGoodsDescription = Utils.findRequiredViewAsType(source, R.id.tv_product_list_goods_description, "field 'tvNoGoodsDescription'", TextView.class);
    target.ivGotoShopping = Utils.findRequiredViewAsType(source, R.id.iv_product_list_go_to_shopping, "field 'ivGotoShopping'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeChildrenFragmentOther target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srvHomeFragmentOther = null;
    target.slvHomeFragmentList = null;
    target.productListEmpty = null;
    target.rl_home_fragment_other = null;
    target.tvNoGoodsDescription = null;
    target.ivGotoShopping = null;
  }
}
