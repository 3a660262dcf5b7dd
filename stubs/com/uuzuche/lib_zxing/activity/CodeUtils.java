// Stand-in for lib_zxing's CodeUtils (a QR scanning library that no registry serves): the callback
// through which CaptureFragment reports a code read by the camera.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;

public class CodeUtils {

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }
}
