/*
 * Connects EvaluationActivity's view fields to its layout: the constructors find each id under a
 * root view, by default the window's decor view, and assign it with a type check, while unbind
 * releases the activity and sets every field back to null. A second unbind call throws
 * IllegalStateException instead of clearing twice.
 */
package com.cyrador.merchant.viewmodel.activity.order.evaluation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;
import com.cyrador.merchant.views.AbScrollView;
import com.cyrador.merchant.views.CustomGridView;

public class EvaluationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private EvaluationActivity target;

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another view type, naming the
    // field in its message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.gvEvaluationTags = Utils.findRequiredViewAsType(source, R.id.gv_evaluation_tags, "field 'gvEvaluationTags'", CustomGridView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.sbContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sbContent'", AbScrollView.class);
    target.btUnsatisfactory = Utils.findRequiredViewAsType(source, R.id.bt_unsatisfactory, "field 'btUnsatisfactory'", Button.class);
    target.btSatisfactory = Utils.findRequiredViewAsType(source, R.id.bt_satisfactory, "field 'btSatisfactory'", Button.class);
    target.btEvaluationCommit = Utils.findRequiredViewAsType(source, R.id.bt_evaluation_commit, "field 'btEvaluationCommit'", Button.class);
    target.etSugestion = Utils.findRequiredViewAsType(source, R.id.et_suggestion, "field 'etSugestion'", EditText.class);
    target.ivTransparency = Utils.findRequiredViewAsType(source, R.id.iv_transparency, "field 'ivTransparency'", ImageView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.gvEvaluationTags = null;
    target.ivLeft = null;
    target.sbContent = null;
    target.btUnsatisfactory = null;
    target.btSatisfactory = null;
    target.btEvaluationCommit = null;
    target.etSugestion = null;
    target.ivTransparency = null;
    target.tvExplain = null;
  }
}
