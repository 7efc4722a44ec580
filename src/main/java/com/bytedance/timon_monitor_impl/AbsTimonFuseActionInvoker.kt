/*
 * Routes hook callbacks through one fuse pipeline that every subclass shares. Each call is wrapped
 * in a TimonEntity carrying an ApiCallInfo and run through that pipeline. In preInvoke, any
 * ApiCallResult that a system leaves on the entity becomes the returned hook Result. The pipeline
 * is built once, by the first instance, from ReflectParserSystem followed by that subclass's
 * pipelines().
 */
package com.bytedance.timon_monitor_impl

import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiCallResult
import com.bytedance.helios.statichook.api.ActionInvoker
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.Result
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_impl.pipeline.ReflectParserSystem
import com.bytedance.timonbase.pipeline.TimonPipeline

abstract class AbsTimonFuseActionInvoker : ActionInvoker {
    companion object {
        private val FUSE_PIPELINE = TimonPipeline("TimonFusePipeline")
        /**
         * Returned when no pre-invoke system assigned an ApiCallResult: intercept is false and the
         * result is null.
         */
        private val defaultValue = Result(false, null)
    }

    init {
        // Only the first instance to reach this check builds the pipeline, so systems returned by
        // pipelines() of later subclasses are never added.
        if (!FUSE_PIPELINE.isInitialed()) {
            FUSE_PIPELINE.addSystem(ReflectParserSystem())
            // Each subclass system is chained after the previously added one
            var tailName : String = "ReflectParser"
            pipelines().forEach {
                FUSE_PIPELINE.addSystem(it, tailName)
                tailName = it.name()
            }
            FUSE_PIPELINE.markInitialed()
        }
    }

    abstract fun pipelines(): List<TimonSystem>

    override fun postInvoke(
        apiId: Int,
        className: String?,
        memberName: String?,
        thisOrClass: Any?,
        parameters: Array<Any?>?,
        returnValue: Any?,
        extraInfo: ExtraInfo?,
        isIntercepted: Boolean
    ) {
        TimonEntity.obtain().let {
            it.assignComponent(
                ApiCallInfo(apiId, className, memberName, thisOrClass, parameters, "", extraInfo?.isReflection == true)
            )
            // Post-invoke systems receive the real return value together with the interception
            // flag from the hook.
            it.assignComponent(ApiCallResult(!isIntercepted, returnValue, isIntercepted))
            FUSE_PIPELINE.postInvoke(it)
        }
    }

    override fun preInvoke(
        apiId: Int,
        className: String?,
        memberName: String?,
        thisOrClass: Any?,
        parameters: Array<Any?>?,
        target: String?,
        extraInfo: ExtraInfo?
    ): Result {
        TimonEntity.obtain().let {
            it.assignComponent(
                ApiCallInfo(apiId, className, memberName, thisOrClass, parameters, target, extraInfo?.isReflection == true)
            )
            FUSE_PIPELINE.preInvoke(it)
            // Null unless some pre-invoke system assigned an ApiCallResult to the entity.
            val res = it.accessComponent<ApiCallResult>()
            return when {
                res != null -> Result(res.intercept, res.result)
                else -> defaultValue
            }
        }
    }
}
