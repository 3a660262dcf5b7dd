/*
 * Makes sure a folder exists before a file inside it is handed out.
 */
package com.cyrador.merchant.utils;

import java.io.File;

/**
 * File helpers for the upload folder.
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * Creates the folder (and its parents) if it does not exist yet.
     */
    public static void makeRootDirectory(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                // The result of mkdirs is ignored, so getFilePath returns its File even when the
                // folder could not be made, and writing to it then fails.
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The file named fileName in the folder filePath (the folder is created if missing).
     */
    public static File getFilePath(String filePath, String fileName) {
        makeRootDirectory(filePath);
        return new File(filePath, fileName);
    }
}
