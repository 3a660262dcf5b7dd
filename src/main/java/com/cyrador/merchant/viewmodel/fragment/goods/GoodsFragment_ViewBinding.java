/*
 * Attaches views from an inflated layout to fields of a GoodsFragment, and detaches them later.
 * The constructor looks up each view by resource id under the source View and writes it into the
 * fragment's field. unbind nulls those same fields, so the fragment stops holding the views. The
 * required order is: construct, then call unbind once; a second unbind throws.
 */
package com.cyrador.merchant.viewmodel.fragment.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.cyrador.merchant.views.SwipeRefreshView;
import com.cyrador.merchant.views.VpSwipeRefreshLayout;
import com.cyrador.merchant.views.stickygridheadersgridview.StickyGridHeadersGridView;
import com.youth.banner.Banner;

public class GoodsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private GoodsFragment target;

  /**
   * Must run on the UI thread. findRequiredViewAsType throws IllegalStateException, quoting the
   * field text given, if an id is absent under source or the view is not of the requested class.
   * So a layout change that drops or retypes one of these views fails at bind time rather than at
   * first use.
   */
  @UiThread
  public GoodsFragment_ViewBinding(GoodsFragment target, View source) {
    this.target = target;

    target.tvStatusBarBg = Utils.findRequiredViewAsType(source, R.id.tv_status_bar_bg, "field 'tvStatusBarBg'", TextView.class);
    target.tab2MainLv = Utils.findRequiredViewAsType(source, R.id.tab2_main_lv, "field 'tab2MainLv'", ListView.class);
    target.tab2MainGv = Utils.findRequiredViewAsType(source, R.id.tab2_main_gv, "field 'tab2MainGv'", StickyGridHeadersGridView.class);
    target.tab2listSearchLr = Utils.findRequiredViewAsType(source, R.id.tab2_search_lr, "field 'tab2listSearchLr'", RelativeLayout.class);
    target.tab3Productll = Utils.findRequiredViewAsType(source, R.id.tab3_product_List_ll, "field 'tab3Productll'", LinearLayout.class);
    target.ivOrderListLeft = Utils.findRequiredViewAsType(source, R.id.iv_order_list_left, "field 'ivOrderListLeft'", ImageView.class);
    target.tvOrderListLeft = Utils.findRequiredViewAsType(source, R.id.tv_order_list_left, "field 'tvOrderListLeft'", TextView.class);
    target.tab3ProductListSlv = Utils.findRequiredViewAsType(source, R.id.tab3_product_list_slv, "field 'tab3ProductListSlv'", ListView.class);
    target.tab3ProductListRefresh = Utils.findRequiredViewAsType(source, R.id.tab3_product_list_srv, "field 'tab3ProductListRefresh'", SwipeRefreshView.class);
    target.tvProductListSort = Utils.findRequiredViewAsType(source, R.id.tv_product_list_sort, "field 'tvProductListSort'", TextView.class);
    target.productListSortView = Utils.findRequiredViewAsType(source, R.id.product_list_sort_view, "field 'productListSortView'", ImageView.class);
    target.rlProductListTop = Utils.findRequiredViewAsType(source, R.id.rl_product_list_top, "field 'rlProductListTop'", RelativeLayout.class);
    target.tab2All = Utils.findRequiredViewAsType(source, R.id.tab2_all, "field 'tab2All'", LinearLayout.class);
    target.srlGoodsList = Utils.findRequiredViewAsType(source, R.id.srl_goods_list, "field 'srlGoodsList'", VpSwipeRefreshLayout.class);
    target.tvProductListScreen = Utils.findRequiredViewAsType(source, R.id.tv_product_list_screen, "field 'tvProductListScreen'", TextView.class);
    target.ivProductListScreen = Utils.findRequiredViewAsType(source, R.id.iv_product_list_screen, "field 'ivProductListScreen'", ImageView.class);
    target.banner_goods_fragment = Utils.findRequiredViewAsType(source, R.id.goods_banner, "field 'banner_goods_fragment'", Banner.class);
    target.fragmentGoodsMessage = Utils.findRequiredViewAsType(source, R.id.fragment_goods_message, "field 'fragmentGoodsMessage'", RelativeLayout.class);
    // Uses findRequiredView with no class, so only the view's presence is checked, not its type.
    target.fragmentGoodsMessageNumTv = Utils.findRequiredView(source, R.id.fragment_goods_message_num_tv, "field 'fragmentGoodsMessageNumTv'");
    target.fragmentGoodsService = Utils.findRequiredViewAsType(source, R.id.fragment_goods_service, "field 'fragmentGoodsService'", RelativeLayout.class);
    target.rvGoodsBrands = Utils.findRequiredViewAsType(source, R.id.rv_goods_brands, "field 'rvGoodsBrands'", RecyclerView.class);
    target.llGroupUpMore = Utils.findRequiredViewAsType(source, R.id.ll_group_up_more, "field 'llGroupUpMore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsFragment target = this.target;
    // Rejects a second unbind, because the target was already detached by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so any later call sees the unbound
    // state. The local copy keeps the fragment reachable for the nulling below.
    this.target = null;

    // Each field set in the constructor is reset here. A view field added to the constructor must
    // also be added here, or the fragment keeps a reference to that view after unbinding.
    target.tvStatusBarBg = null;
    target.tab2MainLv = null;
    target.tab2MainGv = null;
    target.tab2listSearchLr = null;
    target.tab3Productll = null;
    target.ivOrderListLeft = null;
    target.tvOrderListLeft = null;
    target.tab3ProductListSlv = null;
    target.tab3ProductListRefresh = null;
    target.tvProductListSort = null;
    target.productListSortView = null;
    target.rlProductListTop = null;
    target.tab2All = null;
    target.srlGoodsList = null;
    target.tvProductListScreen = null;
    target.ivProductListScreen = null;
    target.banner_goods_fragment = null;
    target.fragmentGoodsMessage = null;
    target.fragmentGoodsMessageNumTv = null;
    target.fragmentGoodsService = null;
    target.rvGoodsBrands = null;
    target.llGroupUpMore = null;
  }
}
