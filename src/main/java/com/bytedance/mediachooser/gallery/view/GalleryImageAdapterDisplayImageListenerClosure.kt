/*
 * Reports load timing for a local gallery image. It is created with the load start time and the
 * requested size. On success it logs the elapsed time together with the requested and source
 * dimensions.
 */
package com.bytedance.mediachooser.gallery.view

import android.graphics.drawable.Drawable
import com.bytedance.image_engine.LoadImageListener
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.image.utils.getApplicationContext
import com.bytedance.mediachooser.monitor.onImgSetEvent
import com.bytedance.mediachooser.tab.MediaTabEnum

class GalleryImageAdapterDisplayImageListenerClosure(
    private val mediaInfo: AlbumHelper.MediaInfo?,
    private val startTime: Long,
    private val imageWidth: Int,
    private val imageHeight:Int
) : LoadImageListener {
    override fun onLoadSuccessful(resource: Drawable?) {
        val uri = mediaInfo?.albumUri
        // No event is sent when mediaInfo or its albumUri is null. The check also smart-casts
        // mediaInfo, so its dimensions can be read below.
        if (uri != null) {
            onImgSetEvent(
                MediaTabEnum.LOCAL_IMAGE.getText(getApplicationContext()),
                uri,
                System.currentTimeMillis() - startTime,
                imageWidth,
                imageHeight,
                mediaInfo.imageWidth,
                mediaInfo.imageHeight,
                0,
                1
            )
        }
    }

    override fun onLoadFailure(error: Throwable?) {
    }
}
