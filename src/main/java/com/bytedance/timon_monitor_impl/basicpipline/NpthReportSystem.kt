/*
 * Reports a monitored call as a "SensitiveApiException" event both before and after it runs, in a
 * pipeline of TimonSystems. Each hook reads the entity's RuleValidateParams and TraceInfo. It
 * writes the urgency flag and the call's context into both of TraceInfo's customMap and filterMap,
 * then queues a delayed report through TMCacheTaskManager. Both hooks always return true.
 */
package com.bytedance.timon_monitor_impl.basicpipline

import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.RuleValidateParams
import com.bytedance.timon_monitor_api.pipeline.TraceInfo
import com.bytedance.timonbase.cache.TMCacheTaskManager
import com.bytedance.timonbase.report.TMDataCollector

@ComponentDeps(
    required = [TraceInfo::class]
)
/**
 * isUrgent is fixed for each instance and is written as the string "true" or "false" under
 * IsUrgent in every report.
 */
class NpthReportSystem (private val isUrgent: Boolean = false): TimonSystem {

    override fun name() = NAME

    override fun preInvoke(entity: TimonEntity): Boolean {
        reportNpth(entity, true, isUrgent)
        return true
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        reportNpth(entity, false, isUrgent)
        return true
    }

    companion object {
        const val NAME = "CacheReportSystem"

        /**
         * Overwrites any entries with these keys. Lists are joined with joinToString's default ",
         * " separator, and a null permissionType or certToken becomes an empty string.
         */
        fun buildContextData(map: MutableMap<String, String>, ruleParams: RuleValidateParams, traceInfo: TraceInfo) {
            map["SDKVersion"] = "3.1.17-cn"
            map["EventSource"] = "byteX"
            map["EventId"] = ruleParams.apiId.toString()
            map["apiId"] = ruleParams.apiId.toString()
            map["EventName"] = traceInfo.eventName
            map["EventType"] = traceInfo.eventType
            map["EventTriggerScene"] = "TimonBasicMode"
            map["EventStartedExtraInfo"] = traceInfo.ruleModels.joinToString()
            map["EventWarningTypes"] = traceInfo.strategyNames.joinToString()
            map["permissionType"] = ruleParams.permissionType?: ""
            map["certToken"] = ruleParams.certToken ?: ""
            map["dataTypes"] = ruleParams.dataTypes.joinToString()
        }

        fun reportNpth(entity: TimonEntity, beforeInvoke: Boolean, isUrgent: Boolean) {
            val ruleParams = entity.timonRead {
                get(RuleValidateParams::class)
            }

            val traceInfo =  entity.timonRead {
                get(TraceInfo::class)
            }

            // The maps belong to the entity's TraceInfo, so the pre- and post-invoke calls write
            // into the same maps, and the second call overwrites the first call's values.
            traceInfo.customMap["IsUrgent"] = isUrgent.toString()
            traceInfo.filterMap["IsUrgent"] = isUrgent.toString()

            buildContextData(traceInfo.customMap, ruleParams, traceInfo)
            buildContextData(traceInfo.filterMap, ruleParams, traceInfo)

            // The lambda holds references to traceInfo and its maps, so the report sends whatever
            // they contain when it runs. A null stackInfo is sent as an empty string.
            TMCacheTaskManager.delayReport {
                TMDataCollector.reportException(
                    "SensitiveApiException",
                    traceInfo.stackInfo ?: "",
                    traceInfo.message, "helios_log_type",
                    "EnsureNotReachHere",
                    traceInfo.threadName,
                    true,
                    traceInfo.customMap,
                    traceInfo.filterMap,
                    true
                )
            }
        }
    }


}
