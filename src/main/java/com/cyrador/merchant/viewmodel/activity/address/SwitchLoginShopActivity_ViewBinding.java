/*
 * Looks up each view that SwitchLoginShopActivity needs by resource id and stores it in the
 * matching field, throwing when a required view is missing or has the wrong type. Taps on the left
 * and right layouts are sent to the activity's widgetClick. unbind clears those fields and click
 * listeners, and it may be called only once.
 */
package com.cyrador.merchant.viewmodel.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class SwitchLoginShopActivity_ViewBinding implements Unbinder {
  private SwitchLoginShopActivity target;

  private View llLeftView;
  private View llRightView;

  @UiThread
  public SwitchLoginShopActivity_ViewBinding(SwitchLoginShopActivity target) {
    // Searches the activity's decor view, so every bound id must be inside the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchLoginShopActivity_ViewBinding(final SwitchLoginShopActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'll_left' and method 'widgetClick'");
    target.ll_left = Utils.castView(view, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    llLeftView = view;
    // The debouncing listener drops taps that arrive right after an earlier one, so a fast double
    // tap does not call widgetClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'widgetClick'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.tvCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tv_current_location, "field 'tvCurrentLocation'", TextView.class);
    target.switchShopListView = Utils.findRequiredViewAsType(source, R.id.switch_shop_list, "field 'switchShopListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchLoginShopActivity target = this.target;
    // The cleared target doubles as the marker that unbind already ran, so a second call throws
    // instead of failing on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_left = null;
    target.title = null;
    target.tvRight = null;
    target.llRight = null;
    target.tvCurrentLocation = null;
    target.switchShopListView = null;

    // Listeners are removed before the view references are dropped, so the views stop calling back
    // into the activity.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
  }
}
