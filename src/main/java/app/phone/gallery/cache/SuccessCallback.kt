/*
 * Response callback for the start request of an upload. A true result hands the UploadConfig to
 * UploadManager2 and saves the whole cache asynchronously. A false result logs the returned text,
 * sets status 4 for localId in the device's cache entry, and one second later posts a task that
 * removes the device entry.
 */
package app.phone.gallery.cache

import android.content.Context
import com.bytedance.android.standard.tools.logging.Logger
import transfer.core.UploadConfig
import transfer.core.UploadManager2

class SuccessCallback(
    private val localId: String,
    private val param: UploadConfig,
    private val context: Context,
    private val sn: String,
) : Function2<Boolean, String, Unit> {
    override fun invoke(result: Boolean, json: String) {
        Logger.i(
            DeviceCacheHelper.TAG,
            "FokHttpClient.doPost: result: $result, " +
                "json: $json, localid: $localId，" +
                " json： $json",
        )

        if (result) {
            try {
                Logger.i(DeviceCacheHelper.TAG, "start upload: param ${param.nonce}")
                UploadManager2.getInstance(context).enqueue(param)
                DeviceCacheHelper.saveAllCacheAsync(context)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        } else {
            Logger.e(DeviceCacheHelper.TAG, "FokHttpClient onFailure: uploadid: ${param.nonce}, " + "throwable: $json")
            // Same status marking as FailureCallback, but it is followed by DeviceSnRemoveTask
            // rather than DeviceSnResetTask.
            DeviceCacheHelper.mediaCache[sn]?.updateTaskStatus(
                localId = localId,
                status = 4,
                isFinished = false,
                retryCount = 1009,
                failNote = "start server failed",
            )
            DeviceCacheHelper.mainHandler.postDelayed(DeviceSnRemoveTask(context, sn), 1000L)
        }
    }
}
