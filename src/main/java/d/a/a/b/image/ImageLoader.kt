/*
 * Loads bitmaps by URL through three tiers: an in-memory ImageCache, the DiskImageCache folder,
 * and NetworkImageLoader. One process-wide instance owns a single background HandlerThread. Disk
 * reads, and the cache writes that follow a network hit, are posted to that thread, so they run
 * one at a time in posting order. Results are then reposted to the main looper before callbacks
 * fire. At startup the same thread deletes cached files older than a day and trims the folder.
 * Because that job is queued first, it finishes before any load posted later.
 */
package d.a.a.b.image

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.text.TextUtils
import android.widget.ImageView
import app.tracking.AppServiceHost
import app.tracking.GaltaNorCallBackCenter
import org.json.JSONObject
import java.io.File

class ImageLoader {

    /**
     * Worker thread that serializes all disk access; it must be started before handler is built
     * from its looper.
     */
    val handlerThread: HandlerThread = HandlerThread("GaltaNor ImageLoader Thread")
    lateinit var handler: Handler
    lateinit var memoryCache: ImageCache
    lateinit var diskCache: DiskImageCache
    lateinit var networkLoader: NetworkImageLoader

    interface ImageLoadCallback {
        fun onLoaded(bitmap: Bitmap?)
    }

    interface BitmapCallback {
        fun onLoaded(bitmap: Bitmap?, tag: String)
    }

    interface BitmapLoadCallback {
        fun onSuccess(bitmap: Bitmap?)
        fun onError(bitmap: Bitmap?)
    }

    init {
        AppServiceHost.getInstance().performanceService?.initModule("com.android.ttcjpaysdk.base.imageloader")

        handlerThread.start()
        handler = Handler(handlerThread.looper)
        memoryCache = ImageCache()
        diskCache = DiskImageCache()
        networkLoader = NetworkImageLoader()

        // Runs on the worker. 86400000 ms is 24 hours, so a file last written 25 hours ago is
        // deleted; trimCache then keeps only the newest 20 of the files that remain.
        handler.post {
            val disk = diskCache
            try {
                val dir = File(disk.cacheDir)
                if (dir.isDirectory && dir.exists()) {
                    val files = dir.listFiles()!!
                    for (i in files.indices) {
                        val targetFile = files[i]
                        // More than one day
                        if (System.currentTimeMillis() - targetFile.lastModified() > 86400000L) {
                            targetFile.delete()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            disk.trimCache()
        }
    }

    /**
     * Lazily creates the single instance under a lock, so the thread and caches are set up only
     * once.
     */
    companion object PayImageLoaderHolder {
        @JvmStatic
        val instance: ImageLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer = { ImageLoader() })
    }

    /**
     * isFinishing is checked when the bitmap arrives, not when display is called, so a screen that
     * closed during loading is left untouched.
     */
    fun display(activity: Activity?, url: String?, view: ImageView?) {
        if (TextUtils.isEmpty(url) || activity == null || view == null) {
            return
        }
        loadBitmap(url, object : ImageLoadCallback {
            override fun onLoaded(bitmap: Bitmap?) {
                if (bitmap?.isRecycled == false && !activity.isFinishing) {
                    view.setImageBitmap(bitmap)
                }
            }
        })
    }

    /**
     * Image Loader
     *
     * @param url final resource addr.
     * @param callback result call back.
     */
    fun loadBitmap(url: String?, callback: ImageLoadCallback?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        // On a memory hit the callback runs synchronously on the calling thread, and callback must
        // be non-null here because of the !! assertion.
        val fromCache = memoryCache.getBitmap(url)
        if (fromCache != null && !fromCache.isRecycled) {
            callback!!.onLoaded(fromCache)
            return
        }
        handler.post {
            // Runs on the worker thread; a disk hit is copied into memory so the next request for
            // this URL returns without posting.
            val fromDisk: Bitmap? = diskCache.getBitmap(url)
            if (fromDisk != null && !fromDisk.isRecycled) {
                memoryCache.putBitmap(url, fromDisk)
                Handler(Looper.getMainLooper()).post {
                    callback?.onLoaded(fromDisk)
                }
                return@post
            }
            // A good network bitmap is posted back to the worker so both caches are written there,
            // then delivered on the main thread. A failed load only reports an event with the URL
            // and never invokes callback.
            networkLoader.load(url, object : NetworkImageLoader.ResultCallback {
                override fun onResult(bitmap: Bitmap?) {
                    if (bitmap != null && !bitmap.isRecycled) {
                        handler.post {
                            memoryCache.putBitmap(url, bitmap)
                            diskCache.putBitmap(url, bitmap)
                            Handler(Looper.getMainLooper()).post {
                                callback?.onLoaded(bitmap)
                            }
                        }
                    } else {
                        val params = JSONObject()
                        params.put("url", url)
                        GaltaNorCallBackCenter.getInstance().onEvent("wallet_rd_image_loader_failed", params)
                    }
                }
            })
        }
    }

    /**
     * Image Loader
     *
     * @param url final resource addr.
     * @param callback result call back.
     */
    fun loadBitmapWithCallback(url: String?, callback: BitmapLoadCallback?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        // Follows the same tiers as loadBitmap, but here a failure also reaches the caller.
        val fromCache = memoryCache.getBitmap(url)
        if (fromCache != null && !fromCache.isRecycled) {
            callback!!.onSuccess(fromCache)
            return
        }
        handler.post {
            val fromDisk: Bitmap? = diskCache.getBitmap(url)
            if (fromDisk != null && !fromDisk.isRecycled) {
                memoryCache.putBitmap(url, fromDisk)
                Handler(Looper.getMainLooper()).post {
                    callback?.onSuccess(fromDisk)
                }
                return@post
            }
            networkLoader.load(url, object : NetworkImageLoader.ResultCallback {
                override fun onResult(bitmap: Bitmap?) {
                    if (bitmap != null && !bitmap.isRecycled) {
                        handler.post {
                            memoryCache.putBitmap(url, bitmap)
                            diskCache.putBitmap(url, bitmap)
                            Handler(Looper.getMainLooper()).post {
                                callback?.onSuccess(bitmap)
                            }
                        }
                    } else {
                        // onError gets a null bitmap and is posted to the main thread like
                        // onSuccess; the failure event is still reported afterwards.
                        Handler(Looper.getMainLooper()).post {
                            callback?.onError(null)
                        }

                        val params = JSONObject()
                        params.put("url", url)
                        GaltaNorCallBackCenter.getInstance().onEvent("wallet_rd_image_loader_failed", params)
                    }
                }
            })
        }
    }
}
