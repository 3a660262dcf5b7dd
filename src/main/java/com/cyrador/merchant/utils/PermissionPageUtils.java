/*
 * Sends the user to this app's page in the system settings, falling back to the main settings
 * screen when no activity handles the details page.
 */
package com.cyrador.merchant.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system page where the user grants this app its permissions.
 */
public class PermissionPageUtils {
    private final Context mContext;

    public PermissionPageUtils(Context context) {
        this.mContext = context;
    }

    /**
     * The app's details page in the system settings (with its permissions), or the settings
     * themselves where that page cannot be opened.
     */
    public void jumpPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The details page needs the app given as a "package:" Uri.
        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        // NEW_TASK lets the page start from a context that is not an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(settings);
        }
    }
}
