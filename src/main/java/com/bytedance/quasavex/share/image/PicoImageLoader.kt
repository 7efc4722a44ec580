/*
 * Loads remote images with Fresco in two ways. load binds a request to a drawee view and, once the
 * final image arrives, sizes the view to the image scaled by the chosen ScaleType, reporting
 * success through onResult. loadAsFile waits on the IO dispatcher for a decoded bitmap and passes
 * it to the storage service to save as a file, then releases Fresco's references.
 */
package com.bytedance.quasavex.share.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.View
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.quasavex.app.fundation.services.IPicoStorageService
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PicoImageLoader {

    private const val TAG = "PicoImageLoader"

    fun load(
        view: SimpleDraweeView,
        url: String,
        maxWith: Int,
        maxHeight: Int = 0,
        scaleType: ScaleType = ScaleType.Width,
        onResult: (Boolean) -> Unit = {}
    ) {
        Logger.d(TAG, "load() called with: view = $view, url = $url, maxWith = $maxWith, maxHeight = $maxHeight")
        // The resize options let Fresco decode at reduced size near these bounds; the view's
        // displayed size is set separately in the listener.
        val request = ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(url))
            .setResizeOptions(ResizeOptions.forDimensions(maxWith, maxHeight))
            .build()

        // Passing the view's current controller lets Fresco reuse it rather than build a fresh
        // one.
        val controller = Fresco
            .newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(view.controller)
            .setControllerListener(
                object : SimpleControllerListener<ImageInfo>() {
                    override fun onFailure(id: String?, throwable: Throwable?) {
                        onResult.invoke(false)
                    }

                    override fun onFinalImageSet(
                        id: String?,
                        imageInfo: ImageInfo?,
                        animatable: Animatable?
                    ) {
                        if (imageInfo == null) {
                            onResult.invoke(false)
                            view.visibility = View.GONE
                            return
                        }
                        Logger.i("SimpleControllerListener", "load success [${imageInfo.width}x${imageInfo.height} ]  --- $url")
                        // Width example: maxWith 1080 and a 540x960 image give scale 2.0, so the
                        // view becomes 1080x1920.
                        val scale = when (scaleType) {
                            ScaleType.Width ->
                                maxWith.toFloat() / imageInfo.width
                            ScaleType.Height ->
                                maxHeight.toFloat() / imageInfo.height
                            ScaleType.Center -> {
                                // Center first fits the width, and if that makes the height reach
                                // maxHeight it fits the height instead. For maxWith 1000,
                                // maxHeight 500 and a 500x400 image, the width scale 2.0 gives
                                // height 800, so the scale becomes 1.25 and the view is 625x500.
                                var scale = maxWith.toFloat() / imageInfo.width
                                val imageHeight = (imageInfo.height * scale).toInt()
                                if (imageHeight >= maxHeight) {
                                    scale = maxHeight.toFloat() / imageInfo.height
                                }
                                scale
                            }
                        }
                        val realWidth = (imageInfo.width * scale).toInt()
                        val realHeight = (imageInfo.height * scale).toInt()
                        val layoutParams = view.layoutParams
                        layoutParams.width = realWidth
                        layoutParams.height = realHeight
                        view.minimumHeight = realHeight
                        view.maxHeight = realHeight
                        view.layoutParams = layoutParams
                        onResult.invoke(true)
                    }
                }
            )
            .build()

        view.controller = controller
    }

    suspend fun loadAsFile(
        context: Context,
        url: String
    ): File? = withContext(Dispatchers.IO) {
        // Decoding for the saved file is capped at 2048 pixels on each side.
        val request = ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(url))
            .setResizeOptions(ResizeOptions.forDimensions(2048, 2048))
            .build()

        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null)

        var imageBitmap: Bitmap? = null
        var result: File? = null
        var reference: CloseableReference<CloseableImage>? = null
        try {
            // waitForFinalResult blocks until the pipeline completes and rethrows its failure,
            // which the outer catch turns into a null result.
            reference = DataSources.waitForFinalResult(dataSource)
            val image = reference?.get()
            // Only a static bitmap image can be saved; any other decoded image type leaves result
            // null.
            if (image is CloseableBitmap) {
                imageBitmap = image.underlyingBitmap
                if (imageBitmap != null) {
                    try {
                        result =
                            ServiceManager.getService(IPicoStorageService::class.java)
                                .saveBitmap(context, imageBitmap)
                    } catch (s: Exception) {
                        s.printStackTrace()
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            // The bitmap belongs to this reference, so saving has to finish before these releases.
            // closeSafely also accepts the null reference left by a failed wait.
            CloseableReference.closeSafely(reference)
            dataSource.close()
        }
        result
    }
}
