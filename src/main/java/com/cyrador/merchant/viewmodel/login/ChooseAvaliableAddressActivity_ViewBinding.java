/*
 * Connects the views of the address-choosing activity's layout to the activity's fields and sends
 * clicks on three of them to the activity's onClick. The constructor finds each view by id in the
 * source view, casts it and stores it on the target, keeping its own references to the three
 * clickable views. unbind may run once after binding: it clears every injected field and detaches
 * the three listeners.
 */
package com.cyrador.merchant.viewmodel.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class ChooseAvaliableAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects a second
   * call.
   */
  private ChooseAvaliableAddressActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the two view fields
   * below.
   */
  private View chooseAvailableAddBottomView;

  private View llLeftView;

  private View tvChooseAvailableAddButtonView;

  @UiThread
  public ChooseAvaliableAddressActivity_ViewBinding(ChooseAvaliableAddressActivity target) {
    // Binds against the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAvaliableAddressActivity_ViewBinding(final ChooseAvaliableAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.choose_available_add_bottom, "field 'chooseAvailableAddBottom' and method 'onClick'");
    target.chooseAvailableAddBottom = Utils.castView(view, R.id.choose_available_add_bottom, "field 'chooseAvailableAddBottom'", RelativeLayout.class);
    chooseAvailableAddBottomView = view;
    // The debouncing listener drops taps that arrive in quick succession, so onClick fires once
    // per burst. All three views share one handler, and the view passed in is what lets it tell
    // them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onClick'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no listener, so they are found and cast in one step without keeping a
    // separate reference.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.chooseAvailableAddList = Utils.findRequiredViewAsType(source, R.id.choose_available_add_list, "field 'chooseAvailableAddList'", RecyclerView.class);
    target.rlChooseAvailableAddressEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_choose_available_address_empty_view, "field 'rlChooseAvailableAddressEmptyView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_available_add_bottom, "field 'tvChooseAvailableAddButton' and method 'onClick'");
    target.tvChooseAvailableAddButton = Utils.castView(view, R.id.tv_choose_available_add_bottom, "field 'tvChooseAvailableAddButton'", TextView.class);
    tvChooseAvailableAddButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvChooseAvailableAddress = Utils.findRequiredViewAsType(source, R.id.tv_choose_available_address, "field 'tvChooseAvailableAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAvaliableAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseAvailableAddBottom = null;
    target.llLeft = null;
    target.title = null;
    target.llRight = null;
    target.tvRight = null;
    target.chooseAvailableAddList = null;
    target.rlChooseAvailableAddressEmptyView = null;
    target.tvChooseAvailableAddButton = null;
    target.tvChooseAvailableAddress = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable.
    chooseAvailableAddBottomView.setOnClickListener(null);
    chooseAvailableAddBottomView = null;
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    tvChooseAvailableAddButtonView.setOnClickListener(null);
    tvChooseAvailableAddButtonView = null;
  }
}
