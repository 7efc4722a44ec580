package com.quasavex.assistantphone.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Bitmap helpers of the post lists. */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** The bitmap scaled to width x height pixels (the lists' inline tag icons). */
    public static Bitmap imageScale(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
