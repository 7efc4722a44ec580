/*
 * Swipe listener bound to one UploadItem; of its three callbacks only c does any work. c stamps
 * PhotoAlbumStats.lastCheckTime with the current uptime, then reports the delete button as shown,
 * along with the pending count for the item's device serial number and the current upload
 * progress.
 */
package app.phone.gallery

import android.os.SystemClock
import app.phone.gallery.cache.PhotoAlbumStats
import app.phone.gallery.cache.DeviceCacheHelper as UploadGalleryHelper
import app.phone.gallery.cache.UploadItem
import com.chauthai.swipereveallayout.SwipeRevealLayout

class SwipeRevealListener(
    private val cache: UploadItem
) : SwipeRevealLayout.SwipeListener {
    override fun a(swipeRevealLayout: SwipeRevealLayout) {
        // no-op
    }

    override fun onSlide(swipeRevealLayout: SwipeRevealLayout, slideOffset: Float) {
        // no-op
    }

    override fun c(layout: SwipeRevealLayout) {
        with (PhotoAlbumStats) {
            lastCheckTime = SystemClock.uptimeMillis()
            reportDeleteButtonShown(
                cache = cache,
                totalNum = UploadGalleryHelper.getPendingCount(cache.mediaEntity.serialNumber),
                storageEdge = UploadGalleryHelper.getUploadProgress()
            )
        }
    }
}
