/*
 * Holds back the running-app-processes API and related process fields until privacy agreement is
 * known. For API id 101303, with the downgrade switch on, preInvoke asks ProcessUtil whether to
 * downgrade. If so, it attaches an ApiCallResult holding the returned process list and returns
 * false. For ids 10000001, 10000002 and 10000003, postInvoke queues a "timon_major_issue" report
 * with a stack trace captured at the call site. Both methods return true at once when
 * isAgreedPrivacy() holds, and postInvoke also does so when TMEnv.enableRunningProcessDowngrade is
 * off.
 */
package com.bytedance.timon_monitor_impl.fuse

import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiCallResult
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_impl.pipeline.ValidateSystem
import com.bytedance.timonbase.TMEnv
import com.bytedance.timonbase.TMLogger
import com.bytedance.timonbase.cache.TMCacheTaskManager
import com.bytedance.timonbase.report.TMDataCollector
import com.bytedance.timonbase.scene.ScenesDetector
import com.bytedance.timonbase.utils.ProcessUtil

import org.json.JSONObject

class RunningProcessFuseSystem : TimonSystem {
    companion object {
        private const val NAME = "ClarkeTechSystem"
        /**
         * API id matched in preInvoke; only this id can take the downgrade path.
         */
        const val GET_RUNNING_APP_PROCESSES_ID = 101303
        const val GET_RUNNING_APP_PROCESSES_CONFIG_KEY = "runningprocessreport"
        /**
         * Maps the field ids checked in postInvoke to the name used in issue_type and the log
         * text; 10000003 is not a key and has its own branch.
         */
        val GET_RUNNING_APP_PROCESSES_FIELDS =
            mapOf(10000001 to "importanceReasonComponent", 10000002 to "importanceReasonPid")
        //10000003 是importance字段

        fun isAgreedPrivacy(): Boolean {
            // Without a registered referee the agreement state is unknown, so treat it as not agreed
            if (ScenesDetector.agreedPrivacyReferee == null) {
                return false
            }
            return ScenesDetector.isAgreedPrivacy
        }
    }

    /**
     * Returns true on every path except a downgrade of id 101303.
     */
    override fun preInvoke(entity: TimonEntity): Boolean {
        if (isAgreedPrivacy()) {
            return true
        }
        // Read only after the privacy check, so agreed calls never touch the entity's lock.
        val apiCallInfo = entity.withReadLock { it.requiredComponent<ApiCallInfo>() }
        when {
            GET_RUNNING_APP_PROCESSES_ID == apiCallInfo.id -> {
                // With the switch off, id 101303 passes through even before agreement.
                if (!TMEnv.enableRunningProcessDowngrade) {
                    return true
                }
                // first says whether to downgrade; second is the process list used both as the
                // substitute result and in the report.
                val pair = ProcessUtil.handleRunningAppProcessInfoUse()
                val isDowngrade = pair.first
                val processList = pair.second
                if (isDowngrade) {
                    // The extra report fires only when no referee is registered, because
                    // isAgreedPrivacy() then returned false by default rather than from a real
                    // answer.
                    if (ScenesDetector.agreedPrivacyReferee == null) {
                        // Created outside the lambda, so its stack trace points at this call site
                        // rather than at wherever the delayed block runs.
                        val e = Throwable("未注册隐私政策同意状态自动替换")
                        val id = apiCallInfo.id
                        TMCacheTaskManager.delayReport {
                            val category = JSONObject()
                            val data = JSONObject().apply {
                                put("api_id", id.toString())
                                put("issue_type", "leakage_error")
                                put("stack_trace", e.stackTrace)
                                // Only the first process is reported, and an empty list adds no
                                // replaceProcess key.
                                if (processList.isNotEmpty()) {
                                    put(
                                        "replaceProcess", ValidateSystem.getString(processList[0])
                                    )
                                }
                            }
                            TMDataCollector.reportMonitorEvent(
                                    "timon_major_issue",
                                    data,
                                    null,
                                    category
                            )
                        }
                        TMLogger.e("ProcessUtils", "未注册隐私政策同意状态自动替换")
                    }
                    // After the result is attached, the false return here is this system's only
                    // non-true exit.
                    entity.assignComponent(ApiCallResult(true, processList))
                    return false
                }
            }
        }
        return true
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        // Unlike preInvoke, this read happens before the privacy check, so it runs on every call.
        val apiCallInfo = entity.withReadLock { it.requiredComponent<ApiCallInfo>() }
        val id = apiCallInfo.id
        if (isAgreedPrivacy()) {
            return true
        }
        if (!TMEnv.enableRunningProcessDowngrade) {
            return true
        }
        // For example, id 10000002 gives issue_type "importanceReasonPid" followed by the fixed
        // message, and the same text is logged.
        if (GET_RUNNING_APP_PROCESSES_FIELDS.keys.contains(id)) {
            val e = Throwable("在隐私弹窗前不可使用")
            TMCacheTaskManager.delayReport {
                val category = JSONObject()
                val data = JSONObject().apply {
                    put("api_id", id.toString())
                    put("issue_type", GET_RUNNING_APP_PROCESSES_FIELDS[id] + "在隐私弹窗前不可使用")
                    put("stack_trace", e.stackTrace)
                }
                TMDataCollector.reportMonitorEvent(
                        "timon_major_issue",
                        data,
                        null,
                        category
                )
            }
            TMLogger.e("ProcessUtils", GET_RUNNING_APP_PROCESSES_FIELDS[id] + "在隐私弹窗前不可使用")
        }
        // This check is separate from the map check above: the event is reported but not logged,
        // and the report adds is_main when TMEnv.application is set.
        if (id == 10000003) {
            val e = Throwable("importance 隐私弹窗前使用")
            TMCacheTaskManager.delayReport {
                val category = JSONObject()
                val data = JSONObject().apply {
                    put("api_id", id.toString())
                    put("issue_type", "importance 隐私弹窗前使用")
                    put("stack_trace", e.stackTrace)
                    TMEnv.application?.let { put("is_main", ProcessUtil.isMainProcess(it)) }
                }

                TMDataCollector.reportMonitorEvent(
                        "timon_major_issue",
                        data,
                        null,
                        category
                )
            }
        }
        // Always true, because postInvoke only reports and never assigns a result.
        return true
    }

    override fun name() = NAME
}
