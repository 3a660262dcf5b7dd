/*
 * Builds a small notice dialog entirely in code, with no layout file: a message, a hairline, then
 * a row with an optional cancel button and a sure button. getToastInstance stores the three texts
 * in the fragment arguments, and onCreateView reads them back and lays out the views. Each button
 * passes its click to the listener set with setOnButtonClickListener, or dismisses the dialog if
 * no listener was set.
 */
package com.cyrador.merchant.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrador.merchant.base.BaseDialogFragment;

/**
 * A centred notice as a dialog fragment: the message and up to two buttons. An empty cancel text
 * hides the cancel button (e.g. getToastInstance("已被抢光了", "", "好的")). Without a listener a
 * button just closes it.
 */
public class MyToastFragment extends BaseDialogFragment {
    private static final String KEY_CONTENT = "content";
    private static final String KEY_CANCEL = "cancel";
    private static final String KEY_SURE = "sure";

    /**
     * Held only in this field and not in the arguments, so a fragment recreated by the system has
     * no listener and its buttons just dismiss it.
     */
    private OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        void onCancelClick(View v);

        void onSureClick(View v);
    }

    /**
     * The texts go into the arguments rather than into fields, so that they survive recreation of
     * the fragment.
     */
    public static MyToastFragment getToastInstance(String content, String cancelText, String sureText) {
        MyToastFragment fragment = new MyToastFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, content);
        bundle.putString(KEY_CANCEL, cancelText);
        bundle.putString(KEY_SURE, sureText);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment made with new instead of getToastInstance has no arguments; this fallback
        // gives it an empty message and only the sure button.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String content = args.getString(KEY_CONTENT, "");
        String cancelText = args.getString(KEY_CANCEL, "");
        String sureText = args.getString(KEY_SURE, "");

        // getDialog is null when the fragment is shown as a plain view rather than as a dialog; in
        // that case only the content is built.
        if (getDialog() != null) {
            // This runs before the view is returned and set as the dialog's content, which
            // requestWindowFeature requires.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Taps outside the dialog do not close it.
            getDialog().setCanceledOnTouchOutside(false);
            Window window = getDialog().getWindow();
            if (window != null) {
                // A transparent window lets the rounded white background below show its corners.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // Kept at least 270dp wide, so that short messages still get a full-width button row.
        root.setMinimumWidth(dp(270));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        root.setBackground(background);

        TextView contentView = new TextView(getActivity());
        contentView.setText(content);
        contentView.setTextColor(Color.parseColor("#333333"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(dp(20), dp(28), dp(20), dp(28));
        root.addView(contentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(getActivity());
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // A height of 1 is one raw pixel, not 1dp, so the line stays a hairline on every screen
        // density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // An empty or null cancel text drops both the cancel button and its divider, which leaves
        // the sure button across the whole row.
        if (!TextUtils.isEmpty(cancelText)) {
            TextView cancelView = button(cancelText, Color.parseColor("#999999"));
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a listener is set, the fragment does not dismiss itself; the listener
                    // must call dismiss if the dialog should close.
                    if (onButtonClickListener != null) {
                        onButtonClickListener.onCancelClick(v);
                    } else {
                        dismissAllowingStateLoss();
                    }
                }
            });
            buttons.addView(cancelView, new LinearLayout.LayoutParams(0, dp(46), 1));
            View divider = new View(getActivity());
            divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
            buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // An empty sure text falls back to 确定, so the sure button always exists.
        TextView sureView = button(TextUtils.isEmpty(sureText) ? "确定" : sureText, Color.parseColor("#FF6600"));
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onSureClick(v);
                } else {
                    // dismissAllowingStateLoss still works after the activity has saved its state,
                    // a point at which plain dismiss would throw.
                    dismissAllowingStateLoss();
                }
            }
        });
        buttons.addView(sureView, new LinearLayout.LayoutParams(0, dp(46), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Converts dp to pixels using the screen density, then truncates; for example, at a density of
     * 2.75, dp(270) gives 742.5, which becomes 742.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
