/*
 * Receives the result of an ImageLoader bitmap load for an amount keyboard view. On success it
 * stores the bitmap in the view's keyboardBitmap field and calls invalidate so the view redraws
 * with it. Errors are ignored.
 */
package d.a.a.b.z.keyboard;

import android.graphics.Bitmap;

import com.android.ttcjpaysdk.base.ui.widget.CJPayAmountKeyboardView;

import d.a.a.b.image.ImageLoader;

public class AmountKeyboardBitmapCallback implements ImageLoader.BitmapLoadCallback {
    public final CJPayAmountKeyboardView amountKeyboardView;

    public AmountKeyboardBitmapCallback(CJPayAmountKeyboardView galtaNorAmountKeyboardView) {
        this.amountKeyboardView = galtaNorAmountKeyboardView;
    }

    @Override
    public void onError(Bitmap bitmap) {
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // A null or recycled bitmap is skipped because drawing a recycled bitmap throws, so the
        // view keeps whatever bitmap it already had.
        if (bitmap != null && !bitmap.isRecycled()) {
            CJPayAmountKeyboardView galtaNorAmountKeyboardView = this.amountKeyboardView;
            galtaNorAmountKeyboardView.keyboardBitmap = bitmap;
            galtaNorAmountKeyboardView.invalidate();
        }
    }
}
