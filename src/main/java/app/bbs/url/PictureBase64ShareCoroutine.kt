/*
 * Puts a Base64 image into a uniquely named file under the external cache share folder. If that
 * step reports success, it hands the file path to ShareManager for the chosen platform on the main
 * thread.
 */
package app.bbs.url

import android.app.Activity
import android.os.SystemClock
import app.debug.callbacks.ComparisonHelper
import app.share.ShareManager
import com.bytedance.android.standard.tools.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun sharePictureByBase64(
    activity: Activity,
    imageBase64: String,
    platform: String,
    title: String,
    description: String
) {
    // The uptime stamp keeps file names apart between calls, for example pico_123456.jpg.
    val shareFileName = "pico_${SystemClock.uptimeMillis()}.jpg"
    val shareFilePath = File(
        File(
            activity.applicationContext.externalCacheDir,
            "share_content_cache"
        ).also { if (!it.exists()) it.mkdirs() },
        shareFileName
    ).absolutePath
    // Only a true result from ComparisonHelper.compare leads to a share; false is logged and the
    // call ends quietly.
    val isTransferred = ComparisonHelper.compare(
        imageBase64, shareFilePath
    )
    val shareManager: ShareManager = ShareManager.getInstance()
    withContext(Dispatchers.Main) {
        if (isTransferred) {
            shareManager.shareByChannel(
                activity,
                platform,
                title,
                description,
                shareFilePath
            )
        } else {
            Logger.d("PlatformShareHelper","sharePictureByBase64,Base64 transfer failed")
        }
    }
}
