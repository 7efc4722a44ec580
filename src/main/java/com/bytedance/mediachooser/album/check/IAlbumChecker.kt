/*
 * Adds a choose check to a filter, so one object can both hide media and veto a selection,
 * optionally with a toast.
 */
package com.bytedance.mediachooser.album.check

import android.content.Context
import com.bytedance.mediachooser.album.AlbumHelper.MediaInfo

interface IAlbumChecker : IAlbumFilter {
    fun canChoose(media: MediaInfo, context: Context?, showToast: Boolean): Boolean

    override fun canShow(media: MediaInfo): Boolean
}
