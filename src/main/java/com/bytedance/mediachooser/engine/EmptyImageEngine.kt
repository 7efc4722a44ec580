/*
 * Implements ImageEngine without loading anything. Every load, reset, monitor and pause/resume
 * call does nothing. The queries return false, null or a zero size, and createImageView hands back
 * a plain platform ImageView. No listener or download callback is ever invoked, so a caller that
 * waits on one to continue will get no result.
 */
package com.bytedance.mediachooser.engine

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import android.util.Pair
import android.widget.ImageView
import com.bytedance.image_engine.ImageEngine
import com.bytedance.image_engine.LoadImageListener
import com.bytedance.image_engine.fresco.FrescoImageConfig
import java.io.File

class EmptyImageEngine : ImageEngine {
    override fun tryLoadThumb(
        view: ImageView?,
        mediaId: Int,
        dateModify: Long,
        thumbWidth: Int,
        thumbHeight: Int,
        options: BitmapFactory.Options
    ): Boolean {
        // Returning false reports that no thumbnail was loaded, and the view is left untouched.
        return false
    }

    override fun createImageView(context: Context, attrs: AttributeSet?, defStyleAttr: Int): ImageView {
        return ImageView(context, attrs, defStyleAttr)
    }

    override fun loadImage(imageView: ImageView?, uri: Uri, width: Int?, height: Int?, cornerRadius: Int?, loadImageListener: LoadImageListener?) {

    }

    override fun loadImage(imageView: ImageView?, uri: Uri, width: Int?, height: Int?, cornerRadius: Int?, frescoImageConfig: FrescoImageConfig?, loadImageListener: LoadImageListener?) {

    }

    override fun reset(imageView: ImageView?, placeholder: Int?) {

    }

    override fun initMonitor() {

    }

    override fun releaseMonitor() {

    }

    override fun getImageSizeCompatHeic(file: File): Pair<Int, Int> {
       // A 0x0 size is returned for any file without reading it.
       return Pair(0,0)
    }

    override fun getImageFromCache(url: String): File? {
        return null
    }

    override fun pauseImageLoad() {

    }

    override fun resumeImageLoad() {

    }

    /**
     * Neither onSuccess nor onFailed is ever called.
     */
    override fun downloadImage(url: String, onSuccess: ((File) -> Unit)?, onFailed: (() -> Unit)?) {

    }

}
