/*
 * Binds and releases the result text view of WXPayEntryActivity. A constructor finds
 * result_text_tv under a source view and stores it in the activity's field. unbind clears that
 * field and the held target, so the binding can be released only once.
 */
package com.cyrador.merchant.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
    private WXPayEntryActivity target;

    @UiThread
    public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
        // The window's decor view is used as the root for the search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target, View source) {
        this.target = target;

        target.resultTextTv = Utils.findRequiredViewAsType(source, R.id.result_text_tv, "field 'resultTextTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WXPayEntryActivity target = this.target;
        // The first unbind nulls target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.resultTextTv = null;
    }
}
