/*
 * Failure callback for a server start: logs the device IP and the ApiException, and reports a
 * failed import with the exception's error code. It then marks the activity finished but not
 * loaded, hides the loading indicator and refreshes the views.
 */
package app.phone.gallery

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.design.GlobalUIManager
import com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity
import app.network.error.ApiException
import app.phone.gallery.cache.PhotoAlbumStats

class ServerStartFailureHandler(
    private val activity: UploadGalleryActivity
) : Function1<ApiException, Unit> {
    override fun invoke(throwable: ApiException) {
        Logger.i("UploadGalleryActivity", "startServer onFailure, picoIP: ${activity.deviceIp}, throwable: $throwable")
        PhotoAlbumStats.reportImport(
            activity.deviceSn,
            "fail",
            throwable.errorCode
        )
        activity.apply {
            // Both flags are set before updateViewVisibility so that the refresh sees the failed
            // state.
            isLoaded = false
            isRequestFinished = true
            GlobalUIManager.hideLoading()

            updateViewVisibility()
        }
    }
}
