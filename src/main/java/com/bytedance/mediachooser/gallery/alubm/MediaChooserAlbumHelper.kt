/*
 * Reads the device's shared image and video collections through MediaStore, either as album
 * buckets or as single items pushed to a callback. Bucket loads go through getBucketList, which
 * maps every row to a BucketInfo and passes the list through BucketUtils.sortAndDistinct; the
 * public bucket methods then put an aggregate bucket at the front. Item loads open cursors with
 * getImageCursor or getVideoCursor, convert each row with cursor2ImageInfo or cursor2VideoInfo,
 * and hand the results to AlbumLoadCallback.onMediaLoad for as long as callback.isValid stays
 * true. Every query runs through queryContentResolver, so a hook can supply the cursor, and a
 * failed query becomes a null cursor instead of an exception.
 */
package com.bytedance.mediachooser.gallery.alubm

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils

import androidx.annotation.WorkerThread

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.helios.statichook.api.Result
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.album.BucketUtils
import com.bytedance.mediachooser.gallery.model.AlbumCursorHolder
import com.quasavex.assistantphone.R

import org.json.JSONObject


/**
 * Has no mutable state of its own: every field is a constant URI, projection or sort order, and
 * each load opens its own cursors.
 */
object MediaChooserAlbumHelper {
    private const val TAG = "MediaChooserAlbumHelper"
    /**
     * Id of the aggregate bucket made by buildBucketWithTypeAll, so a caller can tell that entry
     * apart from real albums by comparing ids.
     */
    const val MEDIA_ALL_BUCKET_ID = 4096
    private val IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    private val VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

    /**
     * Projection for getImageCursor. It must keep every column that cursor2ImageInfo reads by
     * name, including the four that end up only in the extra JSON.
     */
    @SuppressLint("InlinedApi")
    private val ImageSelection = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DATE_TAKEN,
        MediaStore.Images.Media.DATE_MODIFIED,
        MediaStore.Images.Media.DATE_ADDED,
        MediaStore.Images.Media.LATITUDE,
        MediaStore.Images.Media.LONGITUDE,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media.MIME_TYPE,
        MediaStore.Images.Media.SIZE,
        MediaStore.Images.Media.WIDTH,
        MediaStore.Images.Media.HEIGHT,
        MediaStore.Images.Media.BUCKET_ID
    )

    /**
     * Projection for getVideoCursor, holding the columns that cursor2VideoInfo reads by name.
     */
    @SuppressLint("InlinedApi")
    private val VideoSelection = arrayOf(
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.MIME_TYPE,
        MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media.SIZE,
        MediaStore.Video.Media.RESOLUTION,
        MediaStore.Video.Media.DATE_TAKEN,
        MediaStore.Video.Media.DATE_MODIFIED,
        MediaStore.Video.Media.WIDTH,
        MediaStore.Video.Media.HEIGHT,
        MediaStore.Video.Media.BUCKET_ID
    )

    /**
     * Bucket projection with no grouping and no selection, so the query returns one row per image
     * rather than one per album, and getBucketList builds one BucketInfo per image.
     */
    @SuppressLint("InlinedApi")
    private val ImageBucketSelection = arrayOf(
        MediaStore.Images.Media.BUCKET_ID,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATE_TAKEN,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DISPLAY_NAME // _display_name
    )

    /**
     * Video counterpart of ImageBucketSelection, also returning one row per video.
     */
    @SuppressLint("InlinedApi")
    private val VideoBucketSelection = arrayOf(
        MediaStore.Video.Media.BUCKET_ID,
        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DATE_TAKEN,
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.DISPLAY_NAME // _display_name
    )

    /**
     * Newest modification first, so item callbacks and bucket rows arrive from the most to the
     * least recently modified file.
     */
    private const val IMAGE_ORDER_BY = MediaStore.Images.Media.DATE_MODIFIED + " DESC"
    private const val VIDEO_ORDER_BY = MediaStore.Video.Media.DATE_MODIFIED + " DESC"

    /**
     * Changes the given list in place: sums the count of every bucket already in it into a new
     * aggregate bucket and inserts that bucket at index 0. With two buckets counting 5 and 3, the
     * aggregate gets 8 and the list grows to three entries. The row mappers here never set count,
     * so the sum uses whatever BucketInfo and BucketUtils.sortAndDistinct leave in each bucket.
     */
    private fun addAllTypeBucket(
        context: Context,
        list: MutableList<AlbumHelper.BucketInfo>,
        displayMediaTypeAll: Boolean = false
    ) {
        val all = buildBucketWithTypeAll(context, displayMediaTypeAll)
        list.forEach {
            all.count = all.count + it.count
        }
        // The cover of the aggregate bucket is taken from the list's first bucket. It falls back to an
        // empty path when that yields null, for example on an empty list.
        all.imgPath = list.firstOrNull()?.imgPath ?: ""

        // The cover has to be read before this insert; afterwards firstOrNull would return the
        // aggregate bucket itself.
        list.add(0, all)
    }

    /**
     * Builds the aggregate entry without running a query. With a null context, no name is set
     * here, but id and count are set anyway. displayMediaTypeAll picks the all-types title over
     * the all-photos one.
     */
    fun buildBucketWithTypeAll(context: Context?, displayMediaTypeAll: Boolean): AlbumHelper.BucketInfo {
        val all = AlbumHelper.BucketInfo()
        if (context != null) {
            if (displayMediaTypeAll) {
                all.name = context.getString(R.string.media_picker_titlebar_all_type)
            } else {
                all.name = context.getString(R.string.forum_comments_select_titlebar_all_photo)
            }
        }
        all.id = MEDIA_ALL_BUCKET_ID
        all.count = 0
        return all
    }

    /**
     * Queries MediaStore synchronously. The aggregate entry gets the all-photos title because
     * displayMediaTypeAll keeps its default of false.
     */
    @WorkerThread
    fun getAllImageBuckets(context: Context): MutableList<AlbumHelper.BucketInfo> {
        val list = getBucketList(context, AlbumHelper.BucketType.IMAGE).toMutableList()
        Logger.i(TAG, "getAllImageBuckets size ${list.size}")
        addAllTypeBucket(context, list)
        return list
    }

    /**
     * Same as getAllImageBuckets for videos. The aggregate entry still uses the all-photos title,
     * since the flag keeps its default here too.
     */
    @WorkerThread
    fun getAllVideoBuckets(context: Context): MutableList<AlbumHelper.BucketInfo> {
        val list = getBucketList(context, AlbumHelper.BucketType.VIDEO).toMutableList()
        Logger.i(TAG, "getAllVideoBuckets size ${list.size}")
        addAllTypeBucket(context, list)
        return list
    }

    /**
     * Runs the two bucket queries one after the other and joins images before videos. The joined
     * list then goes through BucketUtils.sortAndDistinct with true, on top of the false pass that
     * each list already had inside getBucketList. The aggregate gets the all-types title, and its
     * count sums the merged buckets.
     */
    @WorkerThread
    fun getAllMediaBuckets(context: Context): MutableList<AlbumHelper.BucketInfo> {
        val imageList = getBucketList(context, AlbumHelper.BucketType.IMAGE).toMutableList()
        Logger.i(TAG, "getAllImageBuckets size ${imageList.size}")
        val videoList = getBucketList(context, AlbumHelper.BucketType.VIDEO).toMutableList()
        Logger.i(TAG, "getAllVideoBuckets size ${videoList.size}")
        val mediaList = mutableListOf<AlbumHelper.BucketInfo>()
        mediaList.addAll(imageList)
        mediaList.addAll(videoList)
        val filteredList = BucketUtils.sortAndDistinct(mediaList, true)
        addAllTypeBucket(context, filteredList, true)
        Logger.i(TAG, "getAllMediaBuckets size ${filteredList.size}")
        return filteredList
    }

    /**
     * Walks the cursor in IMAGE_ORDER_BY order and stops early once callback.isValid turns false.
     * A null cursor delivers nothing and reports no error to the callback.
     */
    @WorkerThread
    fun getAllImage(context: Context, callback: AlbumLoadCallback) {
        val cursor = getImageCursor(context)
        cursor?.moveToFirst()
        while (cursor?.isAfterLast == false && callback.isValid) {
            val image = cursor2ImageInfo(cursor)
            // Rows whose showImagePath is empty are skipped. This is a property of ImageInfo and
            // is not assigned directly in cursor2ImageInfo.
            if (!TextUtils.isEmpty(image.showImagePath)) {
                callback.onMediaLoad(image)
            }
            cursor.moveToNext()
        }
        cursor?.close()
    }

    /**
     * Same walk as getAllImage, but only rows with a duration above 0 are delivered. A row whose
     * DURATION reads as 0 is dropped.
     */
    @WorkerThread
    fun getAllVideo(context: Context, callback: AlbumLoadCallback) {
        val cursor = getVideoCursor(context)
        cursor?.moveToFirst()
        while (cursor?.isAfterLast == false && callback.isValid) {
            val video = cursor2VideoInfo(cursor)
            if (video.duration > 0) {
                callback.onMediaLoad(video)
            }
            cursor.moveToNext()
        }
        cursor?.close()
    }

    /**
     * Both cursors are opened before the loop, so both queries run before any row reaches the
     * callback.
     */
    @WorkerThread
    fun getAllMedia(context: Context, callback: AlbumLoadCallback) {
        val imageCursor = getImageCursor(context)
        val videoCursor = getVideoCursor(context)
        imageCursor?.moveToFirst()
        videoCursor?.moveToFirst()
        // A null cursor (a failed query) counts as no rows, so the other one is still delivered.
        // Both cursors are still closed below.
        // Interleaves the two cursors one row at a time, image then video, until both are
        // exhausted. With 3 images and 1 video the order is I, V, I, I. The result is not
        // globally sorted by date, only each source on its own.
        while (
            (imageCursor?.isAfterLast == false || videoCursor?.isAfterLast == false)
            && callback.isValid
        ) {
            // Rows go out exactly as converted, without the empty-path check of getAllImage or the
            // duration check of getAllVideo.
            if (imageCursor != null && !imageCursor.isAfterLast) {
                callback.onMediaLoad(cursor2ImageInfo(imageCursor))
                imageCursor.moveToNext()
            }
            if (videoCursor != null && !videoCursor.isAfterLast) {
                callback.onMediaLoad(cursor2VideoInfo(videoCursor))
                videoCursor.moveToNext()
            }
        }
        imageCursor?.close()
        videoCursor?.close()
    }

    /**
     * Fills an ImageInfo from the cursor's current row. One try covers every read, so the first
     * exception skips the remaining fields, and the partly filled object is still returned with
     * only the error logged.
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun cursor2ImageInfo(cursor: AlbumCursorHolder): AlbumHelper.ImageInfo {
        return AlbumHelper.ImageInfo().also { info ->
            try {
                info.id = cursor.getLong(MediaStore.Images.Media._ID)
                info.imagePath = cursor.getString(MediaStore.Images.Media.DATA)
                info.bucketId = cursor.getInt(MediaStore.Images.Media.BUCKET_ID)
                info.dateModify = cursor.getLong(MediaStore.Images.Media.DATE_MODIFIED)
                info.dateTaken = cursor.getLong(MediaStore.Images.Media.DATE_TAKEN)
                info.mimeType = cursor.getString(MediaStore.Images.Media.MIME_TYPE)
                info.size = cursor.getLong(MediaStore.Images.Media.SIZE)
                info.imageWidth = cursor.getInt(MediaStore.Images.Media.WIDTH)
                info.imageHeight = cursor.getInt(MediaStore.Images.Media.HEIGHT)

                // Date added, latitude, longitude and bucket display name have no fields of their
                // own. They are packed into extra as a JSON string under date_add, latitude,
                // longitude and album_id. extra is assigned last, so a failure in any of these
                // reads leaves it unset.
                val extraJSONObject = JSONObject()
                val dateAdd = cursor.getLong(MediaStore.Images.Media.DATE_ADDED)
                extraJSONObject.put("date_add", dateAdd)
                val lat = cursor.getDouble(MediaStore.Images.Media.LATITUDE)
                extraJSONObject.put("latitude", lat)
                val lng = cursor.getDouble(MediaStore.Images.Media.LONGITUDE)
                extraJSONObject.put("longitude", lng)
                val albumId = cursor.getString(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                extraJSONObject.put("album_id", albumId)
                info.extra = extraJSONObject.toString()
            } catch (e: Exception) {
                Logger.e(TAG, e.toString())
            }
        }
    }

    /**
     * Maps the current video row with the same single try as cursor2ImageInfo, but builds no extra
     * JSON. The duration set here is the value getAllVideo filters on.
     */
    @SuppressLint("InlinedApi", "ObsoleteSdkInt")
    private fun cursor2VideoInfo(cursor: AlbumCursorHolder): AlbumHelper.VideoInfo {
        return AlbumHelper.VideoInfo().also { info ->
            try {
                info.id = cursor.getLong(MediaStore.Video.Media._ID)
                info.videoPath = cursor.getString(MediaStore.Images.Media.DATA)
                info.bucketId = cursor.getInt(MediaStore.Images.Media.BUCKET_ID)
                info.mimeType = cursor.getString(MediaStore.Images.Media.MIME_TYPE)
                info.duration = cursor.getLong(MediaStore.Video.Media.DURATION)
                info.size = cursor.getLong(MediaStore.Video.Media.SIZE)
                info.dateTaken = cursor.getLong(MediaStore.Video.Media.DATE_TAKEN)
                info.resolution = cursor.getString(MediaStore.Video.Media.RESOLUTION)
                info.dateModify = cursor.getLong(MediaStore.Video.Media.DATE_MODIFIED)
                info.imageWidth = cursor.getInt(MediaStore.Video.Media.WIDTH)
                info.imageHeight = cursor.getInt(MediaStore.Video.Media.HEIGHT)
            } catch (e: Exception) {
                Logger.e(TAG, e.toString())
            }
        }
    }

    /**
     * Turns one image row into a bucket candidate that uses that image as its cover. The cover URI
     * is built only for a positive id: an id of 42 appends 42 as the last path segment of
     * AlbumHelper.IMAGE_URI. An exception ends the mapping early and returns the partly filled
     * bucket.
     */
    private fun imageCursor2BucketInfo(cursor: AlbumCursorHolder): AlbumHelper.BucketInfo {
        return AlbumHelper.BucketInfo().also { info ->
            try {
                info.id = cursor.getInt(MediaStore.Images.Media.BUCKET_ID)
                val imageId = cursor.getInt(MediaStore.Images.Media._ID)
                if (imageId > 0) {
                    info.coverUri = ContentUris.withAppendedId(AlbumHelper.IMAGE_URI, imageId.toLong())
                }
                info.name = cursor.getString(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                info.dateTaken = cursor.getLong(MediaStore.Images.Media.DATE_TAKEN)
                info.imgPath = cursor.getString(MediaStore.Images.Media.DATA)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Video counterpart of imageCursor2BucketInfo. The cover is built against
     * AlbumHelper.VIDEO_URI, imgPath holds the video file's DATA path, and errors are logged.
     */
    private fun videoCursor2BucketInfo(cursor: AlbumCursorHolder): AlbumHelper.BucketInfo {
        return AlbumHelper.BucketInfo().also { info ->
            try {
                info.id = cursor.getInt(MediaStore.Video.Media.BUCKET_ID)
                val videoId = cursor.getInt(MediaStore.Video.Media._ID)
                if (videoId > 0) {
                    info.coverUri = ContentUris.withAppendedId(AlbumHelper.VIDEO_URI, videoId.toLong())
                }
                info.name = cursor.getString(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
                info.dateTaken = cursor.getLong(MediaStore.Video.Media.DATE_TAKEN)
                info.imgPath = cursor.getString(MediaStore.Video.Media.DATA)
            } catch (e: Exception) {
                Logger.e(TAG, e.toString())
            }
        }
    }

    /**
     * Maps every row of one collection to a BucketInfo, newest first, and closes the cursor after
     * the loop. The mapped list is then passed to BucketUtils.sortAndDistinct with false. A failed
     * query still goes through that step, with an empty list, instead of throwing.
     */
    @WorkerThread
    fun getBucketList(context: Context, bucketType: AlbumHelper.BucketType): MutableList<AlbumHelper.BucketInfo> {
        val bIsVideo: Boolean = bucketType == AlbumHelper.BucketType.VIDEO
        var cursorHolder: AlbumCursorHolder? = null
        // Catching Throwable turns any failure of the query, including one raised inside the hook,
        // into a null cursor.
        val cursor: Cursor? = try {
            if (bIsVideo) {
                context.contentResolver.queryContentResolver(
                    VIDEO_URI, VideoBucketSelection, null, null, VIDEO_ORDER_BY
                )
            } else {
                context.contentResolver.queryContentResolver(
                    IMAGE_URI, ImageBucketSelection, null, null, IMAGE_ORDER_BY
                )
            }
        } catch (e: Throwable) {
            Logger.e(TAG, e.toString())
            null
        }
        if (cursor != null) {
            cursorHolder = AlbumCursorHolder(cursor)
        }
        val bucketList = mutableListOf<AlbumHelper.BucketInfo>()
        if (cursorHolder != null) {
            cursorHolder.moveToFirst()
            while (!cursorHolder.isAfterLast) {
                val bucket =
                    if (bIsVideo) videoCursor2BucketInfo(cursorHolder)
                    else imageCursor2BucketInfo(cursorHolder)
                bucketList.add(bucket)
                cursorHolder.moveToNext()
            }
            cursorHolder.close()
        }
        val list = BucketUtils.sortAndDistinct(bucketList, false)
        Logger.i(TAG, "getBucketList size ${bucketList.size}")
        return list
    }

    /**
     * Opens the full item cursor for images and logs how long the query took. It returns null when
     * the query throws or gives back null, and callers treat that as an empty collection.
     */
    private fun getImageCursor(context: Context): AlbumCursorHolder? {
        val startTime = System.currentTimeMillis()
        var cursorHolder: AlbumCursorHolder? = null
        val cursor: Cursor? = try {
            context.contentResolver.queryContentResolver(
                IMAGE_URI, ImageSelection, null, null, IMAGE_ORDER_BY
            )
        } catch (e: Throwable) {
            Logger.e(TAG, e.toString())
            null
        }
        Logger.i(TAG, "getImageCursor time:${System.currentTimeMillis() - startTime}")
        if (cursor == null) {
            Logger.e(TAG, "image cursor is null")
        } else {
            cursorHolder = AlbumCursorHolder(cursor)
        }
        return cursorHolder
    }

    /**
     * Video counterpart of getImageCursor, using VideoSelection and VIDEO_ORDER_BY.
     */
    private fun getVideoCursor(context: Context): AlbumCursorHolder? {
        val startTime = System.currentTimeMillis()
        var cursorHolder: AlbumCursorHolder? = null
        val cursor: Cursor? = try {
            context.contentResolver.queryContentResolver(
                VIDEO_URI, VideoSelection, null, null, VIDEO_ORDER_BY
            )
        } catch (e: Throwable) {
            Logger.e(TAG, e.toString())
            null
        }
        Logger.i(TAG, "getVideoCursor time:${System.currentTimeMillis() - startTime}")
        if (cursor == null) {
            Logger.e(TAG, "video cursor is null")
        } else {
            cursorHolder = AlbumCursorHolder(cursor)
        }
        return cursorHolder
    }

    // Runs the query through the Helios hook, which may intercept it and supply the result
    private fun ContentResolver.queryContentResolver(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        // preInvoke receives the receiver, the five arguments in call order, the Cursor return
        // type and the JVM descriptor of this query overload. The hook therefore sees the same
        // call that query would make.
        val result: Result = HeliosApiHook().preInvoke(
            240004,
            "android/content/ContentResolver",
            "query",
            this,
            arrayOf(uri, projection, selection, selectionArgs, sortOrder),
            "android.database.Cursor",
            ExtraInfo(
                false,
                "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"
            )
        )
        if (result.isIntercept) {
            // The hook's value is returned as is. A value that is not a Cursor would throw
            // ClassCastException here, which getBucketList, getImageCursor and getVideoCursor
            // catch as a Throwable.
            return result.returnValue as Cursor?
        }

        // Runs only when the hook does not intercept, and performs the real ContentResolver query
        // with the same arguments.
        return this.query(uri, projection, selection, selectionArgs, sortOrder)
    }
}
