/*
 * Reports an entity's ApmParams as the app-log event timon_pipeline_apm twice per run, once in
 * preInvoke and once in postInvoke. Each stage converts nanosecond start times, read under
 * pipeline_pre_start_time and pipeline_post_start_time, into elapsed microseconds. The post report
 * is finished on the MonitorThread handler. There it adds hit_report and, when rules matched, the
 * scene flags before sending.
 */
package com.bytedance.timon_monitor_impl.pipeline

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.common.utils.MonitorThread
import com.bytedance.timon.pipeline.ApmParams
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timonbase.report.TMDataCollector
import com.bytedance.timonbase.scene.ScenesDetector
import kotlin.concurrent.withLock

@ComponentDeps(required = [ApmParams::class])
class ApmReportSystem : TimonSystem {

    companion object {
        const val NAME = "ApmReportSystem"
        private const val KEY_POST_COST: String = "post_invoke_cost"
        private const val KEY_TOTAL_COST: String = "total_cost"
        private const val KEY_PRE_COST: String = "pre_invoke_cost"
        private const val KEY_METHOD_NAME: String = "method_name"
        private const val EVENT_NAME: String = "timon_pipeline_apm"
    }

    override fun name(): String {
        return NAME
    }

    override fun preInvoke(entity: TimonEntity): Boolean {
        val apmParams = entity.lock.readLock().withLock { entity.components[ApmParams::class] as ApmParams }
        // A start time of zero or less skips the cost key. Example: a start of 1_000_000 ns read
        // at 3_500_000 ns stores 2_500.
        apmParams.optLong("pipeline_pre_start_time").takeIf { it > 0L }?.let {
            apmParams.put(KEY_PRE_COST, (System.nanoTime() - it) / 1_000)
        }
        // method_name tells the two reports apart, since both use the same event name.
        apmParams.put(KEY_METHOD_NAME, "preInvoke")
        TMDataCollector.reportAppLog(EVENT_NAME, apmParams, false)
        return true
    }


    override fun postInvoke(entity: TimonEntity): Boolean {
        val apmParams = entity.lock.readLock().withLock { entity.components[ApmParams::class] as ApmParams }
        apmParams.put(KEY_METHOD_NAME, "postInvoke")

        apmParams.optLong("pipeline_post_start_time").takeIf { it > 0L }?.let {
            apmParams.put(KEY_POST_COST, (System.nanoTime() - it) / 1_000)
        }

        // Measured from the pre start time, so total_cost spans the pre stage, the call and the
        // post stage up to this point.
        apmParams.optLong("pipeline_pre_start_time").takeIf { it > 0L }?.let {
            apmParams.put(KEY_TOTAL_COST, (System.nanoTime() - it) / 1_000)
        }

        // The block runs later on the monitor handler, and postInvoke returns true without waiting
        // for it.
        MonitorThread.getHandler().post {
            //发送采集信息
            val event = entity.lock.readLock().withLock { entity.components[PrivacyEvent::class] as PrivacyEvent }
            // hit_report is 1 when the event's controlExtra holds at least one rule model.
            val hitReport = event.controlExtra.ruleModels.isNotEmpty()
            apmParams.put("hit_report", if (hitReport) 1 else 0)
            if (hitReport) {
                apmParams.put("is_agreed_privacy", if (ScenesDetector.isAgreedPrivacy()) 1 else 0)
                apmParams.put("is_background", if (ScenesDetector.isAppBackground()) 1 else 0)
                apmParams.put("is_basic_mode", if (ScenesDetector.isBasicMode()) 1 else 0)
                apmParams.put("is_teen_mode", if (ScenesDetector.isTeenMode()) 1 else 0)
            }
            TMDataCollector.reportAppLog(EVENT_NAME, apmParams, false)
        }
        return true
    }
}
