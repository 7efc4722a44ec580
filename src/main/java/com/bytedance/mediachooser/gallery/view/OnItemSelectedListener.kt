/*
 * Callback that receives the selected MediaInfo, which may be null.
 */
package com.bytedance.mediachooser.gallery.view

import com.bytedance.mediachooser.album.AlbumHelper

interface OnItemSelectedListener {

    fun onItemSelected(mediaInfo: AlbumHelper.MediaInfo?)
}
