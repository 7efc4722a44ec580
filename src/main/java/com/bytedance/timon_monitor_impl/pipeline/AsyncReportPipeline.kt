/*
 * Runs the pipeline's systems off the calling thread: each hook posts a traverseSystem pass from
 * "pipeline_root" onto the MonitorThread handler and returns true at once, so the systems see the
 * entity later on that thread and their return values are not used.
 */
package com.bytedance.timon_monitor_impl.pipeline

import com.bytedance.helios.common.utils.MonitorThread
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timonbase.pipeline.TimonPipeline

object AsyncReportPipeline : TimonPipeline("AsyncReportPipeline") {
    override fun preInvoke(entity: TimonEntity): Boolean {
        MonitorThread.getHandler().post {
            traverseSystem("pipeline_root") {
                it.preInvoke(entity)
            }
        }
        return true
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        MonitorThread.getHandler().post {
            traverseSystem("pipeline_root") {
                it.postInvoke(entity)
            }
        }
        return true
    }
}
