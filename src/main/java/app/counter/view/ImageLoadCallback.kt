package app.counter.view

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import d.a.a.b.image.ImageLoader.BitmapLoadCallback

class ImageLoadCallback(
    val tag: String,
    val imageView: ImageView,
    val secondImageView: ImageView,
    private val hideSecondImage: Boolean
) : BitmapLoadCallback {

    /**
     * Tags guard against recycled views showing a bitmap from an older request.
     */
    override fun onSuccess(bitmap: Bitmap?) {
        // Only apply the bitmap while the views are still tagged with this request
        if (tag == imageView.tag) {
            imageView.setImageBitmap(bitmap)
            imageView.visibility = View.VISIBLE
            // The second view's visibility is only touched when it carries the same tag too.
            if (tag == secondImageView.tag) {
                if (hideSecondImage) {
                    secondImageView.visibility = View.GONE
                } else {
                    secondImageView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * On failure the image view is hidden and cleared while it is still tagged with this request.
     */
    override fun onError(bitmap: Bitmap?) {
        if (tag == imageView.tag) {
            imageView.visibility = View.GONE
            imageView.setImageBitmap(null)
        }
    }
}
