/*
 * Image-load callback that puts a loaded bitmap into the given ImageView and leaves the view
 * unchanged when the bitmap is null.
 */
package app.renlatix

import android.graphics.Bitmap
import android.widget.ImageView
import d.a.a.b.image.ImageLoader

class ImageBitmapCallback(private val imageView: ImageView) : ImageLoader.ImageLoadCallback {
    override fun onLoaded(b: Bitmap?) {
        if (null != b) {
            imageView.setImageBitmap(b)
        }
    }
}
