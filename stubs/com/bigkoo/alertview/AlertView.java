// Stand-in for com.bigkoo.alertview.AlertView (Android-AlertView): a dialog with a title, a
// message and buttons, built as a plain android.app.Dialog. The buttons read: cancel (if any),
// then the destructive ones, then the others; a press closes the dialog and calls
// OnItemClickListener.onItemClick(this, position) with position -1 for cancel and 0.. for the
// destructive then the other buttons. Side by side when there are at most two buttons, else one
// under another. The dialog needs an Activity: from any other context show() does nothing.
package com.bigkoo.alertview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AlertView {

    /**
     * Only Alert exists here, and the constructor ignores its style argument. The library's Style
     * also has ActionSheet, which it shows as a sheet at the bottom of the screen.
     */
    public enum Style {
        Alert
    }

    private static final int CANCELPOSITION = -1;

    private final String title;
    private final String msg;
    private final String cancel;
    private final List<String> buttons = new ArrayList<>();
    private final int destructiveCount;
    private final Context context;
    private final OnItemClickListener onItemClickListener;
    private Dialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        if (destructive != null) {
            for (String s : destructive) {
                buttons.add(s);
            }
        }
        destructiveCount = buttons.size();
        if (others != null) {
            for (String s : others) {
                buttons.add(s);
            }
        }
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public void show() {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            Log.w("AlertView", "no activity to show \"" + title + "\" on");
            return;
        }
        if (dialog == null) {
            dialog = build(activity);
        }
        dialog.show();
    }

    /**
     * The library's AlertView also offers isShowing(), setCancelable and setOnDismissListener.
     * This stub has only show() and dismiss(), and it reuses the dialog once it is built.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog build(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);
        root.setMinimumWidth((int) (270 * density));

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(activity, title, 18, Color.BLACK);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(pad, pad, pad, TextUtils.isEmpty(msg) ? pad : pad / 2);
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(msg)) {
            TextView msgView = text(activity, msg, 15, 0xFF666666);
            msgView.setPadding(pad, TextUtils.isEmpty(title) ? pad : 0, pad, pad);
            root.addView(msgView);
        }

        List<String> labels = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        if (cancel != null) {
            labels.add(cancel);
            positions.add(CANCELPOSITION);
        }
        for (int i = 0; i < buttons.size(); i++) {
            labels.add(buttons.get(i));
            positions.add(i);
        }
        View divider = new View(activity);
        divider.setBackgroundColor(0xFFDDDDDD);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        boolean sideBySide = labels.size() <= 2;
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(sideBySide ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        for (int i = 0; i < labels.size(); i++) {
            final int position = positions.get(i);
            int color = position == CANCELPOSITION ? 0xFF666666 : position < destructiveCount ? 0xFFFF3B30 : 0xFF007AFF;
            TextView button = text(activity, labels.get(i), 17, color);
            button.setPadding(pad, (int) (12 * density), pad, (int) (12 * density));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(AlertView.this, position);
                    }
                }
            });
            if (sideBySide) {
                row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            } else {
                row.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        root.addView(row);

        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(root);
        d.setCanceledOnTouchOutside(false);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return d;
    }

    private static TextView text(Context context, String s, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(s);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
