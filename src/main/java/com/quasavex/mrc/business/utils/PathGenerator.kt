/*
 * Manages MRC recording files. genRecordVideoPath empties the app's external cache "video" folder
 * and returns a new timestamped .mp4 path in it. moveRecordVideo copies a finished recording to
 * Movies/MRC, and notifySystemToScan asks the media scanner to index a file. Because asking for a
 * path clears the folder, a previous recording there must be copied out before the next path is
 * requested. On Android 10 and later the copy goes through MediaStore; below that it is a plain
 * file copy, with writeBytes as the shared stream copier.
 */
package com.quasavex.mrc.business.utils

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import app.util.screen.ExternalCacheDirs
import app.video.editor.AppEnv
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object PathGenerator {
    fun clearRecordVideoCaches() {
        FileUtils.getFileByPath(
            ExternalCacheDirs.getAbsolutePath(AppEnv.context, "video")
        )?.apply {
            // Nothing to clear when the cache folder is missing or is not a directory.
            if (!exists() || !isDirectory) return
            listFiles()?.let { files ->
                if (files.isNotEmpty()) {
                    // 只删除文件，子目录保留
                    files.forEach {
                        if (it.isFile) {
                            // This return leaves the whole function, so the first file that cannot
                            // be deleted stops the clearing and later files stay.
                            if (!it.delete()) return
                        }
                    }
                }
            }
        }
    }

    fun genRecordVideoPath(): String {
        // Any recording still in the folder is deleted here, so the caller must move it out
        // beforehand.
        clearRecordVideoCaches()
        // Names have one-second resolution, so two calls within the same second return the same
        // path.
        return ExternalCacheDirs.getAbsolutePath(
            AppEnv.context,
            "video"
        ) + "/mrc_" + TimeUtils.millis2String(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss") + ".mp4"
    }

    /**
     * Copies rather than moves: the source file is left in place.
     */
    fun moveRecordVideo(src_path: String) {
        //拿到文件的名字
        val indexStart = src_path.lastIndexOf("/")
        // For "/a/b/rec.mp4" this gives "rec.mp4"; with no slash, lastIndexOf is -1 and the whole
        // string becomes the name.
        val displayName = src_path.substring(indexStart+1)
        val srcFile = File(src_path)

        Utils.getApp()
            .getExternalFilesDir(Environment.DIRECTORY_MOVIES).toString().plus("/MRC").let {
                //沙盒目录下的MRC文件夹
                val file = File(it)
                // The folder is created on every version, although the Android 10+ branch writes
                // to shared storage rather than here.
                if (!file.exists()) {
                    file.mkdirs()
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    val values = ContentValues()
                    values.put(
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        displayName
                    )
                    values.put(
                        MediaStore.MediaColumns.MIME_TYPE,
                        "video/mp4"
                    )
                    values.put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_MOVIES+"/MRC"
                    )
                    // While pending, the entry is hidden from other apps, so a half-written video
                    // is not shown.
                    values.put(
                        MediaStore.MediaColumns.IS_PENDING,
                        true
                    )
                    val resolver = AppEnv.context.contentResolver

                    val uri: Uri? =
                        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                    if (uri != null) {
                        try {
                            // The FileInputStream is opened inside the try, so a missing source is
                            // caught here as well.
                            writeBytes(FileInputStream(srcFile), resolver.openOutputStream(uri))
                        } catch (e: IOException) {
                            e.printStackTrace()
                            // Removes the partial MediaStore row; a FileNotFoundException is
                            // rethrown, while other I/O errors end the copy quietly.
                            resolver.delete(uri, null, null)
                            if (e is FileNotFoundException) throw e
                            return@let
                        }
                    }
                    //写入完成，取消待定状态
                    values.clear()
                    values.put(
                        MediaStore.MediaColumns.IS_PENDING,
                        false
                    )
                    if (uri != null) {
                        // Skipped when insert returned null, in which case nothing was written.
                        resolver.update(uri, values, null, null)
                    }
                } else {
                    val destFile = File(file, displayName)
                    var copied = false
                    try {
                        // Overwrites a file of the same name; an IOException, such as a missing
                        // source, is not caught and leaves this method.
                        srcFile.copyTo(destFile, true)
                        copied = true
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                    // Fallback stream copy. The streams are opened outside the try, so a failure
                    // to open them propagates; writeBytes closes them.
                    if (!copied) {
                        val fis = FileInputStream(srcFile)
                        val fos = FileOutputStream(destFile)
                        try {
                            writeBytes(fis, fos)
                        } catch (e: IOException) {
                            e.printStackTrace()
                            // Removes the partly written copy.
                            destFile.delete()
                        }
                    }
                }
            }

    }

    /**
     * Copies in 1024-byte chunks until read returns -1. In finally, it closes the input and
     * flushes and closes the output even after a failure. Read or write errors are printed and
     * rethrown so callers can remove partial output, while close errors are only printed.
     */
    private fun writeBytes(fis: InputStream?, fos: OutputStream?) {
        try {
            val bytes = ByteArray(1024)
            var length = fis?.read(bytes)
            while (!(length == -1)) {
                if (length != null) {
                    fos?.write(bytes, 0, length)
                }
                length = fis?.read(bytes)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            throw e
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        } finally {
            try {
                fis?.close()
                fos?.flush()
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 通知媒体更新
     */
    fun notifySystemToScan(path: String) {
        // A missing file is skipped without any broadcast.
        val file = FileUtils.getFileByPath(path)
        if (file == null || !file.exists()) {
            return
        }
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val uri: Uri = Uri.parse(
            StringBuilder("file://")
                .append(file.absolutePath)
                .toString()
        )
        intent.data = uri
        Utils.getApp()
            .sendBroadcast(intent)
    }

}
