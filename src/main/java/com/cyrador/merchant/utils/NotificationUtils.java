/*
 * Reports whether this app's notifications are switched on as a whole in the system settings.
 */
package com.cyrador.merchant.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Notification helpers.
 */
public class NotificationUtils {

    private NotificationUtils() {
    }

    /**
     * Whether the user lets this app show notifications.
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
