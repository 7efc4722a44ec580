/*
 * Keeps the upload gallery's in-memory list of UploadItem entries in LiveData, plus a
 * SwipeStateStore keyed by local ID. Additions replace the list directly on the caller's thread.
 * Removals and status updates edit the shared items in place and then post a copied list to the
 * main looper. A removal also launches a background coroutine per item that cancels and re-runs
 * its upload task, while the item itself is marked finished with status 4 and handed to
 * startUpload.
 */
package app.phone.gallery.repo

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.phone.gallery.cache.PhotoAlbumStats
import app.phone.gallery.cache.DeviceCacheHelper as UploadGalleryHelper
import app.phone.gallery.cache.UploadItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import transfer.core.UploadConfig
import transfer.core.UploadManager2
import transfer.task.UploadTask
import upload.util.CharTable
import app.swipe.SwipeStateStore

class MediaCacheRepository {
    /**
     * Public so callers can write it directly; cacheListLiveData exposes the same object
     * read-only.
     */
    @JvmField
    val cacheList = MutableLiveData<List<UploadItem>?>()
    val cacheListLiveData: LiveData<List<UploadItem>?> get() = cacheList
    val progressMap = SwipeStateStore()
    @JvmField
    val refreshDelayMs = 500L

    @JvmField
    var lastEventTime = 0L

    init {
        // setValue here means the repository must be constructed on the main thread; observers
        // first see an empty list, not null.
        cacheList.value = mutableListOf()
    }

    /**
     * Uses setValue, so call only on the main thread; the + operator builds a new list and leaves
     * the old value unchanged.
     */
    fun addMediaCache(newMediaCache: UploadItem) {
        val oldCacheList = cacheList.value ?: mutableListOf()
        val newCacheList = oldCacheList + newMediaCache
        if (newMediaCache.mediaEntity.notificationSent == 0) {
            // all() is true for an empty list, so the first un-notified item added always triggers
            // reportStorage; after that, one finished or un-notified existing item suppresses it.
            val isAllWaiting = oldCacheList.all { !it.isFinished && it.mediaEntity.notificationSent == 1 }
            if (isAllWaiting) {
                PhotoAlbumStats.reportStorage()
            }
        }
        cacheList.value = newCacheList
    }

    fun removeMediaCaches(listToRemove: List<UploadItem>, context: Context, isFromMultiselect: Boolean) {
        // Used only to find items; it holds the same UploadItem objects as cacheList, so edits to
        // them reach the list that postCurrentList copies.
        val newList = cacheList.value?.toMutableList()
        listToRemove.forEach { cache ->
            // 取消上传任务
            cache.uploadConfig?.let { param ->
                GlobalScope.launch {
                    val uploadManager = UploadManager2.getInstance(context)
                    val url = param.url
                    val nonce = param.nonce
                    val label = param.label
                    val path = param.path
                    // 仅在非主线程且 url、path 有效时执行
                    if (Looper.getMainLooper() != Looper.myLooper() && url != null && !path.isNullOrEmpty()) {
                        uploadManager.cancel(nonce)
                        // Built from the old url and path; the label is reused when present,
                        // otherwise derived from the path.
                        val currentConfig = UploadConfig(1, url, path, null, null)
                        if (label.isNullOrEmpty().not()) {
                            currentConfig.label = label
                        } else {
                            try {
                                val currentLabel = CharTable.makeLabel(currentConfig.path, uploadManager.context)
                                currentConfig.label = currentLabel
                            } catch (e: Exception) {
                                e.toString()
                                // When no label can be derived, the cancel is still reported, but
                                // the coroutine ends without running the task.
                                PhotoAlbumStats.reportCache(
                                    cache = cache,
                                    state = "cancel",
                                    playClick = if (isFromMultiselect) "multi" else "single",
                                    failNote = ""
                                )
                                return@launch
                            }
                        }
                        currentConfig.running = true
                        val currentTask = UploadTask(currentConfig, uploadManager.context)
                        // Any kind other than 1000 counts as a failure. A second run happens only
                        // if running was cleared after that failure, and if the second run also
                        // fails, the first run's log is appended to it.
                        var status = currentTask.execute(3)
                        if (status.kind != 1000 && currentConfig.running.not()) {
                            currentConfig.running = true
                            val log = status.log
                            status = currentTask.execute(3)
                            if (status.kind != 1000) {
                                status.appendLog(log)
                            }
                        }
                    }
                    // Reached after the task run or when the guard fails, so each item with a
                    // config reports exactly one cancel.
                    PhotoAlbumStats.reportCache(
                        cache = cache,
                        state = "cancel",
                        playClick = if (isFromMultiselect) "multi" else "single",
                        failNote = ""
                    )
                }
            }
            // 关闭列表中对应条目的滑动状态并更新其记录
            if (newList != null) {
                // Matched by localId, first hit only; an item absent from the current list gets no
                // state change.
                val targetCache = newList.firstOrNull {
                    it.mediaEntity.localId == cache.mediaEntity.localId
                }
                targetCache?.let { target ->
                    progressMap.remove(target.mediaEntity.localId)
                    // Marking the item finished keeps updateTaskStatus, which only matches
                    // unfinished items, from touching it again.
                    target.isFinished = true
                    val entity = target.mediaEntity
                    entity.status = 4
                    entity.notificationSent = 1
                    UploadGalleryHelper.startUpload(entity, context)
                }
            }
        }
        // The update is posted to the main thread because this may run off it, so observers see
        // the change later.
        postCurrentList()
    }

    private fun postCurrentList() {
        // toList gives observers a new list instance; the copy is taken when the posted block
        // runs, so it includes every in-place edit made before then, and a null value stays null.
        Handler(Looper.getMainLooper()).post { cacheList.value = cacheList.value?.toList() }
    }

    /**
     * Acts on the first unfinished item with this localId; if there is none, nothing changes, but
     * the list is still reposted. Example: status 4 with isFinished false reports "fail", then
     * stores 4 and the retry count.
     */
    fun updateTaskStatus(localId: String, status: Int, isFinished: Boolean, retryCount: Int, failNote: String = "") {
        val newList = cacheList.value?.toMutableList()
        val currentCache = newList?.find {
            it.mediaEntity.localId == localId && it.isFinished.not()
        }
        currentCache?.apply {
            // Here isFinished is the parameter, not the item's property, so a report is sent only
            // when the new state is unfinished.
            if (isFinished.not()) {
                // Statuses other than 3, 4 and 5 are reported with an empty state string.
                val state = when (status) {
                    3 -> "pause"
                    4 -> "fail"
                    5 -> "success"
                    else -> ""
                }
                PhotoAlbumStats.reportCache(
                    cache = this,
                    state = state,
                    playClick = "",
                    failNote = failNote
                )
            }
            mediaEntity.status = status
            this.isFinished = isFinished
            this.retryCount = retryCount
        }
        postCurrentList()
    }
}
