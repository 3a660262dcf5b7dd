/*
 * Error logging under the tag "OkHttp", which stays silent unless the private debug flag is true.
 */
package com.cyrador.merchant.okhttp.utils;

import android.util.Log;

public class L {
    //默认关闭
    private static boolean debug = false;

    public static void e(String msg)
    {
        if (debug)
        {
            Log.e("OkHttp", msg);
        }
    }
}
