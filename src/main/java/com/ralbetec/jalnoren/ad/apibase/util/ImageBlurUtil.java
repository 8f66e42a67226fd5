package com.ralbetec.jalnoren.ad.apibase.util;

import android.graphics.Bitmap;

/** A soft background from an image: shrunk to a few pixels and stretched back. */
public class ImageBlurUtil {
    public static Bitmap blurBitmap(Bitmap source, int width, int height) {
        if (source == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / 24), Math.max(1, height / 24), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
