/*
 * Downloads remote images and videos into files created by MediaSaver and reports each outcome to
 * bridge callers through a BridgeResult callback. The public entry points validate their context
 * and URL first; saveImage and saveVideo also request legacy storage permissions before any file
 * is created. Every route ends in the private download helper, which enqueues a GET request on
 * DownloadClient and writes to the file's canonical path. After a successful image or video
 * download, work moves to the process lifecycle scope, where the save coroutines receive the file
 * and the caller's block. Each early failure calls the block once with an ErrorResult and returns.
 */
package com.quasavex.assistantphone.bridge

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.webkit.MimeTypeMap
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.android.standard.tools.network.NetworkUtils
import com.bytedance.mpaas.app.LaunchApplication
import com.quasavex.app.fundation.services.IPicoStorageService
import com.quasavex.assistantphone.R
import app.bridge.callback.Result2 as BridgeResult
import app.bridge.download.DownloadResult
import app.bridge.download.saveImageCoroutine as saveImageFile
import app.bridge.download.saveVideoCoroutine as saveVideoFile
import app.media.util.MediaSaver
import app.media.util.MediaType2 as MediaType
import app.media.util.PermissionUtils
import app.network.callback.DownloadCallback
import app.utils.buildGetRequest
import app.utils.showToastByResId
import app.http.client.DownloadClient
import app.http.client.task.FileDownloadRequest
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.launch

class PicoStorageService : IPicoStorageService {

    companion object {
        private const val TAG = "PicoStorageService"
    }

    /**
     * Callers get one callback per request: either an early ErrorResult, or the outcome of the
     * download.
     */
    override fun download(context: Context?, url: String?, mimeTypePrefix: String, block: (BridgeResult) -> Unit) {
        Logger.d("PicoStorageService", "dowload() called with: context = $context, url = $url, block = $block")
        if (context == null) {
            block(BridgeResult.ErrorResult("activity is null", ""))
            return
        }
        if (url.isNullOrEmpty()) {
            block(BridgeResult.ErrorResult("url is empty", ""))
            return
        }
        // A URL ending in "photo.png" gives "png", while a URL with no extension falls back to
        // "jpg", even when mimeTypePrefix is "video/".
        var fileExt = MimeTypeMap.getFileExtensionFromUrl(url)
        if (fileExt == null || fileExt.isEmpty()) {
            fileExt = "jpg"
        }
        // The detected type decides where the file is created; other prefixes are rejected
        val mediaType = if (mimeTypePrefix.startsWith("image/")) MediaType.Image
        else if (mimeTypePrefix.startsWith("video/")) MediaType.Video
        else {
            block(BridgeResult.ErrorResult("saveFileType is unknown", ""))
            return
        }
        // The file is created for the detected media type.
        val file =
            MediaSaver.createMediaFile(context, mediaType, fileExt)
        if (file == null) {
            block(BridgeResult.ErrorResult("fail to create file", ""))
            return
        }
        // Unlike saveImage and saveVideo, this path skips the permission request and the save
        // coroutines, and a success reports the created file's absolute path directly.
        download(url, mimeTypePrefix, file) {
            if (it.isSuccess) {
                block(BridgeResult.PathResult(file.absolutePath))
            } else {
                block(BridgeResult.ErrorResult("download failed", ""))
            }
        }
    }

    /**
     * Writes the bitmap synchronously as a JPEG at quality 100 and returns the new file, or
     * returns null when context is null or writing throws.
     */
    override fun saveBitmap(context: Context?, bitmap: Bitmap): File? {
        if (context == null) return null
        val file = MediaSaver.createMediaFile(context, MediaType.Image, "jpg")
        try {
            // use closes the stream even if compress throws, and the catch below turns such a
            // failure into a null return.
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
            return file
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun saveImage(activity: Activity?, url: String?, block: (BridgeResult) -> Unit) {
        Logger.d("PicoStorageService", "saveImage() called with: activity = $activity, url = $url, block = $block")
        if (activity == null) {
            block(BridgeResult.ErrorResult("activity is null", ""))
            return
        }
        if (url.isNullOrEmpty()) {
            block(BridgeResult.ErrorResult("url is empty", ""))
            return
        }
        // The save starts only from the granted callback, so no file is created while permission
        // is pending or denied.
        checkWriteStoragePermission(activity, {
            doSaveImage(activity, url, block)
        }, {
            block(BridgeResult.ErrorResult("storage permission denied", ""))
        })
    }

    override fun saveVideo(activity: Activity?, url: String?, block: (BridgeResult) -> Unit) {
        Logger.d("PicoStorageService", "saveVideo() called with: activity = $activity, url = $url, block = $block")
        if (activity == null) {
            block(BridgeResult.ErrorResult("activity is null", ""))
            return
        }
        if (url.isNullOrEmpty()) {
            block(BridgeResult.ErrorResult("url is empty", ""))
            return
        }
        checkWriteStoragePermission(activity, {
            doSaveVideo(activity, url, block)
        }, {
            // onDenied in checkWriteStoragePermission already shows the permission toast.
            block(BridgeResult.ErrorResult("storage permission denied", ""))
        })
    }

    /**
     * Bridges the PermissionUtils callback to two plain lambdas over legacyStoragePermissions; on
     * denial the toast uses the application context, so it does not depend on the activity.
     */
    private fun checkWriteStoragePermission(
        activity: Activity,
        granted: () -> Unit,
        denied: () -> Unit
    ) {
        PermissionUtils.requestPermissions(
            activity,
            object : PermissionUtils.PermissionCallback {
                override fun onGranted() {
                    granted()
                }

                override fun onDenied() {
                    showToastByResId(
                        LaunchApplication.getContext(),
                        R.string.permission_agree_storage_touse
                    )
                    denied()
                }
            },
            *PermissionUtils.legacyStoragePermissions
        )
    }

    private fun doSaveImage(activity: Activity, url: String, block: (BridgeResult) -> Unit) {
        // The temp file receives the raw downloaded bytes, which saveImageFile then gets to finish
        // the save.
        val file = MediaSaver.createMediaFile(activity, MediaType.Image, "temp")
        if (file == null) {
            return block(BridgeResult.ErrorResult("fail to create file", ""))
        }
        download(url, "image/", file) { result ->
            if (result.isSuccess) {
                Logger.i(TAG, "save to " + file.absolutePath)

                // The save functions are coroutines, while the download callback is not, so a
                // coroutine is launched in a scope tied to the process, not to the activity.
                ProcessLifecycleOwner.get().lifecycleScope.launch {
                    saveImageFile(activity, file, block)
                }
            } else {
                block(BridgeResult.ErrorResult("download failed", "ERROR_CODE_DOWNLOAD_FAILED"))
            }
        }
    }

    private fun doSaveVideo(activity: Activity, url: String, block: (BridgeResult) -> Unit) {
        // Videos check the network before creating a file, so an offline request leaves no empty
        // file behind; images skip this check.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            block(BridgeResult.ErrorResult("network is not available", "ERROR_CODE_NETWORK_ERROR"))
            return
        }
        val file = MediaSaver.createMediaFile(activity, MediaType.Video, "temp")
        if (file == null) {
            return block(BridgeResult.ErrorResult("fail to create file", ""))
        }
        download(url, "video/", file) {
            if (it.isSuccess) {
                Logger.i(TAG, "save to " + file.absolutePath)

                ProcessLifecycleOwner.get().lifecycleScope.launch {
                    // The DownloadResult is passed along as well, carrying the mime type reported
                    // on success.
                    saveVideoFile(activity, file, it, "temp", block)
                }
            } else {
                block(BridgeResult.ErrorResult("download failed", "ERROR_CODE_DOWNLOAD_FAILED"))
            }
        }

    }

    /**
     * Builds a GET request, wraps the target path and a callback in a FileDownloadRequest, and
     * enqueues it; block is reached only through onFailure or onSuccess.
     */
    private fun download(
        url: String,
        mimeType: String,
        file: File,
        block: (DownloadResult) -> Unit
    ) {
        val httpRequest = buildGetRequest(url)
        FileDownloadRequest(file.canonicalPath, object : DownloadCallback {
            override fun onProgress(
                downloaded: Long,
                total: Long,
                progress: Float
            ) {
                // Progress is logged only and never passed to the caller.
                Logger.d(TAG, "onProgressChanged() called with: var1 = $downloaded, var3 = $total, var5 = $progress")
            }

            override fun onFailure(e: Exception) {
                Logger.i(TAG, "onFailure $e")
                block(DownloadResult(false))
            }

            override fun onSuccess(mimeType: String) {
                // onSuccess reports a failure when the target file is missing.
                if (file.exists()) {
                    block(DownloadResult(true, mimeType))
                } else {
                    block(DownloadResult(false))
                }
            }

        }).also {
            // The expected content type is set before enqueue2, so the request is fully configured
            // when the client receives it.
            it.expectedContentType = mimeType
            DownloadClient.enqueue2(httpRequest, it)
        }
    }
}
