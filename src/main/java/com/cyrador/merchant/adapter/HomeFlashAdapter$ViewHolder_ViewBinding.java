/*
 * Connects the eight view fields of a HomeFlashAdapter.ViewHolder to child views of one inflated
 * row, and later releases them. The constructor looks each id up in the source view and assigns
 * the cast result to the holder, and unbind nulls the same fields. A binding can be unbound once:
 * it drops its target first, so a second call finds null and throws.
 */
package com.cyrador.merchant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class HomeFlashAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HomeFlashAdapter.ViewHolder target;

    @UiThread
    public HomeFlashAdapter$ViewHolder_ViewBinding(HomeFlashAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup needs the view to exist and to have the given type. Otherwise it fails with
        // an exception whose message uses the quoted field description.
        target.itemHomeImg = Utils.findRequiredViewAsType(source, R.id.item_home_img, "field 'itemHomeImg'", ImageView.class);
        target.itemHomeName = Utils.findRequiredViewAsType(source, R.id.item_home_name, "field 'itemHomeName'", TextView.class);
        target.itemHomeBrands = Utils.findRequiredViewAsType(source, R.id.item_home_brands, "field 'itemHomeBrands'", TextView.class);
        target.itemHomeWeight = Utils.findRequiredViewAsType(source, R.id.item_home_weight, "field 'itemHomeWeight'", TextView.class);
        target.itemHomeMarkeprice = Utils.findRequiredViewAsType(source, R.id.item_home_markeprice, "field 'itemHomeMarkeprice'", TextView.class);
        target.itemHomePrice = Utils.findRequiredViewAsType(source, R.id.item_home_price, "field 'itemHomePrice'", TextView.class);
        target.itemHomeBuy = Utils.findRequiredViewAsType(source, R.id.item_home_buy, "field 'itemHomeBuy'", TextView.class);
        target.ivHomeHasGoneImg = Utils.findRequiredViewAsType(source, R.id.iv_home_has_gone_img, "field 'ivHomeHasGoneImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFlashAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that the null check above rejects a repeated
        // unbind.
        this.target = null;

        target.itemHomeImg = null;
        target.itemHomeName = null;
        target.itemHomeBrands = null;
        target.itemHomeWeight = null;
        target.itemHomeMarkeprice = null;
        target.itemHomePrice = null;
        target.itemHomeBuy = null;
        target.ivHomeHasGoneImg = null;
    }
}
