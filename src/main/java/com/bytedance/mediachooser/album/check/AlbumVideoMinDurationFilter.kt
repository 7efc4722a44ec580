/*
 * A video whose duration is under 1000 is hidden, one at exactly 1000 is kept, and other media are
 * always shown.
 */
package com.bytedance.mediachooser.album.check

import com.bytedance.mediachooser.album.AlbumHelper.MediaInfo
import com.bytedance.mediachooser.album.AlbumHelper.VideoInfo

class AlbumVideoMinDurationFilter : IAlbumFilter {
    override fun canShow(media: MediaInfo): Boolean =
        if (media is VideoInfo) media.duration >= 1000 else true
}
