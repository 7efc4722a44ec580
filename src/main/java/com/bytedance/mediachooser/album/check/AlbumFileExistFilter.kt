/*
 * Hides media whose file is missing. When the cache is enabled it trusts the cached entry's
 * file-exists flag; otherwise it checks the file system and records a miss in AlbumInfoCache.
 */
package com.bytedance.mediachooser.album.check

import com.bytedance.mediachooser.album.AlbumHelper.ImageInfo
import com.bytedance.mediachooser.album.AlbumHelper.MediaInfo
import com.bytedance.mediachooser.album.AlbumHelper.VideoInfo
import com.bytedance.mediachooser.utils.FileUtils

class AlbumFileExistFilter : IAlbumFilter {
    override fun canShow(media: MediaInfo): Boolean {
        if (AlbumInfoCache.isCacheEnable) {
            val mediaInfo = AlbumInfoCache.getMediaCache(media)
            // A media with no cached entry, including one with an empty show path, falls back to
            // true and is shown.
            return mediaInfo?.isFileExist ?: true
        } else {
            when (media) {
                is ImageInfo -> {
                    return if (FileUtils.isFileExist(media.showImagePath)) {
                        true
                    } else {
                        // The missing media is marked invalid and stored in the cache under its
                        // show path.
                        media.valid = false
                        AlbumInfoCache.updateMediaMap(media)
                        false
                    }
                }
                is VideoInfo -> {
                    return if (FileUtils.isFileExist(media.videoPath)) {
                        true
                    } else {
                        media.valid = false
                        AlbumInfoCache.updateMediaMap(media)
                        false
                    }
                }
            }
            // Media that is neither an image nor a video is shown.
            return true
        }
    }
}
