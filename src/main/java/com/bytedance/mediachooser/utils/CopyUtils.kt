/*
 * Copies media from MediaStore ids or content URIs into a mediachooser/copy folder under DCIM,
 * reusing a non-empty earlier copy, and filters Image lists against local files that no longer
 * exist. File names come from the MediaStore id or the URI's last path segment, plus an extension
 * taken from the MIME type. Loading the object schedules a background sweep that deletes copied
 * images and videos older than the shelf life. The copy methods are marked @WorkerThread because
 * they do file and provider I/O.
 */
package com.bytedance.mediachooser.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import androidx.annotation.WorkerThread
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.mediachooser.depend.IMediaChooserDepend
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.bytedance.ugc.publishmediamodel.Image
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object CopyUtils {

    /**
     * Resolved once when the object loads and assumed non-null; the private copy reads the content
     * resolver from it, while applicationContext looks the service up again on each access and may
     * be null.
     */
    private val appContext: Context = ServiceManager.getService(AppCommonContext::class.java).context

    val applicationContext: Context?
        get() = ServiceManager.getService(AppCommonContext::class.java)?.context

    /**
     * Default retention in milliseconds: 3 × 24 × 3600 × 1000 = 259,200,000 ms, which is three
     * days.
     */
    var outOfDate = 3 * 24 * 3600 * 1000L //保留3天

    /**
     * Cleanup is queued after the shelf-life override below, so it runs with the configured
     * limit.
     */
    init {
        val copyShelfLife = ServiceManager.getService(
            IMediaChooserDepend::class.java
        ).getCopyShelfLife()
        // A zero or negative value from the depend service keeps the three-day default.
        if (copyShelfLife > 0) {
            outOfDate = copyShelfLife
        }
        // If no executor is returned, the sweep is skipped; a null context also makes
        // deleteOutOfDate return early.
        TTExecutors.getNormalExecutor()?.execute {
            deleteOutOfDate(applicationContext, false)
            deleteOutOfDate(applicationContext, true)
        }
    }

    private fun clearOnlineImageLocalFieldIfNotExists(image: Image) {
        // 网络图片 & 本地path存在
        if (!image.url.isNullOrEmpty() && !image.local_uri.isNullOrEmpty()) {
            if (!File(image.local_uri.removePrefix("file://")).exists()) {
                image.local_uri = ""
            }
        }
    }

    /**
     * Deletes top-level entries of the image or video copy folder whose last-modified time is
     * older than outOfDate; any exception stops the sweep and is only printed.
     */
    private fun deleteOutOfDate(context: Context?, isVideo: Boolean) {
        context ?: return

        val rootPath = generateFileDir(context, isVideo)
        val rootFile = File(rootPath)
        try {
            if (!rootFile.exists() || !rootFile.isDirectory) {
                return
            }
            // listFiles returns null on an I/O error or when the path is not a directory, which
            // ends the sweep.
            val files = rootFile.listFiles() ?: return
            val deleteList = mutableListOf<File>()
            for (tmpFile in files) {
                // Example with the default: a file modified four days ago has an age of
                // 345,600,000 ms, above 259,200,000, so it is deleted.
                val needDelete = tmpFile?.exists() == true &&
                        (System.currentTimeMillis() - tmpFile.lastModified() > outOfDate)
                if (!needDelete) {
                    continue
                }
                deleteList += tmpFile
            }
            deleteList.forEach {
                it.delete()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Returns <base>/mediachooser/copy/image/ or .../video/ and creates it. The base is the public
     * DCIM folder up to API 28 and the app-specific external DCIM folder from 29 on; an empty
     * string is returned when the base does not exist.
     */
    private fun generateFileDir(context: Context?, isVideo: Boolean): String {
        val type = Environment.DIRECTORY_DCIM
        val folder = if (Build.VERSION.SDK_INT <= 28) {
            File(Environment.getExternalStoragePublicDirectory(type)?.path.orEmpty()).path
        } else {
            val realContext = context
                ?: ServiceManager.getService(AppCommonContext::class.java).context
            "${realContext?.getExternalFilesDir(type)}"
        }

        val folderFile = File(folder)
        var filePath = ""
        if (folderFile.exists()) {
            filePath = folderFile.absolutePath + "/mediachooser/copy/" + if (isVideo) "video/" else "image/"
            File(filePath).mkdirs()
        }
        return filePath
    }

    private fun generateFilePath(
        context: Context?,
        fileId: Long,
        mimeType: String?,
        isVideo: Boolean
    ): String {
        // An empty directory means there is no usable storage, so callers get "" instead of a bare
        // file name.
        val dir = generateFileDir(context, isVideo).takeIf { it.isNotEmpty() } ?: return ""
        // Example: fileId 42 with "image/jpeg" gives <dir>42.jpeg; a null MIME type gives <dir>42
        // with no extension.
        return "$dir$fileId" + getExtensionByMIMEType(mimeType)
    }

    private fun generateImageFilePath(
        context: Context?,
        uri: Uri,
        mimeType: String? = null
    ): String {
        // Falls back to the current time when the URI has no path segment; slashes are removed so
        // the id stays a single file name.
        val uriLastPathSegment = uri.lastPathSegment ?: System.currentTimeMillis().toString()
        var fileId = uriLastPathSegment.replace("/", "")
        // Keeps only the last 17 characters, so a 20-character id drops its first 3.
        if (fileId.length > 17) {
            fileId = fileId.substring(fileId.length - 17)
        }
        val dir = generateFileDir(context, false).takeIf { it.isNotEmpty() } ?: return ""
        return "${dir}${fileId}" + getExtensionByMIMEType(mimeType)
    }

    /**
     * Takes everything after the first slash as the extension, so "image/png" gives ".png"; null,
     * or no slash (indexOf gives -1, outside the range), gives "".
     */
    private fun getExtensionByMIMEType(mimeType: String?): String {
        if (mimeType != null) {
            val index = mimeType.indexOf("/")
            // 当有多个/时，使用第一个有效的起始位置
            val realIndex = index.takeIf {
                it in (mimeType.indices - 1)
            } ?: return ""
            return mimeType.subSequence(realIndex + 1, mimeType.length)
                .let {
                    ".$it"
                }
        }
        return ""
    }

    /**
     * 是否存在
     */
    private fun isLocalImageExists(image: Image): Boolean {
        return when {
            image.url.isNullOrEmpty() -> true
            image.local_uri.isNullOrEmpty() -> true
            else -> File(image.local_uri.removePrefix("file://")).exists()
        }
    }

    /**
     * 拷贝文件
     * @param fileId 文件Id
     * @param mimeType 文件类型
     * @param isVideo 是否是视频
     * @return 返回拷贝后的文件地址（拷贝失败时，返回EMPTY，外部判断空即可）
     */
    @WorkerThread
    fun copy(context: Context, fileId: Long, mimeType: String?, isVideo: Boolean): String {
        // A non-empty file already at the target path is reused without copying again.
        val targetPath = generateFilePath(context, fileId, mimeType, isVideo)
        val targetFile = File(targetPath)
        if (FileUtils.isFileExist(targetPath) && targetFile.length() > 0) {
            return targetPath
        }
        // The copy source is the MediaStore content URI for that id in the external video or image
        // collection.
        val targetUri =
            ContentUris.withAppendedId(if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fileId)
        return copy(targetUri, targetFile)
    }

    /**
     * 拷贝图片
     * @param uri 图片的uri地址
     * @return 返回拷贝后的文件地址（拷贝失败时，返回EMPTY，外部判断空即可）
     */
    @WorkerThread
    fun copyImage(context: Context?, uri: Uri): String {
        // The target name is derived from the URI alone, so copying the same URI again returns the
        // earlier non-empty file.
        val targetPath = generateImageFilePath(context, uri)
        val targetFile = File(targetPath)
        if (FileUtils.isFileExist(targetPath) && targetFile.length() > 0) { // 文件存在
            return targetPath
        }
        return copy(uri, targetFile)
    }

    /**
     * 返回所有存在的图片文件（保留local_uri字段）
     */
    fun filterExistsImage(imageList: List<Image>?): ArrayList<Image> {
        // Returns a new list, but the Image objects are shared with the input, so any local_uri
        // clearing is visible to the caller; a null input yields an empty list.
        return imageList?.filter { isLocalImageExists(it) }?.let {
            it.toMutableList().apply {
                forEach {
                    clearOnlineImageLocalFieldIfNotExists(it)
                }
            }.let {
                ArrayList(it)
            }
        } ?: arrayListOf()
    }

    /**
     * 直接删除已不存在的图片文件（同时清空local_uri字段）
     */
    fun filterThisExistsImage(imageList: MutableList<Image>?) {
        // Edits the given list in place: it drops missing images, then clears local_uri on the
        // remaining online images whose file is gone; a null list does nothing.
        imageList?.removeAll {
            !isLocalImageExists(it)
        }
        imageList?.forEach {
            clearOnlineImageLocalFieldIfNotExists(it)
        }
    }

    /**
     * Returns the target's absolute path when the file exists after the attempt, or "" otherwise;
     * each failure path deletes the target so that a half-written file is not reported.
     */
    @WorkerThread
    private fun copy(uri: Uri, targetFile: File): String {
        var result = targetFile.absolutePath
        try {
            // The target is created before opening the source, so a null descriptor deletes the
            // empty file again.
            createFileSafely(targetFile)
            val contentResolver: ContentResolver = appContext.contentResolver
            // openFileDescriptor throws when the URI cannot be opened, and the outer catch then
            // deletes the target.
            val descriptor = contentResolver.openFileDescriptor(uri, "r")
            if (descriptor != null) {
                @Suppress("UNUSED_VARIABLE")
                val start = SystemClock.currentThreadTimeMillis()
                var inputStream: FileInputStream? = null
                var outputStream: FileOutputStream? = null
                try {
                    inputStream = FileInputStream(descriptor.fileDescriptor)
                    outputStream = FileOutputStream(targetFile)
                    // copyTo streams the whole source into the target through a buffer.
                    inputStream.copyTo(outputStream)
                } catch (error: Exception) {
                    targetFile.delete()
                } finally {
                    inputStream?.close()
                    outputStream?.close()
                }
            } else {
                targetFile.delete()
            }
            descriptor?.close()
        } catch (error: Exception) {
            targetFile.delete()
        }
        // Existence alone decides the result, so a source of zero bytes still yields the path of
        // an empty file.
        if (!FileUtils.isFileExist(result)) {
            result = ""
        }
        return result
    }

}
