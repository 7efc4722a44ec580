/*
 * Wraps one queued upload entity with the display and selection state the cache keeps for it.
 * Kind, extension, size and notification subtitle are computed once at construction, so later
 * changes to name, errorCode or mediaEntity do not refresh them. Identity rests on the entity's
 * localId alone.
 */
package app.phone.gallery.cache

import android.graphics.Bitmap
import android.os.SystemClock
import com.bytedance.mpaas.app.LaunchApplication
import com.quasavex.assistantphone.R
import app.phone.gallery.queue.entity.MediaUploadEntity
import transfer.core.UploadConfig

/**
 * 当前被使用的缓存对象
 */
class CacheHolder(
    serialNumber: Int,
    name: String,
    dateAdded: Long,
    mediaType: Int,
    thumbnail: Bitmap?,
    isChecked: Boolean = false,
    isPaused: Boolean = false,
    isHidden: Boolean = false,
    errorCode: Int,
    uploadConfig: UploadConfig?,
    mediaEntity: MediaUploadEntity,
    isFromCache: Boolean = false,
    maxRetries: Int = 3,
) {
    var lastProgressTime = 0L
    var name: String = name
    var dateAdded: Long = dateAdded
    var mediaType: Int = mediaType
    var thumbnail: Bitmap? = thumbnail
    var isChecked: Boolean = isChecked
    var isPaused: Boolean = isPaused
    var isHidden: Boolean = isHidden
    var errorCode: Int = errorCode
    var uploadParam: UploadConfig? = uploadConfig
    var mediaEntity: MediaUploadEntity = mediaEntity
    var isFromCache: Boolean = isFromCache
    var maxRetries: Int = maxRetries
    /**
     * Boot uptime in milliseconds at construction, so wall-clock changes do not affect it.
     */
    var createdUptime: Long = SystemClock.uptimeMillis()
    val timestamps = mutableListOf<Long>()
    var mimeType: String = ""
    /**
     * A fileDuration of 0 means photo; any other value, including a negative one, gives video.
     */
    val mediaKind: String = if (mediaEntity.fileDuration == 0) "photo" else "video"
    /**
     * Text after the last dot: "a.tar.gz" gives "gz", and a name without a dot yields the whole
     * name.
     */
    val extension: String = name.split(".").last()
    /**
     * Bytes to megabytes by dividing by 1024 twice: 5242880 gives 5.0.
     */
    val sizeMb: Float = (mediaEntity.totalFileSize / 1024f / 1024f)
    var statusMessage = ""
    /**
     * Non-empty only for status 4, which statusText reports as "fail": codes 1020 and 1034 pick
     * the no_exist string, 20113 picks the no_storage string, and any other code picks the
     * no_network string.
     */
    val notificationSubtitle: String = (if (mediaEntity.status == 4)  {
        when {
            errorCode == 1020 || errorCode == 1034 -> {
                LaunchApplication.getContext().getString(
                    R.string.paio_upload_gallery_notification_subtitle_no_exist
                )
            }

            errorCode == 20113 -> {
                LaunchApplication.getContext().getString(
                    R.string.paio_upload_gallery_notification_subtitle_no_storage
                )
            }
            else -> {
                LaunchApplication.getContext().getString(
                    R.string.paio_upload_gallery_notification_subtitle_no_network
                )
            }
        }
    } else {
        ""
    })

    /**
     * Statuses 2 to 5 map to fixed labels; 0, 1 and any other value read as "send".
     */
    fun statusText(): String {
        return when (mediaEntity.status) {
            2 -> "wait"
            3 -> "pause"
            4 -> "fail"
            5 -> "success"
            else -> "send"
        }
    }

    /**
     * Holders with the same localId are equal even if every other field differs; the javaClass
     * check keeps subclass instances unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CacheHolder
        return mediaEntity.localId == other.mediaEntity.localId
    }

    override fun hashCode(): Int {
        return mediaEntity.localId.hashCode()
    }

    override fun toString(): String {
        return "MediaCache(name='$name', localId=${mediaEntity.localId})"
    }
}
