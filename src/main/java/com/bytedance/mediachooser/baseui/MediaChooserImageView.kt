/*
 * Wraps an image view made by the configured image engine inside a frame layout and forwards
 * loading, thumbnail, reset and tint calls to that engine or the view. The inner view is created
 * once at construction, and every method acts on it. loadImageGlide uses the depend's Glide path
 * when a depend is passed and otherwise falls back to the engine's Fresco-config load.
 */
package com.bytedance.mediachooser.baseui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.image_engine.LoadImageListener
import com.bytedance.image_engine.fresco.FrescoImageConfig
import com.bytedance.mediachooser.depend.IMediaChooserDepend
import com.bytedance.mediachooser.settings.MediaChooserEnvironment

class MediaChooserImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {

  companion object {
    const val TAG = "MediaChooserImageView"
  }

  private var iv: ImageView? = null

  init {
    // The engine gets the same attrs and style, so XML attributes reach the inner view, which is
    // then added as a child of this frame.
    iv = MediaChooserEnvironment.imageEngine.createImageView(context, attrs, defStyleAttr)
    addView(iv)
  }

  fun setImageBitmap(bitmap: Bitmap?) {
    // A null bitmap leaves the current image as it is; clearImage is the way to empty the view.
    if (bitmap == null) {
      return
    }
    iv?.setImageBitmap(bitmap)
  }

  fun tryLoadThumb(id:Long, dateTaken:Long, dw:Int, dh:Int, bitmapFactoryOptions: BitmapFactory.Options) : Boolean {
    // The id is narrowed to Int before it reaches the engine.
    return MediaChooserEnvironment.imageEngine.tryLoadThumb(iv, id.toInt(), dateTaken, dw, dh, bitmapFactoryOptions)
  }

  fun clearImage() {
    MediaChooserEnvironment.imageEngine.reset(iv, null)
  }

  @JvmOverloads
  fun loadImage(uri: Uri, width: Int, height: Int, placeHolderResId: Int? = null, listener: LoadImageListener? = null) {
    MediaChooserEnvironment.imageEngine.loadImage(iv, uri, width, height, placeHolderResId, listener)
  }

  @JvmOverloads
  fun loadImage(uri: Uri, width: Int, height: Int, placeholder: Int? = null, freso: FrescoImageConfig?, listener: LoadImageListener? = null) {
    MediaChooserEnvironment.imageEngine.loadImage(iv, uri, width, height, placeholder, freso, listener)
  }

  @JvmOverloads
  fun loadImageGlide(uri: Uri, width: Int, height: Int, placeholder: Int? = null, freso: FrescoImageConfig?, listener: LoadImageListener? = null, dependFunc: IMediaChooserDepend?) {
    // also returns dependFunc itself, so the run branch below executes only when dependFunc is
    // null.
    dependFunc?.also {
      Logger.i(TAG, "loadImageGlide $uri  $width  $height")
      iv?.also {
        // Glide loads at the view's current size, not the requested one
        dependFunc.displayThumbnailWithGlide(it, it.context, uri, this.width, this.height, placeholder, listener)
      }
    } ?: run {
      loadImage(uri, width, height, placeholder, freso, listener)
    }
  }

  fun setColorFilter(colorId: Int?) {
    // The value is passed straight to setColorFilter as a color; null removes any filter already
    // set.
    colorId?.also {
      iv?.setColorFilter(it)
    } ?: run {
      iv?.clearColorFilter()
    }
  }
}
