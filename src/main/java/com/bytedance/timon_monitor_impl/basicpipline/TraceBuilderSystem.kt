/*
 * Maintains the stack information on the TraceInfo component and requires both TraceInfo and
 * RuleValidateParams on the entity. preInvoke stores the throwable's stack as filtered by
 * StackTraceUtils. postInvoke first looks up the action detector and its API config for the
 * params' API id. It then appends a frame naming the detector class and event to the throwable and
 * recomputes stackInfo, so the stored stack includes that frame.
 */
package com.bytedance.timon_monitor_impl.basicpipline

import com.bytedance.helios.sdk.DetectionManager
import com.bytedance.helios.sdk.detector.ActionDetector
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.RuleValidateParams
import com.bytedance.timon_monitor_api.pipeline.TraceInfo
import com.bytedance.timon_monitor_impl.util.StackTraceUtils

@ComponentDeps(required = [TraceInfo::class, RuleValidateParams::class])
object TraceBuilderSystem : TimonSystem {

    const val NAME = "TraceBuilderSystem"

    override fun preInvoke(entity: TimonEntity): Boolean {
        val traceInfo = entity.withComponentWithResult(TraceInfo::class) { it }
        traceInfo.stackInfo = StackTraceUtils.getAndRemoveSelfStack(traceInfo.throwable)
        return true
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        val abilityConfig = entity.withComponentWithResult(RuleValidateParams::class) { it }
        val traceInfo = entity.withComponentWithResult(TraceInfo::class) { it }
        val actionDetector = DetectionManager.getActionDetector(abilityConfig.apiId)
        val config = actionDetector.getApiConfig(abilityConfig.apiId)
        // The added frame uses the config's resource name as its file name, so a resourceName of
        // "X" gives "X.kt", with line number 0.
        ActionDetector.addStackTraceElement(
            traceInfo.throwable,
            actionDetector.javaClass.canonicalName,
            traceInfo.eventName,
            config.resourceName + ".kt",
            0
        )
        // Recomputed after the frame is added; the value stored in preInvoke would not include it.
        traceInfo.stackInfo = StackTraceUtils.getAndRemoveSelfStack(traceInfo.throwable)
        return true
    }

    override fun name(): String {
        return NAME
    }

}
