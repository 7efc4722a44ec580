// Stand-in for the hybrid kit's monitor: per-container metrics and errors, kept in memory and logged.
package com.bytedance.lynx.hybrid.utils

import android.util.Log
import android.view.View
import com.bytedance.android.monitorV2.entity.CustomInfo
import com.bytedance.android.monitorV2.standard.ContainerError
import com.bytedance.lynx.hybrid.KitViewManager
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object MonitorUtils {
    private const val TAG = "HybridMonitor"
    private val metrics = ConcurrentHashMap<String, MutableMap<String, Any>>()
    private var monitorApi: IKitViewMonitor? = null

    fun initMonitorApi(api: IKitViewMonitor) {
        monitorApi = api
    }

    /** What was collected for a container. */
    fun metricsOf(containerId: String): Map<String, Any> = metrics[containerId] ?: emptyMap()

    private fun collect(containerId: String, key: String, value: Any) {
        metrics.getOrPut(containerId) { ConcurrentHashMap() }[key] = value
    }

    fun collectLong(containerId: String, key: String, value: Long) = collect(containerId, key, value)
    fun collectInt(containerId: String, key: String, value: Int) = collect(containerId, key, value)
    fun collectString(containerId: String, key: String, value: String) = collect(containerId, key, value)
    fun collectBoolean(containerId: String, key: String, value: Boolean) = collect(containerId, key, value)

    fun reportContainerError(view: View?, containerId: String, error: ContainerError) {
        collect(containerId, "container_error", error.errorCode)
        Log.w(TAG, "container $containerId error ${error.errorCode}: ${error.errorMsg}")
    }

    /** A custom event of a container, handed to the kit view's monitor when the view is alive. */
    fun innerReportCustom(eventName: String, containerId: String, category: JSONObject?, content: JSONObject?) {
        val view = KitViewManager.get(containerId)
        val api = monitorApi
        if (view != null && api != null && api.canReport(view)) {
            api.customReport(view, CustomInfo.Builder(eventName).setCategory(category).setMetric(content).build())
        } else {
            Log.d(TAG, "custom $eventName for $containerId")
        }
    }
}
