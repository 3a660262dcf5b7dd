/*
 * Binds the views of a fragment's inflated layout to the fragment's fields, and later releases
 * them. The constructor looks up each id under the given root view with ButterKnife's Utils,
 * checks the view's class and stores it on the target fragment. unbind() then sets those same
 * fields back to null. The two methods share one piece of state, the target reference: the
 * constructor sets it and unbind() clears it, so unbind() can run only once per binding and only
 * after construction.
 */
package com.cyrador.merchant.viewmodel.new_person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

/**
 * Pairs one fragment with one inflated view tree. The fields are filled from whatever views exist
 * under the source at construction time, so views added later are not picked up.
 */
public class NewPersonFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until unbind(), which uses null as the
   * sign that the bindings were already cleared.
   */
  private NewPersonFragment target;

  /**
   * Each lookup searches source and its descendants for the id. ButterKnife throws
   * IllegalStateException naming the quoted field if the view is absent or is not of the requested
   * class. Lookups run top to bottom, so after a failure the fields above it stay assigned and the
   * ones below keep their previous values. Source must therefore be the root of a layout that
   * contains every id listed here.
   */
  @UiThread
  public NewPersonFragment_ViewBinding(NewPersonFragment target, View source) {
    this.target = target;

    target.settingLl = Utils.findRequiredViewAsType(source, R.id.setting_ll, "field 'settingLl'", LinearLayout.class);
    target.unreadMessageNumberTextView = Utils.findRequiredViewAsType(source, R.id.unread_message_number_text_view, "field 'unreadMessageNumberTextView'", TextView.class);
    target.messageLl = Utils.findRequiredViewAsType(source, R.id.message_ll, "field 'messageLl'", LinearLayout.class);
    target.merchantTelephoneTv = Utils.findRequiredViewAsType(source, R.id.merchant_telephone_tv, "field 'merchantTelephoneTv'", TextView.class);
    target.personAllOrderLayout = Utils.findRequiredViewAsType(source, R.id.person_all_order_layout, "field 'personAllOrderLayout'", RelativeLayout.class);
    target.unpaidOrderNumTextView = Utils.findRequiredViewAsType(source, R.id.unpaid_order_num_text_view, "field 'unpaidOrderNumTextView'", TextView.class);
    target.personUnpaidOrderLayout = Utils.findRequiredViewAsType(source, R.id.person_unpaid_order_layout, "field 'personUnpaidOrderLayout'", RelativeLayout.class);
    target.unreceivedOrderNumTextView = Utils.findRequiredViewAsType(source, R.id.unreceived_order_num_text_view, "field 'unreceivedOrderNumTextView'", TextView.class);
    target.personUnreceivedOrderLayout = Utils.findRequiredViewAsType(source, R.id.person_unreceived_order_layout, "field 'personUnreceivedOrderLayout'", RelativeLayout.class);
    target.afterSaleOrderNumTextView = Utils.findRequiredViewAsType(source, R.id.after_sale_order_num_text_view, "field 'afterSaleOrderNumTextView'", TextView.class);
    target.personAfterSaleOrderLayout = Utils.findRequiredViewAsType(source, R.id.person_after_sale_order_layout, "field 'personAfterSaleOrderLayout'", RelativeLayout.class);
    target.unEvaluationOrderNumTextView = Utils.findRequiredViewAsType(source, R.id.un_evaluation_order_num_text_view, "field 'unEvaluationOrderNumTextView'", TextView.class);
    target.personUnEvaluationOrderLayout = Utils.findRequiredViewAsType(source, R.id.person_un_evaluation_order_layout, "field 'personUnEvaluationOrderLayout'", RelativeLayout.class);
    target.personWalletTv = Utils.findRequiredViewAsType(source, R.id.person_wallet_tv, "field 'personWalletTv'", TextView.class);
    target.personMyredpackect = Utils.findRequiredViewAsType(source, R.id.person_myredpackect, "field 'personMyredpackect'", LinearLayout.class);
    target.personCustom = Utils.findRequiredViewAsType(source, R.id.person_custom, "field 'personCustom'", RelativeLayout.class);
    target.personAddress = Utils.findRequiredViewAsType(source, R.id.person_address, "field 'personAddress'", RelativeLayout.class);
    target.personAll = Utils.findRequiredViewAsType(source, R.id.person_all, "field 'personAll'", RelativeLayout.class);
    target.llPersonInfo = Utils.findRequiredViewAsType(source, R.id.ll_person_info, "field 'llPersonInfo'", LinearLayout.class);
    target.ivPersonHead = Utils.findRequiredViewAsType(source, R.id.iv_person_head, "field 'ivPersonHead'", ImageView.class);
    target.tvLevelNum = Utils.findRequiredViewAsType(source, R.id.tv_level_num, "field 'tvLevelNum'", TextView.class);
    target.ivGoToVipCenter = Utils.findRequiredViewAsType(source, R.id.iv_go_to_vip_center, "field 'ivGoToVipCenter'", ImageView.class);
    // The field name and the layout id differ here: rlWallectText comes from rl_wallect and is a
    // LinearLayout. Search the layout by the id, not by the field name.
    target.rlWallectText = Utils.findRequiredViewAsType(source, R.id.rl_wallect, "field 'rlWallectText'", LinearLayout.class);
    target.rlVipInfoText = Utils.findRequiredViewAsType(source, R.id.rl_vip_info_text, "field 'rlVipInfoText'", RelativeLayout.class);
    target.personStockSubscribe = Utils.findRequiredViewAsType(source, R.id.person_stock_subscribe, "field 'personStockSubscribe'", RelativeLayout.class);
    target.personProductNeed = Utils.findRequiredViewAsType(source, R.id.person_product_need, "field 'personProductNeed'", RelativeLayout.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
    target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
    target.tvPersonRedpacktNum = Utils.findRequiredViewAsType(source, R.id.tv_person_redpackt_num, "field 'tvPersonRedpacktNum'", TextView.class);
    target.llPersonPoint = Utils.findRequiredViewAsType(source, R.id.ll_person_point, "field 'llPersonPoint'", LinearLayout.class);
    target.rlPersonRechargeMore = Utils.findRequiredViewAsType(source, R.id.rl_person_recharge_more, "field 'rlPersonRechargeMore'", RelativeLayout.class);
    target.rvPersonRecharge = Utils.findRequiredViewAsType(source, R.id.rv_person_recharge, "field 'rvPersonRecharge'", RecyclerView.class);
    // The id is spelled tv_person_to_rechange while the field is tvPersonToRecharge, so a layout
    // change must be matched against this id string.
    target.tvPersonToRecharge = Utils.findRequiredViewAsType(source, R.id.tv_person_to_rechange, "field 'tvPersonToRecharge'", TextView.class);
    target.personInvite = Utils.findRequiredViewAsType(source, R.id.person_invite, "field 'personInvite'", RelativeLayout.class);
    target.quarantineReport = Utils.findRequiredViewAsType(source, R.id.quarantine_report, "field 'quarantineReport'", RelativeLayout.class);
  }

  /**
   * Clears every field the constructor filled, so the fragment no longer keeps those views
   * reachable through its fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewPersonFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this object also lets go of the fragment; from here on, a repeated call
    // fails at the check above.
    this.target = null;

    // Each field set in the constructor has a matching null here. A binding added above needs a
    // line here too, or that view stays referenced after unbind().
    target.settingLl = null;
    target.unreadMessageNumberTextView = null;
    target.messageLl = null;
    target.merchantTelephoneTv = null;
    target.personAllOrderLayout = null;
    target.unpaidOrderNumTextView = null;
    target.personUnpaidOrderLayout = null;
    target.unreceivedOrderNumTextView = null;
    target.personUnreceivedOrderLayout = null;
    target.afterSaleOrderNumTextView = null;
    target.personAfterSaleOrderLayout = null;
    target.unEvaluationOrderNumTextView = null;
    target.personUnEvaluationOrderLayout = null;
    target.personWalletTv = null;
    target.personMyredpackect = null;
    target.personCustom = null;
    target.personAddress = null;
    target.personAll = null;
    target.llPersonInfo = null;
    target.ivPersonHead = null;
    target.tvLevelNum = null;
    target.ivGoToVipCenter = null;
    target.rlWallectText = null;
    target.rlVipInfoText = null;
    target.personStockSubscribe = null;
    target.personProductNeed = null;
    target.tvPoints = null;
    target.tvSignIn = null;
    target.tvPersonRedpacktNum = null;
    target.llPersonPoint = null;
    target.rlPersonRechargeMore = null;
    target.rvPersonRecharge = null;
    target.tvPersonToRecharge = null;
    target.personInvite = null;
    target.quarantineReport = null;
  }
}
