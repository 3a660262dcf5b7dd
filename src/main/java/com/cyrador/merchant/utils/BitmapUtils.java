/*
 * Builds one composite image: a background stretched to IMG_DEFAULT_WIDTH x IMG_DEFAULT_HEIGHT, a
 * QR code bitmap drawn unscaled at QRCODE_X/QRCODE_Y, and an optional white caption centred at
 * TEXT_CENTER_X/TEXT_Y. mergeBitmap runs the flow and uses scaleBitmap and sp2px. The size and
 * position fields are public and not final, so changing them affects every later call.
 */
package com.cyrador.merchant.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;

public class BitmapUtils {
    public static int IMG_DEFAULT_WIDTH = 1080;//图片尺寸
    public static int IMG_DEFAULT_HEIGHT = 1920;

    public static int QRCODE_X = 394;//二维码x坐标
    public static int QRCODE_Y = 305;

    public static int TEXT_CENTER_X = 277;        //醒目文字中心x坐标
    public static int TEXT_Y = 845;//醒目文字基准y坐标

    /**
     * @brief 合成二维码图片的方法
     */
    public static Bitmap mergeBitmap(Context context,
                                     Bitmap backBitmap, Bitmap qrCodeBitmap,
                                     String promptMsg,
                                     int defaultBGResId) {
        // If either input is null or recycled, the background comes from defaultBGResId. A valid
        // QR code is still drawn over that default, while a missing QR code leaves the background
        // alone.
        Bitmap bgBitmap = backBitmap;
        // 背景图或二维码不可用时使用默认背景
        if (bgBitmap == null || bgBitmap.isRecycled()
                || qrCodeBitmap == null || qrCodeBitmap.isRecycled()) {
            bgBitmap = BitmapFactory.decodeResource(context.getResources(),
                    defaultBGResId);
        }
        bgBitmap = scaleBitmap(bgBitmap, IMG_DEFAULT_WIDTH, IMG_DEFAULT_HEIGHT);

        // RGB_565 stores 16-bit colour with no alpha channel, so the result is always opaque.
        Bitmap mixedBitmap = Bitmap.createBitmap(IMG_DEFAULT_WIDTH,
                IMG_DEFAULT_HEIGHT, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(mixedBitmap);

        canvas.drawBitmap(bgBitmap, 0, 0, null);
        if (qrCodeBitmap != null && !qrCodeBitmap.isRecycled()) {
            canvas.drawBitmap(qrCodeBitmap, QRCODE_X, QRCODE_Y, null);
        }
        if (!TextUtils.isEmpty(promptMsg)) {
            Paint paint = new Paint();
            float promptTextSizeSp = 20;
            // 20 sp is converted to pixels using scaledDensity, so the caption grows with the
            // user's font-size setting while the canvas size stays fixed.
            paint.setTextSize(sp2px(context, promptTextSizeSp));
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(promptMsg, TEXT_CENTER_X, TEXT_Y, paint);
        }
        return mixedBitmap;
    }

    /**
     * Stretches each axis separately to reach newWidth x newHeight and ignores aspect ratio: a
     * 540x960 source is scaled by 2 on both axes, and a 1000x1000 source by 1.08 by 1.92.
     */
    public static Bitmap scaleBitmap(Bitmap mBitmap, int newWidth,
                                     int newHeight) {
        float scaleWidth = 1.f;
        float scaleHeight = 1.f;

        if (mBitmap.getWidth() != newWidth) {
            scaleWidth = (float) newWidth / (float) mBitmap.getWidth();
        }
        if (mBitmap.getHeight() != newHeight) {
            scaleHeight = (float) newHeight / (float) mBitmap.getHeight();
        }

        // create matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(mBitmap, 0, 0,
                mBitmap.getWidth(), mBitmap.getHeight(), matrix, false);
        return resizedBitmap;
    }

    private static float sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale;
    }
}
