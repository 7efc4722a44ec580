/*
 * Hides GIF images; with the cache enabled it reads the image's own isGif flag, otherwise it asks
 * AndroidQUtils. Non-images are always shown.
 */
package com.bytedance.mediachooser.album.check

import com.bytedance.mediachooser.album.AlbumHelper.ImageInfo
import com.bytedance.mediachooser.album.AlbumHelper.MediaInfo
import com.bytedance.mediachooser.utils.AndroidQUtils

class AlbumNoGifFilter : IAlbumFilter{
    override fun canShow(media: MediaInfo): Boolean {
        return if (media is ImageInfo){
            if (AlbumInfoCache.isCacheEnable) !media.isGif else !AndroidQUtils.isGif(media)
        }else{
            true
        }
    }

}
