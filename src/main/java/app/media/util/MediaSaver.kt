/*
 * Saves images and videos into the device gallery under DCIM, choosing the storage route by
 * Android version. Below Android 10 it writes an ordinary file and asks MediaScannerConnection to
 * index it, so the Uri callback arrives later through ImageScanListener or VideoScanListener. From
 * Android 10 it inserts a MediaStore row marked pending, streams the data into that row, clears
 * the pending flag and calls the callback directly with the content Uri. createMediaFile and
 * scanFile are standalone helpers for callers that write a file themselves and then want it
 * indexed. File names come from System.currentTimeMillis(), so two saves in the same millisecond
 * aim at the same name.
 */
package app.media.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.annotation.WorkerThread
import com.bytedance.android.standard.tools.logging.Logger
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.file.Files

object MediaSaver {
    /**
     * Builds a path but creates no file; only the parent directory is made. Both enum values share
     * one DCIM branch. Example: Image with suffix "jpg" at time 1700 gives "Image_1700.jpg" in
     * DCIM. Any throwable, such as a null external files dir on Android 10+, yields null instead
     * of propagating.
     */
    fun createMediaFile(context: Context, type: MediaType2, suffix: String): File? {
        return try {
            val fileDir = when (type) {
                MediaType2.Image, MediaType2.Video -> {
                    val pictures = Environment.DIRECTORY_DCIM
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        Environment.getExternalStoragePublicDirectory(pictures).path
                    } else {
                        "${context.getExternalFilesDir(pictures)}"
                    }.let { File(it) }
                }
            }
            val fileName = "${type.name}_${System.currentTimeMillis()}.$suffix"
            if (!fileDir.exists()) fileDir.mkdirs()
            File(fileDir, fileName)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }
    fun scanFile(context: Context, path: String, block: (Uri) -> Unit) {
        MediaScannerConnection.scanFile(context, arrayOf(path), arrayOf("image/*"), ImageScanListener(block))
    }
    /**
     * BitmapFactory.decodeFile returns null for a missing or undecodable file, which saveImage
     * turns into false rather than an exception.
     */
    fun saveImageToAlbum(context: Context, imageFilePath: String, block: (Uri) -> Unit): Boolean {
        Logger.d("SaveUtils", "saveImgToAlbum() imageFile = [" + imageFilePath + "]")
        var isSuccess = false
        try {
            val bitmap = BitmapFactory.decodeFile(imageFilePath)
            isSuccess = saveImage(context, bitmap, block)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isSuccess
    }
    /**
     * Returns whether the JPEG was written; a null bitmap returns false at once with no scan and
     * no MediaStore entry.
     */
    fun saveImage(context: Context, bitmap: Bitmap?, block: (Uri) -> Unit): Boolean {
        bitmap ?: return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val pictures = Environment.DIRECTORY_DCIM
            val fileDir = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                Environment.getExternalStoragePublicDirectory(pictures).path
            } else {
                "${context.getExternalFilesDir(pictures)}"
            }

            // Target is DCIM/<packageName>/<millis>.jpg, e.g. DCIM/com.example/1700.jpg; the
            // package subfolder is why parentFile is created below.
            val file =
                File(fileDir, "${context.packageName}${File.separator}${System.currentTimeMillis()}.jpg")
            var stream: OutputStream? = null
            var isSuccess = false
            try {
                if (!file.exists()) {
                    file.parentFile.mkdirs()
                    file.createNewFile()
                }
                stream = BufferedOutputStream(FileOutputStream(file))
                // Quality 50 trades size for detail; the bitmap is then recycled, so the caller
                // must not draw or reuse it after this branch.
                isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    stream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // 无论写入是否成功都会触发媒体扫描
            MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/*"), ImageScanListener(block))
            // block is not called here; it runs later from ImageScanListener, once the scan yields
            // a Uri.
            return isSuccess
        } else {
            // Uses the external images collection when storage is mounted, otherwise the internal
            // one.
            val externalUri = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Images.Media.INTERNAL_CONTENT_URI
            }

            val currentTime = System.currentTimeMillis()
            val displayName = "$currentTime.jpg"
            val imageValues = ContentValues()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val pictures = Environment.DIRECTORY_DCIM
                imageValues.put(
                    MediaStore.Audio.Media.RELATIVE_PATH,
                    "${pictures}${File.separator}${context.packageName}"
                )
            }

            imageValues.run {
                put(MediaStore.Images.Media.TITLE, displayName)
                put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                // IS_PENDING=1 keeps the row hidden from other apps until the bytes are written
                // and the flag is cleared below.
                put(MediaStore.Images.Media.IS_PENDING, 1)
                put(MediaStore.Images.Media.DATE_TAKEN, currentTime)
                put(MediaStore.Images.Media.DATE_MODIFIED, currentTime)
                put(MediaStore.Images.Media.DATE_ADDED, currentTime)
            }

            // A null insert means no row exists, so there is nothing to delete; the method reports
            // failure directly.
            val uri = context.contentResolver.insert(externalUri, imageValues) ?: return false
            var outputStream: OutputStream? = null
            try {
                outputStream = context.contentResolver.openOutputStream(uri)
                outputStream?.let {
                    // Unlike the pre-Android-10 branch, the bitmap is not recycled here, so the
                    // caller still owns it after return.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, it)
                }
                imageValues.clear()
                imageValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                // Clearing IS_PENDING publishes the entry; this must follow the write so readers
                // never see a partial image.
                context.contentResolver.update(uri, imageValues, null, null)
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                block(uri)
                return true
            } catch (e: Exception) {
                // Removes the half-written row so a failed save leaves no empty gallery entry; the
                // exception is then swallowed and false returned.
                context.contentResolver.delete(uri, null, null)
                e.printStackTrace()
            } finally {
                try {
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            return false
        }
    }

    /**
     * Copies the whole file on the calling thread, so it blocks for the length of the copy.
     */
    @WorkerThread
    fun saveVideoToAlbum2(
        context: Context,
        videoPath: String,
        videoType: String?,
        videoName: String?,
        isDeleteOriginFile: Boolean,
        block: (Uri) -> Unit,
    ): Boolean {
        Logger.d("SaveUtils", "saveVideoToAlbum() videoFile = [$videoPath]")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val pictures = Environment.DIRECTORY_DCIM
            val movies = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                Environment.getExternalStoragePublicDirectory(pictures).path
            } else {
                "${context.getExternalFilesDir(pictures)}"
            }

            val videoFile = File(videoPath)
            // Turns the MIME type into an extension, e.g. "video/mp4" gives "mp4"; a null or
            // unknown type gives null, and the file name then ends in a bare dot.
            val extension: String? = MimeTypeMap.getSingleton().getExtensionFromMimeType(videoType ?: "")
            // 去掉源文件名末尾的 ".videoName"，再拼接 MIME 类型对应的扩展名
            val baseName = videoFile.name.removeSuffix(".${videoName.orEmpty()}")
            // Example: source "clip.tmp", videoName "tmp", videoType "video/mp4" gives
            // DCIM/<packageName>/clip.mp4.
            val newFile = File(movies, "${context.packageName}${File.separator}$baseName.${extension.orEmpty()}")
            var inputStream: FileInputStream? = null
            var outputStream: BufferedOutputStream? = null
            try {
                inputStream = FileInputStream(videoFile)
                newFile.parentFile?.mkdirs()
                outputStream = BufferedOutputStream(FileOutputStream(newFile))
                var length: Int
                val content = ByteArray(1024)
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // bytes actually read.
                while (inputStream.read(content).also { length = it } > 0) {
                    outputStream.write(content, 0, length)
                }
                MediaScannerConnection.scanFile(context, arrayOf(newFile.absolutePath), arrayOf("video/*"), VideoScanListener(block))
                // true means the copy finished and the scan was requested; block fires later from
                // VideoScanListener.
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    inputStream?.close()
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return false
        } else {
            val videoFile = File(videoPath)
            var insertedUri: Uri? = null
            var saved = false
            try {
                // The source file's current length and name feed the row, so the file must be
                // complete before this call.
                val videoValues: ContentValues = buildVideoValues(
                    context = context,
                    file = videoFile,
                    fileFinishTime = System.currentTimeMillis(),
                    videoType = videoType
                )
                val resolver = context.contentResolver
                val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoValues)
                insertedUri = uri
                // A null Uri or stream throws here and is handled by the catch below, which
                // deletes any row already inserted.
                val outputStream = resolver.openOutputStream(uri!!)
                outputStream!!.use { Files.copy(videoFile.toPath(), it) }
                videoFile.deleteOnExit()
                videoValues.clear()
                videoValues.put(MediaStore.Video.Media.IS_PENDING, 0)
                val resolver1 = context.contentResolver
                resolver1.update(uri, videoValues, null, null)
                // saved turns true only once the row is public; after that the catch keeps the
                // row, so an exception from the broadcast or block leaves the video saved yet
                // returns false.
                saved = true

                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                block(uri)
                return true
            } catch (e: Exception) {
                if (!saved) insertedUri?.let { context.contentResolver.delete(it, null, null) }
                e.printStackTrace()
            } finally {
                // Deletes the source only once the gallery copy is published, so a failed save
                // keeps the source file.
                if (isDeleteOriginFile && saved) videoFile.delete()
            }
            return false
        }
    }

    /**
     * Fills the MediaStore row for the Android 10+ path: DCIM/<packageName> location, display
     * name, MIME type, timestamps and byte size.
     */
    private fun buildVideoValues(context: Context, file: File, fileFinishTime: Long, videoType: String?): ContentValues {
        val videoValues = ContentValues()
        val movies = Environment.DIRECTORY_DCIM
        videoValues.put(
            MediaStore.Video.Media.RELATIVE_PATH,
            "$movies${File.separator}${context.packageName}"
        )
        // Drops a trailing ".temp", e.g. "rec_1.mp4.temp" becomes "rec_1.mp4"; other names are
        // kept as they are.
        val name = file.name.removeSuffix(".temp")
        videoValues.run {
            put(MediaStore.Video.Media.TITLE, name)
            put(MediaStore.Video.Media.DISPLAY_NAME, name)
            // Both null and empty types fall back to "video/mp4".
            put(MediaStore.Video.Media.MIME_TYPE, if (TextUtils.isEmpty(videoType)) "video/mp4" else videoType)
            put(MediaStore.Video.Media.DATE_TAKEN, fileFinishTime)
            put(MediaStore.Video.Media.DATE_MODIFIED, fileFinishTime)
            put(MediaStore.Video.Media.DATE_ADDED, fileFinishTime)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                put(MediaStore.Video.Media.DATA, file.absolutePath)
            }
            // File.length() reports 0 for a missing file, so the size stays accurate only if the
            // file exists at this point.
            put(MediaStore.Video.Media.SIZE, file.length())
        }
        return videoValues
    }
}

/**
 * Adapts the caller's lambda to the scanner callback; a failed scan reports a null Uri, and then
 * block is never invoked.
 */
private class ImageScanListener(private val block: (Uri) -> Unit) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        uri?.let { block(it) }
    }
}

/**
 * Same adapter as ImageScanListener, used for the video scan so block receives the indexed video's
 * Uri.
 */
private class VideoScanListener(private val block: (Uri) -> Unit) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        uri?.let { block(it) }
    }
}
