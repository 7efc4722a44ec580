/*
 * Callback for the outcome of an import request, given as a success flag and a JSON string that it
 * never reads. It updates the gallery activity's load state, reports the result, hides the loading
 * indicator and refreshes the views. Only on success does it also start saving all caches
 * asynchronously.
 */
package app.phone.gallery

import android.os.SystemClock
import app.phone.gallery.cache.PhotoAlbumStats
import app.phone.gallery.cache.DeviceCacheHelper as UploadGalleryHelper
import com.bytedance.quasavex.design.GlobalUIManager
import com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity

class ImportResultHandler(
    private val activity: UploadGalleryActivity
) : Function2<Boolean, String, Unit> {
    override fun invoke(isSuccess: Boolean, json: String) {
        activity.apply {
            if (isSuccess) {
                UploadGalleryHelper.saveAllCacheAsync(activity)
                PhotoAlbumStats.reportImport(deviceSn, "success", 0)
                isLoaded = true
            } else {
                PhotoAlbumStats.reportImport(deviceSn, "fail", 401)
                isLoaded = false
            }
            isRequestFinished = true
            GlobalUIManager.hideLoading()
            updateViewVisibility()

            // isLoaded is set above, so isWlan carries this call's outcome; lastCount and
            // lastUptime then store the list size and uptime of this report.
            with (PhotoAlbumStats) {
                reportList(
                    count = uploadAdapter.data.size,
                    isWlan = isLoaded,
                    storageEdge = UploadGalleryHelper.getUploadProgress(),
                    hasTask = uploadAdapter.data.size != 0
                )
                lastCount = uploadAdapter.data.size
                lastUptime = SystemClock.uptimeMillis()
            }
        }
    }
}
