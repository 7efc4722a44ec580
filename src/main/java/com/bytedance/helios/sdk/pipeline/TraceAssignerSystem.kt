/*
 * Copies the Throwable from the entity's ApiTraceInfo onto the PrivacyEvent in both stages, such
 * as the one RuleEngineSystem assigns. In the post stage it first adds a stack frame naming the
 * detector class, the event name and the resource file. For oneshot detectors it also copies the
 * permission type into the event subtype. Both methods always return true.
 */
package com.bytedance.helios.sdk.pipeline

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.api.pipeline.ApiTraceInfo
import com.bytedance.helios.sdk.DetectionManager
import com.bytedance.helios.sdk.detector.ActionDetector
import com.bytedance.helios.sdk.detector.OneshotActionDetector
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem

import kotlin.concurrent.withLock

@ComponentDeps(required = [PrivacyEvent::class, ApiTraceInfo::class])
class TraceAssignerSystem : TimonSystem {

    companion object {
        const val NAME = "TraceAssignerSystem"
    }

    override fun name(): String {
        return NAME
    }

    override fun preInvoke(entity: TimonEntity): Boolean {
        val apiTraceInfo = entity.lock.readLock().withLock {
            entity.components[ApiTraceInfo::class] as ApiTraceInfo
        }
        val event = entity.lock.readLock().withLock {
            entity.components[PrivacyEvent::class] as PrivacyEvent
        }
        event.throwable = apiTraceInfo.throwable
        return true
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        val event = entity.lock.readLock().withLock {
            entity.components[PrivacyEvent::class] as PrivacyEvent
        }
        val apiTraceInfo = entity.lock.readLock().withLock {
            entity.components[ApiTraceInfo::class] as ApiTraceInfo
        }
        val api = DetectionManager.getActionDetector(event.eventId)
        val apiConfig = api.getApiConfig(event.eventId)
        // 在 throwable 中补充检测器与事件信息
        ActionDetector.addStackTraceElement(
            apiTraceInfo.throwable,
            api.javaClass.canonicalName,
            event.eventName,
            apiConfig.resourceName + ".kt",
            0
        )
        event.throwable = apiTraceInfo.throwable
        // OneshotActionDetector 的权限类型写入 eventSubType
        if (api is OneshotActionDetector) {
            // Without the key, eventSubType keeps its value. A stored value that is null or not a
            // String makes the cast throw.
            if (event.controlExtra.extra.containsKey("permissionType")) {
                event.eventSubType = event.controlExtra.extra["permissionType"] as String
            }
        }
        return true
    }
}
