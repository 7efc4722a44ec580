/*
 * Declares the image-loading contract used by the rest of the code: making a view, loading a URI
 * into it with optional size, placeholder, config and listener, fetching video thumbnails, pausing
 * or resuming loads, disk caching and size probing. FrescoImageEngine implements it over Fresco.
 */
package com.bytedance.image_engine

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import android.util.Pair
import android.widget.ImageView
import com.bytedance.image_engine.fresco.FrescoImageConfig
import java.io.File

interface ImageEngine {

    fun createImageView(context: Context, attrs: AttributeSet?, defStyle: Int): ImageView

    fun initMonitor()

    fun releaseMonitor()

    fun loadImage(
        view: ImageView?,
        uri: Uri,
        width: Int? = null,
        height: Int? = null,
        placeHolder: Int? = null,
        listener: LoadImageListener? = null
    )

    /**
     * Same as the overload above plus a decode config. The Fresco engine sends the first overload
     * here with a null config.
     */
    fun loadImage(
        view: ImageView?,
        uri: Uri,
        width: Int? = null,
        height: Int? = null,
        placeHolder: Int? = null,
        config: FrescoImageConfig? = null,
        listener: LoadImageListener? = null
    )

    /**
     * In the Fresco engine the result is true only when the thumbnail fetcher returned a bitmap.
     */
    fun tryLoadThumb(
        targeView: ImageView?,
        type: Int,
        videoId: Long,
        width: Int,
        height: Int,
        opt: BitmapFactory.Options
    ): Boolean

    fun reset(view: ImageView?, placeHolder: Int? = null): Unit

    fun pauseImageLoad()

    fun resumeImageLoad()

    fun downloadImage(url: String, onSuccess: ((File) -> Unit)?, onFailure: (() -> Unit)?)

    fun getImageFromCache(url: String) : File?

    fun getImageSizeCompatHeic(file: File): Pair<Int, Int>
}
