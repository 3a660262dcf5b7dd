/*
 * onDenied gets only the refused permissions, so a caller can ask again for just those.
 */
package com.cyrador.merchant.base;

import java.util.List;

/**
 * Answer to BaseActivity.requstRetimePermission: all the permissions asked for are granted, or
 * some were denied (those are listed).
 */
public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermission);
}
