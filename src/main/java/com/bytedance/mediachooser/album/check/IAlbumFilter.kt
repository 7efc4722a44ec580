/*
 * The base contract: decides only whether a media item may appear in the album.
 */
package com.bytedance.mediachooser.album.check

import com.bytedance.mediachooser.album.AlbumHelper.MediaInfo

interface IAlbumFilter {
    fun canShow(media: MediaInfo): Boolean
}
