// Stand-in for the video SDK's camera layer (device camera not here): plain calls that let the app's code run.
package com.ss.android.medialib.common;

import android.graphics.Bitmap;

public class ImageUtils {
    public static void saveBitmapWithPath(Bitmap p0, String p1, Bitmap.CompressFormat p2) {
    }
}
