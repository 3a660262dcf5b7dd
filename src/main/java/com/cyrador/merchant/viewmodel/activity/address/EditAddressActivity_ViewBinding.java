/*
 * Binds EditAddressActivity's annotated view fields to the views in its layout and clears them
 * again on unbind. The constructor looks up each view by id and assigns it to the matching field.
 * A missing view, or one of the wrong type, makes that lookup fail with an exception. unbind nulls
 * the same fields and may be called only once.
 */
package com.cyrador.merchant.viewmodel.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class EditAddressActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which marks the bindings as cleared.
   */
  private EditAddressActivity target;

  @UiThread
  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    // Without an explicit source, views are looked up under the window's decor view, so
    // setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAddressActivity_ViewBinding(EditAddressActivity target, View source) {
    this.target = target;

    // Each lookup names the field in its failure message. The views are required, so none of these
    // fields is left null after construction.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.newaddShopname = Utils.findRequiredViewAsType(source, R.id.newadd_shopname, "field 'newaddShopname'", EditText.class);
    target.newaddName = Utils.findRequiredViewAsType(source, R.id.newadd_name, "field 'newaddName'", EditText.class);
    target.newaddPhone = Utils.findRequiredViewAsType(source, R.id.newadd_phone, "field 'newaddPhone'", EditText.class);
    target.newaddDes = Utils.findRequiredViewAsType(source, R.id.newadd_des, "field 'newaddDes'", EditText.class);
    target.newaddLatlng = Utils.findRequiredViewAsType(source, R.id.newadd_latlng, "field 'newaddLatlng'", TextView.class);
    target.newaddAll = Utils.findRequiredViewAsType(source, R.id.newadd_all, "field 'newaddAll'", LinearLayout.class);
    target.btNewAddressSubmit = Utils.findRequiredViewAsType(source, R.id.bt_new_address_submit, "field 'btNewAddressSubmit'", Button.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvShopNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_num, "field 'tvShopNum'", TextView.class);
    target.tvSelectOrderShop = Utils.findRequiredViewAsType(source, R.id.tv_select_order_shop, "field 'tvSelectOrderShop'", TextView.class);
    target.rlSelect = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rlSelect'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddressActivity target = this.target;
    // A second unbind call throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the binding no longer refers to the
    // activity.
    this.target = null;

    // Nulls every bound field. Any code that reads these views after unbind will get null.
    target.ivLeft = null;
    target.llLeft = null;
    target.title = null;
    target.newaddShopname = null;
    target.newaddName = null;
    target.newaddPhone = null;
    target.newaddDes = null;
    target.newaddLatlng = null;
    target.newaddAll = null;
    target.btNewAddressSubmit = null;
    target.mRecyclerView = null;
    target.tvShopNum = null;
    target.tvSelectOrderShop = null;
    target.rlSelect = null;
  }
}
