/*
 * Implements the ButterKnife Unbinder for VipCenterActivity: it assigns the three bound views from
 * a source view and clears them on unbind.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class VipCenterActivity_ViewBinding implements Unbinder {
    private VipCenterActivity target;

    /**
     * Searches from the window's decor view; each id must exist there and match its declared
     * class, or the lookup throws.
     */
    @UiThread
    public VipCenterActivity_ViewBinding(VipCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipCenterActivity_ViewBinding(VipCenterActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        target.lvExperienceDetail = Utils.findRequiredViewAsType(source, R.id.lv_experience_detail, "field 'lvExperienceDetail'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipCenterActivity target = this.target;
        // Unbinding twice throws; the target reference is dropped before its fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.llLeft = null;
        target.lvExperienceDetail = null;
    }
}
