/*
 * Shows toasts centred on screen. Both public show overloads need a non-null Context, create a new
 * Toast on each call and pass this class's LENGTH_LONG, which equals Toast.LENGTH_LONG. The
 * private toast helper instead reuses one static Toast, changes its text, and posts run to cancel
 * it after 1000 ms. It removes the pending callback first, so back-to-back calls restart that
 * timer.
 */
package com.cyrador.merchant.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

public class CustomToast {

	private static Toast toast;

	/**
	 * Created when the class loads, so it is bound to the looper of the first thread that uses
	 * CustomToast; that thread must have a looper or the constructor throws.
	 */
	private static Handler handler = new Handler();

	private static Runnable run = new Runnable() {
		public void run() {
			toast.cancel();
		}
	};

	public static final int LENGTH_SHORT = 0;

	public static final int LENGTH_LONG = 1;

	private static void toast(Context ctx, CharSequence s, int duration) {
		handler.removeCallbacks(run);
		switch (duration) {
		case LENGTH_SHORT:
			duration = 1000;
			break;
		case LENGTH_LONG:
			duration = 1000;
			break;
		}
		if (toast != null) {
			toast.setText(s);
		} else {
			// The first Toast keeps the caller's Context in a static field for all later calls.
			toast = Toast.makeText(ctx, s, LENGTH_SHORT);
		}
		handler.postDelayed(run, duration);
		toast.show();
	}

	public static void show(Context ctx, CharSequence s, int duration)
			throws NullPointerException {
		if (ctx == null) {
			throw new NullPointerException("The ctx is null!");
		}
		Toast toast = Toast.makeText(ctx, s, CustomToast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		return;
	}

	public static void show(Context ctx, int resId, int duration)
			throws NullPointerException {
		if (ctx == null) {
			throw new NullPointerException("The ctx is null!");
		}
		Toast toast = Toast.makeText(ctx, ctx.getResources().getString(resId),
				CustomToast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		return;
	}
}
