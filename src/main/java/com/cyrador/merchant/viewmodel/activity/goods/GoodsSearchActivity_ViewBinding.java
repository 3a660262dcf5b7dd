/*
 * Wires twelve views of GoodsSearchActivity's layout into that activity's fields and later clears
 * them. The constructor finds each view by resource id under a root view and assigns it. unbind
 * nulls the same fields and drops the activity reference, so it must follow construction and may
 * run only once.
 */
package com.cyrador.merchant.viewmodel.activity.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;
import com.cyrador.merchant.views.FlowLayout;
import com.cyrador.merchant.views.MyScrollView;

public class GoodsSearchActivity_ViewBinding implements Unbinder {
  private GoodsSearchActivity target;

  @UiThread
  public GoodsSearchActivity_ViewBinding(GoodsSearchActivity target) {
    // Searches from the window's decor view, so the layout must already be on the window or every
    // lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsSearchActivity_ViewBinding(GoodsSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing under source or
    // the view is not of the given class. A layout edit that drops or retypes one of these ids
    // breaks construction instead of leaving a null field.
    target.searchAction = Utils.findRequiredViewAsType(source, R.id.search_action, "field 'searchAction'", TextView.class);
    target.tv_search_status_bar = Utils.findRequiredViewAsType(source, R.id.tv_search_status_bar, "field 'tv_search_status_bar'", TextView.class);
    target.goodsSearchEt = Utils.findRequiredViewAsType(source, R.id.goods_search_et, "field 'goodsSearchEt'", EditText.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.lvGoodsKeySearch = Utils.findRequiredViewAsType(source, R.id.lv_goods_key_search, "field 'lvGoodsKeySearch'", ListView.class);
    target.msvSearchHistory = Utils.findRequiredViewAsType(source, R.id.msv_search_history, "field 'msvSearchHistory'", MyScrollView.class);
    target.flSearchHistory = Utils.findRequiredViewAsType(source, R.id.fl_search_history, "field 'flSearchHistory'", FlowLayout.class);
    target.rlSearchHistoryTitle = Utils.findRequiredViewAsType(source, R.id.rl_search_history_title, "field 'rlSearchHistoryTitle'", RelativeLayout.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.flSearchHot = Utils.findRequiredViewAsType(source, R.id.fl_search_hot, "field 'flSearchHot'", FlowLayout.class);
    target.rlSearchHotTitle = Utils.findRequiredViewAsType(source, R.id.rl_search_hot_title, "field 'rlSearchHotTitle'", RelativeLayout.class);
    target.goodsSearchDelectText = Utils.findRequiredViewAsType(source, R.id.goods_search_delect_text, "field 'goodsSearchDelectText'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSearchActivity target = this.target;
    // A second unbind throws here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field stops the activity from holding its views; this list must match the
    // constructor's.
    target.searchAction = null;
    target.tv_search_status_bar = null;
    target.goodsSearchEt = null;
    target.llLeft = null;
    target.lvGoodsKeySearch = null;
    target.msvSearchHistory = null;
    target.flSearchHistory = null;
    target.rlSearchHistoryTitle = null;
    target.ivClear = null;
    target.flSearchHot = null;
    target.rlSearchHotTitle = null;
    target.goodsSearchDelectText = null;
  }
}
