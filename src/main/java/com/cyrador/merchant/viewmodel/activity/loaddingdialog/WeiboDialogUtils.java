/*
 * createLoadingDialog builds the whole panel in code, a vertical LinearLayout holding a
 * ProgressBar and a TextView, converting every size from dp with the context's display metrics,
 * and wraps it in a Dialog styled by MyDialogStyle. The caller keeps the returned Dialog and
 * passes it to closeDialog later.
 */
package com.cyrador.merchant.viewmodel.activity.loaddingdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.AppManager;

/**
 * The loading dialog: a spinner with a short text ("加载中...") on a dark rounded panel, shown at
 * once by createLoadingDialog and taken away by closeDialog. Back closes it; a touch outside does
 * not.
 */
public class WeiboDialogUtils {

    /**
     * Only static helpers; no instances.
     */
    private WeiboDialogUtils() {
    }

    public static Dialog createLoadingDialog(Context context, String msg) {
        // A dialog needs an activity's window: fragments built on the application context pass
        // that one, so the activity in front is used instead.
        if (!(context instanceof Activity) && AppManager.getAppManager().currentActivity() != null) {
            context = AppManager.getAppManager().currentActivity();
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 20dp on a 1.5 density screen is 30 px.
        int padding = dp(context, 20);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(dp(context, 110));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(context, 8));
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40));
        layout.addView(progressBar, barParams);

        TextView tipTextView = new TextView(context);
        tipTextView.setText(msg);
        tipTextView.setTextColor(Color.WHITE);
        // Text size is in sp, so it follows the user's font scale, unlike the dp sizes.
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tipTextView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(context, 10);
        layout.addView(tipTextView, textParams);

        Dialog loadingDialog = new Dialog(context, R.style.MyDialogStyle);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A finishing activity gets the dialog back unshown; closeDialog then sees isShowing false
        // and does nothing.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    public static void closeDialog(Dialog mDialogUtils) {
        // A null or already dismissed dialog is left alone, so repeated calls do nothing.
        if (mDialogUtils != null && mDialogUtils.isShowing()) {
            try {
                mDialogUtils.dismiss();
            } catch (IllegalArgumentException e) {
                // the window was already gone with its activity
                e.printStackTrace();
            }
        }
    }

    /**
     * applyDimension returns a float and the cast drops the fraction: 110dp at density 1.33 is
     * 146.3, giving 146.
     */
    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
