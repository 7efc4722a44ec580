/*
 * Hands out a new ApmParams instance on each obtainApmParams call.
 */
package com.bytedance.timonbase.pipeline

import com.bytedance.timon.pipeline.ApmParams

object ComponentPool {
    fun obtainApmParams() = ApmParams()
}
