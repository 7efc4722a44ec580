/*
 * Shows a loaded bitmap in the holder's sub icon. A null bitmap leaves it unchanged, unlike
 * GuideIconLoadCallback, which shows its icon anyway.
 */
package app.cashier.callback.view

import android.graphics.Bitmap
import android.view.View
import d.a.a.b.image.ImageLoader.ImageLoadCallback

class SubIconLoadCallback(private val holder: FingerprintGuideViewHolder) : ImageLoadCallback {

    override fun onLoaded(bitmap: Bitmap?) {
        val subIcon = holder.subIcon
        if (bitmap != null) {
            subIcon.setImageBitmap(bitmap)
            subIcon.visibility = View.VISIBLE
        }
    }
}
