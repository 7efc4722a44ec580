/*
 * Applies the result of a bitmap load to an icon and its mask, but only while the icon's tag still
 * equals the tag captured at construction, so a late result for a view rebound to another URL is
 * ignored.
 */
package app.cashdesk.ui

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import d.a.a.b.image.ImageLoader.BitmapLoadCallback

class IconLoadTarget(
    private val tag: String?,
    private val icon: ImageView,
    private val iconMask: ImageView,
    private val isHideMask: Boolean
) : BitmapLoadCallback {
    override fun onSuccess(bmp: Bitmap?) {
        if (tag == icon.tag) {
            icon.setImageBitmap(bmp)
            icon.visibility = View.VISIBLE
            // The mask also needs a matching tag of its own; isHideMask then picks GONE or
            // VISIBLE.
            if (tag == iconMask.tag) {
                if (isHideMask) {
                    iconMask.visibility = View.GONE
                } else {
                    iconMask.visibility = View.VISIBLE
                }
            }
        }
    }
    /**
     * Failure clears the icon only if the view still carries the same tag.
     */
    override fun onError(bmp: Bitmap?) {
        if (tag == icon.tag) {
            icon.visibility = View.GONE
            icon.setImageBitmap(null)
        }
    }
}
