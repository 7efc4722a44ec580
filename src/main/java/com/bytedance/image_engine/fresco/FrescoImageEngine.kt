/*
 * Implements ImageEngine on Fresco. loadImage turns a URI and options into an ImageRequest, wraps
 * it in a drawee controller, installs that with a center-crop hierarchy on a SimpleDraweeView, and
 * reports the outcome through LoadImageListener. downloadImage prefetches into Fresco's disk
 * cache, then finds the file with getImageFromCache and hands the result to the main thread
 * through doInUIThread. Video thumbnails go through a capability ImageFetcher that getImageFetcher
 * creates lazily and keeps in a field. It sets up the capability runtime from the application
 * context while the shared initialized flag is false.
 */
package com.bytedance.image_engine.fresco

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.ss.com.vboost.CapabilityType
import android.util.AttributeSet
import android.util.Pair
import android.widget.ImageView
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.fresco.heif.HeifBitmapFactoryImpl
import com.bytedance.image_engine.ImageEngine
import com.bytedance.image_engine.LoadImageListener
import com.facebook.binaryresource.BinaryResource
import com.facebook.binaryresource.FileBinaryResource
import com.facebook.cache.common.CacheKey
import com.facebook.cache.disk.FileCache
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imageformat.DefaultImageFormats
import com.facebook.imageformat.ImageFormatChecker
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.imageutils.BitmapUtil
import image.monitor.core.MonitorRegistry
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import media.boost.sdk.capability.ImageFetcher
import media.boost.sdk.capability.ResultListener
import media.boost.sdk.capability.dispatch.CapabilityDispatcher
import media.boost.sdk.capability.env.ContextHolder

class FrescoImageEngine : ImageEngine {

    /**
     * Kept after the first dispatch that yields an ImageFetcher; while dispatch yields null this
     * stays null, so later calls dispatch again.
     */
    private var imageFetcher: ImageFetcher? = null

    /**
     * Returns the kept fetcher if present, otherwise dispatches a THUMB_FETCH request and stores
     * whatever comes back. A null context skips runtime setup but still dispatches.
     */
    private fun getImageFetcher(context: Context?): ImageFetcher? {
        var fetcher = imageFetcher
        if (fetcher != null) {
            return fetcher
        }
        if (context != null) {
            val applicationContext = context.applicationContext
            // One-time setup of the capability runtime with the application context
            if (!CapabilityDispatcher.initialized) {
                ContextHolder.context = applicationContext
                ContextHolder.init()
                // The flag is set only after init() returns, so if init throws, the next call with
                // a context tries setup again.
                CapabilityDispatcher.initialized = true
            }
        }
        // The result is cast with as?, so a dispatched capability that is not an ImageFetcher
        // gives null instead of a ClassCastException.
        fetcher = CapabilityDispatcher.Holder.INSTANCE.dispatch(ResultListener().apply {
            capability = CapabilityType.THUMB_FETCH.index
        }) as? ImageFetcher
        this.imageFetcher = fetcher
        return fetcher
    }

    override fun createImageView(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ): ImageView {
        // loadImage and reset only act on SimpleDraweeView, so views made here are ones they can
        // drive.
        return SimpleDraweeView(context, attrs, defStyle)
    }

    /**
     * Sniffs the file header with Fresco's format checker rather than the file name. A missing or
     * empty file, an unknown format, or any read error counts as not HEIF.
     */
    private fun isHeifFormat(file: File): Boolean {
        if (!file.exists() || file.length() == 0L) {
            return false
        }
        var isHeif = false
        var stream: FileInputStream? = null
        try {
            stream = FileInputStream(file)
            val imageType =
                ImageFormatChecker.getImageFormat_WrapIOException(stream)
            if (imageType != null) {
                isHeif = imageType == DefaultImageFormats.HEIF
                try {
                    stream.close()
                } catch (ignore: Exception) {
                }
                return isHeif
            }
            try {
                stream.close()
            } catch (ignore: Exception) {
            }
        } catch (e: Exception) {
        } finally {
            try {
                stream?.close()
            } catch (ignore: Exception) {
            }
        }
        return isHeif
    }

    /**
     * Reads only the dimensions, not pixels. HEIF files go through the HEIF bitmap factory, other
     * formats through BitmapUtil.decodeDimensions. Any failure keeps the (0, 0) default, so a zero
     * side means the size could not be read.
     */
    override fun getImageSizeCompatHeic(file: File): Pair<Int, Int> {
        var imageSize = Pair(0, 0)
        if (this.isHeifFormat(file)) {
            try {
                val stream = BufferedInputStream(FileInputStream(file))
                stream.use {
                stream.mark(0)
                val factoryImpl = HeifBitmapFactoryImpl()
                val options = BitmapFactory.Options()
                // Only the bounds are requested; the size is then read back from outWidth and
                // outHeight.
                options.inJustDecodeBounds = true
                factoryImpl.decodeStream(stream, null, options)
                imageSize = Pair(options.outWidth, options.outHeight)
                }
            } catch (t: Throwable) {
            }
        } else {
            try {
                val stream = FileInputStream(file)
                imageSize =
                    BitmapUtil.decodeDimensions(stream) ?: Pair(0, 0)
                stream.close()
            } catch (t: Throwable) {
            }
        }
        return imageSize
    }

    /**
     * Both callbacks run on the main thread. An empty url returns at once without calling either.
     * Success means the prefetch finished and the file was then found in a disk cache. A prefetch
     * that succeeds but whose file cannot be located is reported as failure.
     */
    override fun downloadImage(url: String, onSuccess: ((File) -> Unit)?, onFailure: (() -> Unit)?) {
        if (url.isEmpty()) return
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
            .build()
        Fresco.getImagePipeline()
            .prefetchToDiskCache(imageRequest, null, Priority.MEDIUM)
            .subscribe(object : BaseDataSubscriber<Void?>() {
                override fun onFailureImpl(dataSource: DataSource<Void?>) {
                    doInUIThread {
                        onFailure?.invoke()
                    }
                }

                override fun onNewResultImpl(dataSource: DataSource<Void?>) {
                    // Looks the file up at most three times, back to back with no wait, stopping
                    // at the first hit. For example, a miss then a hit takes two lookups and
                    // succeeds with that file.
                    var retryCount = 3
                    var result: File? = null
                    while (retryCount-- > 0 && result == null) {
                        result = getImageFromCache(url)
                    }
                    doInUIThread {
                        if (result == null) onFailure?.invoke() else onSuccess?.invoke(result)
                    }
                }
            }, CallerThreadExecutor.getInstance())
    }

    /**
     * Builds the encoded cache key for a plain request from this url, then checks the main disk
     * cache before the small-image cache. Only a FileBinaryResource yields a File; a miss or any
     * other resource type gives null.
     */
    override fun getImageFromCache(url: String): File? {
        val uri = Uri.parse(url)
        if (uri != null) {
            val imagePipelineFactory: ImagePipelineFactory = ImagePipelineFactory.getInstance()
            val imagePipeline = Fresco.getImagePipeline()
            val cacheKeyFactory = imagePipeline.cacheKeyFactory
            val cacheKey: CacheKey =
                cacheKeyFactory.getEncodedCacheKey(ImageRequest.fromUri(uri), null)
            val mainDiskStorageCache: FileCache? = imagePipelineFactory.mainFileCache
            val smallDiskStorageCache: FileCache? = imagePipelineFactory.smallImageFileCache
            var resource: BinaryResource? = null
            resource = if (mainDiskStorageCache != null && mainDiskStorageCache.hasKey(cacheKey)) {
                mainDiskStorageCache.getResource(cacheKey)
            } else if (smallDiskStorageCache != null && smallDiskStorageCache.hasKey(cacheKey)) {
                smallDiskStorageCache.getResource(cacheKey)
            } else {
                null
            }
            if (resource is FileBinaryResource) {
                return (resource as FileBinaryResource).file
            }
        }
        return null
    }

    /**
     * Adds the FrescoMediaChooserMonitor object to the shared registry, locking on the collection
     * itself so adds and removes from different threads don't interleave. Errors are logged, not
     * thrown.
     */
    override fun initMonitor() {
        try {
            val monitor = FrescoMediaChooserMonitor
            synchronized(MonitorRegistry.monitors) {
                MonitorRegistry.monitors.add(monitor)
            }
        } catch (e: Exception) {
            Logger.e(e.toString())
        }
    }

    /**
     * Removes the same monitor object under the same lock initMonitor uses; errors are only
     * logged.
     */
    override fun releaseMonitor() {
        try {
            val monitor = FrescoMediaChooserMonitor
            synchronized(MonitorRegistry.monitors) {
                MonitorRegistry.monitors.remove(monitor)
            }
        } catch (e: Exception) {
            Logger.e(e.toString())
        }
    }

    /**
     * Delegates with a null config, so none of the config setters run and the builders keep their
     * defaults.
     */
    override fun loadImage(view: ImageView?, uri: Uri, width: Int?, height: Int?, placeHolder: Int?, listener: LoadImageListener?) {
        loadImage(view, uri, width, height, placeHolder, null, listener)
    }

    override fun loadImage(
        view: ImageView?,
        uri: Uri,
        width: Int?,
        height: Int?,
        placeHolder: Int?,
        config: FrescoImageConfig?,
        listener: LoadImageListener?
    ) {
        Logger.w(TAG, "loadImage $uri  $width  $height")

        // Views that are not drawee views are skipped silently: no request is made and the
        // listener is never called.
        val draweeView = view as? SimpleDraweeView ?: return
        // 只解一帧，节省性能
        val decodeOptionsBuilder = ImageDecodeOptions.newBuilder()
            .setForceStaticImage(true)
            .setDecodeAllFrames(false)
        // Config values are applied only when a config is passed. Static-image, single-frame
        // decoding applies either way.
        config?.let {
            decodeOptionsBuilder.setBitmapConfig(it.bitmapConfig)
            decodeOptionsBuilder.setDecodePreviewFrame(it.setDecodePreviewFrame)
        }
        val decodeOptions = decodeOptionsBuilder.build()
        val imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
            .setAutoRotateEnabled(true)
            .setImageDecodeOptions(decodeOptions)
        config?.let {
            imageRequestBuilder.setLocalThumbnailPreviewsEnabled(it.localThumbnailPreviewsEnabled)
        }
        // Resize is requested only when both sides are positive. For example, width 200 with
        // height null or 0 sends no resize hint.
        if (width != null && width > 0 && height != null && height > 0) {
            val resizeOptions = ResizeOptions(width, height)
            imageRequestBuilder.setResizeOptions(resizeOptions)
        }
        // Passing the old controller lets Fresco reuse it for the new request.
        val newController: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
            .setImageRequest(imageRequestBuilder.build())
            .setOldController(draweeView.controller)
            .setControllerListener(object : BaseControllerListener<ImageInfo?>() {
                // Success is reported with a null drawable, so listeners learn only that the final
                // image was set, not what it is.
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
                    listener?.onLoadSuccessful(null)
                }

                override fun onFailure(id: String?, throwable: Throwable?) {
                    listener?.onLoadFailure(throwable)
                }
            }).build()
        draweeView.controller = newController
        // The hierarchy is rebuilt on every call, so center crop is reapplied each time. With a
        // null placeHolder the new hierarchy has no placeholder, even if an earlier call set one.
        val hierarchyBuilder = GenericDraweeHierarchyBuilder(draweeView.resources)
            .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
        if (placeHolder != null) {
            hierarchyBuilder.setPlaceholderImage(placeHolder)
        }
        val hierarchy = hierarchyBuilder.build()
        draweeView.hierarchy = hierarchy
    }

    /**
     * Returns true only when the fetcher produced a bitmap, which is set directly on the view
     * without going through Fresco. With a null view the fetcher is still resolved without runtime
     * setup, and a fetched bitmap is dropped while true is still returned.
     */
    override fun tryLoadThumb(
        targeView: ImageView?,
        type: Int,
        videoId: Long,
        width: Int,
        height: Int,
        opt: BitmapFactory.Options
    ): Boolean {
        val fetcher = getImageFetcher(targeView?.context)
        val fetchBmp = fetcher?.fetch(type, videoId, width, height, opt)
        if (fetchBmp == null) {
            return false
        } else {
            targeView?.setImageBitmap(fetchBmp)
            return true
        }
    }

    /**
     * Clearing the controller detaches the current request from a drawee view; other views are
     * left as they are.
     */
    override fun reset(view: ImageView?, placeHolder: Int?): Unit {
        (view as? SimpleDraweeView)?.controller = null
    }

    /**
     * Guarded by isPaused, so calling it again while paused does nothing; resumeImageLoad is the
     * matching call.
     */
    override fun pauseImageLoad() {
        if (!Fresco.getImagePipeline().isPaused) {
            Fresco.getImagePipeline().pause()
        }
    }

    override fun resumeImageLoad() {
        if (Fresco.getImagePipeline().isPaused) {
            Fresco.getImagePipeline().resume()
        }
    }

    /**
     * Runs r inline when already on the main thread. Otherwise it posts r to the main looper, so r
     * runs after the caller has returned.
     */
    fun doInUIThread(r: (() -> Unit)) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.invoke()
        } else {
            Handler(Looper.getMainLooper()).post {
                r.invoke()
            }
        }
    }

    companion object {
        const val TAG = "FrescoImageEngine"
    }
}
