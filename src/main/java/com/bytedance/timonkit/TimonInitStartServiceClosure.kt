/*
 * Initializes lifecycle services in priority order with a shared app id, channel, device-id
 * getter, application and extra. It times each init under its configKey and reports all the
 * timings with the work type afterward.
 */
package com.bytedance.timonkit

import android.app.Application

import com.bytedance.timonbase.ITMLifecycleService
import com.bytedance.timonbase.TMInitialExtra
import com.bytedance.timonbase.TMLogger
import com.bytedance.timonbase.report.TMMetric
import com.bytedance.timonbase.utils.EnumUtils

/**
 * 启动Service
 */
internal class TimonInitStartServiceClosure(
    private val appId: Int,
    private val channel: String,
    private val deviceIdGetter: () -> String,
    private val context: Application,
    private val extra: TMInitialExtra
) : (List<ITMLifecycleService>, EnumUtils.WorkType) -> Unit {
    override fun invoke(services: List<ITMLifecycleService>, workType: EnumUtils.WorkType) {
        val timingCounter = TMMetric.TimingCounter()
        // Highest priority value goes first, so 3 runs before 1, and the stable sort keeps equal
        // values in list order.
        services.sortedByDescending { it.priority().value }.forEach { service ->
            TMLogger.d("Timon", "${service::class.java} init called")
            timingCounter.startSub(service.configKey())
            service.init(appId, channel, deviceIdGetter, context, extra)
            // Added only after init returns, so a throwing init leaves the service unrecorded and
            // stops the loop before reporting.
            Timon.initialedServices.add(service)
            timingCounter.endSub()
        }
        TMMetric.reportServiceInit(timingCounter, workType)
    }
}
