/*
 * Covers a screen with an error layout whose refresh button closes the dialog and passes the click
 * on, and whose back key closes both the dialog and the given activity. The constructor only
 * stores its arguments and the views are looked up in onCreate, so title, layout and listener must
 * be settled before the dialog is first shown.
 */
package com.cyrador.merchant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrador.merchant.R;

/**
 * Full-screen dialog shown over a screen whose data could not be loaded: the layout given (the
 * base screens pass R.layout.err_activity) with the title in error_title_tv and a refresh button
 * error_refresh. Refresh closes the dialog and hands the click to the listener (the screen, which
 * loads its data again); back closes the dialog and leaves the screen.
 */
public class NetWorkErrorDialog extends Dialog {
    private final int layoutId;
    private final String title;
    private final Activity activity;
    private final View.OnClickListener listener;

    public NetWorkErrorDialog(Context context, int theme, int layoutId, String title,
                              Activity activity, View.OnClickListener listener) {
        super(context, theme);
        this.layoutId = layoutId;
        this.title = title;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        // Only touches outside are blocked; the back key still works and goes through
        // onBackPressed below.
        setCanceledOnTouchOutside(false);
        TextView titleView = findViewById(R.id.error_title_tv);
        // A layout without error_title_tv, or a null title, keeps the text the layout already has.
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
        View refresh = findViewById(R.id.error_refresh);
        if (refresh != null) {
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the listener runs, so the listener starts with
                    // the error screen already gone.
                    dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        dismiss();
        // The check keeps finish from being called on an activity that is already closing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
