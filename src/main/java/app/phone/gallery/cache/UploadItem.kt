package app.phone.gallery.cache

import android.graphics.Bitmap
import app.phone.gallery.queue.entity.MediaUploadEntity
import transfer.core.UploadConfig

/** One row of the upload gallery list: a queued media item with its upload progress and state. */
class UploadItem(
    @JvmField var mediaId: String,
    @JvmField var name: String,
    @JvmField var progress: Int,
    @JvmField var uploadedSize: Long,
    @JvmField var thumbnail: Bitmap?,
    @JvmField var isFinished: Boolean,
    @JvmField var retried: Boolean,
    @JvmField var isChecked: Boolean,
    @JvmField var errorCode: Int,
    @JvmField var uploadConfig: UploadConfig?,
    @JvmField var entity: MediaUploadEntity,
    @JvmField var isHidden: Boolean,
) {
    @JvmField var retryCount: Int = 0
    @JvmField var uploadState: String = ""
    @JvmField var lastProgressTime: Long = 0L
    @JvmField val uploadTimes: MutableList<Long> = mutableListOf()
    /** Set on every row while the list is in multi-select mode. */
    @JvmField var isPaused: Boolean = false

    /** A zero duration counts as a photo, any other as a video. */
    val mediaKind: String get() = if (entity.fileDuration == 0) "photo" else "video"

    /** Text after the last dot of the name. */
    val extension: String get() = name.split(".").last()

    val sizeMb: Float get() = entity.totalFileSize / 1024f / 1024f

    fun statusText(): String = when (entity.status) {
        2 -> "wait"
        3 -> "pause"
        4 -> "fail"
        5 -> "success"
        else -> "send"
    }

    /** The queue row under the name the list code uses. */
    val mediaEntity: MediaUploadEntity get() = entity

    var finished: Boolean
        get() = isFinished
        set(value) { isFinished = value }
}
