/*
 * A system named LogTraceSystem whose preInvoke leaves every entity unchanged and always returns
 * true.
 */
package com.bytedance.timon_monitor_impl.pipeline

import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem

class LogTraceSystem : TimonSystem {
    override fun name(): String {
        return NAME
    }

    override fun preInvoke(entity: TimonEntity): Boolean {
        return true
    }

    companion object {
        const val NAME = "LogTraceSystem"
    }
}
