/*
 * Checks that the entry for the current process produced by a replacement path still matches the
 * entry the hooked getRunningAppProcesses call returns. postInvoke runs the check only after
 * privacy agreement and only when the remote "runningprocessreport" switch is on. It reads the
 * call's ApiCallInfo under the entity's read lock, takes the replaced entry from ProcessUtil and
 * the hooked entry from hookedRunningAppProcesses, and compares them field by field. A mismatch is
 * logged and reported later as a major issue, and the method returns true whether or not the check
 * runs.
 */
package com.bytedance.timon_monitor_impl.pipeline

import android.app.ActivityManager
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiTraceInfo
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.helios.statichook.api.Result
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_impl.fuse.RunningProcessFuseSystem
import com.bytedance.timonbase.TMLogger
import com.bytedance.timonbase.cache.TMCacheTaskManager
import com.bytedance.timonbase.config.TMConfigService
import com.bytedance.timonbase.report.TMDataCollector
import com.bytedance.timonbase.utils.ProcessUtil
import kotlin.concurrent.read

/**
 * 校验 getRunningAppProcesses 返回的当前进程信息是否被替换
 */
@ComponentDeps(required = [ApiTraceInfo::class])
class ValidateSystem : TimonSystem {

    companion object {
        const val NAME = "ValidateSystem"

        /**
         * Flattens one process entry into a single string for the report; null gives an empty
         * string, and package names are joined with a full-width bar.
         */
        fun getString(info: ActivityManager.RunningAppProcessInfo?): String {
            if(info == null) {
                return ""
            }
            return StringBuilder("processName:")
                .append(info.processName)
                .append(",pkgList:")
                .append(info.pkgList.joinToString("｜"))
                .append(",importance:")
                .append(info.importance)
                .append(",importanceReasonCode:")
                .append(info.importanceReasonCode)
                .append(",pid:")
                .append(info.pid)
                .append(",uid:")
                .append(info.uid)
                .append(",lru:")
                .append(info.lru)
                .append(",lastTrimLevel:")
                .append(info.lastTrimLevel)
                .toString()
        }

        /**
         * When true, postInvoke renames the replaced entry so that the mismatch report path fires.
         */
        var needError = false
    }

    override fun name(): String {
        return NAME
    }

    /**
     * Nothing is checked before the call, so the pipeline always continues.
     */
    override fun preInvoke(entity: TimonEntity): Boolean {
        return true
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        // Before privacy agreement the call passes through unchecked.
        if(!RunningProcessFuseSystem.isAgreedPrivacy()) {
            return true
        }
        // The cast throws if the entity carries no ApiCallInfo component.
        val callInfo: ApiCallInfo = entity.lock.read {
            entity.components[ApiCallInfo::class] as ApiCallInfo
        }
        val id = callInfo.id
        when (id) {
            // 只校验 getRunningAppProcesses 的调用
            101303 -> {
                var enable = false
                // The check stays off when the config, its "enable" key or both are missing.
                TMConfigService.getConfigJson(
                    "timon_config",
                    "runningprocessreport"
                )?.let {
                    it["enable"]?.let {
                        enable = it.asBoolean
                    }
                }

                if (!enable) {
                    return true
                }

                //拿到replaceProcess
                val replaceProcess = ProcessUtil.handleRunningAppProcessInfoUse().second
                    .find {
                        it.pid == android.os.Process.myPid()
                    }

                // thisOrClass is the receiver of the intercepted call; the cast requires the call
                // to have been made on an ActivityManager instance.
                val manager = entity.lock.read {
                    entity.components[ApiCallInfo::class] as ApiCallInfo
                }.thisOrClass as ActivityManager

                // 测试用，模拟替换错误
                if(needError && replaceProcess != null) {
                    replaceProcess.processName = "Timon_TEST"
                }

                //和hooked的当前进程对比
                val hookedProcess = manager.hookedRunningAppProcesses()
                    ?.find{
                        it.pid == android.os.Process.myPid()
                    }
                // If the hooked list has no entry for this process, nothing is compared or
                // reported.
                if (hookedProcess != null) {
                    // pid is left out because both entries were selected by it. A null replaced
                    // entry fails the name check unless the hooked name is also null, so it is
                    // reported. A null result from the package comparison counts as a match.
                    if (!(replaceProcess?.processName == hookedProcess.processName
                                && (replaceProcess?.pkgList?.contentEquals(hookedProcess.pkgList)) != false
                                && replaceProcess?.importance == hookedProcess.importance
                                && replaceProcess?.importanceReasonCode == hookedProcess.importanceReasonCode
                                && replaceProcess?.uid == hookedProcess.uid
                                && replaceProcess?.lru == hookedProcess.lru
                                && replaceProcess?.lastTrimLevel == hookedProcess.lastTrimLevel)
                    ) {
                        // The report is deferred through the cache task manager, and statusInfo
                        // stays empty.
                        TMCacheTaskManager.delayReport {
                            run {
                                val dataInfo = org.json.JSONObject()
                                val statusInfo = org.json.JSONObject()
                                dataInfo.put("api_id", id.toString())
                                dataInfo.put("issue_type", "replace_error")
                                dataInfo.put("replaceProcess", getString(replaceProcess))
                                dataInfo.put("originProcess", getString(hookedProcess))
                                TMDataCollector.reportMonitorEvent("timon_major_issue", dataInfo, null, statusInfo)
                            }
                        }
                        TMLogger.e("ProcessUtil", "runningappprocesses出现替换错误")
                    }
                }
            }
        }
        return true
    }

    /**
     * First asks HeliosApiHook for a result, describing getRunningAppProcesses as a call with no
     * arguments that returns a List. If the hook intercepts, its return value is used, which may
     * be null; otherwise the real platform call is made.
     */
    private fun ActivityManager.hookedRunningAppProcesses(): List<ActivityManager.RunningAppProcessInfo>? {
        val apiHookResult: Result = HeliosApiHook().preInvoke(101303, "android/app/ActivityManager",
            "getRunningAppProcesses", this, arrayOf<Any?>(), "java.util.List",
            ExtraInfo(false, "()Ljava/util/List;"))
        if (apiHookResult.isIntercept) {
            return apiHookResult.returnValue as List<ActivityManager.RunningAppProcessInfo>?
        }
        return this.runningAppProcesses
    }
}
