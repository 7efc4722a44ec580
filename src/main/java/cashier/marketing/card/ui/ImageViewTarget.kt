/*
 * Image load callback that puts the loaded bitmap, possibly null, into the wrapped ImageView.
 */
package cashier.marketing.card.ui

import android.graphics.Bitmap
import android.widget.ImageView
import d.a.a.b.image.ImageLoader.ImageLoadCallback

class ImageViewTarget(private val imageView: ImageView) : ImageLoadCallback {
    override fun onLoaded(bitmap: Bitmap?) {
        imageView.setImageBitmap(bitmap)
    }
}
