/*
 * Picks a Downloads directory, makes sure it exists and names a new timestamped JPEG inside it,
 * then maps a file to a Uri through IMediaChooserDepend; the image file itself is not created
 * here.
 */
package com.bytedance.mediachooser.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mediachooser.depend.IMediaChooserDepend
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import java.io.File

internal object TakePhotoHelper {

    @SuppressLint("SimpleDateFormat")
    fun createImageFile(context: Context?): File? {
        var savePathStr = ""
        // Up to Android P the public Downloads directory is used; newer versions use the
        // app-specific external Downloads directory, taking the context from AppCommonContext when
        // none is passed.
        savePathStr = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "").path
        } else {
            val c: Context? = context ?: ServiceManager.getService(AppCommonContext::class.java).context
            StringBuilder()
                .append(c?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
                .append("")
                .toString()
        }

        if (savePathStr.isEmpty()) return null
        try {
            val savePath = File(savePathStr)
            if (!savePath.exists() && !savePath.mkdirs()) {
                return null
            }

            // The name comes from the current millisecond time; if that file already exists, null
            // is returned rather than reusing it.
            val imageFile = File(savePathStr, "IMG" + System.currentTimeMillis() + ".jpeg")
            return if (imageFile.exists()) null else imageFile
        } catch (e: Exception) {
            Logger.e(e.toString())
            return null
        }
    }

    fun getFileUri(file: File?): Uri? {
        return file?.let {
            ServiceManager.getService(IMediaChooserDepend::class.java)?.getFileUri(it)
        }
    }
}
