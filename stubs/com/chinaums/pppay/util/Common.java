// Stand-in for ChinaUMS's com.chinaums.pppay.util.Common: the environment in use, the device id
// and the empty-text check.
package com.chinaums.pppay.util;

import android.content.Context;
import android.provider.Settings;

import com.chinaums.pppay.PayEnvironment;

public final class Common {

    public static PayEnvironment.Environment2 currentEnvironment = PayEnvironment.Environment2.PROD;

    private Common() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The device's Android id, "" when there is none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
