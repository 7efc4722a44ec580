/*
 * Gates the basic-mode pipeline: pre-invoke passes only in fuse mode, and post-invoke passes for a
 * time-based sample of calls.
 */
package com.bytedance.timon_monitor_impl.basicpipline

import android.os.SystemClock
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timonbase.pipeline.TimonBasicModeCenter

/**
 * 快速跳过流程
 */
@ComponentDeps(required = [ApiCallInfo::class])
class BasicFastPassSystem : TimonSystem {


    override fun name(): String {
        return NAME
    }

    override fun preInvoke(entity: TimonEntity): Boolean {
        return TimonBasicModeCenter.isFuse()
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        // True when the uptime in milliseconds is a multiple of the rate. For example, rate 10 at
        // 12340 ms gives 0 and passes, about one call in ten.
        return SystemClock.elapsedRealtime() % POST_INVOKE_SAMPLER_RATE == 0L
    }

    companion object {
        const val NAME = "BasicFastPass"
        private val POST_INVOKE_SAMPLER_RATE = TimonBasicModeCenter.postSampleRate
    }
}
