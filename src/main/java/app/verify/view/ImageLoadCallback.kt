/*
 * Shows a loaded bitmap in the given image view and hides the view when loading fails.
 */
package app.verify.view

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import d.a.a.b.image.ImageLoader.BitmapLoadCallback

class ImageLoadCallback(private val imageView: ImageView) : BitmapLoadCallback {
    override fun onSuccess(bitmap: Bitmap?) {
        // A null bitmap on success leaves the view's image and visibility unchanged.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)
            imageView.visibility = View.VISIBLE
        }
    }

    override fun onError(bitmap: Bitmap?) {
        // On error the view is hidden and its bitmap cleared, whatever bitmap is passed in.
        imageView.visibility = View.GONE
        imageView.setImageBitmap(null)
    }
}
