/*
 * Image helpers for the media chooser. They match a path or content-URI string against loaded
 * album images or attachments, turn path strings into Image models, and read an image's EXIF
 * rotation and pixel size. The async getImageRotation overloads first turn a URL, content URI or
 * file URI into a readable local file path. They then run the blocking EXIF and bounds reads on
 * the IO pool and deliver the result through doInUIThread. The blocking readers are marked
 * @WorkerThread and must not run on the main thread.
 */
package com.bytedance.mediachooser.image.utils

import android.content.ContentUris
import android.content.Context
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.annotation.WorkerThread
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.image.ImageListDelegate
import com.bytedance.mediachooser.model.ImageAttachment
import com.bytedance.mediachooser.model.MediaAttachmentList
import com.bytedance.mediachooser.settings.MediaChooserEnvironment
import com.bytedance.mediachooser.utils.AndroidQUtils
import com.bytedance.mediachooser.utils.CopyUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.bytedance.ugc.publishmediamodel.Image
import java.util.HashMap
import java.util.Locale

/**
 * Only the bounds are decoded, so no pixel memory is allocated. The result is [width, height], and
 * it stays [0, 0] if an exception is thrown.
 */
@WorkerThread
internal fun decodeImageFileSize(path: String): IntArray {

    val result = intArrayOf(0, 0)
    try {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        result[0] = options.outWidth
        result[1] = options.outHeight
    } catch (e: Exception) {
    }

    return result
}

internal fun doAsyncInIo(r: () -> Unit) {
    // If getIOThreadPool returns null, the task is dropped and never runs.
    TTExecutors.getIOThreadPool()?.execute { r() }
}

internal fun doInUIThread(r: () -> Unit) {
    // On the main thread r runs at once, before this returns. From any other thread it is posted
    // and runs later.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        r()
    } else {
        Handler(Looper.getMainLooper()).post { r() }
    }
}

internal fun doInUIThreadDelay(r: () -> Unit, delayMillis: Long) {
    // The runnable is always posted, even when called from the main thread, and each call creates
    // a new Handler.
    Handler(Looper.getMainLooper()).postDelayed({ r() }, delayMillis)
}

/**
 * Only AlbumHelper.ImageInfo entries are checked, against either the file path or the URI string.
 * The first match is turned into a new attachment.
 */
internal fun findImageInAllLoadedMediaInfo(path: String): ImageAttachment? {
    val infos = ImageListDelegate.inst().allLoadedMediaInfo
    for (mediaInfo in infos) {
        if (mediaInfo is AlbumHelper.ImageInfo) {
            if (path == mediaInfo.imagePath || path == mediaInfo.uri?.toString()) {
                return imageInfo2ImageAttachment(mediaInfo)
            }
        }
    }
    return null
}

internal fun findImageInImageInfoMap(
    path: String,
    allLoadedImages: HashMap<Int, AlbumHelper.ImageInfo>
): ImageAttachment? {
    val infos = allLoadedImages.values
    for (mediaInfo in infos) {
        if (path == mediaInfo.imagePath) {
            return imageInfo2ImageAttachment(mediaInfo)
        }
        // Ids of zero or below have no media-store URI and are skipped. For id 42 the URI is
        // IMAGE_URI with "/42" appended.
        if (mediaInfo.id > 0) {
            val uri = ContentUris.withAppendedId(AlbumHelper.IMAGE_URI, mediaInfo.id)
            if (path == uri.toString()) {
                return imageInfo2ImageAttachment(mediaInfo)
            }
        }
    }
    return null
}

internal fun findImageInAttachmentList(
    path: String,
    mediaAttachmentList: MediaAttachmentList
): ImageAttachment? {
    // A null attachment list gives null. On a match the existing attachment object is returned
    // rather than a new one.
    val attachments = mediaAttachmentList.imageAttachmentList.imageAttachments
    attachments?.forEach {
        if (path == it.originImageUri) {
            return it
        }
        val imageId = it.id
        if (imageId > 0) {
            val uri = ContentUris.withAppendedId(AlbumHelper.IMAGE_URI, imageId)
            if (path == uri.toString()) {
                return it
            }
        }
    }
    return null
}

/**
 * Returns null when no AppCommonContext service is registered.
 */
internal fun getApplicationContext(): Context? {
    return ServiceManager.getService(AppCommonContext::class.java)?.context
}

@WorkerThread
internal fun getImageRotation(path: String): Int {

    var result = 0
    try {
        val exif = ExifInterface(path)
        val orientation: Int = getAttributeIntHooked(exif,
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        // Only the three rotation tags map to degrees. Normal, flipped and transposed
        // orientations, like any exception, leave 0.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                result = 90
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                result = 180
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                result = 270
            }
        }
    } catch (e: Exception) {
    }
    return result
}

internal fun imageInfo2ImageAttachment(
    mediaInfo: AlbumHelper.ImageInfo
): ImageAttachment {
    return ImageAttachment.createImageAttachment(mediaInfo)
}

/**
 * Returns the index of the first entry whose showImagePath or URI string equals imagePath, or -1
 * for a null path, a null list or no match.
 */
internal fun indexPathInImageInfoList(
    imagePath: String?,
    list: ArrayList<AlbumHelper.MediaInfo>?
): Int {
    if (imagePath == null) {
        return -1
    }
    if (list != null) {
        for ((index, value) in list.withIndex()) {
            if (imagePath == value.showImagePath || value.uri.toString() == imagePath) {
                return index
            }
        }
    }
    return -1
}

internal fun isPathFromMediaInfo(path: String, mediaInfo: AlbumHelper.MediaInfo): Boolean {
    return path == mediaInfo.showImagePath || path == mediaInfo.uri.toString()
}

internal fun isUrl(path: String?): Boolean {
    val url = path?.lowercase(Locale.getDefault())
    return (url?.startsWith("http://") == true || url?.startsWith("https://") == true)
}

internal fun paths2ImageUri(path: String): Image {
    val uri = Image()
    when {
        path.startsWith("http") -> {
            uri.url = path
        }
        path.startsWith("content://") -> {
            uri.local_uri = path
        }
        path.startsWith("file://") -> {
            uri.local_uri = path
        }
        else -> {
            uri.local_uri = "file://$path"
        }
    }
    return uri
}

/**
 * A null list gives an empty ArrayList.
 */
internal fun paths2ImagesUri(paths: List<String>?): ArrayList<Image> =
    ArrayList(paths?.map {
        paths2ImageUri(it)
    } ?: emptyList())

/**
 * This overload always calls back, even when no readable file is found.
 */
internal fun getImageRotation(path: String, callback: OnImageRotationCallback) {
    doAsyncInIo {
        var realImagePath = path
        if (isUrl(realImagePath)) {
            // A URL that is not yet in the image cache resolves to "".
            realImagePath = MediaChooserEnvironment.imageEngine.getImageFromCache(path)?.absolutePath ?: ""
        } else if(AndroidQUtils.shouldUseScopedStorage() && (realImagePath.startsWith("content://"))){
            // Under scoped storage, a content URI is copied to a file first, because the EXIF and
            // bounds reads take file paths.
            realImagePath = CopyUtils.copyImage(getApplicationContext() , Uri.parse(realImagePath))
        }
        if (realImagePath.isEmpty()) { // 如果路径是空，说明图片还未下载成功，直接回调
            doInUIThread {
                callback.onImageRotation(0, 0, 0, realImagePath)
            }
            return@doAsyncInIo
        }
        val exif = getImageRotation(realImagePath)
        val size = decodeImageFileSize(realImagePath)
        val width = size[0]
        val height = size[1]
        doInUIThread {
            callback.onImageRotation(exif, width, height, realImagePath)
        }
    }
}

/**
 * Unlike the path overload, this one never calls back when no local file path can be found.
 */
internal fun getImageRotation(image: Image, callback: OnImageRotationCallback) {
    doAsyncInIo {
        var realImagePath = ""
        if (image.isLocal) {
            realImagePath = image.local_uri.removePrefix("file://")
            if (realImagePath.startsWith("content://")) {
                // A content URI is copied to a readable file first, because ExifInterface and
                // BitmapFactory here take file paths.
                realImagePath = CopyUtils.copyImage(getApplicationContext(), Uri.parse(realImagePath))
            }
        } else {
            // The loop does not stop early, but once one URL resolves to a cached file the isEmpty
            // check skips the rest.
            image.url_list?.forEach { urlItem ->
                // 取第一个已缓存的地址
                if (realImagePath.isEmpty()) {
                    realImagePath = MediaChooserEnvironment.imageEngine.getImageFromCache(urlItem.url)?.absolutePath ?: ""
                }
            }
        }
        if (realImagePath.isNotEmpty()) {
            val exif = getImageRotation(realImagePath)
            val width = decodeImageFileSize(realImagePath)[0]
            val height = decodeImageFileSize(realImagePath)[1]
            doInUIThread {
                callback.onImageRotation(exif, width, height, realImagePath)
            }
        }
    }
}

/**
 * The hook is asked first. If it intercepts, its return value is used in place of reading the EXIF
 * tag.
 */
private fun getAttributeIntHooked(
    ei: ExifInterface,
    attributeName: String,
    defaultValue: Int
): Int {
    val result = HeliosApiHook().preInvoke(
        100022,
        "android/media/ExifInterface",
        "getAttributeInt",
        ei,
        arrayOf(attributeName, defaultValue),
        "int",
        ExtraInfo(false, "(Ljava/lang/String;I)I")
    );
    if (result.isIntercept()) {
        return result.returnValue as Int;
    }
    return ei.getAttributeInt(
        attributeName,
        defaultValue
    );
}
