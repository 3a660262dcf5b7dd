/*
 * Connects the views of AddProductNeedPart2Activity's layout to that activity's fields, and later
 * clears them again. The one-argument constructor searches from the window's decor view and
 * delegates to the two-argument constructor. That constructor looks up each view by resource id
 * and assigns it with a type check. unbind releases the activity and nulls the same fields, and a
 * second call to it throws.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class AddProductNeedPart2Activity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null means the bindings were already cleared.
   */
  private AddProductNeedPart2Activity target;

  @UiThread
  public AddProductNeedPart2Activity_ViewBinding(AddProductNeedPart2Activity target) {
    // The search starts at the window's decor view, so the views are found only if the layout has
    // already been set as the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProductNeedPart2Activity_ViewBinding(AddProductNeedPart2Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the view tree or the view is not of
    // the given class. The quoted text names the field in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.etShapeCode = Utils.findRequiredViewAsType(source, R.id.et_shape_code, "field 'etShapeCode'", EditText.class);
    target.ivShapeCode = Utils.findRequiredViewAsType(source, R.id.iv_shape_code, "field 'ivShapeCode'", ImageView.class);
    target.etSpecificationName = Utils.findRequiredViewAsType(source, R.id.et_specification_name, "field 'etSpecificationName'", EditText.class);
    target.etBrandName = Utils.findRequiredViewAsType(source, R.id.et_brand_name, "field 'etBrandName'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.etMonthlyDemand = Utils.findRequiredViewAsType(source, R.id.et_monthly_demand, "field 'etMonthlyDemand'", EditText.class);
    target.rlProductNeedPart2 = Utils.findRequiredViewAsType(source, R.id.rl_product_need_part2, "field 'rlProductNeedPart2'", RelativeLayout.class);
    target.ivProductNeedPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_product_need_photo1, "field 'ivProductNeedPhoto1'", ImageView.class);
    target.ivProductNeedPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_product_need_photo2, "field 'ivProductNeedPhoto2'", ImageView.class);
    target.ivProductNeedPhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_product_need_photo3, "field 'ivProductNeedPhoto3'", ImageView.class);
    target.btAddProductNeed = Utils.findRequiredViewAsType(source, R.id.bt_add_product_need, "field 'btAddProductNeed'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddProductNeedPart2Activity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer points at
    // the activity.
    this.target = null;

    target.title = null;
    target.llLeft = null;
    target.etShapeCode = null;
    target.ivShapeCode = null;
    target.etSpecificationName = null;
    target.etBrandName = null;
    target.etRemark = null;
    target.etMonthlyDemand = null;
    target.rlProductNeedPart2 = null;
    target.ivProductNeedPhoto1 = null;
    target.ivProductNeedPhoto2 = null;
    target.ivProductNeedPhoto3 = null;
    target.btAddProductNeed = null;
  }
}
