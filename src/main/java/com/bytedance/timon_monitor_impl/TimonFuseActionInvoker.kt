/*
 * A fuse invoker whose only pipeline stage is RunningProcessFuseSystem; the surrounding logic
 * lives in AbsTimonFuseActionInvoker.
 */
package com.bytedance.timon_monitor_impl

import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_impl.fuse.RunningProcessFuseSystem

internal class TimonFuseActionInvoker : AbsTimonFuseActionInvoker() {
    override fun pipelines(): List<TimonSystem> {
        return listOf(RunningProcessFuseSystem())
    }
}
