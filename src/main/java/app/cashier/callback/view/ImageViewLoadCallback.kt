/*
 * Shows a loaded bitmap in one ImageView and hides the view on error. A successful load with a
 * null bitmap leaves the view unchanged.
 */
package app.cashier.callback.view

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import d.a.a.b.image.ImageLoader.BitmapLoadCallback

class ImageViewLoadCallback(private val imageView: ImageView) : BitmapLoadCallback {
    override fun onSuccess(bitmap: Bitmap?) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)
            imageView.visibility = View.VISIBLE
        }
    }

    override fun onError(bitmap: Bitmap?) {
        imageView.visibility = View.GONE
    }
}
