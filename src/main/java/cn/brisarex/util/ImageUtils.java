/*
 * Decodes an image resource into a bitmap, rotates it with a Matrix and wraps the result as a
 * drawable tied to the context's resources.
 */
package cn.brisarex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers.
 */
public class ImageUtils {

    /**
     * The image resource resId turned by degrees (clockwise), as a drawable.
     */
    public static Drawable rotateDrawable(Context context, int resId, float degrees) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), resId);
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The matrix is applied to the whole source, and filtering smooths the resampled pixels;
        // angles that are not multiples of 90 enlarge the bitmap, e.g. 45 degrees turns 100x100
        // into about 141x141.
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        return new BitmapDrawable(context.getResources(), rotated);
    }
}
