package app.common.constant;

import android.graphics.Bitmap;

/**
 * Receives a bitmap once it is loaded.
 */
public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
