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

    /** The queue row under the name the list code uses. */
    val mediaEntity: MediaUploadEntity get() = entity

    var finished: Boolean
        get() = isFinished
        set(value) { isFinished = value }
}
