/*
 * Error callback for starting an upload. It logs the ApiException, sets status 4 for localId in
 * the device's cache entry, and one second later posts a device reset task on the main handler.
 */
package app.phone.gallery.cache

import android.content.Context
import app.network.error.ApiException
import com.bytedance.android.standard.tools.logging.Logger
import transfer.core.UploadConfig

class FailureCallback(
    private val param: UploadConfig,
    private val sn: String,
    private val localId: String,
    private val context: Context,
) : Function1<ApiException, Unit> {
    override fun invoke(throwable: ApiException) {
        Logger.e(DeviceCacheHelper.TAG, "FokHttpClient onFailure: uploadid: ${param.nonce}, " + "throwable: $throwable")
        // If no cache exists for sn, the status update is skipped, but the reset task is still
        // posted.
        DeviceCacheHelper.mediaCache[sn]?.updateTaskStatus(
            localId = localId,
            status = 4,
            isFinished = false,
            retryCount = 1009,
            failNote = "start server failed",
        )
        DeviceCacheHelper.mainHandler.postDelayed(DeviceSnResetTask(context, sn), 1000L)
    }
}
