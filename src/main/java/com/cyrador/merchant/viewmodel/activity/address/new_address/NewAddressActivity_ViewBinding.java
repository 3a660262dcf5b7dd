/*
 * Finds each view field of NewAddressActivity by its layout id in a given root view, assigns it,
 * and clears all of them again on unbind. Every lookup goes through Utils.findRequiredViewAsType,
 * which throws with the quoted field name when the id is absent or of another type, so the layout
 * must hold all eighteen ids.
 */
package com.cyrador.merchant.viewmodel.activity.address.new_address;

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

/**
 * Holds the target only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class NewAddressActivity_ViewBinding implements Unbinder {
  private NewAddressActivity target;

  /**
   * Searches the window's decor view, so it must run after setContentView, as onCreate does by
   * binding right after it.
   */
  @UiThread
  public NewAddressActivity_ViewBinding(NewAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for each id; fields are assigned directly, so they cannot be
   * private in the activity.
   */
  @UiThread
  public NewAddressActivity_ViewBinding(NewAddressActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.newaddShopname = Utils.findRequiredViewAsType(source, R.id.newadd_shopname, "field 'newaddShopname'", EditText.class);
    target.newaddName = Utils.findRequiredViewAsType(source, R.id.newadd_name, "field 'newaddName'", EditText.class);
    target.newaddPhone = Utils.findRequiredViewAsType(source, R.id.newadd_phone, "field 'newaddPhone'", EditText.class);
    target.newaddDes = Utils.findRequiredViewAsType(source, R.id.newadd_des, "field 'newaddDes'", EditText.class);
    target.newaddLatlng = Utils.findRequiredViewAsType(source, R.id.newadd_latlng, "field 'newaddLatlng'", TextView.class);
    target.newaddAll = Utils.findRequiredViewAsType(source, R.id.newadd_all, "field 'newaddAll'", LinearLayout.class);
    target.btNewAddressSubmit = Utils.findRequiredViewAsType(source, R.id.bt_new_address_submit, "field 'btNewAddressSubmit'", Button.class);
    target.tvOrderShop = Utils.findRequiredViewAsType(source, R.id.tv_order_shop, "field 'tvOrderShop'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvShopNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_num, "field 'tvShopNum'", TextView.class);
    target.tvSelectOrderShop = Utils.findRequiredViewAsType(source, R.id.tv_select_order_shop, "field 'tvSelectOrderShop'", TextView.class);
    target.rlSelect = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rlSelect'", RelativeLayout.class);
    target.llOrderShop = Utils.findRequiredViewAsType(source, R.id.ll_order_shop, "field 'llOrderShop'", LinearLayout.class);
    target.ll_shop_visibility = Utils.findRequiredViewAsType(source, R.id.ll_shop_visibility, "field 'll_shop_visibility'", LinearLayout.class);
  }

  /**
   * Runs once: a second call throws IllegalStateException because the first nulled target. Nulling
   * each field drops the activity's references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.llLeft = null;
    target.title = null;
    target.llRight = null;
    target.newaddShopname = null;
    target.newaddName = null;
    target.newaddPhone = null;
    target.newaddDes = null;
    target.newaddLatlng = null;
    target.newaddAll = null;
    target.btNewAddressSubmit = null;
    target.tvOrderShop = null;
    target.mRecyclerView = null;
    target.tvShopNum = null;
    target.tvSelectOrderShop = null;
    target.rlSelect = null;
    target.llOrderShop = null;
    target.ll_shop_visibility = null;
  }
}
