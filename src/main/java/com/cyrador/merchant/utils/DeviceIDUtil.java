/*
 * Returns ANDROID_ID when it is usable. Otherwise it reads a random id from its own preferences
 * file, creating and saving one on the first call, so later calls return the same value until the
 * app's data is cleared.
 */
package com.cyrador.merchant.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * An id of this device, sent at login as the device token: the system's ANDROID_ID, or, where the
 * system gives none (or the id many old devices share), a random id made once and kept.
 */
public class DeviceIDUtil {
    private static final String PREFS = "device_id";
    private static final String KEY = "uuid";
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    private DeviceIDUtil() {
    }

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId) && !SHARED_ANDROID_ID.equals(androidId)) {
            return androidId;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY, null);
        if (uuid == null) {
            // Gives 32 hex characters, since the dashes of the 36-character UUID form are removed.
            uuid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY, uuid).apply();
        }
        return uuid;
    }
}
