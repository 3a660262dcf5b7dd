/*
 * Assigns the five @BindView fields of SystemMessageActivity from its layout and clears them again
 * on unbind. The one-argument constructor searches the window's decor view; findRequiredViewAsType
 * looks up each id and casts the view to the field's type, failing when it is absent. unbind nulls
 * every field and the stored target.
 */
package com.cyrador.merchant.viewmodel.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrador.merchant.R;
import com.cyrador.merchant.views.SwipeListView;
import com.cyrador.merchant.views.SwipeRefreshView;

/**
 * ButterKnife框架绑定控件工具类
 */
public class SystemMessageActivity_ViewBinding implements Unbinder {
    private SystemMessageActivity target;

    @UiThread
    public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemMessageActivity_ViewBinding(SystemMessageActivity target, View source) {
        this.target = target;

        target.lvSystemMessageList = Utils.findRequiredViewAsType(source, R.id.lv_system_message_list, "field 'lvSystemMessageList'", SwipeListView.class);
        target.svMessageOrderRefresh = Utils.findRequiredViewAsType(source, R.id.sv_message_order_refresh, "field 'svMessageOrderRefresh'", SwipeRefreshView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemMessageActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvSystemMessageList = null;
        target.svMessageOrderRefresh = null;
        target.title = null;
        target.ivLeft = null;
        target.tvRight = null;
    }
}
