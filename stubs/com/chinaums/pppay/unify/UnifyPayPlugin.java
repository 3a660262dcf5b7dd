// Stand-in for ChinaUMS's com.chinaums.pppay.unify.UnifyPayPlugin: billing; no payment is made
// here. A request is answered on the main thread as unpaid: CODE_CANCELLED, or CODE_PARAM_ERROR
// when it has no channel or no order data.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UnifyPayPlugin {

    public static final String CODE_CANCELLED = "1000";
    public static final String CODE_PARAM_ERROR = "1001";

    private static final UnifyPayPlugin INSTANCE = new UnifyPayPlugin();

    private volatile UnifyPayListener listener;

    private UnifyPayPlugin() {
    }

    public static UnifyPayPlugin getInstance(Context context) {
        return INSTANCE;
    }

    public UnifyPayPlugin setListener(UnifyPayListener listener) {
        this.listener = listener;
        return this;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        final UnifyPayListener l = listener;
        if (l == null) {
            return;
        }
        final boolean bad = request == null || isEmpty(request.payChannel) || isEmpty(request.payData);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bad) {
                    l.onResult(CODE_PARAM_ERROR, "pay request has no channel or no data");
                } else {
                    l.onResult(CODE_CANCELLED, "payment cancelled");
                }
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
