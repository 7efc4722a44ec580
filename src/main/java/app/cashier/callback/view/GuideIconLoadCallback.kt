/*
 * Puts a loaded bitmap into the holder's guide icon and makes it visible, even when the bitmap is
 * null.
 */
package app.cashier.callback.view

import android.graphics.Bitmap
import android.view.View
import d.a.a.b.image.ImageLoader.ImageLoadCallback

class GuideIconLoadCallback(private val holder: FingerprintGuideViewHolder) : ImageLoadCallback {
    override fun onLoaded(bitmap: Bitmap?) {
        val guideIcon = holder.guideIcon
        guideIcon.setImageBitmap(bitmap)
        guideIcon.visibility = View.VISIBLE
    }
}
