/*
 * Defers hard-coded rule checks until after an API call has run. postInvoke reads
 * RuleValidateParams under the entity's read lock and hands a check to
 * TMCacheTaskManager.delayCheck. That check validates the parameters with
 * RuleEngineHardCodeSystem's ruler service and passes the result to handleResponse. On a hit it
 * records the hit, fills the entity's TraceInfo and sends an urgent NpthReportSystem report.
 */
package com.bytedance.timon_monitor_impl.basicpipline

import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.RuleValidateParams
import com.bytedance.timon_monitor_api.pipeline.TraceInfo
import com.bytedance.timonbase.TMInjection
import com.bytedance.timonbase.cache.TMCacheTaskManager
import com.bytedance.timonbase.pipeline.TimonBasicModeCenter
import com.bytedance.timonbase.report.TMReportCache

/**
 * Checks the hard-coded rules in a delayed task after the API call.
 */
@ComponentDeps(required = [RuleValidateParams::class])
class AheadCacheSystem : TimonSystem {

    /**
     * Does no work before the call and always returns false.
     */
    override fun preInvoke(entity: TimonEntity): Boolean {
        return false
    }

    override fun name(): String {
        return NAME
    }

    /**
     * Returns true once a check is scheduled, or false when the entity has no RuleValidateParams.
     * The result never depends on the rule outcome, which is known only when the delayed task
     * runs.
     */
    override fun postInvoke(entity: TimonEntity): Boolean {
        return entity.withReadLock {
            entity.get<RuleValidateParams>() as? RuleValidateParams
        }?.run {
            TMCacheTaskManager.delayCheck {
                // Fuse mode is read when the delayed task runs, not when postInvoke was called, so
                // a mode change in between picks the other branch.
                if (TimonBasicModeCenter.isFuse()) {
                    // 1.execute rules
                    val result =
                        RuleEngineHardCodeSystem.rulerService!!.validate(copy(RuleEngineHardCodeSystem.GUARD_FUSE).build())
                    // 2.check rule interception
                    val ruleModel = RuleEngineHardCodeSystem.handleResponse(entity, apiId, true, result, returnType)
                    if (ruleModel != null) {
                        TMReportCache.addHitIntercept(apiId)
                        // Runs the trace builder's pre-invoke step before TraceInfo is read. If no
                        // TraceInfo exists afterwards, the fields are left unset but the report
                        // below is still sent.
                        TraceBuilderSystem.preInvoke(entity)
                        entity.withReadLock {
                            entity.get<TraceInfo>() as? TraceInfo
                        }?.let { traceInfo ->
                            traceInfo.strategyNames = result.strategyNames.toMutableList()
                            traceInfo.ruleModels = mutableSetOf(TMInjection.gson.toJson(ruleModel))
                            traceInfo.eventType = "SensitiveApiException"
                        }
                        NpthReportSystem.reportNpth(entity, beforeInvoke = true, isUrgent = true)
                    }

                } else {
                    val result = RuleEngineHardCodeSystem.rulerService!!.validate(build())
                    val ruleModel = RuleEngineHardCodeSystem.handleResponse(
                        entity,
                        apiId,
                        false,
                        result,
                        returnType
                    )

                    if (ruleModel != null) {
                        TMReportCache.addHitReport(apiId)
                        TraceBuilderSystem.postInvoke(entity)
                        entity.withReadLock {
                            entity.get<TraceInfo>() as? TraceInfo
                        }?.let { traceInfo ->
                            traceInfo.eventType = "SensitiveApiException"
                            // Unlike the fuse branch, this appends to the existing collections,
                            // and nothing is added where a collection is null.
                            traceInfo.ruleModels?.add(TMInjection.gson.toJson(ruleModel))
                            traceInfo.strategyNames?.addAll(result.strategyNames)
                        }
                        NpthReportSystem.reportNpth(entity, beforeInvoke = false, isUrgent = true)
                    }
                }
            }
            true
        } ?: false
    }

    companion object {
        const val NAME = "AheadCache"
    }
}
