/*
 * Wires ScoreRecodeListActivity's six view fields to views looked up by id. The one-argument
 * constructor searches the activity's decor view, and the two-argument one searches a given root.
 * unbind sets the same six fields back to null and works only once.
 */
package com.cyrador.merchant.viewmodel.activity.score;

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

public class ScoreRecodeListActivity_ViewBinding implements Unbinder {
  private ScoreRecodeListActivity target;

  @UiThread
  public ScoreRecodeListActivity_ViewBinding(ScoreRecodeListActivity target) {
    // Searches the whole window, so the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreRecodeListActivity_ViewBinding(ScoreRecodeListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of another type; the
    // quoted field name is used in that error message.
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.scoreRecodeLv = Utils.findRequiredViewAsType(source, R.id.score_recode_lv, "field 'scoreRecodeLv'", SwipeListView.class);
    target.scoreRecodeRefresh = Utils.findRequiredViewAsType(source, R.id.score_recode_refresh, "field 'scoreRecodeRefresh'", SwipeRefreshView.class);
    target.emptyMapContent = Utils.findRequiredViewAsType(source, R.id.empty_map_content, "field 'emptyMapContent'", TextView.class);
    target.emptyMapAll = Utils.findRequiredViewAsType(source, R.id.empty_map_all, "field 'emptyMapAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreRecodeListActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than run silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references; any use of them after this
    // point meets null.
    target.llLeft = null;
    target.title = null;
    target.scoreRecodeLv = null;
    target.scoreRecodeRefresh = null;
    target.emptyMapContent = null;
    target.emptyMapAll = null;
  }
}
