// Stand-in for com.uuzuche.lib_zxing.DisplayUtil (the zxing scanner library's screen metrics):
// the screen measures that the app fills in at start, and px to dip conversion.
package com.uuzuche.lib_zxing;

import android.content.Context;

public class DisplayUtil {

    public static int screenWidthPx;
    public static int screenhightPx;
    public static float density;
    public static int densityDPI;
    public static float screenWidthDip;
    public static float screenHightDip;

    private DisplayUtil() {
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
