/*
 * Blocks choosing images smaller than the configured minimum width and height, with an optional
 * toast; it never hides media.
 */
package com.bytedance.mediachooser.album.check

import android.content.Context
import com.bytedance.mediachooser.album.AlbumHelper.ImageInfo
import com.bytedance.mediachooser.album.AlbumHelper.MediaInfo
import com.bytedance.mediachooser.common.ImageChooserConfig
import com.bytedance.mediachooser.utils.ToastUtils

class AlbumImageSizeFilter(val chooserConfig: ImageChooserConfig?) : IAlbumChecker {
    override fun canShow(media: MediaInfo): Boolean = true

    override fun canChoose(media: MediaInfo, context: Context?, showToast: Boolean): Boolean {
        // The rule applies only when both minimums are positive; if either is zero every image
        // passes.
        if (chooserConfig != null && chooserConfig!!.imageMinWidth > 0 && chooserConfig!!.imageMinHeight > 0) {
            // Videos and images whose width or height is zero or less pass.
            if (media is ImageInfo && media.imageWidth > 0 && media.imageHeight > 0) {
                // With minimums 300 by 300, a 400 by 200 image fails because its height is below
                // 300.
                if (media.imageWidth < chooserConfig!!.imageMinWidth ||
                    media.imageHeight < chooserConfig!!.imageMinHeight
                ) {
                    if (showToast) ToastUtils.showToast(context, "该图清晰度过低，请选择更清晰的图片")
                    return false
                }
                return true
            }
        }
        return true
    }
}
