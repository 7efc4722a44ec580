package app.cashier.callback.view

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import d.a.a.b.image.BitmapLoadCallback

class ImageViewLoadCallback(private val imageView: ImageView) : BitmapLoadCallback {
    /**
     * A null bitmap is ignored, so the view keeps its current image and visibility.
     */
    override fun onLoaded(bitmap: Bitmap?) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)
            imageView.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the image on failure, even if it was already showing an earlier image.
     */
    override fun onFailed(bitmap: Bitmap?) {
        imageView.visibility = View.GONE
    }
}
