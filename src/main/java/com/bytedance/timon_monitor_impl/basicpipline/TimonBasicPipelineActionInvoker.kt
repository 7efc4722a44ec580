/*
 * Adapts static-hook callbacks to the basic pipeline by wrapping each hooked call in a fresh
 * TimonEntity that carries an ApiCallInfo. preInvoke runs the pipeline's pre stage and turns any
 * ApiCallResult into the hook's Result. If the API is not configured as "around" and was not
 * intercepted, preInvoke also runs the post stage at once on the same entity. The postInvoke
 * callback builds a separate entity with the real call result and runs only the post stage.
 */
package com.bytedance.timon_monitor_impl.basicpipline

import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiCallResult
import com.bytedance.helios.sdk.utils.SensitiveAPIUtils
import com.bytedance.helios.statichook.api.ActionInvoker
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.Result
import com.bytedance.timon.pipeline.TimonEntity

class TimonBasicPipelineActionInvoker : ActionInvoker {

    /**
     * Resolves to the ApiBasicModePipeline object on first access.
     */
    private val basicPipeline by lazy {
        return@lazy ApiBasicModePipeline
    }

    override fun postInvoke(
        id: Int,
        className: String,
        memberName: String,
        receiver: Any?,
        parameters: Array<Any?>?,
        result: Any?,
        extraInfo: ExtraInfo?,
        shouldDetect: Boolean
    ) {
        val apiCallInfo = TimonEntity.obtain()
        // The return type is not supplied to this callback, so an empty string is stored.
        val callInfo = ApiCallInfo(
            id, className, memberName, receiver, parameters, "",
            extraInfo?.isReflection ?: false
        )
        apiCallInfo.assignComponent(callInfo)
        // The first flag is the inverse of shouldDetect, and the actual call result is stored
        // alongside it.
        apiCallInfo.assignComponent(ApiCallResult(!shouldDetect, result, shouldDetect))
        // 走监控流程
        basicPipeline.postInvoke(apiCallInfo)
    }

    override fun preInvoke(
        id: Int,
        className: String,
        memberName: String,
        receiver: Any?,
        parameters: Array<Any?>?,
        returnType: String,
        extraInfo: ExtraInfo?
    ): Result {
        val apiCallInfo = TimonEntity.obtain()
        val callInfo = ApiCallInfo(
            id, className, memberName, receiver, parameters, returnType,
            extraInfo?.isReflection ?: false
        )
        apiCallInfo.assignComponent(callInfo)
        basicPipeline.preInvoke(apiCallInfo)
        // With no ApiCallResult assigned by the pipeline, the call is neither intercepted nor
        // given a replacement result.
        val result = apiCallInfo.withComponent(ApiCallResult::class) {
            if (it == null) {
                Result(false, null)
            } else {
                Result(it.intercept, it.result)
            }
        }

        val sensitiveConfig = SensitiveAPIUtils.getConfig(id)
        // around类型的守护不在此处执行postInvoke流程
        if (sensitiveConfig?.invokeType != "around" && !result.isIntercept) {
            basicPipeline.postInvoke(apiCallInfo)
        }
        return result
    }
}
