/*
 * Binds twenty-seven views of GroupPurchaseGoodsDetailActivity's layout to the activity's fields
 * and later releases them. Construction resolves each view by id from a root view and assigns it
 * to a field. unbind nulls the same fields and clears the stored activity, after which the binding
 * cannot be used again. The two methods must cover the same field list, since each field set in
 * one is cleared in the other.
 */
package com.cyrador.merchant.viewmodel.activity.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;
import com.cyrador.merchant.views.MyViewPager;
import com.cyrador.merchant.views.VpSwipeRefreshLayout;

public class GroupPurchaseGoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; a null value marks the binding as already
     * released.
     */
    private GroupPurchaseGoodsDetailActivity target;

    @UiThread
    public GroupPurchaseGoodsDetailActivity_ViewBinding(GroupPurchaseGoodsDetailActivity target) {
        // This path is for an activity: it searches from the window's decor view, so the layout
        // must already be set on the window for the ids to exist.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupPurchaseGoodsDetailActivity_ViewBinding(GroupPurchaseGoodsDetailActivity target, View source) {
        // The target is stored before any lookup. If a lookup below throws, construction stops
        // partway, and the fields assigned so far stay set on the activity.
        this.target = target;

        // Each call finds the view with that id under source and casts it to the listed class. A
        // missing view or wrong type raises an exception quoting the field description. For
        // example, a layout lacking R.id.ll_left fails on this first line before any other field
        // is set.
        target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The element with this id must be a MyViewPager or a subclass for the cast to succeed.
        target.groupPurchaseGoodsDetailImagesContainer = Utils.findRequiredViewAsType(source, R.id.group_purchase_goods_detail_images_container, "field 'groupPurchaseGoodsDetailImagesContainer'", MyViewPager.class);
        target.groupPurchaseGoodsDetailImagesIndicator = Utils.findRequiredViewAsType(source, R.id.group_purchase_goods_detail_images_indicator, "field 'groupPurchaseGoodsDetailImagesIndicator'", LinearLayout.class);
        target.groupPurchaseGoodsDetailName = Utils.findRequiredViewAsType(source, R.id.group_purchase_goods_detail_name, "field 'groupPurchaseGoodsDetailName'", TextView.class);
        target.groupPurchaseGoodsDetailBrandTv = Utils.findRequiredViewAsType(source, R.id.group_purchase_goods_detail_brand_tv, "field 'groupPurchaseGoodsDetailBrandTv'", TextView.class);
        target.groupPurchaseGoodsDetailFactoryTv = Utils.findRequiredViewAsType(source, R.id.group_purchase_goods_detail_factory_tv, "field 'groupPurchaseGoodsDetailFactoryTv'", TextView.class);
        target.groupPurchaseGoodsDetailSavemethodTv = Utils.findRequiredViewAsType(source, R.id.group_purchase_goods_detail_savemethod_tv, "field 'groupPurchaseGoodsDetailSavemethodTv'", TextView.class);
        target.groupPurchaseGoodsDetailQualityTv = Utils.findRequiredViewAsType(source, R.id.group_purchase_goods_detail_quality_tv, "field 'groupPurchaseGoodsDetailQualityTv'", TextView.class);
        target.groupPurchaseGoodsDetailRemarkTv = Utils.findRequiredViewAsType(source, R.id.group_purchase_goods_detail_remark_tv, "field 'groupPurchaseGoodsDetailRemarkTv'", TextView.class);
        target.tvGroupPurchaseSpecificationName = Utils.findRequiredViewAsType(source, R.id.tv_group_purchase_specification_name, "field 'tvGroupPurchaseSpecificationName'", TextView.class);
        target.tvGroupPurchaseSpecificationMarkectPrice = Utils.findRequiredViewAsType(source, R.id.tv_group_purchase_specification_markect_price, "field 'tvGroupPurchaseSpecificationMarkectPrice'", TextView.class);
        target.tvGroupPurchaseSpecificationPrice = Utils.findRequiredViewAsType(source, R.id.tv_group_purchase_specification_price, "field 'tvGroupPurchaseSpecificationPrice'", TextView.class);
        // Declared as VpSwipeRefreshLayout, so the layout element with this id must be that class
        // or a subclass.
        target.srvGroupPurchaseGoodsDetailInfo = Utils.findRequiredViewAsType(source, R.id.srv_group_purchase_goods_detail_info, "field 'srvGroupPurchaseGoodsDetailInfo'", VpSwipeRefreshLayout.class);
        // These hour, minute and second views use ids with a different prefix than their field
        // names, so searching the layout by field name will not find them.
        target.homeTimeH1 = Utils.findRequiredViewAsType(source, R.id.auto_modle_group_purchase_time_h1, "field 'homeTimeH1'", TextView.class);
        target.homeTimeM1 = Utils.findRequiredViewAsType(source, R.id.auto_modle_group_purchase_time_m1, "field 'homeTimeM1'", TextView.class);
        target.homeTimeS1 = Utils.findRequiredViewAsType(source, R.id.auto_modle_group_purchase_time_s1, "field 'homeTimeS1'", TextView.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.groupPurchaseGoodsDetailAreaName = Utils.findRequiredViewAsType(source, R.id.group_purchase_goods_detail_area_name, "field 'groupPurchaseGoodsDetailAreaName'", TextView.class);
        target.tvProductDescription = Utils.findRequiredViewAsType(source, R.id.tv_group_purchase_product_description, "field 'tvProductDescription'", TextView.class);
        target.tvGroupPurchaseBottom = Utils.findRequiredViewAsType(source, R.id.tv_group_purchase_bottom, "field 'tvGroupPurchaseBottom'", TextView.class);
        // Same type rule: the view with this id must be a ProgressBar or a subclass.
        target.groupPurchaseProgressBar = Utils.findRequiredViewAsType(source, R.id.detail_group_purchase_progressBar, "field 'groupPurchaseProgressBar'", ProgressBar.class);
        target.tvDetailGroupPurchaseNumExplain = Utils.findRequiredViewAsType(source, R.id.tv_detail_group_purchase_num_explain, "field 'tvDetailGroupPurchaseNumExplain'", TextView.class);
        target.tvDetailGroupPurchaseNum = Utils.findRequiredViewAsType(source, R.id.tv_detail_group_purchased_num, "field 'tvDetailGroupPurchaseNum'", TextView.class);
        target.tvOpenGroupPurchaseCanBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_open_group_purchase_can_buy_num, "field 'tvOpenGroupPurchaseCanBuyNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupPurchaseGoodsDetailActivity target = this.target;
        // Calling unbind again throws IllegalStateException rather than returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, working from the local copy, so the check
        // above sees null on any later call.
        this.target = null;

        // Nulls all twenty-seven fields set by the constructor, so the views can be released while
        // the activity object lives on. A field added to the constructor but not here would keep
        // its view referenced.
        target.llLeft = null;
        target.title = null;
        target.groupPurchaseGoodsDetailImagesContainer = null;
        target.groupPurchaseGoodsDetailImagesIndicator = null;
        target.groupPurchaseGoodsDetailName = null;
        target.groupPurchaseGoodsDetailBrandTv = null;
        target.groupPurchaseGoodsDetailFactoryTv = null;
        target.groupPurchaseGoodsDetailSavemethodTv = null;
        target.groupPurchaseGoodsDetailQualityTv = null;
        target.groupPurchaseGoodsDetailRemarkTv = null;
        target.tvGroupPurchaseSpecificationName = null;
        target.tvGroupPurchaseSpecificationMarkectPrice = null;
        target.tvGroupPurchaseSpecificationPrice = null;
        target.srvGroupPurchaseGoodsDetailInfo = null;
        target.homeTimeH1 = null;
        target.homeTimeM1 = null;
        target.homeTimeS1 = null;
        target.llRight = null;
        target.tvRight = null;
        target.ivRight = null;
        target.groupPurchaseGoodsDetailAreaName = null;
        target.tvProductDescription = null;
        target.tvGroupPurchaseBottom = null;
        target.groupPurchaseProgressBar = null;
        target.tvDetailGroupPurchaseNumExplain = null;
        target.tvDetailGroupPurchaseNum = null;
        target.tvOpenGroupPurchaseCanBuyNum = null;
    }
}
