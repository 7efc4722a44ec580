/*
 * Keeps a process-wide map of media keyed by show image path, which the filters read and update
 * and which can be turned into a sorted list for a bucket type. The map is concurrent and writes
 * are synchronized, so entries stored on one thread can be read on another.
 */
package com.bytedance.mediachooser.album.check

import com.bytedance.mediachooser.album.AlbumHelper.BucketType
import com.bytedance.mediachooser.album.AlbumHelper.ImageInfo
import com.bytedance.mediachooser.album.AlbumHelper.MediaInfo
import com.bytedance.mediachooser.album.AlbumHelper.VideoInfo
import java.util.concurrent.ConcurrentHashMap

object AlbumInfoCache {
    private val mediaMap = ConcurrentHashMap<String, MediaInfo>()

    /**
     * Always true, so filters that branch on it always take their cache path.
     */
    val isCacheEnable: Boolean
        get() = true

    @Synchronized
    fun updateMediaMap(mediaInfo: MediaInfo?) {
        if (mediaInfo == null || mediaInfo.showImagePath.isNullOrEmpty()) return
        // A later entry with the same show path replaces the earlier one.
        mediaMap[mediaInfo.showImagePath] = mediaInfo
    }

    fun getMediaCache(mediaInfo: MediaInfo?): MediaInfo? {
        if (mediaInfo == null) return null
        // Media with no show path can never be stored, so it is marked invalid and treated as a
        // miss.
        if (mediaInfo.showImagePath.isNullOrEmpty()) {
            mediaInfo.valid = false
            return null
        }
        return mediaMap[mediaInfo.showImagePath]
    }

    fun getCacheMediaList(bucketType: BucketType): List<MediaInfo> {
        // Copies the values into a new list, so filtering and sorting leave the map untouched.
        var cacheMediaList = mediaMap.values.toCollection(mutableListOf())
        when (bucketType) {
            BucketType.IMAGE -> {
                cacheMediaList =
                    cacheMediaList.filterIsInstance<ImageInfo>().toCollection(mutableListOf())
                // Newest modified first.
                cacheMediaList.sortByDescending {
                    it.dateModify
                }
            }
            BucketType.VIDEO -> {
                cacheMediaList =
                    cacheMediaList.filterIsInstance<VideoInfo>().toCollection(mutableListOf())
                if (cacheMediaList.size > 1) {
                    cacheMediaList.sortByDescending {
                        it.dateModify
                    }
                }
            }
            BucketType.MEDIA_ALL -> {
                cacheMediaList.sortByDescending {
                    it.dateModify
                }
            }
            else -> {
                // Any other bucket type gives an empty list.
                cacheMediaList = mutableListOf()
            }
        }
        return cacheMediaList
    }
}
