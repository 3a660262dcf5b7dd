/*
 * Builds the update prompt in code with no layout file: a rounded white card holding a title, the
 * scrollable release notes and a right-aligned row of buttons. The constructor fixes cancelability
 * from isForceUpdate and onCreate builds the views, so setUpdateClickListener may be called any
 * time before the update button is tapped. In a forced update the update button is the only way
 * out, and whether the dialog then closes is up to the listener.
 */
package com.cyrador.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the user to update to a new version: the release notes, "立即更新" and, unless the update
 * is forced, "以后再说". A forced update cannot be dismissed by back or by a touch outside; the
 * update button hands over to the UpdateClickListener.
 */
public class UpdateAlertDialog extends Dialog {
    private final String content;
    private final boolean isForceUpdate;
    private UpdateClickListener updateClickListener;

    public interface UpdateClickListener {
        void updateClick();
    }

    public UpdateAlertDialog(Context context, int theme, String content, boolean isForceUpdate) {
        super(context, theme);
        this.content = content;
        this.isForceUpdate = isForceUpdate;
        // Set here rather than in onCreate so a forced dialog is already locked when show() is
        // called; back and outside touches close it only when the update is optional.
        setCancelable(!isForceUpdate);
        setCanceledOnTouchOutside(!isForceUpdate);
    }

    public void setUpdateClickListener(UpdateClickListener updateClickListener) {
        this.updateClickListener = updateClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // Radius and padding go through dp so the card keeps its proportions on every density; at
        // density 3, dp(10) is 30 px.
        background.setCornerRadius(dp(10));
        root.setBackground(background);
        root.setPadding(dp(20), dp(20), dp(20), dp(12));

        TextView titleView = new TextView(context);
        titleView.setText("发现新版本");
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView contentView = new TextView(context);
        // A null content is shown as empty text.
        contentView.setText(content == null ? "" : content);
        contentView.setTextColor(Color.parseColor("#666666"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // At most ten lines are visible; ScrollingMovementMethod lets longer notes scroll inside
        // the view instead of pushing the buttons off the card.
        contentView.setMaxLines(10);
        contentView.setMovementMethod(new ScrollingMovementMethod());
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(12);
        contentParams.bottomMargin = dp(16);
        root.addView(contentView, contentParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // END gravity pushes the buttons to the right; "later" is added first, so it sits to the
        // left of "update".
        buttons.setGravity(Gravity.END);
        if (!isForceUpdate) {
            TextView laterView = button(context, "以后再说", Color.parseColor("#999999"));
            laterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            buttons.addView(laterView);
        }
        TextView updateView = button(context, "立即更新", Color.parseColor("#FF6600"));
        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener the dialog stays open and the listener decides whether to
                // dismiss it, which lets a forced update stay on screen; without one the button
                // only closes the dialog.
                if (updateClickListener != null) {
                    updateClickListener.updateClick();
                } else {
                    dismiss();
                }
            }
        });
        buttons.addView(updateView);
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The card is four fifths of the screen width, so 1080 px gives 1080 * 4 / 5 = 864 px; its
        // height follows the content.
        setContentView(root, new ViewGroup.LayoutParams(
                context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setPadding(dp(14), dp(10), dp(14), dp(10));
        return view;
    }

    /**
     * Converts dp to whole pixels by truncation: 14 dp at density 2.75 is 38.5, returned as 38.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }
}
