/*
 * Static settings read across the app: the server base address, the path mode, the debug and
 * restart flags, and storage paths built once when the class loads.
 */
package com.cyrador.merchant.config;

import android.os.Environment;

/**
 * 全局配置
 */
public class GlobalConfig {

    /**
     * 服务器地址: the system property "merchant.base_web" points it at another server.
     */
    public static String BASE_WEB = System.getProperty("merchant.base_web", "https://shop.example/");

    /**
     * true: module-based paths (customer/...); false: the legacy hrds paths
     */
    public static boolean isNewUrl = true;

    public static boolean ISDEBUG = false;

    /**
     * -1: the process was killed and restarted by the system; 1: started from WelcomeActivity
     */
    public static int STATUS_FORCE_KILLED = -1;

    /**
     * Computed when the class loads, and every path below except the relative APK_STORGE_PATH
     * extends it; for example, a root of /sdcard gives /sdcard/merchant/upload/ for UPLOAD_PATH.
     */
    public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    public static final String APK_STORGE_PATH = "merchant/apk";
    public static final String BASE_PATH = SD_PATH + "merchant/";
    public static final String UPLOAD_PATH = BASE_PATH + "upload/";
    public static final String SOURECE_PATH = BASE_PATH + "source/";
}
