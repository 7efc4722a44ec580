/*
 * Downloads the audio attachment of an IM message into app storage and records where it landed.
 * doAttachmentDownload first asks the upload manager for a fresh media URL, then starts a download
 * into filesDir/audio; each callback step is turned into a suspension by a listener object that
 * resumes the continuation with a value or null. DownloadTask carries the download id and listener
 * out of the suspending block so the listener can be detached afterwards. On success the
 * attachment's localPath is set and the message is saved.
 */
package app.im.audio

import android.content.Context
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MessageModel
import com.bytedance.im.sugar.multimedia.UploadManager
import com.ss.android.socialbase.downloader.depend.IDownloadListener
import com.ss.android.socialbase.downloader.downloader.BaseDownloader
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import java.io.File
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class AudioMessageProcessor(private val appContext: Context) {

  suspend fun doAttachmentDownload(message: Message): Boolean {
    // No attachment list, or no entry picked by firstOrNull, means there is nothing to download, so the
    // result is false.
    val attachment = message.attachments?.firstOrNull() ?: return false
    val localPath = attachment.localPath
    if (localPath != null && File(localPath).exists()) {
      Logger.w(TAG, "$message attachment already exists")
    }

    // Suspends until MediaUrlCallback resumes with the refreshed audio URL, or with null on
    // failure or a missing result.
    val audioUrl = suspendCancellableCoroutine<String?> { continuation ->
      UploadManager.inst().refreshMediaUrl(
        0,
        message,
        MediaUrlCallback(continuation),
      )
    }

    if (audioUrl.isNullOrBlank()) {
      Logger.w(TAG, "failed to get audio url")
      return false
    }

    val downloadFileName = "down_${message.uuid}.wav"
    // Filled inside the suspending block below so that the id and listener are still reachable
    // after it resumes.
    val downloadTaskState = DownloadTask()

    Logger.i(TAG, "start to download, url: $audioUrl, filename: $downloadFileName")
    val downloadPath = suspendCancellableCoroutine<String?> { continuation ->
      val audioDownloadListener = AudioDownloadListener(continuation)
      downloadTaskState.audioDownloadListener = audioDownloadListener

      val downloadPathDir = File(appContext.filesDir, "audio").apply {
        if (!exists()) mkdir()
      }

      // Mobile data is allowed, two retries are requested, and the listener's callbacks arrive on
      // the main thread.
      val downloadId = BaseDownloader.with(appContext).url(audioUrl)
        .name(downloadFileName).savePath(downloadPathDir.absolutePath).onlyWifi(false)
        .retryCount(2).mainThreadListener(audioDownloadListener).download()
      downloadTaskState.taskId = downloadId
      // Runs only if the coroutine is cancelled while the download is pending: the listener is
      // detached and the download stopped.
      continuation.invokeOnCancellation {
        Downloader.getInstance(appContext).removeMainThreadListener(downloadId, audioDownloadListener)
        Downloader.getInstance(appContext).cancel(downloadId)
      }
    }

    // After a normal resume the listener is no longer needed, so it is detached from the
    // downloader.
    downloadTaskState.taskId?.let {
      Downloader.getInstance(appContext)
        .removeMainThreadListener(it, downloadTaskState.audioDownloadListener)
    }

    // A null path means the download was canceled or failed; only a real path is written to the
    // attachment and saved through MessageModel.
    if (!downloadPath.isNullOrBlank()) {
      attachment.localPath = downloadPath
      MessageModel.updateMessage(message, null)
      return true
    }

    return false
  }

  /**
   * Turns downloader callbacks into a single resume: null on cancel or failure, the target file
   * path on success; the isActive checks keep a later callback from resuming an already resumed
   * continuation. The other callbacks only log.
   */
  class AudioDownloadListener(private val continuation: CancellableContinuation<String?>) :
    IDownloadListener {
    private val tag = AudioDownloadListener::class.java.simpleName + this.hashCode()
    override fun onCanceled(downloadInfo: DownloadInfo?) {
      Logger.i(tag, "onCanceled: $downloadInfo")
      if (continuation.isActive) {
        continuation.resume(null)
      }
    }

    override fun onFailed(downloadInfo: DownloadInfo?, baseException: BaseException?) {
      Logger.e(tag, "onFailed: $downloadInfo e:$baseException")
      if (continuation.isActive) {
        continuation.resume(null)
      }
    }

    override fun onFirstStart(downloadInfo: DownloadInfo?) {
      Logger.i(tag, "onFirstStart: $downloadInfo")
    }

    override fun onFirstSuccess(downloadInfo: DownloadInfo?) {
      Logger.i(tag, "onFirstSuccess: $downloadInfo")
    }

    override fun onPause(downloadInfo: DownloadInfo?) {
      Logger.i(tag, "onPause: $downloadInfo")
    }

    override fun onPrepare(downloadInfo: DownloadInfo?) {
      Logger.i(tag, "onPrepare: $downloadInfo")
    }

    override fun onProgress(downloadInfo: DownloadInfo?) {
      Logger.i(tag, "onProgress: $downloadInfo")
    }

    override fun onRetry(downloadInfo: DownloadInfo?, baseException: BaseException?) {
      Logger.e(tag, "onRetry: $downloadInfo  e:$baseException")
    }

    override fun onRetryDelay(downloadInfo: DownloadInfo?, baseException: BaseException?) {
      Logger.i(tag, "onRetryDelay: $downloadInfo e:$baseException")
    }

    override fun onStart(downloadInfo: DownloadInfo?) {
      Logger.i(tag, "onStart: $downloadInfo")
    }

    override fun onSuccessed(downloadInfo: DownloadInfo?) {
      val downloadPath = downloadInfo?.targetFilePath
      Logger.i(tag, "onSuccesses: $downloadInfo, $downloadPath")
      if (continuation.isActive) {
        if (!downloadPath.isNullOrEmpty()) {
          continuation.resume(downloadPath)
        }
      }
    }
  }

  data class DownloadTask(
    var taskId: Int? = null,
    var audioDownloadListener: AudioDownloadListener? = null,
  )

  companion object {
    private const val TAG = "AudioMessageProcessor"
  }
}
