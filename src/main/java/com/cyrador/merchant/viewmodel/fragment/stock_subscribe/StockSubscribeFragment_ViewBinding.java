/*
 * Connects three view fields of StockSubscribeFragment to views under the given root, and unbind
 * nulls them and forgets the fragment. Each id is looked up once, in the constructor. unbind may
 * be called only once, and the fields stay null after that.
 */
package com.cyrador.merchant.viewmodel.fragment.stock_subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;
import com.cyrador.merchant.views.SwipeListView;
import com.cyrador.merchant.views.SwipeRefreshView;

/**
 * Binds the annotated view fields of the stock subscribe fragment and clears them again on unbind.
 */
public class StockSubscribeFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value marks the bindings as cleared.
   */
  private StockSubscribeFragment target;

  /**
   * Must run on the main thread, after the layout holding all three ids has been inflated under
   * source.
   */
  @UiThread
  public StockSubscribeFragment_ViewBinding(StockSubscribeFragment target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type throws, and the quoted field name is named in the
    // error.
    target.lvStockSubscribe = Utils.findRequiredViewAsType(source, R.id.lv_stock_subscribe, "field 'lvStockSubscribe'", SwipeListView.class);
    target.rlEmptyList = Utils.findRequiredViewAsType(source, R.id.rl_empty_list, "field 'rlEmptyList'", RelativeLayout.class);
    target.srvStockSubscribeRoot = Utils.findRequiredViewAsType(source, R.id.srv_stock_subscribe_root, "field 'srvStockSubscribeRoot'", SwipeRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockSubscribeFragment target = this.target;
    // Calling unbind a second time throws an exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call fails the null check above.
    this.target = null;

    // Nulling the fields means the fragment no longer holds references to these views after
    // unbind.
    target.lvStockSubscribe = null;
    target.rlEmptyList = null;
    target.srvStockSubscribeRoot = null;
  }
}
