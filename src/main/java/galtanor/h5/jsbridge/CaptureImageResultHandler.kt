/*
 * Turns a camera result into a file path and passes it, with the action's bridge context and
 * compressSize, to MediaHandler.handleResultPath. A result other than OK reports an empty path.
 * When there is a target uri, that uri is resolved to a path. Otherwise the returned thumbnail is
 * written as a JPEG under the cache dir and that path is reported.
 */
package galtanor.h5.jsbridge

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

class CaptureImageResultHandler(
    private val action: CaptureImageAction,
    private val uri: Uri?
) : ActivityResultListener {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var imagePath = ""
        if (resultCode != Activity.RESULT_OK) {
            // No photo was taken, so no path is reported
        } else if (uri != null) {
            var path = MediaHandler.getPathFromUri(action.activity, uri)
            if (path == null) {
                path = ""
            }
            imagePath = path
        } else {
            // Without a target uri the camera returns a thumbnail bitmap, which is written to the cache dir
            val bitmap = data?.extras?.get("data") as Bitmap?
            val context = action.activity
            val cacheDir = context.externalCacheDir ?: context.cacheDir
            // Each activity instance gets its own subfolder, keyed by its hash code, and each file
            // in it is named by the current millisecond time.
            val cachePath = cacheDir.path + "/jsb_img_cache_" + context.hashCode()
            imagePath = "$cachePath/${System.currentTimeMillis()}.jpg"
            try {
                val dirFile = File(cachePath)
                if (!dirFile.exists()) {
                    dirFile.mkdir()
                }
                val imageFile = File(imagePath)
                // If the extras held no bitmap, the file is still created, stays empty, and its
                // path is reported.
                if (!imageFile.exists()) {
                    imageFile.createNewFile()
                }
                val outputStream = FileOutputStream(imageFile)
                outputStream.use {
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure while creating or writing the file reports an empty path instead.
                imagePath = ""
            }
            // The bitmap is recycled only after use() has closed the stream, because compress must
            // be done with the pixels first.
            bitmap?.recycle()
        }

        MediaHandler.handleResultPath(action.activity, action.bridgeContext, imagePath, action.compressSize)
    }
}
