/*
 * Wires the views of the choose-address-from-map screen into fields of ChoseAddFromMapActivity and
 * releases them again. The one-argument constructor passes the window's decor view to the
 * two-argument one, which assigns every field by id in turn; unbind later sets each of the same
 * fields to null. The fields are written directly from this class, so they must stay non-private
 * in the activity, and construction has to happen on the main thread after setContentView, with
 * unbind called at most once afterwards.
 */
package com.cyrador.merchant.viewmodel.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.cyrador.merchant.R;

/**
 * Binds the annotated view fields of the choose-address-from-map activity and clears them again on unbind.
 */
public class ChoseAddFromMapActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind takes its null value as the sign that the
   * bindings are already gone.
   */
  private ChoseAddFromMapActivity target;

  @UiThread
  public ChoseAddFromMapActivity_ViewBinding(ChoseAddFromMapActivity target) {
    // Without a source view, lookups run against the decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view, so the same ids can be looked up in a view other than the activity's
   * window; the source only has to contain every id below.
   */
  @UiThread
  public ChoseAddFromMapActivity_ViewBinding(ChoseAddFromMapActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type throws, and the quoted field name is named in the
    // error.
    target.chosefrommapMaprl = Utils.findRequiredViewAsType(source, R.id.chosefrommap_maprl, "field 'chosefrommapMaprl'", RelativeLayout.class);
    // Found as a plain View with no type check, so the layout may use any view class for this id;
    // the same holds for vVerticalLine1 further down.
    target.chosefrommapTempview = Utils.findRequiredView(source, R.id.chosefrommap_tempview, "field 'chosefrommapTempview'");
    target.emptyMapAll = Utils.findRequiredViewAsType(source, R.id.empty_map_all, "field 'emptyMapAll'", RelativeLayout.class);
    target.emptyMapContent = Utils.findRequiredViewAsType(source, R.id.empty_map_content, "field 'emptyMapContent'", TextView.class);
    // Field names and ids do not always match, as here and in rlMapLocationGuidance below, so
    // renaming either side means editing the matching line in both the constructor and unbind.
    target.etChoseFromMapSearch = Utils.findRequiredViewAsType(source, R.id.chosefrommapsearch_et, "field 'etChoseFromMapSearch'", EditText.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // MapView is the Baidu map view; this class only looks it up and never calls any of its
    // lifecycle methods.
    target.chosefrommapMapview = Utils.findRequiredViewAsType(source, R.id.chosefrommap_mapview, "field 'chosefrommapMapview'", MapView.class);
    target.chosefrommapListview = Utils.findRequiredViewAsType(source, R.id.chosefrommap_listview, "field 'chosefrommapListview'", ListView.class);
    target.chosefrommapAll = Utils.findRequiredViewAsType(source, R.id.rl_choseadd_frommap_all, "field 'chosefrommapAll'", RelativeLayout.class);
    target.rlKeySearchView = Utils.findRequiredViewAsType(source, R.id.rl_key_search_view, "field 'rlKeySearchView'", RelativeLayout.class);
    target.mapSearchLv = Utils.findRequiredViewAsType(source, R.id.map_search_lv, "field 'mapSearchLv'", ListView.class);
    target.chosefrommapsearchLr = Utils.findRequiredViewAsType(source, R.id.chosefrommapsearch_lr, "field 'chosefrommapsearchLr'", RelativeLayout.class);
    target.geocooding = Utils.findRequiredViewAsType(source, R.id.geocooding, "field 'geocooding'", ImageView.class);
    target.backLocationIco = Utils.findRequiredViewAsType(source, R.id.back_location_ico, "field 'backLocationIco'", ImageView.class);
    // The class argument, not the id name, decides the required type: this ll_ id must be a
    // RelativeLayout in the layout.
    target.rlMapLocationGuidance = Utils.findRequiredViewAsType(source, R.id.ll_map_location_guidance, "field 'rlMapLocationGuidance'", RelativeLayout.class);
    target.ivMapLocationGuidance1 = Utils.findRequiredViewAsType(source, R.id.iv_map_location_guidance, "field 'ivMapLocationGuidance1'", ImageView.class);
    target.ivMapLocationGuidance2 = Utils.findRequiredViewAsType(source, R.id.iv_map_location_guidance2, "field 'ivMapLocationGuidance2'", ImageView.class);
    target.ivMapLocationGuidance3 = Utils.findRequiredViewAsType(source, R.id.iv_map_location_guidance3, "field 'ivMapLocationGuidance3'", ImageView.class);
    target.ivMapLocationGuidance6 = Utils.findRequiredViewAsType(source, R.id.iv_map_location_guidance6, "field 'ivMapLocationGuidance6'", ImageView.class);
    target.rlMapLocationSearch = Utils.findRequiredViewAsType(source, R.id.rl_map_location_search, "field 'rlMapLocationSearch'", RelativeLayout.class);
    target.tvCurrentCityName = Utils.findRequiredViewAsType(source, R.id.tv_current_city_name, "field 'tvCurrentCityName'", TextView.class);
    target.ivCurrentCity = Utils.findRequiredViewAsType(source, R.id.iv_current_city, "field 'ivCurrentCity'", ImageView.class);
    // The check is a cast, so a subclass of Button passes, while a plain TextView at this id would
    // fail it.
    target.btGoToCheckAvailableArea = Utils.findRequiredViewAsType(source, R.id.bt_go_to_check_available_area, "field 'btGoToCheckAvailableArea'", Button.class);
    target.tvSearchAddressCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_address_cancel, "field 'tvSearchAddressCancel'", TextView.class);
    target.vVerticalLine1 = Utils.findRequiredView(source, R.id.v_vertical_line1, "field 'vVerticalLine1'");
    target.llNotInAvailableArea = Utils.findRequiredViewAsType(source, R.id.ll_not_in_available_area, "field 'llNotInAvailableArea'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target itself has been nulled.
    ChoseAddFromMapActivity target = this.target;
    // Calling unbind a second time throws an exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call fails the null check above.
    this.target = null;

    // After this the activity holds no references to these views, so any use of the fields after
    // unbind fails with a NullPointerException.
    target.chosefrommapMaprl = null;
    target.chosefrommapTempview = null;
    target.emptyMapAll = null;
    target.emptyMapContent = null;
    target.etChoseFromMapSearch = null;
    target.llLeft = null;
    target.llRight = null;
    target.title = null;
    target.tvRight = null;
    target.chosefrommapMapview = null;
    target.chosefrommapListview = null;
    target.chosefrommapAll = null;
    target.rlKeySearchView = null;
    target.mapSearchLv = null;
    target.chosefrommapsearchLr = null;
    target.geocooding = null;
    target.backLocationIco = null;
    target.rlMapLocationGuidance = null;
    target.ivMapLocationGuidance1 = null;
    target.ivMapLocationGuidance2 = null;
    target.ivMapLocationGuidance3 = null;
    target.ivMapLocationGuidance6 = null;
    target.rlMapLocationSearch = null;
    target.tvCurrentCityName = null;
    target.ivCurrentCity = null;
    target.btGoToCheckAvailableArea = null;
    target.tvSearchAddressCancel = null;
    target.vVerticalLine1 = null;
    // Every field assigned in the constructor is cleared here; a field added to one list must be
    // added to the other.
    target.llNotInAvailableArea = null;
  }
}
