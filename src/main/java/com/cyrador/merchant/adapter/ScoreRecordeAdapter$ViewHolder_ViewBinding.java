/*
 * Binds the five views of a point record row (an image, plus the source, amount, content and time
 * texts) to ScoreRecordeAdapter.ViewHolder, and nulls them in unbind. Each view is found in source
 * by id and checked against the expected class; a miss throws with the field name in the message.
 * The target reference is cleared on unbind, so calling it a second time throws
 * IllegalStateException.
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

public class ScoreRecordeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScoreRecordeAdapter.ViewHolder target;

  @UiThread
  public ScoreRecordeAdapter$ViewHolder_ViewBinding(ScoreRecordeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Field names keep their spelling, since ScoreRecordeAdapter.ViewHolder declares them this
    // way.
    target.itemScoreRecodeImg = Utils.findRequiredViewAsType(source, R.id.item_score_recode_img, "field 'itemScoreRecodeImg'", ImageView.class);
    target.itemScoreRecodeResouceTv = Utils.findRequiredViewAsType(source, R.id.item_score_recode_resouce_tv, "field 'itemScoreRecodeResouceTv'", TextView.class);
    target.itemScoreRecodeAmountTv = Utils.findRequiredViewAsType(source, R.id.item_score_recode_amount_tv, "field 'itemScoreRecodeAmountTv'", TextView.class);
    target.itemScoreContentTv = Utils.findRequiredViewAsType(source, R.id.item_score_content_tv, "field 'itemScoreContentTv'", TextView.class);
    target.itemScoreRecodeTimeTv = Utils.findRequiredViewAsType(source, R.id.item_score_recode_time_tv, "field 'itemScoreRecodeTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreRecordeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemScoreRecodeImg = null;
    target.itemScoreRecodeResouceTv = null;
    target.itemScoreRecodeAmountTv = null;
    target.itemScoreContentTv = null;
    target.itemScoreRecodeTimeTv = null;
  }
}
