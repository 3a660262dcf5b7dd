/*
 * Looks up ProductNeedActivity's annotated views by id, assigns them to its fields, and sets those
 * fields back to null on unbind. The constructor that takes only the activity searches its decor
 * view; the other searches the root view passed in.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class ProductNeedActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the fields are bound; set to null by unbind so a repeat call is detected.
   */
  private ProductNeedActivity target;

  @UiThread
  public ProductNeedActivity_ViewBinding(ProductNeedActivity target) {
    // Searches the entire decor view, so the layout must be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductNeedActivity_ViewBinding(ProductNeedActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under the source view with the stated class; the quoted
    // field name goes into the error raised otherwise.
    target.rvProductNeedHistory = Utils.findRequiredViewAsType(source, R.id.rv_product_need_history, "field 'rvProductNeedHistory'", RecyclerView.class);
    target.llProductNeedEmpty = Utils.findRequiredViewAsType(source, R.id.ll_product_need_empty, "field 'llProductNeedEmpty'", LinearLayout.class);
    target.rlProductNeedHistoryList = Utils.findRequiredViewAsType(source, R.id.rl_product_need_history_list, "field 'rlProductNeedHistoryList'", RelativeLayout.class);
    target.ivProductNeedTop = Utils.findRequiredViewAsType(source, R.id.iv_product_need_top, "field 'ivProductNeedTop'", ImageView.class);
    target.btAddProductNeed2 = Utils.findRequiredViewAsType(source, R.id.bt_add_product_need2, "field 'btAddProductNeed2'", Button.class);
    target.btAddProductNeed1 = Utils.findRequiredViewAsType(source, R.id.bt_add_product_need1, "field 'btAddProductNeed1'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductNeedActivity target = this.target;
    // Calling unbind twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset, so the activity stops holding the views through them.
    target.rvProductNeedHistory = null;
    target.llProductNeedEmpty = null;
    target.rlProductNeedHistoryList = null;
    target.ivProductNeedTop = null;
    target.btAddProductNeed2 = null;
    target.btAddProductNeed1 = null;
    target.title = null;
    target.llLeft = null;
  }
}
