package com.cyrador.merchant.views.BrowseImgView.util;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Geometry of images shown in ImageViews, for the zoom from a thumbnail into the image browser.
 */
public class JMatrixUtil {

    /**
     * The rectangle, in screen coordinates, that the image drawn by this view occupies: the
     * drawable's bounds mapped through the view's image matrix, moved by its padding and by the
     * view's place on screen. Without a drawable it is the view's own rectangle on screen.
     */
    public static Rect getDrawableBoundsInView(ImageView imageView) {
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        Drawable drawable = imageView.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return new Rect(location[0], location[1],
                    location[0] + imageView.getWidth(), location[1] + imageView.getHeight());
        }
        RectF rectF = new RectF(drawable.getBounds());
        if (rectF.isEmpty()) {
            rectF.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Matrix matrix = imageView.getImageMatrix();
        if (matrix != null) {
            matrix.mapRect(rectF);
        }
        rectF.offset(location[0] + imageView.getPaddingLeft(), location[1] + imageView.getPaddingTop());
        return new Rect(Math.round(rectF.left), Math.round(rectF.top),
                Math.round(rectF.right), Math.round(rectF.bottom));
    }
}
