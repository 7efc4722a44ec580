// Stand-in for the privacy SDK's Helios pipeline systems: pass checks, the privacy event, call counting, monitor-mode rules, event fields and bridge data.
package com.bytedance.helios.sdk.pipeline

import com.bytedance.helios.api.consumer.JsbEvent
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiCallResult
import com.bytedance.helios.sdk.DetectionManager
import com.bytedance.helios.sdk.HeliosEnvImpl
import com.bytedance.helios.sdk.engine.EngineManager
import com.bytedance.helios.sdk.rule.frequency.ApiStatisticsManager
import com.bytedance.helios.sdk.utils.EventFactoryUtils
import com.bytedance.helios.sdk.utils.SensitiveAPIUtils
import com.bytedance.timon.pipeline.ApmParams
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timonbase.pipeline.ComponentPool

/** Lets through only the APIs the hook table covers, and starts the call's performance record. */
@ComponentDeps(required = [ApiCallInfo::class])
class FastPassSystem : TimonSystem {
    override fun name(): String = NAME

    override fun preInvoke(entity: TimonEntity): Boolean = start(entity, "pipeline_pre_start_time")

    override fun postInvoke(entity: TimonEntity): Boolean = start(entity, "pipeline_post_start_time")

    private fun start(entity: TimonEntity, key: String): Boolean {
        val call = entity.withReadLock { getComponent(ApiCallInfo::class) } ?: return false
        if (SensitiveAPIUtils.getConfig(call.id) == null) return false
        val params = entity.withReadLock { getComponent(ApmParams::class) } ?: ComponentPool.obtainApmParams().also { entity.assignComponent(it) }
        params.put(key, System.nanoTime())
        return true
    }

    companion object {
        const val NAME = "FastPassSystem"
    }
}

/** Makes the privacy event of the call, once per entity. */
@ComponentDeps(required = [ApiCallInfo::class])
class MakePrivacyEventSystem : TimonSystem {
    override fun name(): String = NAME

    override fun preInvoke(entity: TimonEntity): Boolean {
        make(entity)
        return true
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        val event = make(entity)
        entity.withReadLock { getComponent(ApiCallResult::class) }?.let { event.returnValue = it.result }
        return true
    }

    private fun make(entity: TimonEntity): PrivacyEvent {
        entity.withReadLock { getComponent(PrivacyEvent::class) }?.let { return it }
        val call = entity.withReadLock { it.requiredComponent<ApiCallInfo>() }
        val event = PrivacyEvent(call.id, call.className?.replace('/', '.') ?: "", call.memberName ?: "")
        event.isReflection = call.isReflect
        event.thisOrClass = call.thisOrClass
        @Suppress("UNCHECKED_CAST")
        event.controlExtra.parameters = call.parameters as Array<Any>?
        event.controlExtra.returnType = call.returnType
        SensitiveAPIUtils.getConfig(call.id)?.let {
            event.resourceId = it.resourceId
            event.eventName = it.apiName.substringAfterLast('.')
        }
        EventFactoryUtils.initBaseEventContext(event)
        EngineManager.parameterCheckers.filter { call.id in it.interestedApiIds() }.forEach { it.extraInfoMap(event) }
        entity.assignComponent(event)
        return event
    }

    companion object {
        const val NAME = "MakePrivacyEvent"
    }
}

/** Counts calls after they ran and marks an event that passed a call limit. */
@ComponentDeps(required = [PrivacyEvent::class])
class FrequencySystem : TimonSystem {
    override fun name(): String = "FrequencySystem"

    override fun postInvoke(entity: TimonEntity): Boolean {
        val event = entity.withReadLock { it.requiredComponent<PrivacyEvent>() }
        val logs = ApiStatisticsManager.record(event.eventId, event.startedTime)
        if (logs.isNotEmpty()) {
            event.frequencyExtra.frequencyNames = event.frequencyExtra.frequencyNames + logs.map { it.name }
            event.frequencyExtra.frequencyLogs = event.frequencyExtra.frequencyLogs + logs
            event.warningTypes.add("frequency")
        }
        return true
    }
}

/** Monitor-mode rules: a rule that holds marks the event for reporting. */
@ComponentDeps(required = [PrivacyEvent::class])
class GuardRuleEngineSystem : TimonSystem {
    override fun name(): String = "GuardRuleEngineSystem"

    override fun postInvoke(entity: TimonEntity): Boolean {
        val event = entity.withReadLock { it.requiredComponent<PrivacyEvent>() }
        if (EngineManager.validateRules(event, false)) event.warningTypes.add("guard")
        return true
    }
}

/** Fills the event's permission names and the resource it reads. */
@ComponentDeps(required = [PrivacyEvent::class])
class EventFieldSystem : TimonSystem {
    override fun name(): String = "EventFieldSystem"

    override fun preInvoke(entity: TimonEntity): Boolean = fill(entity)

    override fun postInvoke(entity: TimonEntity): Boolean = fill(entity)

    private fun fill(entity: TimonEntity): Boolean {
        val event = entity.withReadLock { it.requiredComponent<PrivacyEvent>() }
        val config = SensitiveAPIUtils.getConfig(event.eventId)
        if (event.permissionNames == null) event.permissionNames = config?.permissions?.toSet()
        if (event.resourceId.isNullOrEmpty()) event.resourceId = DetectionManager.getApiConfig(event.eventId)?.resourceId
        return true
    }
}

/** Attaches the JS bridge call being served when the sensitive call was made, if any. */
@ComponentDeps(optional = [PrivacyEvent::class])
class JsbEventFetcherSystem : TimonSystem {
    override fun name(): String = "JsbEventFetcherSystem"

    override fun preInvoke(entity: TimonEntity): Boolean = attach(entity)

    override fun postInvoke(entity: TimonEntity): Boolean = attach(entity)

    private fun attach(entity: TimonEntity): Boolean {
        val event = entity.withReadLock { getComponent(PrivacyEvent::class) } ?: return true
        current?.let { event.controlExtra.extra["jsb_event"] = it }
        return true
    }

    companion object {
        /** The bridge call in progress, set by the bridge that serves it. */
        @Volatile
        @JvmStatic
        var current: JsbEvent? = null
    }
}
