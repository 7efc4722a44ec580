/*
 * Converts domain share content into the share service's ShareContent. Image content is downloaded
 * to a local file and its path is passed on. Link content maps its JSON fields straight into
 * LinkData.
 */
package com.bytedance.quasavex.share.domain

import android.content.Context
import androidx.annotation.WorkerThread
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.share.image.PicoImageLoader
import com.bytedance.quasavex.sharebase.ImageData
import com.bytedance.quasavex.sharebase.LinkData
import com.bytedance.quasavex.sharebase.ShareContent

class ShareUseCase {

    @WorkerThread
    suspend fun toShareContent(context: Context, content: OmniShareContent): ShareContent<*>? {
        // The when is exhaustive over the sealed class, so VerticalScrollableImage takes the Image
        // branch.
        return when (content) {
            is OmniShareContent.Image -> {
                // A failed load logs and returns null from the whole function, so callers must
                // handle getting no content.
                val imagePath = PicoImageLoader.loadAsFile(context, content.imageUrl)?.absolutePath ?: run {
                    Logger.e("OmniShareAction", "loadAsFile is null")
                    return null
                }

                ShareContent.Image(
                    data = ImageData(
                        filePath = imagePath
                    )
                )
            }

            is OmniShareContent.Link -> {
                // thumbUrl takes the imageUrl field; the app icon and the attachment are not
                // carried over.
                ShareContent.Link(
                    LinkData(
                        url = content.getLinkUrl(),
                        title = content.getTitle(),
                        desc = content.getDesc(),
                        thumbUrl = content.getImageUrl()
                    )
                )
            }
        }
    }
}
