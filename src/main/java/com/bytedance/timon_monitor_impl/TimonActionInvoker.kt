/*
 * Hooks each sensitive API call before and after it runs, choosing at call time between the Timon
 * pipeline and the inherited SensitiveActionInvoker logic by TMEnv.enablePipeline. In pipeline
 * mode both phases go to a lazily built TimonPipelineActionInvoker. Otherwise postInvoke first
 * records the return value in SensitiveContentCacheSystem and then runs the parent logic.
 * preInvoke also times the interception decision and appends an ApiCallEvent to TMReportCache,
 * unless reporting is off, basic mode is on or the call came through reflection.
 */
package com.bytedance.timon_monitor_impl

import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiCallResult
import com.bytedance.helios.sdk.HeliosEnvImpl
import com.bytedance.helios.sdk.SensitiveActionInvoker
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.Result
import com.bytedance.ruler.RulerSDK
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon_monitor_impl.pipeline.SensitiveContentCacheSystem
import com.bytedance.timonbase.TMEnv
import com.bytedance.timonbase.report.TMMetric
import com.bytedance.timonbase.report.TMReportCache
import com.bytedance.timonbase.utils.TMThreadUtils

class TimonActionInvoker : SensitiveActionInvoker() {

    private val pipelineActionInvoker by lazy { TimonPipelineActionInvoker() }

    private val cacheSystem by lazy { SensitiveContentCacheSystem() }

    // timon支持保存敏感api返回值，在非pipeline模式下直接调用cacheSystem保存api返回值
    private fun directInvokeCacheSystem(
        apiId: Int,
        clazz: String?,
        method: String?,
        obj: Any?,
        args: Array<out Any?>?,
        result: Any?
    ) {
        // Wraps the call in an entity holding an ApiCallInfo (null key, not reflection) and an
        // ApiCallResult whose flag is false, then hands it to cacheSystem.
        val entity = TimonEntity.obtain()
        entity.assignComponent(ApiCallInfo(apiId, clazz, method, obj, args, null, false))
        entity.assignComponent(ApiCallResult(false, result))
        cacheSystem.postInvoke(entity)
    }

    private fun reportApiCall(
        apiId: Int,
        result: Result,
        counter: TMMetric.TimingCounter,
        isBasicMode: Boolean
    ) {
        if (!TMReportCache.reportApiCallEnable) {
            return // 未开启api调用上报，不上报
        }

        if (isBasicMode) {
            return // 基础模式，不上报
        }

        // 上报Api调用
        val ast = HeliosEnvImpl.get().isEnabled()
        // sync reflects whether RulerSDK is enabled and asyncApiToggle whether Helios is enabled.
        // appOnForeground is fixed to false, and apiTime is the time elapsed since the counter was
        // created in preInvoke.
        val event = TMReportCache.ApiCallEvent(
            apiId = apiId,
            sync = RulerSDK.enable(),
            asyncApiToggle = ast,
            appOnForeground = false,
            isMainThread = TMThreadUtils.isMainThread(),
            isApiIntercept = result.isIntercept,
            apiTime = counter.elapsed(),
            ruleReady = TMEnv.initialed
        )
        TMReportCache.append(event)
    }

    override fun postInvoke(
        apiId: Int,
        clazz: String?,
        method: String?,
        obj: Any?,
        args: Array<out Any?>?,
        result: Any?,
        extraInfo: ExtraInfo?,
        originIntercept: Boolean
    ) {
        if (TMEnv.enablePipeline) {
            pipelineActionInvoker.postInvoke(
                apiId,
                clazz,
                method,
                obj,
                args,
                result,
                extraInfo,
                originIntercept
            )
        } else {
            directInvokeCacheSystem(apiId, clazz, method, obj, args, result)
            super.postInvoke(apiId, clazz, method, obj, args, result, extraInfo, originIntercept)
        }
    }

    override fun preInvoke(
        apiId: Int,
        clazz: String?,
        method: String?,
        obj: Any?,
        args: Array<out Any?>?,
        key: String?,
        extraInfo: ExtraInfo?
    ): Result {
        // Read before dispatch, so reportApiCall sees the basic-mode value that was current when
        // the call began.
        val isBasicMode = TMEnv.basicModeEnable
        // Started just before dispatch and read in reportApiCall, still inside preInvoke, so
        // apiTime covers only the interception decision and not the API itself.
        val counter = TMMetric.TimingCounter()
        val handler: Result = if (TMEnv.enablePipeline) {
            pipelineActionInvoker.preInvoke(apiId, clazz, method, obj, args, key, extraInfo)
        } else {
            super.preInvoke(apiId, clazz, method, obj, args, key, extraInfo)
        }
        if (extraInfo != null && extraInfo.isReflection()) {
            // 反射调用API，不上报API Call
        } else {
            reportApiCall(apiId, handler, counter, isBasicMode)
        }

        return handler
    }
}
