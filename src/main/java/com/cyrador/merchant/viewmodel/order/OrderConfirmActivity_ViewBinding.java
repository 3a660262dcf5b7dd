/*
 * Connects the order confirmation activity's layout views to its fields and releases them again.
 * The binding can be built from the activity alone, using the window's decor view as the search
 * root, or from the activity plus an explicit root view; both paths run the same lookups. Each
 * lookup fetches a view by id through ButterKnife's Utils, checks its class and writes it to the
 * activity field, and unbind() writes null back to each of those fields. The target reference is
 * the only state: the constructor sets it and unbind() clears it, so unbind() works once.
 */
package com.cyrador.merchant.viewmodel.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.cyrador.merchant.R;
import com.cyrador.merchant.views.MyScrollView;
import com.cyrador.merchant.views.SwipeRefreshView;

/**
 * Pairs one activity with one view tree. Only views present under the chosen source at
 * construction time are bound, so views added afterwards are not picked up.
 */
public class OrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(); null means the bindings have been cleared.
   */
  private OrderConfirmActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs. Otherwise the lookups find no matching ids and throw IllegalStateException.
   */
  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so the same lookups can run against any view tree that holds these
   * ids. Each lookup throws IllegalStateException naming the quoted field when the id is missing
   * or the view has another class. Lookups run in order, so a failure leaves the fields above it
   * assigned and the ones below unchanged.
   */
  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target, View source) {
    this.target = target;

    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.orderconfirmAllPrice = Utils.findRequiredViewAsType(source, R.id.orderconfirm_all_price, "field 'orderconfirmAllPrice'", TextView.class);
    target.orderconfirmMakeorder = Utils.findRequiredViewAsType(source, R.id.orderconfirm_makeorder, "field 'orderconfirmMakeorder'", TextView.class);
    target.orderconfirmAddPhone = Utils.findRequiredViewAsType(source, R.id.orderconfirm_add_phone, "field 'orderconfirmAddPhone'", TextView.class);
    target.orderconfirmAddName = Utils.findRequiredViewAsType(source, R.id.orderconfirm_add_name, "field 'orderconfirmAddName'", TextView.class);
    target.orderconfirmAddAdd = Utils.findRequiredViewAsType(source, R.id.orderconfirm_add_add, "field 'orderconfirmAddAdd'", TextView.class);
    target.orderconfirmTimeContent = Utils.findRequiredViewAsType(source, R.id.orderconfirm_time_content, "field 'orderconfirmTimeContent'", TextView.class);
    target.orderconfirmRemarkContent = Utils.findRequiredViewAsType(source, R.id.orderconfirm_remark_content, "field 'orderconfirmRemarkContent'", TextView.class);
    target.orderconfirmOrderPrice = Utils.findRequiredViewAsType(source, R.id.orderconfirm_order_price, "field 'orderconfirmOrderPrice'", TextView.class);
    target.orderconfirmWeightPrice = Utils.findRequiredViewAsType(source, R.id.orderconfirm_weight_price, "field 'orderconfirmWeightPrice'", TextView.class);
    target.orderconfirmTimeRl = Utils.findRequiredViewAsType(source, R.id.orderconfirm_time_rl, "field 'orderconfirmTimeRl'", LinearLayout.class);
    target.orderconfirmAddRl = Utils.findRequiredViewAsType(source, R.id.orderconfirm_add_rl, "field 'orderconfirmAddRl'", RelativeLayout.class);
    target.orderconfirmAll = Utils.findRequiredViewAsType(source, R.id.orderconfirm_all, "field 'orderconfirmAll'", RelativeLayout.class);
    target.orderconfirmRemarRl = Utils.findRequiredViewAsType(source, R.id.orderconfirm_remar_rl, "field 'orderconfirmRemarRl'", RelativeLayout.class);
    target.orderconfirmAddemptyRl = Utils.findRequiredViewAsType(source, R.id.orderconfirm_addempty_rl, "field 'orderconfirmAddemptyRl'", RelativeLayout.class);
    target.orderconfirmAddcontentRl = Utils.findRequiredViewAsType(source, R.id.orderconfirm_addcontent_rl, "field 'orderconfirmAddcontentRl'", RelativeLayout.class);
    target.orderconfirmTimeAll = Utils.findRequiredViewAsType(source, R.id.orderconfirm_time_all, "field 'orderconfirmTimeAll'", RelativeLayout.class);
    target.orderconfirmRedpacketRl = Utils.findRequiredViewAsType(source, R.id.orderconfirm_redpacket_rl, "field 'orderconfirmRedpacketRl'", RelativeLayout.class);
    target.orderconfirmScoreContent = Utils.findRequiredViewAsType(source, R.id.orderconfirm_score_content, "field 'orderconfirmScoreContent'", TextView.class);
    target.orderconfirmScoreLimit = Utils.findRequiredViewAsType(source, R.id.orderconfirm_score_limit, "field 'orderconfirmScoreLimit'", TextView.class);
    target.orderconfirmRedpacketReduce = Utils.findRequiredViewAsType(source, R.id.orderconfirm_redpacket_reduce, "field 'orderconfirmRedpacketReduce'", TextView.class);
    // The type check accepts MyScrollView or a subclass, so the layout must declare that custom
    // class under this id and not a plain scroll view.
    target.orderconfirmScrollview = Utils.findRequiredViewAsType(source, R.id.orderconfirm_scrollview, "field 'orderconfirmScrollview'", MyScrollView.class);
    target.orderconfirmScoreLayout = Utils.findRequiredViewAsType(source, R.id.orderconfirm_score_layout, "field 'orderconfirmScoreLayout'", RelativeLayout.class);
    // As with the scroll view, the layout must use SwipeRefreshView, or a subclass of it, for this
    // id, or the class check throws.
    target.srvConfirmOrderInfo = Utils.findRequiredViewAsType(source, R.id.srv_confirm_order_info, "field 'srvConfirmOrderInfo'", SwipeRefreshView.class);
    target.cbIsUsePoint = Utils.findRequiredViewAsType(source, R.id.cb_is_use_point, "field 'cbIsUsePoint'", CheckBox.class);
    target.rlSelfDelivery = Utils.findRequiredViewAsType(source, R.id.rl_self_delivery, "field 'rlSelfDelivery'", RelativeLayout.class);
    target.tvDeliveryView = Utils.findRequiredViewAsType(source, R.id.tv_delivery_view, "field 'tvDeliveryView'", TextView.class);
    target.tvSelfDeliveryView = Utils.findRequiredViewAsType(source, R.id.tv_self_delivery_view, "field 'tvSelfDeliveryView'", TextView.class);
    // findRequiredView does no class check, so vGrayLine receives a plain View and any view class
    // under this id passes; only its presence is required.
    target.vGrayLine = Utils.findRequiredView(source, R.id.v_gray_line, "field 'vGrayLine'");
    target.tvWarehouseAddr = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_addr, "field 'tvWarehouseAddr'", TextView.class);
    target.ivWarehouseAddrRight = Utils.findRequiredViewAsType(source, R.id.iv_warehouse_addr_right, "field 'ivWarehouseAddrRight'", ImageView.class);
    target.tvSelfDate = Utils.findRequiredViewAsType(source, R.id.tv_self_date, "field 'tvSelfDate'", TextView.class);
    target.tvSelfTime = Utils.findRequiredViewAsType(source, R.id.tv_self_time, "field 'tvSelfTime'", TextView.class);
    target.tvContactsTelephone = Utils.findRequiredViewAsType(source, R.id.tv_contacts_telephone, "field 'tvContactsTelephone'", TextView.class);
    target.ivEditContactsTelephone = Utils.findRequiredViewAsType(source, R.id.iv_edit_contacts_telephone, "field 'ivEditContactsTelephone'", ImageView.class);
    target.rlOrderConfirmWeight = Utils.findRequiredViewAsType(source, R.id.rl_order_confirm_weight, "field 'rlOrderConfirmWeight'", RelativeLayout.class);
    // Like vGrayLine, these two bottom views are checked only for presence, not for class.
    target.vSelfDeliveryBottom = Utils.findRequiredView(source, R.id.v_self_delivery_bottom, "field 'vSelfDeliveryBottom'");
    target.vDeliveryBottom = Utils.findRequiredView(source, R.id.v_delivery_bottom, "field 'vDeliveryBottom'");
    target.itemOrderConfirmImg = Utils.findRequiredViewAsType(source, R.id.item_order_confirm_img, "field 'itemOrderConfirmImg'", ImageView.class);
    target.itemOrderConfirmImg2 = Utils.findRequiredViewAsType(source, R.id.item_order_confirm_img2, "field 'itemOrderConfirmImg2'", ImageView.class);
    target.itemOrderConfirmImg3 = Utils.findRequiredViewAsType(source, R.id.item_order_confirm_img3, "field 'itemOrderConfirmImg3'", ImageView.class);
    target.tvTotalOrderConfirmProductNum = Utils.findRequiredViewAsType(source, R.id.tv_total_order_confirm_product_num, "field 'tvTotalOrderConfirmProductNum'", TextView.class);
    // The capitalisation differs between the field orderConfirmOrderTotalPrice and the id
    // orderconfirm_order_total_price; the id string is what must match the layout.
    target.orderConfirmOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.orderconfirm_order_total_price, "field 'orderConfirmOrderTotalPrice'", TextView.class);
    target.cbIsShippingPrice = Utils.findRequiredViewAsType(source, R.id.cb_is_shipping_price, "field 'cbIsShippingPrice'", CheckBox.class);
    target.tvOrderConfirmDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_confirm_discount_amount, "field 'tvOrderConfirmDiscountAmount'", TextView.class);
    target.tvAddressMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_address_merchant_name, "field 'tvAddressMerchantName'", TextView.class);
    target.rlOrderConfirmProductImgs = Utils.findRequiredViewAsType(source, R.id.rl_order_confirm_product_imgs, "field 'rlOrderConfirmProductImgs'", RelativeLayout.class);
    // The map view is looked up by extract_order_mapview, an id unrelated to the field name
    // mMapview. The layout must hold a TextureMapView from the imported map SDK under that id.
    target.mMapview = Utils.findRequiredViewAsType(source, R.id.extract_order_mapview, "field 'mMapview'", TextureMapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmActivity target = this.target;
    // Throws on a second call because target was cleared by the first, so each binding is unbound
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding also lets go of the activity, and any later call
    // fails at the check above.
    this.target = null;

    // Keep this list in step with the constructor: a field bound there but missing here stays
    // referenced after unbind().
    target.llLeft = null;
    target.title = null;
    target.orderconfirmAllPrice = null;
    target.orderconfirmMakeorder = null;
    target.orderconfirmAddPhone = null;
    target.orderconfirmAddName = null;
    target.orderconfirmAddAdd = null;
    target.orderconfirmTimeContent = null;
    target.orderconfirmRemarkContent = null;
    target.orderconfirmOrderPrice = null;
    target.orderconfirmWeightPrice = null;
    target.orderconfirmTimeRl = null;
    target.orderconfirmAddRl = null;
    target.orderconfirmAll = null;
    target.orderconfirmRemarRl = null;
    target.orderconfirmAddemptyRl = null;
    target.orderconfirmAddcontentRl = null;
    target.orderconfirmTimeAll = null;
    target.orderconfirmRedpacketRl = null;
    target.orderconfirmScoreContent = null;
    target.orderconfirmScoreLimit = null;
    target.orderconfirmRedpacketReduce = null;
    target.orderconfirmScrollview = null;
    target.orderconfirmScoreLayout = null;
    target.srvConfirmOrderInfo = null;
    target.cbIsUsePoint = null;
    target.rlSelfDelivery = null;
    target.tvDeliveryView = null;
    target.tvSelfDeliveryView = null;
    target.vGrayLine = null;
    target.tvWarehouseAddr = null;
    target.ivWarehouseAddrRight = null;
    target.tvSelfDate = null;
    target.tvSelfTime = null;
    target.tvContactsTelephone = null;
    target.ivEditContactsTelephone = null;
    target.rlOrderConfirmWeight = null;
    target.vSelfDeliveryBottom = null;
    target.vDeliveryBottom = null;
    target.itemOrderConfirmImg = null;
    target.itemOrderConfirmImg2 = null;
    target.itemOrderConfirmImg3 = null;
    target.tvTotalOrderConfirmProductNum = null;
    target.orderConfirmOrderTotalPrice = null;
    target.cbIsShippingPrice = null;
    target.tvOrderConfirmDiscountAmount = null;
    target.tvAddressMerchantName = null;
    target.rlOrderConfirmProductImgs = null;
    target.mMapview = null;
  }
}
