/*
 * Connects a FlashGoodsDetailActivity's view fields to views looked up by id in a view hierarchy,
 * and later clears them. The constructor finds each view in turn and writes it straight into the
 * activity's fields, checking its class where one is given. unbind() reverses this by nulling the
 * same fields. Binding has to happen before the activity reads these fields, and each binding
 * object can be unbound only once.
 */
package com.cyrador.merchant.viewmodel.activity.goods.flash_goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;
import com.cyrador.merchant.views.AbScrollView;
import com.cyrador.merchant.views.MyViewPager;
import com.cyrador.merchant.views.VpSwipeRefreshLayout;

public class FlashGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; unbind() sets it to null, which is how a second
   * unbind() is detected.
   */
  private FlashGoodsDetailActivity target;

  /**
   * Binds against the window's decor view, so every id below is searched across the whole window
   * content, including any title bar views such as ll_left or ll_right.
   */
  @UiThread
  public FlashGoodsDetailActivity_ViewBinding(FlashGoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any given root view, so the lookups only succeed if that view's subtree contains
   * every listed id; calling this with a partial layout fails at the first missing id.
   */
  @UiThread
  public FlashGoodsDetailActivity_ViewBinding(FlashGoodsDetailActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call fails with an exception that names the quoted field if the
    // id is not found or the view is not of the given class, so a layout change that drops or
    // retypes one of these ids breaks the whole screen at bind time rather than later with a null.
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title_1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title_2, "field 'title2'", TextView.class);
    target.llTitle1 = Utils.findRequiredViewAsType(source, R.id.ll_title_1, "field 'llTitle1'", LinearLayout.class);
    target.llTitle2 = Utils.findRequiredViewAsType(source, R.id.ll_title_2, "field 'llTitle2'", LinearLayout.class);
    // The two title underline views are bound as plain View with no class check, so the layout may
    // use any view type for them.
    target.title2Line = Utils.findRequiredView(source, R.id.title_2_line, "field 'title2Line'");
    target.title1Line = Utils.findRequiredView(source, R.id.title_1_line, "field 'title1Line'");
    // The image pager and its indicator are custom and standard containers; the activity gets
    // direct references and is responsible for filling them.
    target.flashgoodsdetailImagesContainer = Utils.findRequiredViewAsType(source, R.id.flashgoodsdetail_images_container, "field 'flashgoodsdetailImagesContainer'", MyViewPager.class);
    target.flashgoodsdetailImagesIndicator = Utils.findRequiredViewAsType(source, R.id.flashgoodsdetail_images_indicator, "field 'flashgoodsdetailImagesIndicator'", LinearLayout.class);
    target.flashGoodsDetailName = Utils.findRequiredViewAsType(source, R.id.flashgoodsdetail_name, "field 'flashGoodsDetailName'", TextView.class);
    target.flashgoodsdetailBrandTv = Utils.findRequiredViewAsType(source, R.id.flashgoodsdetail_brand_tv, "field 'flashgoodsdetailBrandTv'", TextView.class);
    target.flashgoodsdetailFactoryTv = Utils.findRequiredViewAsType(source, R.id.flashgoodsdetail_factory_tv, "field 'flashgoodsdetailFactoryTv'", TextView.class);
    target.flashgoodsdetailSavemethodTv = Utils.findRequiredViewAsType(source, R.id.flashgoodsdetail_savemethod_tv, "field 'flashgoodsdetailSavemethodTv'", TextView.class);
    target.flashgoodsdetailQualityTv = Utils.findRequiredViewAsType(source, R.id.flashgoodsdetail_quality_tv, "field 'flashgoodsdetailQualityTv'", TextView.class);
    target.flashgoodsdetailRemarkTv = Utils.findRequiredViewAsType(source, R.id.flashgoodsdetail_remark_tv, "field 'flashgoodsdetailRemarkTv'", TextView.class);
    target.rlFlashGoodsDetailBottom = Utils.findRequiredViewAsType(source, R.id.rl_flash_goods_detail_bottom, "field 'rlFlashGoodsDetailBottom'", RelativeLayout.class);
    target.btFlashGoodsDetailGoToShoppingCart = Utils.findRequiredViewAsType(source, R.id.bt_flash_goods_detail_go_to_shopping_cart, "field 'btFlashGoodsDetailGoToShoppingCart'", Button.class);
    target.tvFlashGoodsDetailShoppingCartTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_flash_goods_detail_shopping_cart_total_price, "field 'tvFlashGoodsDetailShoppingCartTotalPrice'", TextView.class);
    // This id is also bound by FlashGoodsListActivity_ViewBinding, so both screens expect a cart
    // image view with the same id in their layouts.
    target.ivFlashGoddsDetailCart = Utils.findRequiredViewAsType(source, R.id.goods_detail_cart, "field 'ivFlashGoddsDetailCart'", ImageView.class);
    target.rlItemFlashProductDetailSpecification = Utils.findRequiredViewAsType(source, R.id.rl_item_flash_product_detail_specification, "field 'rlItemFlashProductDetailSpecification'", RelativeLayout.class);
    target.tvFlashSpecificationName = Utils.findRequiredViewAsType(source, R.id.tv_flash_specification_name, "field 'tvFlashSpecificationName'", TextView.class);
    target.tvFlashSpecificationMarkectPrice = Utils.findRequiredViewAsType(source, R.id.tv_flash_specification_markect_price, "field 'tvFlashSpecificationMarkectPrice'", TextView.class);
    target.tvFlashSpecificationPrice = Utils.findRequiredViewAsType(source, R.id.tv_flash_specification_price, "field 'tvFlashSpecificationPrice'", TextView.class);
    // The field name tv_money differs in style from its neighbours, but the quoted string must
    // stay matched to the field name so that error messages point to the right field.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tvFlashSpecificationNum = Utils.findRequiredViewAsType(source, R.id.tv_flash_specification_num, "field 'tvFlashSpecificationNum'", TextView.class);
    target.ivAddFlashSpecificationNum = Utils.findRequiredViewAsType(source, R.id.iv_add_flash_specification_num, "field 'ivAddFlashSpecificationNum'", ImageView.class);
    target.ivSubFlashSpecificationNum = Utils.findRequiredViewAsType(source, R.id.iv_sub_flash_specification_num, "field 'ivSubFlashSpecificationNum'", ImageView.class);
    target.tvAddToFlashSubscribeStock = Utils.findRequiredViewAsType(source, R.id.tv_add_to_flash_subscribe_stock, "field 'tvAddToFlashSubscribeStock'", TextView.class);
    target.llFlashCollect = Utils.findRequiredViewAsType(source, R.id.ll_flash_collect, "field 'llFlashCollect'", LinearLayout.class);
    target.ivFlashCollect = Utils.findRequiredViewAsType(source, R.id.iv_flash_collect, "field 'ivFlashCollect'", ImageView.class);
    target.tvFlashCollect = Utils.findRequiredViewAsType(source, R.id.tv_flash_collect, "field 'tvFlashCollect'", TextView.class);
    // The outer container, the swipe-refresh layout and the scroll view further down are all
    // required, so the layout must nest all three for binding to succeed.
    target.rlFlashGoodsDetailAll = Utils.findRequiredViewAsType(source, R.id.flashgoodsdetail_all, "field 'rlFlashGoodsDetailAll'", RelativeLayout.class);
    target.srvFlashGoodsDetailInfo = Utils.findRequiredViewAsType(source, R.id.srv_flash_goods_detail_info, "field 'srvFlashGoodsDetailInfo'", VpSwipeRefreshLayout.class);
    // Three separate text views hold the hour, minute and second of the countdown; their ids use
    // the spelling in the layout, which must not be corrected on only one side.
    target.homeTimeH1 = Utils.findRequiredViewAsType(source, R.id.auto_modle_falsh_time_h1, "field 'homeTimeH1'", TextView.class);
    target.homeTimeM1 = Utils.findRequiredViewAsType(source, R.id.auto_modle_falsh_time_m1, "field 'homeTimeM1'", TextView.class);
    target.homeTimeS1 = Utils.findRequiredViewAsType(source, R.id.auto_modle_falsh_time_s1, "field 'homeTimeS1'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.flashGoodsDetailAreaName = Utils.findRequiredViewAsType(source, R.id.flashgoodsdetail_area_name, "field 'flashGoodsDetailAreaName'", TextView.class);
    target.tvProductDescription = Utils.findRequiredViewAsType(source, R.id.tv_product_description, "field 'tvProductDescription'", TextView.class);
    target.llFlashGoodDetailDescriptionImgs = Utils.findRequiredViewAsType(source, R.id.ll_flash_good_detail_description_imgs, "field 'llFlashGoodDetailDescriptionImgs'", LinearLayout.class);
    // The title text, scroll view and top bar bound here are looked up independently of each
    // other, so their order in the layout does not matter.
    target.tvFlashGoodsDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_flash_goodes_detail_title, "field 'tvFlashGoodsDetailTitle'", TextView.class);
    target.absvFlashGoodesDetail = Utils.findRequiredViewAsType(source, R.id.absv_flash_goodes_detail, "field 'absvFlashGoodesDetail'", AbScrollView.class);
    target.mAutoModleFalshTop = Utils.findRequiredViewAsType(source, R.id.auto_modle_falsh__top, "field 'mAutoModleFalshTop'", RelativeLayout.class);
    target.tvCommoditySelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvCommoditySelected'", TextView.class);
    target.tvViewLength = Utils.findRequiredViewAsType(source, R.id.tv_view_length, "field 'tvViewLength'", TextView.class);
    // This is the last of 48 bindings; any field added to the activity for this layout needs a
    // matching line here and a matching null in unbind().
    target.tvViewSelect = Utils.findRequiredViewAsType(source, R.id.tv_view_select, "field 'tvViewSelect'", TextView.class);
  }

  /**
   * Releases the 48 view references so the activity no longer holds views after teardown; the same
   * fields are cleared in the same order they were bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first so that it can be cleared on the object before the
    // fields are nulled through the local.
    FlashGoodsDetailActivity target = this.target;
    // A second call finds target already null and throws, so callers must call unbind() exactly
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null, so any activity code that runs after unbind() must
    // handle these fields being null.
    target.llLeft = null;
    target.title1 = null;
    target.title2 = null;
    target.llTitle1 = null;
    target.llTitle2 = null;
    target.title2Line = null;
    target.title1Line = null;
    target.flashgoodsdetailImagesContainer = null;
    target.flashgoodsdetailImagesIndicator = null;
    target.flashGoodsDetailName = null;
    target.flashgoodsdetailBrandTv = null;
    target.flashgoodsdetailFactoryTv = null;
    target.flashgoodsdetailSavemethodTv = null;
    target.flashgoodsdetailQualityTv = null;
    target.flashgoodsdetailRemarkTv = null;
    target.rlFlashGoodsDetailBottom = null;
    target.btFlashGoodsDetailGoToShoppingCart = null;
    target.tvFlashGoodsDetailShoppingCartTotalPrice = null;
    target.ivFlashGoddsDetailCart = null;
    target.rlItemFlashProductDetailSpecification = null;
    target.tvFlashSpecificationName = null;
    target.tvFlashSpecificationMarkectPrice = null;
    target.tvFlashSpecificationPrice = null;
    target.tv_money = null;
    target.tvFlashSpecificationNum = null;
    target.ivAddFlashSpecificationNum = null;
    target.ivSubFlashSpecificationNum = null;
    target.tvAddToFlashSubscribeStock = null;
    target.llFlashCollect = null;
    target.ivFlashCollect = null;
    target.tvFlashCollect = null;
    target.rlFlashGoodsDetailAll = null;
    target.srvFlashGoodsDetailInfo = null;
    target.homeTimeH1 = null;
    target.homeTimeM1 = null;
    target.homeTimeS1 = null;
    target.llRight = null;
    target.tvRight = null;
    target.ivRight = null;
    target.flashGoodsDetailAreaName = null;
    target.tvProductDescription = null;
    target.llFlashGoodDetailDescriptionImgs = null;
    target.tvFlashGoodsDetailTitle = null;
    target.absvFlashGoodesDetail = null;
    target.mAutoModleFalshTop = null;
    target.tvCommoditySelected = null;
    target.tvViewLength = null;
    target.tvViewSelect = null;
  }
}
