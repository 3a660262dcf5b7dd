/*
 * Three independent image jobs. returnBitMap fetches and decodes a picture over HTTP;
 * zoomImageNoChangeBigSmall shrinks a bitmap in memory by measuring its JPEG size; LcmBit turns a
 * photo file into an upright, size-bounded JPEG file. zoomImageNoChangeBigSmall measures with
 * jpegSizeKB and LcmBit reads its rotation with readPictureDegree. No state is kept between calls.
 */
package com.cyrador.merchant.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image helpers: fetching a picture, shrinking a bitmap to a size in KB, and compressing a photo
 * before it is uploaded.
 */
public class ImageUtil {
    /** Longest side of a photo prepared for upload, in pixels. */
    private static final int UPLOAD_MAX_SIDE = 1280;
    /** Size a photo prepared for upload aims at, in KB. */
    private static final int UPLOAD_MAX_KB = 300;

    private ImageUtil() {
    }

    /**
     * Downloads and decodes the picture at the url; null when it cannot be had. Blocking: call it
     * off the main thread.
     */
    public static Bitmap returnBitMap(String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each for connecting and reading, so an unresponsive server ends the call
            // with null instead of blocking.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Scales the bitmap down, keeping its proportions, until its JPEG form is at most maxSize KB
     * (e.g. 200 for a share thumbnail); a bitmap already small enough comes back as it is.
     */
    public static Bitmap zoomImageNoChangeBigSmall(Bitmap bitmap, double maxSize) {
        if (bitmap == null) {
            return null;
        }
        double sizeKB = jpegSizeKB(bitmap, 100);
        if (sizeKB <= maxSize) {
            return bitmap;
        }
        Bitmap result = bitmap;
        // the JPEG size goes roughly with the area, so the sides shrink by the square root
        while (sizeKB > maxSize && result.getWidth() > 1 && result.getHeight() > 1) {
            // Example: an 800 KB bitmap with maxSize 200 gives sqrt(200/800) * 0.95 = 0.475 per
            // side, about 23 percent of the area; the 0.95 aims a little under the limit, so a
            // second round is needed less often.
            double scale = Math.sqrt(maxSize / sizeKB) * 0.95;
            int width = Math.max(1, (int) (result.getWidth() * scale));
            int height = Math.max(1, (int) (result.getHeight() * scale));
            // Each round resamples the original bitmap to the new, smaller size rather than the
            // last result, so the blur of repeated scaling does not add up.
            result = Bitmap.createScaledBitmap(bitmap, width, height, true);
            sizeKB = jpegSizeKB(result, 100);
        }
        // The loop also stops at a 1-pixel side, so a tiny maxSize returns a very small bitmap
        // that can still be above it.
        return result;
    }

    /**
     * Prepares a photo for upload: reads srcPath scaled so its longest side is at most 1280 px,
     * turns it upright by its EXIF orientation, and writes it as a JPEG of about 300 KB at most to
     * outPath. True when the file was written.
     */
    public static boolean LcmBit(String srcPath, String outPath) {
        if (srcPath == null || outPath == null || !new File(srcPath).exists()) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the dimensions, without allocating pixels, to pick the
            // sample size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, options);
            int longest = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            // Picks the largest power of two that still leaves the longest side at least 1280. For
            // 4000 x 3000, 4000/2 = 2000 passes and 4000/4 = 1000 does not, so sampleSize is 2 and
            // the decode is about 2000 x 1500.
            while (longest / (sampleSize * 2) >= UPLOAD_MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
            if (bitmap == null) {
                return false;
            }
            // The power-of-two decode is usually still too large; the exact scale then brings it
            // down, for example 2000 x 1500 times 0.64 gives 1280 x 960.
            int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (side > UPLOAD_MAX_SIDE) {
                float scale = (float) UPLOAD_MAX_SIDE / side;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                        Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            }
            int degree = readPictureDegree(srcPath);
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            int quality = 90;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // Steps the quality down by 10 from 90 to a floor of 30. The size is compared in whole
            // KB, so up to 300 KB plus 1023 bytes passes, and a photo still too big at 30 is
            // written anyway.
            while (baos.size() / 1024 > UPLOAD_MAX_KB && quality > 30) {
                quality -= 10;
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            File outFile = new File(outPath);
            if (outFile.getParentFile() != null && !outFile.getParentFile().exists()) {
                outFile.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(outFile);
            baos.writeTo(fos);
            fos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Maps the EXIF orientation to degrees for Matrix.postRotate; mirrored orientations, no EXIF
     * data and an unreadable file all give 0.
     */
    private static int readPictureDegree(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private static double jpegSizeKB(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos.size() / 1024.0;
    }
}
