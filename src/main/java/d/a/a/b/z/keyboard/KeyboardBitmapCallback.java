/*
 * Receives an ImageLoader bitmap result for a keyboard view. On success it stores the bitmap in
 * keyboardBitmap and invalidates the view so it redraws. Errors are ignored.
 */
package d.a.a.b.z.keyboard;

import android.graphics.Bitmap;

import com.android.ttcjpaysdk.base.ui.widget.CJPayKeyboardView;

import d.a.a.b.image.ImageLoader;

public class KeyboardBitmapCallback implements ImageLoader.BitmapLoadCallback {
    public final CJPayKeyboardView keyboardView;

    public KeyboardBitmapCallback(CJPayKeyboardView galtaNorKeyboardView) {
        this.keyboardView = galtaNorKeyboardView;
    }

    @Override
    public void onError(Bitmap bitmap) {
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // Null or recycled bitmaps are dropped, since drawing a recycled bitmap throws.
        if (bitmap != null && !bitmap.isRecycled()) {
            CJPayKeyboardView keyboardView = this.keyboardView;
            keyboardView.keyboardBitmap = bitmap;
            keyboardView.invalidate();
        }
    }
}
