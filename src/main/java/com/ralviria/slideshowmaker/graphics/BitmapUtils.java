/*
 * Stretches a bitmap to the exact width and height with filtering, without keeping its aspect
 * ratio.
 */
package com.ralviria.slideshowmaker.graphics;

import android.graphics.Bitmap;

public class BitmapUtils {
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
