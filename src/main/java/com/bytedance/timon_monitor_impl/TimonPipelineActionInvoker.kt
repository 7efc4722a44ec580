/*
 * Turns each hooked API call into a TimonEntity and runs it through a pipeline chosen per call:
 * SensitiveApiPipeline when Helios is enabled, ApiBasicModePipeline otherwise. Both phases attach
 * the call info, plus AutoToken and HashToken taken from extraInfo when present. preInvoke reads
 * the ApiCallResult that the pipeline left on the entity to decide interception. For APIs that are
 * not "around" and were either not intercepted or marked to ignore interception, it then runs
 * postInvoke on the same entity.
 */
package com.bytedance.timon_monitor_impl

import com.bytedance.helios.api.HeliosEnv
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiCallResult
import com.bytedance.helios.sdk.utils.SensitiveAPIUtils
import com.bytedance.helios.statichook.api.ActionInvoker
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.Result
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon_monitor_api.pipeline.AutoToken
import com.bytedance.timon_monitor_api.pipeline.HashToken
import com.bytedance.timon_monitor_api.pipeline.InterceptIgnoreMark
import com.bytedance.timon_monitor_impl.basicpipline.ApiBasicModePipeline
import com.bytedance.timon_monitor_impl.pipeline.SensitiveApiPipeline
import com.bytedance.timonbase.pipeline.TimonPipeline

class TimonPipelineActionInvoker : ActionInvoker {

    /**
     * Defined as a getter, so the choice follows the Helios state at each access rather than being
     * fixed at construction.
     */
    private val currentPipeline: TimonPipeline
        get() = if (HeliosEnv.get().isEnabled())
            SensitiveApiPipeline
        else
            ApiBasicModePipeline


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
        val entity = TimonEntity.obtain()
        entity.assignComponent(
            ApiCallInfo(
                apiId,
                clazz,
                method,
                obj,
                args,
                "",
                extraInfo?.isReflection() == true
            )
        )
        if (extraInfo?.proxyCallerToken != null) {
            entity.assignComponent(AutoToken(extraInfo.proxyCallerToken))
        }
        if (extraInfo != null) {
            entity.assignComponent(HashToken(extraInfo.hashTokenValue))
        }
        // The first flag is the inverse of originIntercept, and the third is originIntercept
        // itself.
        entity.assignComponent(ApiCallResult(!originIntercept, result, originIntercept))

        currentPipeline.postInvoke(entity)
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
        // In basic mode, reflective calls skip the pipeline entirely and are never intercepted.
        if (currentPipeline is ApiBasicModePipeline && extraInfo != null && extraInfo.isReflection()) {
            return Result(false, null)
        }

        val entity = TimonEntity.obtain()
        entity.assignComponent(ApiCallInfo(apiId, clazz, method, obj, args, key, extraInfo?.isReflection() == true))
        if (extraInfo?.proxyCallerToken != null) {
            entity.assignComponent(AutoToken(extraInfo.proxyCallerToken))
        }

        if (extraInfo != null) {
            entity.assignComponent(HashToken(extraInfo.hashTokenValue))
        }

        currentPipeline.preInvoke(entity)

        // The pipeline stages may set an ApiCallResult; if none is present, the call goes ahead
        // without interception.
        val result = entity.withReadLock {
            it[ApiCallResult::class]
        } as? ApiCallResult

        val handler: Result = if (result != null) {
            Result(result.intercept, result.result)
        } else {
            Result(false, null)
        }

        val shouldIgnoreIntercept = entity.withReadLock {
            it.containsKey(InterceptIgnoreMark::class)
        }

        val config = SensitiveAPIUtils.getConfig(apiId)
        // Around APIs never run postInvoke here, even when they are not intercepted; a null config
        // counts as not around.
        if (config?.invokeType == "around" || (handler.isIntercept && !shouldIgnoreIntercept)) {
            // around 类型的 api，或已拦截且未标记忽略拦截时，不在这里执行 postInvoke
        } else {
            // 未拦截或标记了忽略拦截
            currentPipeline.postInvoke(entity)
        }

        return handler
    }
}
