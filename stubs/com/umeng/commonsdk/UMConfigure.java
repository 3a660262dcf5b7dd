// Stand-in for Umeng's com.umeng.commonsdk.UMConfigure: init does nothing here.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    /**
     * Ignored here, unlike Umeng, which then logs.
     */
    public static void setLogEnabled(boolean enabled) {
    }
}
