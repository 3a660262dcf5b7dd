package com.cyrador.merchant.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * The countdown on a "get verification code" button: while it runs the button shows the seconds
 * left and cannot be pressed; at the end it reads "重新获取" and can be pressed again.
 */
public class TimeCountUtil extends CountDownTimer {
    private final Activity mActivity;
    private final Button btn;

    /**
     * @param millisInFuture    the whole time, e.g. 60000
     * @param countDownInterval the step, e.g. 1000
     */
    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, Button btn) {
        super(millisInFuture, countDownInterval);
        this.mActivity = activity;
        this.btn = btn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (btn == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        btn.setClickable(false);
        btn.setEnabled(false);
        btn.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        if (btn == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        btn.setText("重新获取");
        btn.setClickable(true);
        btn.setEnabled(true);
    }
}
