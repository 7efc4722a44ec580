/*
 * Keeps a per-device in-memory list of gallery upload items and takes each item from a local media
 * URI to an upload on the selected device. It then sums up the outcome as a toast or a
 * notification, plus analytics events. uploadMediaItem reads the display name and a micro
 * thumbnail, builds an UploadItem and an UploadConfig through createUploadParams, and records the
 * item with updateMediaCache. It then either calls uploadToDevice at once or posts a delayed task
 * on the main handler. retryFailed and retryFailedItem rebuild the config of an existing item and
 * keep its earlier listener. mediaCache is the shared state: checkIfSendNotification and
 * getPendingCount read it, and saveAllCacheToDatabase writes its unfinished entities to the
 * gallery database.
 */
package app.phone.gallery.cache

import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import app.bridge.tracking.EventReporter
import app.connect.device.DeviceManager
import app.core.notify.AppContext as NotifyAppContext
import app.core.notify.NotifyGroup
import app.core.notify.NotifyType
import app.core.notify.NotifyUtil
import app.core.notify.PushType
import app.common.KeyValueStore
import app.download.task.DebugConfig
import app.phone.gallery.queue.entity.MediaUploadEntity
import app.phone.gallery.repo.MediaCacheRepository
import app.phone.gallery.repo.MediaQueueSource
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.design.GlobalUIManager
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.device.bean.Device
import com.quasavex.assistantphone.connect.features.uploadgallery.database.GalleryDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import upload.util.CharTable
import transfer.core.TaskInfo
import transfer.core.TaskObserver
import transfer.core.UploadConfig
import java.util.Locale

object DeviceCacheHelper {
    val TAG = "UploadGalleryHelper"
    /**
     * Keyed by device serial number. updateMediaCache creates an entry lazily on the first
     * non-retry add for a device, and no code here removes entries.
     */
    val mediaCache: HashMap<String, MediaCacheRepository> = hashMapOf()
    @JvmField
    var uploadStatus: TaskInfo? = null
    /**
     * Runs the delayed starts: StartDeviceConnectTask after 5 s for first collect or select, and
     * ConnectDeviceTask after 1 s for automatic retries.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Passed to MediaQueueSource when saveAllCacheToDatabase writes unfinished entities.
     */
    val dbTag = GetUserIdProvider()
    /**
     * Resolved once when the object is first initialized, so the tracker service must be
     * registered before any member of DeviceCacheHelper is first touched.
     */
    val deviceId: String = ServiceManager.getService(IBdtrackerService::class.java).deviceId

    @JvmField
    var isReady: Boolean = true

    fun checkIfSendNotification(
        cacheHelper: DeviceCacheHelper,
        context: Context,
        deviceSn: String,
    ) {
        Logger.i(TAG, "checkIfSendNotification")
        // Reads the current LiveData value, so a list that updateMediaCache posted but the main
        // thread has not yet dispatched is not seen. An unknown serial number gives an empty list.
        val cacheList = mediaCache[deviceSn]?.cacheListLiveData?.value ?: emptyList()
        // status 4: failed, status 5: finished
        val failedJob = cacheList.filter { it.entity.notificationSent == 0 && it.entity.status == 4 }
        val succeedJob = cacheList.filter { it.entity.notificationSent == 0 && it.entity.status == 5 }
        Logger.i(TAG, "failedJob: $failedJob, succeedJob: $succeedJob")
        var isShowToast = false
        // A toast replaces the notification only when exactly one job failed, it was a retry and
        // no job succeeded. Several failures, a first-time failure, or any success, fall through
        // to the notification path.
        if (failedJob.size == 1 && failedJob.first().retried && succeedJob.isEmpty()) {
            isShowToast = true
            failedJob.first().entity.notificationSent = 1
            val errorCode = failedJob.first().errorCode
            GlobalUIManager.showToast(
                when (errorCode) {
                    1020, 1034 -> NotifyAppContext.sContext
                        .getString(R.string.paio_upload_gallery_notification_subtitle_no_exist)
                    20113 -> NotifyAppContext.sContext
                        .getString(R.string.paio_upload_gallery_notification_subtitle_no_storage)
                    else -> NotifyAppContext.sContext
                        .getString(R.string.paio_upload_gallery_notification_subtitle_no_network)
                }, null, null
            )
        }

        // After the toast, the failed job is marked as notified and no end_import event is
        // reported for this round.
        if (isShowToast) {
            Logger.i(TAG, "notification ShowToast")
            return
        }

        // 仍有未通知的进行中任务（status 1 或 2）时不发送通知
        if (cacheList.any { (it.entity.status == 1
                    || it.entity.status == 2)
            && it.entity.notificationSent == 0
        }) {
            Logger.i(TAG, "not sent notification, notificationSent == 0")
            return
        }

        // The notification id also serves as the PendingIntent request code, so each notification
        // gets its own PendingIntent instead of reusing an earlier one with older data.
        val notifyId: Int = NotifyUtil.nextNotificationId()
        val uploadId = PhotoAlbumStats.uploadId
        val intent = Intent()
        intent.setClassName(NotifyAppContext.sContext,
            "com.quasavex.assistantphone.ui.MainActivity")
        // The deep link carries the serial number and the current upload id, so the page that
        // opens targets this device and this import round.
        intent.setData(
            Uri.parse(
                "pico8641://assistant/aio_upload_spatial_video_page"
                        + "?sn=" + deviceSn + "&uploadId=" + uploadId
            )
        )
        val pendingIntent = PendingIntent.getActivity(
            NotifyAppContext.sContext,
            notifyId, intent, PendingIntent.FLAG_IMMUTABLE
        )
        // Falls back to the unbind title string when no known device has a matching serial number.
        val deviceName = DeviceManager.DeviceManagerHolder.instance.devices.firstOrNull { it.sn == deviceSn }?.productName
            ?: NotifyAppContext.sContext.getString(R.string.connect_device_unbind_title)

        // At most one of the three branches below fills title and subtitle. With both lists empty
        // none of them does, and no notification is shown. Example: 3 succeeded and 1 failed
        // selects the part_error strings, formatted with 3 and 1.
        var title = ""
        var subtitle = ""
        if (succeedJob.isNotEmpty() && failedJob.isEmpty()) {
            title = String.format(
                Locale.getDefault(),
                NotifyAppContext.sContext.getString(R.string.paio_upload_gallery_notification_title_success),
                deviceName
            )
            subtitle = String.format(
                Locale.getDefault(),
                NotifyAppContext.sContext.getString(R.string.paio_upload_gallery_notification_subtitle_success),
                succeedJob.size
            )
        }
        if (succeedJob.isEmpty() && failedJob.isNotEmpty()) {
            title = String.format(
                Locale.getDefault(),
                NotifyAppContext.sContext.getString(R.string.paio_upload_gallery_notification_title_error),
                deviceName
            )
            // Only the first failed job's code picks the text. 20113 gives the storage message,
            // and every other code, including 1020, gives the network message.
            subtitle = if (failedJob.first().errorCode == 20113) {
                NotifyAppContext.sContext.getString(R.string.paio_upload_gallery_notification_subtitle_no_storage)
            } else {
                NotifyAppContext.sContext.getString(R.string.paio_upload_gallery_notification_subtitle_no_network)
            }
        }
        if (succeedJob.isNotEmpty() && failedJob.isNotEmpty()) {
            title = String.format(
                Locale.getDefault(),
                NotifyAppContext.sContext.getString(R.string.paio_upload_gallery_notification_title_part_error),
                deviceName
            )
            subtitle = String.format(
                Locale.getDefault(),
                NotifyAppContext.sContext.getString(R.string.paio_upload_gallery_notification_subtitle_part_error),
                succeedJob.size, failedJob.size
            )
        }
        if (title.isNotEmpty() && subtitle.isNotEmpty()) {
            NotifyUtil.showNotification(
                NotifyAppContext.sContext,
                notifyId,
                pendingIntent,
                "", Icon.createWithResource(NotifyAppContext.sContext, NotifyAppContext.sIconId),
                title, subtitle,
                NotifyGroup.SecondaryNotifyGroup,
                NotifyType.ChatNotifyType,
                PushType.UploadGalleryType,
                extra = Bundle.EMPTY,
            )
            // Marking happens only after a notification is shown, so a round with no title leaves
            // jobs unmarked for a later call.
            failedJob.forEach { it.entity.notificationSent = 1 }
            succeedJob.forEach { it.entity.notificationSent = 1 }
        }
        // Holds failed plus succeeded jobs and is reported as import_num. With 3 succeeded and 1
        // failed it is 4.
        val failedSize = failedJob.size + succeedJob.size
        var failureReason = ""
        // The reason is the subtitle text: the storage or network message when everything failed,
        // and the part_error sentence in a mixed round. It stays empty when nothing failed.
        if (failedJob.isNotEmpty()) failureReason = subtitle
        // Sums the progress values of succeeded jobs and reports them as success_import_storage,
        // in whatever unit UploadItem.progress holds.
        val totalStorage = succeedJob.map { it.progress }.sum()
        EventReporter.report(
            "end_import",
            mapOf(
                "import_id" to PhotoAlbumStats.uploadId,
                "success_import_num" to succeedJob.size,
                "fail_import_num" to failedJob.size,
                "import_num" to failedSize,
                "success_import_storage" to totalStorage
            )
        )
        // Stored under the current upload id with an uptime timestamp. A later call for the same
        // upload id overwrites the entry.
        PhotoAlbumStats.importStatsMap[PhotoAlbumStats.uploadId] = ImportStats(
            succeedJob.size,
            failedJob.size,
            failedSize,
            failureReason,
            SystemClock.uptimeMillis(),
        )
        // Both events are reported even when no notification was shown, for example with empty
        // lists. Only the toast path and the in-progress path return before them.
        EventReporter.report(
            "show_import_message",
            mapOf(
                "import_id" to PhotoAlbumStats.uploadId,
                "success_import_num" to succeedJob.size,
                "fail_import_num" to failedJob.size,
                "import_num" to failedSize,
                "fail_reason" to failureReason
            )
        )
    }

    fun uploadMediaItem(
        cacheHelper: DeviceCacheHelper,
        mediaItem: MediaUploadEntity,
        context: Context,
        isNotificationRetry: Boolean,
        isCollectOrSelectFirst: Boolean,
    ) {
        Logger.i(TAG, "uploadMediaItem : ${mediaItem.localId}")
        // A positive duration marks the item as video and selects the video thumbnail API below.
        val isVideo = mediaItem.fileDuration > 0
        val mediaChooserIntentUri: Uri = Uri.parse(mediaItem.fileLocalPath)
        var fileLocalName = ""
        val queryFields = arrayOf(
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media._ID
        )
        // When several rows match, the loop keeps the last row's name. A null cursor or zero rows
        // leaves the name empty and sends the item to failUpload.
        context.contentResolver.queryMediaCursor(
            mediaChooserIntentUri,
            queryFields,
            null,
            null,
            null
        )?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
            while (cursor.moveToNext()) {
                fileLocalName = cursor.getString(nameIndex)
            }
        }
        if (fileLocalName.isEmpty()) {
            cacheHelper.failUpload(mediaItem, fileLocalName, isNotificationRetry)
        } else {
            try {
                // The thumbnail id comes from the URI's last path segment, and a segment that is
                // not a number turns into 0L.
                val bitmap: Bitmap = if (isVideo) {
                    MediaStore.Video.Thumbnails.getThumbnail(
                        context.contentResolver,
                        mediaChooserIntentUri.lastPathSegment?.toLongOrNull()
                            ?: 0L,
                        MediaStore.Video.Thumbnails.MICRO_KIND,
                        null
                    )
                } else {
                    MediaStore.Images.Thumbnails.getThumbnail(
                        context.contentResolver,
                        mediaChooserIntentUri.lastPathSegment?.toLongOrNull()
                            ?: 0L,
                        MediaStore.Images.Thumbnails.MICRO_KIND,
                        null
                    )
                }
                val deviceSN = mediaItem.serialNumber
                // A new item starts with code 1003 and holds the same entity object, so later
                // status changes on the entity are visible through the cache.
                val cacheItem = UploadItem(
                    mediaItem.localId, fileLocalName, 0, 0, bitmap, false, false,
                    false, 1003, null, mediaItem, false
                )
                // The callback gets cacheItem before the config exists, and the config is attached
                // right after so retryFailedItem can later reuse its listener.
                val config = cacheHelper.createUploadParams(
                    fileLocalName, mediaItem,
                    UploadCallback2(deviceSN, mediaItem, context, cacheItem)
                )
                cacheItem.uploadConfig = config
                // Adding the item before the upload starts lets checkIfSendNotification and
                // getPendingCount count it while it is waiting.
                cacheHelper.updateMediaCache(cacheItem, deviceSN, isNotificationRetry)
                val reason = if (isCollectOrSelectFirst) "auto_open_app" else "manual_start"
                val uploadState = "wait"
                cacheItem.uploadState = uploadState
                PhotoAlbumStats.reportState(cacheItem, reason, uploadState)

                Logger.i(
                    TAG, "before doUpload: ${mediaItem.localId}, isFirstCollect: $isCollectOrSelectFirst"
                )
                // On the first collect or select, the start is delayed 5 s on the main thread.
                // Otherwise it starts at once, and the Boolean from uploadToDevice is ignored, so
                // an offline device leaves the item in the wait state.
                if (isCollectOrSelectFirst) {
                    mainHandler.postDelayed(
                        StartDeviceConnectTask(context, config, cacheItem),
                        5000L
                    )
                } else {
                    cacheHelper.uploadToDevice(
                        context,
                        config,
                        cacheItem.entity.serialNumber,
                        cacheItem.entity.localId
                    )
                }
            } catch (e: Exception) {
                // Any exception while building the thumbnail or config, or while starting the
                // upload, records the item as failed under the name already found.
                cacheHelper.failUpload(mediaItem, fileLocalName, isNotificationRetry)
                Logger.e("uploadMediaItem: $e")
            }
        }
    }

    fun retryFailed(cache: UploadItem, context: Context, isNotificationRetry: Boolean) {
        val config = cache.uploadConfig
        Logger.i(TAG, "doRetryFailed: ${config?.nonce}")
        // Name and thumbnail are looked up again only for items without a name, such as those
        // created by failUpload after an empty lookup.
        if (cache.name.isEmpty()) {
            val mediaChooserIntentUri: Uri = Uri.parse(cache.entity.fileLocalPath)
            val queryFields = arrayOf(
                MediaStore.Images.Media.DISPLAY_NAME,
            )
            context.contentResolver.queryMediaCursor(
                mediaChooserIntentUri,
                queryFields,
                null,
                null,
                null
            )?.use { cursor ->
                val nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                while (cursor.moveToNext()) {
                    cache.name = cursor.getString(nameIndex)
                }
            }
            // When the name is still empty, nothing is retried. A toast is shown only for a retry
            // started from the notification.
            if (cache.name.isEmpty()) {
                if (isNotificationRetry) {
                    GlobalUIManager.showToast(
                        NotifyAppContext.sContext
                        .getString(R.string.paio_upload_gallery_notification_subtitle_no_exist),
                        null,
                        null
                    )
                }
            } else {
                cache.thumbnail = if (cache.entity.fileDuration > 0) {
                    MediaStore.Video.Thumbnails.getThumbnail(
                        context.contentResolver,
                        mediaChooserIntentUri.lastPathSegment?.toLongOrNull() ?: 0L,
                        MediaStore.Video.Thumbnails.MICRO_KIND, null
                    )
                } else {
                    MediaStore.Images.Thumbnails.getThumbnail(
                        context.contentResolver,
                        mediaChooserIntentUri.lastPathSegment?.toLongOrNull() ?: 0L,
                        MediaStore.Images.Thumbnails.MICRO_KIND, null
                    )
                }
                retryFailedItem(cache, context, isNotificationRetry)
            }
        } else {
            retryFailedItem(cache, context, isNotificationRetry)
        }
    }

    private fun updateMediaCache(
        cacheItem: UploadItem,
        deviceSN: String,
        isNotificationRetry: Boolean,
    ) {
        // Normal path: appends the item to the device's list, and the first item for a device
        // creates the repository and flushes the stats. The retry path acts only on an existing
        // repository.
        if (!isNotificationRetry) {
            if (mediaCache[deviceSN] != null) {
                mediaCache[deviceSN]?.addMediaCache(cacheItem)
            } else {
                mediaCache[deviceSN] = MediaCacheRepository()
                mediaCache[deviceSN]?.addMediaCache(cacheItem)
                PhotoAlbumStats.flushStats()
            }
        } else {
            if (mediaCache[deviceSN] != null) {
                val latestCacheList = mediaCache[deviceSN]?.cacheList?.value
                val filteredData =
                    latestCacheList?.filter { it.entity.localId != cacheItem.entity.localId }
                // Flushes stats when the incoming item is unnotified and every listed item is
                // unfinished and already notified, as after a previous round's summary. An empty
                // list also passes all().
                if (latestCacheList != null && cacheItem.entity.notificationSent == 0 && latestCacheList.all { !it.finished && it.entity.notificationSent == 1 }) {
                    PhotoAlbumStats.flushStats()
                }
                (mediaCache[deviceSN]?.cacheList as MutableLiveData<List<UploadItem>>?)
                    ?.postValue(filteredData?.plus(cacheItem))
            }
        }
    }

    private fun failUpload(
        mediaItem: MediaUploadEntity,
        name: String,
        isNotificationRetry: Boolean,
    ) {
        // Status 4 makes checkIfSendNotification count this item as failed, and code 1020 selects
        // the no_exist text in the toast path.
        mediaItem.status = 4
        val cacheItem = UploadItem(
            mediaItem.localId, name, 0, 0, null, false, false,
            false, 1020, null, mediaItem, false
        )
        PhotoAlbumStats.reportFail(cacheItem, "fail", "", "")
        updateMediaCache(cacheItem, mediaItem.serialNumber, isNotificationRetry)
    }

    fun createUploadParams(
        name: String,
        mediaItem: MediaUploadEntity,
        callback: TaskObserver
    ): UploadConfig {
        CharTable.mode = 2
        val device = getSelectedDevice()
        // With no selected device, the config is built with a null ip. The headset's upload
        // service listens on the port its device entry reports.
        val params = UploadConfig(1, device?.let { if (it.port > 0) "${it.ip}:${it.port}" else it.ip }, mediaItem.fileLocalPath, null, callback)
        Logger.i(TAG, "create params: ${params.nonce}, localid: ${mediaItem.localId}, name: $name")
        params.checksum = mediaItem.localId
        // Retries and running are reset on every build, so a config rebuilt for a retry starts
        // fresh.
        params.retries = 0
        params.running = false
        params.extra = name
        return params
    }

    /** Stores a finished or removed item's state in the upload queue (it is not uploaded again). */
    fun startUpload(item: MediaUploadEntity, context: Context) {
        // Fire-and-forget write on the IO dispatcher in a new scope. The caller is not told when
        // it finishes or whether it fails.
        CoroutineScope(Dispatchers.IO).launch {
            GalleryDatabase.getInstance(context).galleryDao().update(item)
        }
    }

    private fun retryFailedItem(
        cacheItem: UploadItem,
        context: Context,
        isNotificationRetry: Boolean
    ) {
        // The status is captured before it is reset below, because the reported uploadState
        // describes the state before the retry.
        val oldMediaStatus = cacheItem.entity.status
        val previousParam = cacheItem.uploadConfig
        Logger.i(TAG, "doRealRetryFailed params: ${previousParam?.nonce}")
        if (previousParam != null) {
            // Reuses the previous listener, so progress and completion still reach the same
            // observer created in uploadMediaItem.
            val config = createUploadParams(
                cacheItem.name,
                cacheItem.entity,
                previousParam.listener
            )
            // Status 1 with notificationSent 0 marks the item as in progress again, which holds
            // back the summary until it ends. retried = true makes the single-failure toast path
            // possible.
            cacheItem.entity.status = 1
            cacheItem.entity.notificationSent = 0
            cacheItem.retried = true
            cacheItem.uploadConfig = config
            val reason = if (isNotificationRetry) "manual_restart" else "auto_enter_page"
            // 3 maps to pause, 4 to fail, and any other earlier status to pause.
            val uploadState = when (oldMediaStatus) {
                3 -> "pause"
                4 -> "fail"
                else -> "pause"
            }
            cacheItem.uploadState = uploadState
            PhotoAlbumStats.reportState(cacheItem, reason, uploadState)
            // A retry from the notification starts at once, while an automatic retry on entering
            // the page waits 1 s through ConnectDeviceTask.
            if (isNotificationRetry) {
                uploadToDevice(
                    context,
                    config,
                    cacheItem.entity.serialNumber,
                    cacheItem.entity.localId
                )
            } else {
                mainHandler.postDelayed(
                    ConnectDeviceTask(context, config, cacheItem),
                    1000L
                )
            }
        }
    }

    suspend fun saveAllCacheToDatabase(context: Context) {
        Logger.i(TAG, "saveAllCacheToDatabase")
        // 保存所有未完成任务到数据库
        val galleryDao = GalleryDatabase.getInstance(context).galleryDao()
        val mediaDao = MediaQueueSource(galleryDao, dbTag)
        // Writes only unfinished items and goes through MediaQueueSource with dbTag instead of
        // calling the DAO directly.
        mediaCache.forEach {
            it.value.cacheListLiveData.value?.forEach { cacheItem ->
                if (!cacheItem.finished) {
                    mediaDao.update(cacheItem.entity)
                }
            }
        }
    }

    /**
     * 开始上传，设备不在线时返回 false
     */
    fun uploadToDevice(
        context: Context,
        params: UploadConfig,
        deviceSn: String,
        localId: String,
    ): Boolean {
        val device = getSelectedDevice()
        // Returns false without touching the item when no device is selected or the device is not
        // online.
        return if (device == null || !device.onlineForDNS()) {
            false
        } else {
            // Both callbacks carry localId and the serial number, so the result can be matched to
            // its cache item.
            val successCallback = SuccessCallback(localId, params, context, deviceSn)
            val errorCallback = FailureCallback(params, deviceSn, localId, context)
            DebugConfig.requestConnection(successCallback, errorCallback)
            true
        }
    }

    fun getUploadProgress(): Float {
        // A null uploadStatus gives 0f. Otherwise startTime is divided by 1,000,000 before
        // conversion to Float.
        return uploadStatus?.let { (it.startTime / 1000000).toFloat() } ?: 0f
    }

    fun getSelectedDevice(): Device? {
        val selectedDeviceString =
            KeyValueStore.open("sp_cache").prefs.getString("selected_device", "")
        return Device.create(selectedDeviceString)
    }

    fun saveAllCacheAsync(context: Context) {
        // Runs on GlobalScope's default dispatcher, so the save is not tied to any screen's
        // lifecycle.
        GlobalScope.launch {
            saveAllCacheToDatabase(context)
        }
    }

    /**
     * 获取待上传任务数量
     * @param sn 设备序列号
     * @return 待上传任务数量
     */
    fun getPendingCount(sn: String): Int {
        val cacheHelper = DeviceCacheHelper
        // Counts every item whose notificationSent is 0, whatever its status, so finished items
        // that have not been summarized yet are also counted.
        return cacheHelper.mediaCache[sn]?.cacheListLiveData?.value?.count { 
            it.entity.notificationSent == 0 
        } ?: 0
    }

    // Helios privacy hook around ContentResolver.query
    @JvmStatic
    private fun ContentResolver.queryMediaCursor(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor? {
        // The hook is consulted first. When it intercepts, its returnValue, which may be null,
        // becomes the result and the real query does not run. On both paths selection,
        // selectionArgs and sortOrder are passed as null, whatever the caller gave.
        val result = HeliosApiHook().preInvoke(
            240004, "android/content/ContentResolver", "query", this,
            arrayOf(uri, projection, null, null, null), "android.database.Cursor",
            ExtraInfo(
                false,
                "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"
            )
        )
        if (result.isIntercept) {
            return result.returnValue as Cursor?
        }
        return query(uri, projection, null, null, null)
    }

}
