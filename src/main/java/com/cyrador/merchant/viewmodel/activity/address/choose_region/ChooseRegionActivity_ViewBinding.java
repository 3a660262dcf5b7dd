/*
 * Fills the activity's three view fields with views found by id under a root view (the window's
 * decor view by default) and nulls them again on unbind. unbind works once per binding; a second
 * call throws.
 */
package com.cyrador.merchant.viewmodel.activity.address.choose_region;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class ChooseRegionActivity_ViewBinding implements Unbinder {
    private ChooseRegionActivity target;

    @UiThread
    public ChooseRegionActivity_ViewBinding(ChooseRegionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseRegionActivity_ViewBinding(ChooseRegionActivity target, View source) {
        this.target = target;

        // The quoted field names appear in the error raised when a view is missing or has the
        // wrong type.
        target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.lvChooseRegion = Utils.findRequiredViewAsType(source, R.id.lv_choose_region, "field 'lvChooseRegion'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseRegionActivity target = this.target;
        // Clearing target first lets a repeated unbind be detected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llLeft = null;
        target.title = null;
        target.lvChooseRegion = null;
    }
}
