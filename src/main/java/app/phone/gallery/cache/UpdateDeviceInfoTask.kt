/*
 * Queries upload status from the selected device and stores the resulting TaskInfo in
 * DeviceCacheHelper.uploadStatus. The query blocks, so on the main thread no request is made and a
 * TaskInfo saying so is stored instead. Off the main thread, a query UploadConfig runs through
 * UploadTask with at most one retry.
 */
package app.phone.gallery.cache

import android.content.Context
import android.os.Looper
import transfer.core.TaskInfo
import transfer.core.UploadConfig
import transfer.core.UploadManager2
import transfer.task.UploadTask

/**
 * 更新设备信息任务
 */
class UpdateDeviceInfoTask(private val context: Context) {
    fun execute() {
        val uploadManager = UploadManager2.getInstance(context)
        // This is null when no device is selected, and it is passed on to the query as is.
        val ip = DeviceCacheHelper.getSelectedDevice()?.ip
        val uploadStatus =
            if (Looper.getMainLooper() == Looper.myLooper()) {
                TaskInfo(
                    0,
                    0,
                    0,
                    40003,
                    ip,
                    "",
                    "Not allowed on main thread",
                    0L,
                    0L,
                    "",
                )
            } else {
                val queryParams =
                    UploadConfig(
                        1,
                        ip,
                        "query",
                        null,
                        null,
                    )
                queryParams.running = false
                val executor =
                    UploadTask(
                        queryParams,
                        uploadManager.context,
                    )
                val tmpInfo = executor.execute(4)
                // A retry happens when the first result's kind is not 1000 and the config was not
                // marked running. The retry's TaskInfo is used, and if its kind is also not 1000,
                // the first attempt's log is appended to it.
                if (tmpInfo.kind != 1000 && !executor.config.running) {
                    executor.config.running = true
                    val errmsg: String = tmpInfo.log
                    val ss: TaskInfo = executor.execute(4)
                    if (ss.kind != 1000) {
                        ss.appendLog(errmsg)
                    }
                    ss
                } else {
                    tmpInfo
                }
            }
        DeviceCacheHelper.uploadStatus = uploadStatus
    }
}
