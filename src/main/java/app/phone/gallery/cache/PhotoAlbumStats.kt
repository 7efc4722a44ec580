package app.phone.gallery.cache

import android.os.SystemClock
import app.bridge.tracking.EventReporter
import java.util.UUID

/** Event reports of the photo album upload: states of the items, imports and sends to the device. */
object PhotoAlbumStats {
    var uploadId: String = UUID.randomUUID().toString()
    var pageStartTime = 0L
    var importPageStartTime = 0L
    @JvmField
    var lastCheckTime = 0L
    var enterNum = 0
    var lastCount = 0
    var lastUptime = 0L
    val importStatsMap: MutableMap<String, ImportStats> = HashMap()
    val importStats: Map<String, ImportStats> get() = importStatsMap

    private fun itemParams(cache: UploadItem, state: String): Map<String, Any?> = mapOf(
        "import_id" to uploadId,
        "file_id" to cache.mediaEntity.localId,
        "file_name" to cache.name,
        "status" to state,
        "error_code" to cache.errorCode,
        "send_pct" to cache.progress,
    )

    fun reportState(cache: UploadItem, reason: String, state: String) {
        EventReporter.report("phone_album_upload_state", itemParams(cache, state) + ("reason" to reason))
    }

    fun reportFail(cache: UploadItem, state: String, failReason: String, failNote: String) {
        EventReporter.report(
            "phone_album_upload_state",
            itemParams(cache, state) + mapOf("fail_reason" to failReason, "fail_note" to failNote)
        )
    }

    fun reportCache(cache: UploadItem, state: String, playClick: String, failNote: String) {
        EventReporter.report(
            "phone_album_upload_result",
            itemParams(cache, state) + mapOf("play_click" to playClick, "fail_note" to failNote)
        )
    }

    /** A new batch starts: later reports carry a new import id. */
    fun reportStorage() {
        uploadId = UUID.randomUUID().toString()
        EventReporter.report("start_import", mapOf("import_id" to uploadId))
    }

    fun flushStats() {
        lastCheckTime = SystemClock.uptimeMillis()
        EventReporter.report("phone_album_flush", mapOf("import_id" to uploadId))
    }

    /** The upload list as the page shows it after the headset answered. */
    fun reportList(count: Int, isWlan: Boolean, storageEdge: Float, hasTask: Boolean) =
        EventReporter.report("phone_album_list", mapOf("count" to count, "is_wlan" to isWlan, "storage_edge" to storageEdge, "has_task" to hasTask, "import_id" to uploadId))

    /** A row was swiped open: its delete button shows. */
    fun reportDeleteButtonShown(cache: UploadItem, totalNum: Int, storageEdge: Float) =
        EventReporter.report("show_delete_phone_album_button", itemParams(cache, cache.statusText()) + mapOf("total_num" to totalNum, "storage_edge" to storageEdge))

    fun reportImport(deviceSn: String?, result: String, errorCode: Int) =
        report("phone_album_import", deviceSn, result, errorCode)

    fun reportSendResult(deviceSn: String?, result: String, errorCode: Int) =
        report("phone_album_send_url", deviceSn, result, errorCode)

    fun reportResult(deviceIp: String?, result: String, errorCode: Int) =
        EventReporter.report("phone_album_connect", mapOf("device_ip" to deviceIp, "result" to result, "error_code" to errorCode))

    fun report(deviceSn: String?, result: String, errorCode: Int) =
        report("phone_album_server_start", deviceSn, result, errorCode)

    fun cloudAlbumFetch(deviceSn: String?, result: String, errorCode: Int) =
        report("cloud_album_fetch", deviceSn, result, errorCode)

    private fun report(event: String, deviceSn: String?, result: String, errorCode: Int) {
        EventReporter.report(event, mapOf("device_sn" to deviceSn, "result" to result, "error_code" to errorCode, "import_id" to uploadId))
    }
}
