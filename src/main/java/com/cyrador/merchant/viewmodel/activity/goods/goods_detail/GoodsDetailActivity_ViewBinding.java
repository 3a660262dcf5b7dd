/*
 * Binds the view fields of GoodsDetailActivity to widgets in a layout tree, and later clears them.
 * The constructors look up each widget by resource id under a root view and assign it to the
 * activity's field, cast to that field's type. unbind then sets the same fields to null and drops
 * the activity reference. Binding must happen after the activity's content view exists, and a
 * binding object can be unbound only once.
 */
package com.cyrador.merchant.viewmodel.activity.goods.goods_detail;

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
import com.cyrador.merchant.views.AbScrollView;
import com.cyrador.merchant.views.MyViewPager;
import com.cyrador.merchant.views.VpSwipeRefreshLayout;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is non-null from construction until unbind, and null
     * afterwards; unbind uses this to detect a second call.
     */
    private GoodsDetailActivity target;

    /**
     * Uses the window's decor view as the search root, so an id anywhere in the activity's window
     * can be found. Calling this before the content view is set leaves the required widgets
     * absent, and the first lookup throws.
     */
    @UiThread
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: if an id is not found under source, Butter Knife's Utils throws
     * IllegalStateException with the quoted field description in its message. Fields assigned
     * before that point stay set. A widget of the wrong class fails the cast with the same kind of
     * exception.
     */
    @UiThread
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
        this.target = target;

        // The lookups are independent of one another, and each searches the whole tree under
        // source, so their order carries no meaning.
        target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        target.title1 = Utils.findRequiredViewAsType(source, R.id.title_1, "field 'title1'", TextView.class);
        target.title2 = Utils.findRequiredViewAsType(source, R.id.title_2, "field 'title2'", TextView.class);
        target.llTitle1 = Utils.findRequiredViewAsType(source, R.id.ll_title_1, "field 'llTitle1'", LinearLayout.class);
        target.llTitle2 = Utils.findRequiredViewAsType(source, R.id.ll_title_2, "field 'llTitle2'", LinearLayout.class);
        target.goodsdetailImagesContainer = Utils.findRequiredViewAsType(source, R.id.goodsdetail_images_container, "field 'goodsdetailImagesContainer'", MyViewPager.class);
        target.goodsdetailImagesIndicator = Utils.findRequiredViewAsType(source, R.id.goodsdetail_images_indicator, "field 'goodsdetailImagesIndicator'", LinearLayout.class);
        target.goodsdetailName = Utils.findRequiredViewAsType(source, R.id.goodsdetail_name, "field 'goodsdetailName'", TextView.class);
        target.goodsdetailBrandTv = Utils.findRequiredViewAsType(source, R.id.goodsdetail_brand_tv, "field 'goodsdetailBrandTv'", TextView.class);
        target.goodsdetailFactoryTv = Utils.findRequiredViewAsType(source, R.id.goodsdetail_factory_tv, "field 'goodsdetailFactoryTv'", TextView.class);
        target.goodsdetailSavemethodTv = Utils.findRequiredViewAsType(source, R.id.goodsdetail_savemethod_tv, "field 'goodsdetailSavemethodTv'", TextView.class);
        target.goodsdetailQualityTv = Utils.findRequiredViewAsType(source, R.id.goodsdetail_quality_tv, "field 'goodsdetailQualityTv'", TextView.class);
        target.goodsdetailRemarkTv = Utils.findRequiredViewAsType(source, R.id.goodsdetail_remark_tv, "field 'goodsdetailRemarkTv'", TextView.class);
        target.goodsdetailALL = Utils.findRequiredViewAsType(source, R.id.goodsdetail_all, "field 'goodsdetailALL'", RelativeLayout.class);
        target.rlGoodsDetailBottom = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail_bottom, "field 'rlGoodsDetailBottom'", RelativeLayout.class);
        target.btGoodsDetailGoToShoppingCart = Utils.findRequiredViewAsType(source, R.id.bt_goods_detail_go_to_shopping_cart, "field 'btGoodsDetailGoToShoppingCart'", Button.class);
        target.tvGoodsDetailShoppingCartTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_shopping_cart_total_price, "field 'tvGoodsDetailShoppingCartTotalPrice'", TextView.class);
        // The resource id and the field name differ here (goods_detail_cart versus
        // ivGoodsDetailCart). The quoted description names the Java field, so an error message
        // points at the field, not the id.
        target.ivGoodsDetailCart = Utils.findRequiredViewAsType(source, R.id.goods_detail_cart, "field 'ivGoodsDetailCart'", ImageView.class);
        // The id spelling must match the layout resource exactly. Renaming the id on only one side
        // breaks this lookup at runtime, not at compile time.
        target.llItemProductDetailSpecificationList = Utils.findRequiredViewAsType(source, R.id.ll_item_product_detial_specification_list, "field 'llItemProductDetailSpecificationList'", LinearLayout.class);
        target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
        target.srvGoodsDetailInfo = Utils.findRequiredViewAsType(source, R.id.srv_goods_detail_info, "field 'srvGoodsDetailInfo'", VpSwipeRefreshLayout.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.goodsDetailAreaName = Utils.findRequiredViewAsType(source, R.id.goodsdetail_area_name, "field 'goodsDetailAreaName'", TextView.class);
        target.tvProductDescription = Utils.findRequiredViewAsType(source, R.id.tv_product_description, "field 'tvProductDescription'", TextView.class);
        target.rvProductDetailRecommend = Utils.findRequiredViewAsType(source, R.id.rv_product_detail_recommend, "field 'rvProductDetailRecommend'", RecyclerView.class);
        target.llRecommendProduct = Utils.findRequiredViewAsType(source, R.id.ll_recommend_product, "field 'llRecommendProduct'", LinearLayout.class);
        target.tvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tvRecommendTitle'", TextView.class);
        // This field and vSimilarLine are bound as plain View with no cast, so a widget of any
        // type with that id is accepted.
        target.vRecommendLine = Utils.findRequiredView(source, R.id.v_recommend_line, "field 'vRecommendLine'");
        target.llSimilarProduct = Utils.findRequiredViewAsType(source, R.id.ll_similar_product, "field 'llSimilarProduct'", LinearLayout.class);
        target.tvSimilarTitle = Utils.findRequiredViewAsType(source, R.id.tv_similar_title, "field 'tvSimilarTitle'", TextView.class);
        target.vSimilarLine = Utils.findRequiredView(source, R.id.v_similar_line, "field 'vSimilarLine'");
        target.llRecommendContent = Utils.findRequiredViewAsType(source, R.id.ll_recommend_content, "field 'llRecommendContent'", LinearLayout.class);
        target.llOrderDetailDescriptionImags = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_description_imags, "field 'llOrderDetailDescriptionImags'", LinearLayout.class);
        // The id is spelled absv_goodes_detail and the field absvGoodsDetail; keep the id in step
        // with the layout, not with the field name.
        target.absvGoodsDetail = Utils.findRequiredViewAsType(source, R.id.absv_goodes_detail, "field 'absvGoodsDetail'", AbScrollView.class);
        target.tvGoodesDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_goodes_detail_title, "field 'tvGoodesDetailTitle'", TextView.class);
        target.tvViewLength = Utils.findRequiredViewAsType(source, R.id.tv_view_length, "field 'tvViewLength'", TextView.class);
        target.tvViewSelect = Utils.findRequiredViewAsType(source, R.id.tv_view_select, "field 'tvViewSelect'", TextView.class);
        // The id tv_selected binds to tvCommoditySelected. When adding a widget, add a lookup here
        // and a matching null assignment in unbind.
        target.tvCommoditySelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvCommoditySelected'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The list mirrors the constructor field for field. Nulling each one releases the
        // activity's hold on its views while the activity object may still be referenced, and any
        // field left out here keeps its view reachable.
        target.llLeft = null;
        target.title1 = null;
        target.title2 = null;
        target.llTitle1 = null;
        target.llTitle2 = null;
        target.goodsdetailImagesContainer = null;
        target.goodsdetailImagesIndicator = null;
        target.goodsdetailName = null;
        target.goodsdetailBrandTv = null;
        target.goodsdetailFactoryTv = null;
        target.goodsdetailSavemethodTv = null;
        target.goodsdetailQualityTv = null;
        target.goodsdetailRemarkTv = null;
        target.goodsdetailALL = null;
        target.rlGoodsDetailBottom = null;
        target.btGoodsDetailGoToShoppingCart = null;
        target.tvGoodsDetailShoppingCartTotalPrice = null;
        target.ivGoodsDetailCart = null;
        target.llItemProductDetailSpecificationList = null;
        target.llCollect = null;
        target.ivCollect = null;
        target.tvCollect = null;
        target.srvGoodsDetailInfo = null;
        target.llRight = null;
        target.ivRight = null;
        target.tvRight = null;
        target.goodsDetailAreaName = null;
        target.tvProductDescription = null;
        target.rvProductDetailRecommend = null;
        target.llRecommendProduct = null;
        target.tvRecommendTitle = null;
        target.vRecommendLine = null;
        target.llSimilarProduct = null;
        target.tvSimilarTitle = null;
        target.vSimilarLine = null;
        target.llRecommendContent = null;
        target.llOrderDetailDescriptionImags = null;
        target.absvGoodsDetail = null;
        target.tvGoodesDetailTitle = null;
        target.tvViewLength = null;
        target.tvViewSelect = null;
        target.tvCommoditySelected = null;
    }
}
