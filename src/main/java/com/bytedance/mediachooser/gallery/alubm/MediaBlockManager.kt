/*
 * Loads album buckets and media on IO pool threads and hands the results to one registered
 * AlbumSubscriber on the UI thread. startLoadAlbumAsync needs a subscriber registered first,
 * because that subscriber's check manager filters every item. It then starts two tasks: one loads
 * buckets, and the other streams media through loadMedia. Each media item is reconciled with
 * AlbumInfoCache, filtered, marked choosable and posted in growing blocks. Each post sends a copy
 * of the list and reads subscriber again at delivery time, so unregistering makes any posts not
 * yet run deliver nothing.
 */
package com.bytedance.mediachooser.gallery.alubm

import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mediachooser.album.AlbumHelper.BucketInfo
import com.bytedance.mediachooser.album.AlbumHelper.BucketType
import com.bytedance.mediachooser.album.AlbumHelper.BucketType.IMAGE
import com.bytedance.mediachooser.album.AlbumHelper.BucketType.MEDIA_ALL
import com.bytedance.mediachooser.album.AlbumHelper.BucketType.VIDEO
import com.bytedance.mediachooser.album.AlbumHelper.ImageInfo
import com.bytedance.mediachooser.album.AlbumHelper.MediaInfo
import com.bytedance.mediachooser.album.ImageType
import com.bytedance.mediachooser.album.check.AlbumInfoCache
import com.bytedance.mediachooser.image.utils.doInUIThread
import com.bytedance.mediachooser.image.utils.getApplicationContext
import com.bytedance.mediachooser.utils.AndroidQUtils
import com.bytedance.mediachooser.utils.FileUtils
import com.bytedance.platform.godzilla.thread.PlatformThreadPool
import java.util.ArrayList

/**
 * 미디어 블록 관리자, 미디어 정보 로드를 담당합니다.
 */
object MediaBlockManager {
    private const val TAG = "MediaBlockManager"
    /**
     * Volatile because pool tasks and UI posts read it while register and unregister change it. A
     * null value turns pending posts into no-ops and makes the load callback report isValid as
     * false.
     */
    @Volatile
    internal var subscriber: AlbumSubscriber? = null

    /**
     * 하위 스레드에서 실행됩니다. WorkThread 은 메서드에만 사용되므로 로드된 정보를 구독자의 실행 스레드에 다시 전달해야 합니다.
     */
    @WorkerThread
    fun loadMedia(
        bucketType: BucketType,
        callback: AlbumLoadCallback
    ) {
        val context = getApplicationContext()
        // Without an application context nothing is loaded and the callback receives no items.
        if (context == null) {
            return
        }
        // Any bucket type other than VIDEO or IMAGE loads all media.
        when (bucketType) {
            MEDIA_ALL -> MediaChooserAlbumHelper.getAllMedia(
                context, callback
            )

            VIDEO -> MediaChooserAlbumHelper.getAllVideo(
                context, callback
            )

            IMAGE -> MediaChooserAlbumHelper.getAllImage(
                context, callback
            )

            else -> MediaChooserAlbumHelper.getAllMedia(
                context, callback
            )
        }
    }

    /**
     * 각 미디어 항목이 로드되면 캐시와 비교하여 파일 존재 여부와 이미지 유형을 갱신합니다.
     */
    @WorkerThread
    private fun decodeMediaInfo(mediaInfo: MediaInfo): MediaInfo? {
        // The cached entry for this item decides how much work is redone. A file cached as missing
        // stays missing without touching the disk, and a cached image type is reused instead of
        // probing for GIF.
        val mediaCache = AlbumInfoCache.getMediaCache(mediaInfo)
        if (mediaCache != null) {
            if (!mediaCache.isFileExist) {
                mediaInfo.isFileExist = false
            } else {
                mediaInfo.isFileExist = FileUtils.isFileExist(mediaInfo.showImagePath)
            }
            // 이미지의 유형은 여기에서 직접 사용합니다.
            if (mediaInfo is ImageInfo && mediaCache is ImageInfo) {
                mediaInfo.imageType = (mediaCache.imageType)
            }
            // Writes the fresh existence result back into the cached entry, so later loads see it.
            mediaCache.isFileExist = mediaInfo.isFileExist
        } else {
            mediaInfo.isFileExist = FileUtils.isFileExist(mediaInfo.showImagePath)
            if (mediaInfo is ImageInfo) {
                if (AndroidQUtils.isGif(mediaInfo)) {
                    mediaInfo.imageType = ImageType.GIF
                }
            }
        }
        // Runs for both cached and new items.
        AlbumInfoCache.updateMediaMap(mediaInfo)
        // Returns the cache entry from before this call, or null for a new item; the only caller
        // ignores the result.
        return mediaCache
    }

    /**
     * 메인 스레드에 bucketList 게시
     *
     * @param bucketList 로드된 버킷 목록입니다.
     */
    private fun postBucketList(bucketList: List<BucketInfo>) {
        // Copying before the post keeps the UI thread from seeing later changes to the caller's
        // list.
        val copy = bucketList.toMutableList()
        doInUIThread {
            subscriber?.onBucketLoaded(copy)
        }

    }

    /**
     * Start time of the current load. A value above zero means no media post has happened yet, so
     * only the first postMediaList after startLoadAlbumAsync logs the elapsed time and then resets
     * it to -1.
     */
    private var startLoadTime = -1L

    /**
     * 미디어 정보 목록의 그룹을 메인 스레드에 전달합니다.
     *
     * @param mediaInfoList 미디어 정보의 목록입니다.
     * @param isEnd Load완료 여부 (모두 loadMedia 호출 완료)
     * @param needSort dateModify 기준 내림차순으로 정렬할지 여부
     */
    private fun postMediaList(
        mediaInfoList: MutableList<MediaInfo>,
        isEnd: Boolean = false,
        needSort: Boolean = false
    ) {
        // Sorts in place on the caller's accumulating list, so items added later are appended
        // after the sorted ones.
        if (needSort && mediaInfoList.size > 1) {
            mediaInfoList.sortByDescending { it.dateModify }
        }

        // loadedMedias keeps growing after each post, so every block is a snapshot of everything
        // loaded so far, not only the new items. With blockSize 40, a VIDEO load posts 40, then
        // 80, then 120 items.
        val copy: MutableList<MediaInfo> = mediaInfoList.toMutableList()
        if (startLoadTime > 0) {
            Logger.i(TAG, "first screen:" + (System.currentTimeMillis() - startLoadTime))
            startLoadTime = -1L
        }
        doInUIThread {
            subscriber?.onMediaBlockLoaded(copy, isEnd)
        }

    }

    /**
     * 캐시가 있으면 true 반환
     */
    private fun tryUseCache(bucketType: BucketType): Boolean {
        // Returns false when there is no context or no subscriber. With a subscriber, an empty
        // cache also gives false. A non-empty cache posts its showable items as a non-final block
        // and returns true even if none pass canShow.
        val context = getApplicationContext() ?: return false
        val mediaCache = AlbumInfoCache.getCacheMediaList(bucketType)
        val checker = subscriber?.getAlbumCustomCheckManager()
        if (checker != null) {
            var hasCache = false
            if (mediaCache.isNotEmpty()) {
                val copyList: MutableList<MediaInfo> = ArrayList()
                for (mediaInfo in mediaCache) {
                    // Items failing canShow are dropped; the rest get isValid from canChoose.
                    if (checker.canShow(mediaInfo)) {
                        copyList.add(mediaInfo)
                        mediaInfo.isValid = checker.canChoose(mediaInfo, context, false)
                    }
                }
                hasCache = true
                doInUIThread {
                    subscriber?.onMediaBlockLoaded(
                        copyList,
                        false
                    )
                }
            }
            return hasCache
        }
        return false

    }


    /**
     * 구독자 등록
     *
     * @param subscriber 구독자
     */
    @Synchronized
    fun register(subscriber: AlbumSubscriber) {
        // Replaces any earlier subscriber, since only one is held at a time.
        MediaBlockManager.subscriber = subscriber
    }

    /**
     * 구독자 취소 Subscribe Unregister
     */
    @Synchronized
    fun unregister() {
        subscriber = null
    }

    /**
     * 비동기 미디어 스캔을 시작하고 구독자의 메인 스레드를 통해 각 블록을 전달합니다.
     */
    @UiThread
    fun startLoadAlbumAsync(bucketType: BucketType) {
        Logger.i(TAG, "startLoadAlbumAsync")
        startLoadTime = System.currentTimeMillis()
        val context = getApplicationContext()
        if (context == null) {
            Logger.e(TAG, "context is null")
            return
        }
        Logger.i(TAG, "context is not null")
        // A missing subscriber is only logged here; the null checker below then ends the call.
        if (subscriber == null) {
            Logger.e(TAG, "subscriber is null")
        }
        // The checker is captured once, so the media task keeps filtering with it even if the
        // subscriber changes later.
        val checker = subscriber?.getAlbumCustomCheckManager()
        if (checker == null) {
            Logger.e(TAG, "checker is null")
            return
        }
        Logger.i(TAG, "checker is not null")
        /**
         * 버킷 로드 스레드
         */
        PlatformThreadPool.getIOThreadPool()
            ?.execute {
                // Nothing orders the two tasks, so bucket and media results may reach the
                // subscriber in either order.
                if (subscriber != null) {
                    Logger.i(TAG, "subscriber is not null")
                    val bucketList = loadBucket(bucketType)
                    Logger.i(TAG, "bucketList is empty " + bucketList.isEmpty())
                    postBucketList(bucketList)
                } else {
                    Logger.e(TAG, "subscriber is null")
                }
            }

        /**
         * 실제 로드 스레드
         */
        PlatformThreadPool.getIOThreadPool()
            ?.execute {
                Logger.i(TAG, "loadMedia real start")
                val loadedMedias: MutableList<MediaInfo> = ArrayList()
                loadMedia(bucketType, object : AlbumLoadCallback {
                    // Lets MediaChooserAlbumHelper see that unregister has cleared the subscriber.
                    override val isValid: Boolean get() = subscriber != null
                    override fun onMediaLoad(mediaInfo: MediaInfo) {
                        Logger.i(TAG, "onMediaLoad")
                        // Only the updates made to mediaInfo matter here.
                        decodeMediaInfo(mediaInfo)
                        if (checker.canShow(mediaInfo)) {
                            Logger.i(TAG, "loadedMedias.add(mediaInfo)")
                            loadedMedias.add(mediaInfo)
                            mediaInfo.isValid = checker.canChoose(mediaInfo, context, false)
                            // IMAGE and VIDEO loads post every blockSize showable items without
                            // sorting. MEDIA_ALL posts every 2*blockSize items sorted newest first
                            // by dateModify, for example at 80 and 160 items.
                            if (bucketType != MEDIA_ALL) {
                                if (loadedMedias.isNotEmpty() && loadedMedias.size % blockSize == 0) {
                                    postMediaList(
                                        loadedMedias
                                    )
                                }
                            } else {
                                if (loadedMedias.isNotEmpty() && loadedMedias.size % (blockSize * 2) == 0) {
                                    postMediaList(
                                        loadedMedias,
                                        false,
                                        true
                                    )
                                }
                            }
                        } else {
                            Logger.i(TAG, "checker.canShow false")
                        }
                    }
                })
                Logger.i(TAG, "postMediaList is empty:" + loadedMedias.isEmpty())
                // This final post always happens, even for an empty list. It carries isEnd true to
                // mark the end of loading and sorts for every bucket type.
                postMediaList(
                    loadedMedias,
                    true,
                    true
                )
            }
    }

    /**
     * 버킷 유형에 따라 앨범 목록을 로드합니다.
     */
    @WorkerThread
    fun loadBucket(bucketType: BucketType): List<BucketInfo> {
        // Without a context an empty list is returned, and startLoadAlbumAsync still posts it.
        val context = getApplicationContext() ?: return mutableListOf()
        var loadedBuckets: List<BucketInfo>
        when (bucketType) {
            IMAGE -> loadedBuckets = MediaChooserAlbumHelper.getAllImageBuckets(
                context
            )

            VIDEO -> loadedBuckets = MediaChooserAlbumHelper.getAllVideoBuckets(
                context
            )

            MEDIA_ALL -> loadedBuckets = MediaChooserAlbumHelper.getAllMediaBuckets(
                context
            )

            else -> loadedBuckets = MediaChooserAlbumHelper.getAllMediaBuckets(context)
        }
        Logger.i(TAG, "loadedBuckets size " + loadedBuckets.size)
        return loadedBuckets
    }

    /**
     * Number of showable items between block posts for IMAGE and VIDEO loads; MEDIA_ALL uses twice
     * this.
     */
    const val blockSize = 40
}
