/*
 * Binds the nine ButterKnife fields of the points exchange screen to views found under a root
 * view, and sets them all back to null on unbind. The single-argument constructor uses the
 * activity's decor view as that root. Every lookup is required, so the layout must hold each id
 * with the matching view type.
 */
package com.cyrador.merchant.viewmodel.activity.score;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

/**
 * The target is held until unbind; a non-null target means the bindings are still live.
 */
public class ScoreChangeActivity_ViewBinding implements Unbinder {
  private ScoreChangeActivity target;

  @UiThread
  public ScoreChangeActivity_ViewBinding(ScoreChangeActivity target) {
    // Delegates to the two-argument constructor with the window's decor view, so every id below
    // must be in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreChangeActivity_ViewBinding(ScoreChangeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of another class. The quoted field
    // name is used only in that error message.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.scoreListTopRl = Utils.findRequiredViewAsType(source, R.id.score_list_top_rl, "field 'scoreListTopRl'", RelativeLayout.class);
    target.scoreListBottomImg = Utils.findRequiredViewAsType(source, R.id.score_list_bottom_img, "field 'scoreListBottomImg'", ImageView.class);
    target.scoreListJifenDefaultImg = Utils.findRequiredViewAsType(source, R.id.score_list_jifen_default_img, "field 'scoreListJifenDefaultImg'", ImageView.class);
    target.scoreListJifenTv = Utils.findRequiredViewAsType(source, R.id.score_list_jifen_tv, "field 'scoreListJifenTv'", TextView.class);
    target.scoreListJifenRl = Utils.findRequiredViewAsType(source, R.id.score_list_jifen_rl, "field 'scoreListJifenRl'", RelativeLayout.class);
    target.scoreListLv = Utils.findRequiredViewAsType(source, R.id.score_list_lv, "field 'scoreListLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreChangeActivity target = this.target;
    // Calling unbind a second time throws, because the target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, so the activity no longer holds those
    // views after unbinding.
    target.ivLeft = null;
    target.llLeft = null;
    target.title = null;
    target.scoreListTopRl = null;
    target.scoreListBottomImg = null;
    target.scoreListJifenDefaultImg = null;
    target.scoreListJifenTv = null;
    target.scoreListJifenRl = null;
    target.scoreListLv = null;
  }
}
