/*
 * Queues pipeline-extension callbacks from other modules and applies them when execute runs.
 * Blocks queued with addPipelineSystem receive SensitiveApiPipeline, and blocks queued with
 * addReportPipelineSystem receive AsyncReportPipeline. Each list is guarded by locking on the list
 * itself. execute clears each list after running it, so every queued block runs once, and blocks
 * added afterwards wait for the next execute.
 */
package com.bytedance.timon_monitor_impl

import com.bytedance.timon_monitor_api.IMonitorBusinessService
import com.bytedance.timon_monitor_impl.pipeline.AsyncReportPipeline
import com.bytedance.timon_monitor_impl.pipeline.SensitiveApiPipeline
import com.bytedance.timonbase.ITMBusinessService
import com.bytedance.timonbase.pipeline.TimonPipeline
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl

/**
 * Monitor Service, a business module service for Timon
 */
@ServiceImpl(service = [IMonitorBusinessService::class, ITMBusinessService::class], singleton = true)
class MonitorBusinessServiceImpl : IMonitorBusinessService {
    private val pipelineAppendTasks =
        arrayListOf<(TimonPipeline) -> Unit>()
    private val reportAppendTasks = arrayListOf<(TimonPipeline) -> Unit>()

    override fun addPipelineSystem(block: (TimonPipeline) -> Unit) {
        synchronized(pipelineAppendTasks) {
            pipelineAppendTasks.add(block)
        }
    }

    override fun addReportPipelineSystem(block: (TimonPipeline) -> Unit) {
        synchronized(reportAppendTasks) {
            reportAppendTasks.add(block)
        }
    }

    override fun execute() {
        synchronized(pipelineAppendTasks) {
            pipelineAppendTasks.forEach {
                it?.invoke(SensitiveApiPipeline)
            }
            // Clearing here keeps a later execute from adding the same systems to the pipeline
            // twice.
            pipelineAppendTasks.clear()
        }
        synchronized(reportAppendTasks) {
            // The report blocks run only after the sensitive-API blocks, under a separate lock.
            reportAppendTasks.forEach {
                it?.invoke(AsyncReportPipeline)
            }
            reportAppendTasks.clear()
        }
    }

    override fun businessName(): String {
        return "monitor"
    }
}
