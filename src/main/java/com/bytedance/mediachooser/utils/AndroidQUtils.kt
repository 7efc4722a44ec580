/*
 * Chooses storage behaviour by API level: on 29 or higher GIFs are recognised by MIME type, and
 * below that by inspecting the file at the image's path.
 */
package com.bytedance.mediachooser.utils

import android.os.Build
import com.bytedance.mediachooser.album.AlbumHelper
import java.io.File

object AndroidQUtils {

    /**
     * Evaluated once on first access and then cached.
     */
    private val isScoped = lazy {
        Build.VERSION.SDK_INT >= 29
    }

    /**
     * 是否使用scopedStorage
     */
    fun shouldUseScopedStorage() = isScoped.value

    fun isGif(imageInfo: AlbumHelper.ImageInfo): Boolean {
        return if (shouldUseScopedStorage()) {
            "image/gif" == imageInfo.mimeType
        } else {
            try {
                com.bytedance.common.utility.io.FileUtils.isGif(File(imageInfo.showImagePath))
            } catch (e: Exception) {
                false
            }
        }
    }

}
