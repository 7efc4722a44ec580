/*
 * Observes the upload of one entity under one serial number and mirrors transfer events into the
 * helper's cache list for that serial number. Progress updates change the matching cached item and
 * repost the list. A start of kind 1010 sets status 3, and any other kind is handled as a failure:
 * it is retried after a delay while retries remain, then marked status 4 and removed. Finishing
 * sets status 5, then schedules an info update and a removal.
 */
package app.phone.gallery.cache

import android.content.Context
import android.os.SystemClock
import com.bytedance.android.standard.tools.logging.Logger
import app.phone.gallery.queue.entity.MediaUploadEntity
import transfer.core.TaskInfo
import transfer.core.TaskObserver
import app.phone.gallery.cache.DeviceCacheHelper as UploadGalleryHelper

class UploadCallback2(
    private val sn: String,
    private val item: MediaUploadEntity,
    private val context: Context,
    private val task: UploadItem
) : TaskObserver {

    override fun onProgress(extra: Long, uploadedBytes: Long, totalBytes: Long, currentSize: Long) {
        val data = UploadGalleryHelper.mediaCache[sn] ?: return
        val mediaList = data.cacheList.value

        val finds = mediaList?.find {
            it.mediaEntity.localId == item.localId
        }?.takeIf { !it.isHidden } ?: run {
            data.cacheList.postValue(mediaList)
            return
        }

        // lastProgressTime is set only before status becomes 2 below, which is normally on the
        // first progress call.
        if (finds.mediaEntity.status != 2) {
            finds.lastProgressTime = SystemClock.uptimeMillis()
        }

        // Integer math rounds down: 512 of 2048 bytes gives 25.
        finds.progress = (100 * uploadedBytes / totalBytes).toInt()
        finds.uploadedSize = currentSize
        finds.uploadTimes.add(currentSize)
        finds.mediaEntity.uploadedFileSize = uploadedBytes
        finds.mediaEntity.totalFileSize = totalBytes
        finds.mediaEntity.status = 2
        data.cacheList.postValue(mediaList)
    }

    override fun onTaskStarted(transferInfo: TaskInfo) {
        if (transferInfo.kind == 1010) {
            UploadGalleryHelper.mediaCache[sn]?.updateTaskStatus(
                item.localId,
                3,
                isFinished = false,
                transferInfo.kind
            )
        } else {
            val tag = UploadGalleryHelper.TAG
            Logger.e(tag, "onFailed: uploadID: ${transferInfo.id}, log:  ${transferInfo.log}， localID: ${task.mediaEntity.localId}")
            // Each failure uses one retry, and a new PrepareCacheTask is posted after 11 seconds
            // only if the task has an upload config.
            if (task.retryCount > 0) {
                Logger.i(tag, "retryFailedFirst params: ${task.uploadConfig?.nonce}")
                task.uploadConfig?.let {
                    UploadGalleryHelper.mainHandler.postDelayed(PrepareCacheTask(task, it, context), 11000L)
                }
                task.retryCount--
            } else {
                UploadGalleryHelper.mediaCache[sn]?.updateTaskStatus(
                    item.localId,
                    4,
                    false,
                    transferInfo.kind,
                    transferInfo.log
                )
                // Once retries run out, status 4 keeps the transfer log and the upload item is
                // deleted one second later.
                UploadGalleryHelper.mainHandler.postDelayed(DeleteUploadItemAltTask(context, item), 1000L)
            }
        }
    }

    override fun onTaskFinished(transferInfo: TaskInfo) {
        Logger.i(UploadGalleryHelper.TAG, "onSuccess: uploadid: ${transferInfo.id}， localid： ${item.localId}")
        UploadGalleryHelper.startUpload(item, context)

        UploadGalleryHelper.mediaCache[sn]?.updateTaskStatus(
            item.localId,
            5,
            isFinished = false,
            transferInfo.kind
        )
        // The info update runs one second after finishing and the deletion one second after that,
        // so the deletion follows the update.
        UploadGalleryHelper.mainHandler.postDelayed(UpdateUploadInfoTask(sn, item, transferInfo), 1000L)
        UploadGalleryHelper.mainHandler.postDelayed(DeleteUploadItemTask(context, item), 2000L)
    }
}
