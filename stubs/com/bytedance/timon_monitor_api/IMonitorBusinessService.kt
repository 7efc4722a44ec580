// Stand-in for the privacy SDK's monitor service contract: other modules add their systems to the guarded-call pipelines.
package com.bytedance.timon_monitor_api

import com.bytedance.timonbase.ITMBusinessService
import com.bytedance.timonbase.pipeline.TimonPipeline

interface IMonitorBusinessService : ITMBusinessService {
    fun addPipelineSystem(block: (TimonPipeline) -> Unit)

    fun addReportPipelineSystem(block: (TimonPipeline) -> Unit)

    /** Runs the blocks added so far against the pipelines. */
    fun execute()
}
