/*
 * Keeps the chat's root folder in a static path that init decides and creates once.
 */
package com.cyrador.merchant.im;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Where the chat keeps its files: a root folder, by default "im" in the app's files, set once by
 * init at start.
 */
public class StorageUtil {
    private static final String DEFAULT_ROOT = "im";
    private static String rootPath;

    private StorageUtil() {
    }

    /**
     * Sets the root folder: rootPath as given, or the default one when it is null or empty; the
     * folder is created.
     */
    public static void init(Context context, String rootPath) {
        if (TextUtils.isEmpty(rootPath)) {
            // getExternalFilesDir returns null when shared storage is not available; the internal
            // files folder is used then, so the default root is always the "im" folder under one
            // of the two.
            File base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
            rootPath = new File(base, DEFAULT_ROOT).getAbsolutePath();
        }
        File root = new File(rootPath);
        if (!root.exists()) {
            root.mkdirs();
        }
        // The parameter shadows the field, hence the class prefix; the stored path is the one just
        // created.
        StorageUtil.rootPath = rootPath;
    }
}
