/*
 * Binds the five views of a points exchange row (two images, plus the name, points and condition
 * texts) to ScoreChangeAdapter.ViewHolder, and nulls them again in unbind. The constructor does
 * the lookups by id against the source view. A missing id or a wrong view type stops the bind with
 * an exception naming the field.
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

public class ScoreChangeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScoreChangeAdapter.ViewHolder target;

  @UiThread
  public ScoreChangeAdapter$ViewHolder_ViewBinding(ScoreChangeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemScoreDefaultImg = Utils.findRequiredViewAsType(source, R.id.item_score_default_img, "field 'itemScoreDefaultImg'", ImageView.class);
    target.itemScoreChangeImg = Utils.findRequiredViewAsType(source, R.id.item_score_change_img, "field 'itemScoreChangeImg'", ImageView.class);
    target.itemScoreName = Utils.findRequiredViewAsType(source, R.id.item_score_name, "field 'itemScoreName'", TextView.class);
    target.itemScoreNumber = Utils.findRequiredViewAsType(source, R.id.item_score_number, "field 'itemScoreNumber'", TextView.class);
    target.itemScoreCondition = Utils.findRequiredViewAsType(source, R.id.item_score_condition, "field 'itemScoreCondition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreChangeAdapter.ViewHolder target = this.target;
    // The target is cleared right after this check, so a binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemScoreDefaultImg = null;
    target.itemScoreChangeImg = null;
    target.itemScoreName = null;
    target.itemScoreNumber = null;
    target.itemScoreCondition = null;
  }
}
