/*
 * Fills six view fields of MyWallectActivity from the layout by id: the header views, the refresh
 * wrapper, the swipe list and the empty-state views. unbind nulls them again. The target reference
 * lives from construction until the first unbind, which is the only call allowed.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;
import com.cyrador.merchant.views.SwipeListView;
import com.cyrador.merchant.views.SwipeRefreshView;

/**
 * Binds the annotated view fields of the wallet activity and clears them again on unbind.
 */
public class MyWallectActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor; null afterwards means the fields have already been cleared.
   */
  private MyWallectActivity target;

  @UiThread
  public MyWallectActivity_ViewBinding(MyWallectActivity target) {
    // Without a source view, lookups run against the decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWallectActivity_ViewBinding(MyWallectActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type throws, and the quoted field name is named in the
    // error.
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The capitalised field names are used as spelled in the activity, and the quoted string names
    // them in the error message.
    target.MywallectRefresh = Utils.findRequiredViewAsType(source, R.id.mywallect_refresh, "field 'MywallectRefresh'", SwipeRefreshView.class);
    target.MywallectLv = Utils.findRequiredViewAsType(source, R.id.mywallect_lv, "field 'MywallectLv'", SwipeListView.class);
    target.emptyMapAll = Utils.findRequiredViewAsType(source, R.id.empty_map_all, "field 'emptyMapAll'", RelativeLayout.class);
    target.emptyMapContent = Utils.findRequiredViewAsType(source, R.id.empty_map_content, "field 'emptyMapContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWallectActivity target = this.target;
    // Calling unbind a second time throws an exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call fails the null check above.
    this.target = null;

    // The same six fields as in the constructor, in the same order. Keep both lists in sync when
    // adding a view.
    target.llLeft = null;
    target.title = null;
    target.MywallectRefresh = null;
    target.MywallectLv = null;
    target.emptyMapAll = null;
    target.emptyMapContent = null;
  }
}
