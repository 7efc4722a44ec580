/*
 * Receives the outcome of an ad download. On success it starts a background cleanup of the ad
 * cache that spares the new file and the current ad file, then reports true to the callback; on
 * failure it logs and reports false.
 */
package app.ad.manager

import android.content.Context
import app.network.callback.DownloadCallback
import com.bytedance.android.standard.tools.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdDownloadListener(
    private val context: Context,
    private val callback: ((Boolean) -> Unit),
    private val filePath: String,
) : DownloadCallback {
    /**
     * 下载进度回调
     * @param bytesRead 当前读取的字节数
     * @param contentLength 总字节数
     */
    override fun onProgress(bytesRead: Long, contentLength: Long, done: Float) {
        // Progress is ignored; only the final outcome reaches the callback.
        return
    }

    /**
     * 下载成功回调
     * @param mimeType MIME 类型
     */
    override fun onSuccess(mimeType: String) {
        Logger.d("AdManager", "success")
        val adCacheFile =
            AdCacheManager.instance.getAdCacheFile(context, AdCacheManager.instance.getCachedAd())
        // With no cached ad this is empty, so only the downloaded file is spared.
        val currentFilePath = adCacheFile?.absolutePath ?: ""
        AdCacheManager.getProcessScope(AdCacheManager.instance).launch {
            withContext(Dispatchers.IO) {
                // Keeps the downloaded file and the current ad file, deletes the rest
                CacheCleanupTask {
                    if (it.absolutePath != filePath) {
                        it.absolutePath != currentFilePath
                    } else {
                        false
                    }
                }.run()
            }
        }
        // Runs right after the cleanup is launched, without waiting for it to finish.
        callback.invoke(true)
    }

    /**
     * 下载失败回调
     * @param e 异常
     */
    override fun onFailure(e: Exception) {
        Logger.d("AdManager", "failed: $e")
        e.printStackTrace()
        callback.invoke(false)
    }

}
