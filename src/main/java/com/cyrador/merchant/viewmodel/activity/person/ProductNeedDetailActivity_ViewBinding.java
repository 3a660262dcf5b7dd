/*
 * Finds each annotated view of ProductNeedDetailActivity by id, stores it in the matching field,
 * and nulls those fields again on unbind. It must be built after the layout is set, because every
 * lookup is required and ButterKnife's Utils throws IllegalStateException when an id is missing or
 * the view has the wrong type.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class ProductNeedDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; once it is null, the bindings count as cleared.
   */
  private ProductNeedDetailActivity target;

  @UiThread
  public ProductNeedDetailActivity_ViewBinding(ProductNeedDetailActivity target) {
    // Searches from the window's decor view, so views anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductNeedDetailActivity_ViewBinding(ProductNeedDetailActivity target, View source) {
    this.target = target;

    // The string names the field in the error message if this lookup fails.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.ivProductNeedPartRight = Utils.findRequiredViewAsType(source, R.id.iv_product_need_part_right, "field 'ivProductNeedPartRight'", ImageView.class);
    target.tvProductNeedAuditTime = Utils.findRequiredViewAsType(source, R.id.tv_product_need_audit_time, "field 'tvProductNeedAuditTime'", TextView.class);
    target.tvProductNeedSubmitTime = Utils.findRequiredViewAsType(source, R.id.tv_product_need_submit_time, "field 'tvProductNeedSubmitTime'", TextView.class);
    target.tvProductNeedPartRight = Utils.findRequiredViewAsType(source, R.id.tv_product_need_part_right, "field 'tvProductNeedPartRight'", TextView.class);
    target.tvProductNeedSubmitTime2 = Utils.findRequiredViewAsType(source, R.id.tv_product_need_submit_time2, "field 'tvProductNeedSubmitTime2'", TextView.class);
    target.tvProductNeedBrand = Utils.findRequiredViewAsType(source, R.id.tv_product_need_brand, "field 'tvProductNeedBrand'", TextView.class);
    target.tvProductNeedCategory = Utils.findRequiredViewAsType(source, R.id.tv_product_need_category, "field 'tvProductNeedCategory'", TextView.class);
    target.tvProductNeedProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_need_product_name, "field 'tvProductNeedProductName'", TextView.class);
    target.tvProductNeedAuditInfo = Utils.findRequiredViewAsType(source, R.id.tv_product_need_audit_info, "field 'tvProductNeedAuditInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductNeedDetailActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the fields are cleared, so this object no longer
    // holds the activity.
    this.target = null;

    // Nulling every view field lets the views be released even while the activity object itself is
    // still referenced.
    target.title = null;
    target.llLeft = null;
    target.ivProductNeedPartRight = null;
    target.tvProductNeedAuditTime = null;
    target.tvProductNeedSubmitTime = null;
    target.tvProductNeedPartRight = null;
    target.tvProductNeedSubmitTime2 = null;
    target.tvProductNeedBrand = null;
    target.tvProductNeedCategory = null;
    target.tvProductNeedProductName = null;
    target.tvProductNeedAuditInfo = null;
  }
}
