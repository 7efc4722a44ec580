/*
 * Never hides media; the choose decision goes to AlbumHelper's validity checks, picked by whether
 * the media is a video or an image at runtime.
 */
package com.bytedance.mediachooser.album.check

import android.content.Context
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.album.AlbumHelper.MediaInfo
import com.bytedance.mediachooser.album.AlbumHelper.VideoInfo
import com.bytedance.mediachooser.common.ImageChooserConfig

class AlbumCommonValidateFilter(
    var context: Context?,
    var chooserConfig: ImageChooserConfig?
) : IAlbumChecker {

    override fun canShow(media: MediaInfo): Boolean = true

    /**
     * The mContext argument, not the context field, is passed on for the check and any toast,
     * together with chooserConfig.
     */
    override fun canChoose(media: MediaInfo, mContext: Context?, showToast: Boolean): Boolean =
        if (media is VideoInfo) {
            AlbumHelper.checkVideoValidity(mContext, chooserConfig, media, showToast)
        } else {
            AlbumHelper.checkImageValidity(mContext, chooserConfig, media, showToast)
        }
}
