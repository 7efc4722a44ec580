/*
 * In the pre stage, decides whether a sensitive API call is intercepted. In the post stage, it
 * attaches a synthetic trace that names the call. On interception it sets the event type, copies
 * the intercept result and return type into startedExtraInfo, and assigns ApiTraceInfo and
 * ApiCallResult components to the entity. TraceAssignerSystem later reads that ApiTraceInfo onto
 * the event.
 */
package com.bytedance.helios.sdk.pipeline

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.api.pipeline.ApiCallResult
import com.bytedance.helios.api.pipeline.ApiTraceInfo
import com.bytedance.helios.sdk.DetectionManager
import com.bytedance.helios.sdk.engine.RuleEngineManager
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem

import kotlin.concurrent.withLock

@ComponentDeps(required = [PrivacyEvent::class])
class RuleEngineSystem : TimonSystem {

    companion object {
        const val NAME = "RuleEngineSystem"
    }

    override fun name(): String {
        return NAME
    }

    override fun preInvoke(entity: TimonEntity): Boolean {
        val event = entity.lock.readLock().withLock {
            entity.components[PrivacyEvent::class] as PrivacyEvent
        }
        val shouldIntercept = RuleEngineManager.validateRules(event, true)
        // If the action value is missing or is not a List, it counts as empty, and then only the
        // rule result decides.
        val actionList = event.controlExtra.extra["action"] as? List<*>
        // 规则命中或存在 action 时进行拦截
        val isActionDoing = !actionList.isNullOrEmpty() || shouldIntercept
        // The method returns true only when it intercepts. Otherwise it assigns no components and
        // leaves the event type unchanged.
        if (isActionDoing) {
            // 标记本次行为被拦截
            event.eventType = "SensitiveApiInterceptException"
            val controlExtra = event.controlExtra
            // The second value of interceptResult is stored as a string only when it is non-null.
            // The same pair is then wrapped unchanged in ApiCallResult.
            controlExtra.interceptResult.second?.let {
                event.startedExtraInfo["returnResult"] = it.toString()
            }
            controlExtra.returnType?.let {
                event.startedExtraInfo["returnType"] = it
            }
            entity.assignComponent(
                ApiTraceInfo(Throwable("SensitiveApiInterceptException"))
            )
            val result = event.controlExtra.interceptResult
            entity.assignComponent(
                ApiCallResult(result.first, result.second)
            )
            return true
        }
        return false
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        val event = entity.lock.readLock().withLock {
            entity.components[PrivacyEvent::class] as PrivacyEvent
        }
        // 用一个假的 Throwable 记录调用信息
        val config = DetectionManager.getActionDetector(event.eventId).getApiConfig(event.eventId)
        val fakeStackTraceElement =
            "${config.resourceName}.${event.eventName} SensitiveApiException"
        entity.assignComponent(ApiTraceInfo(Throwable(fakeStackTraceElement)))
        return true
    }
}
