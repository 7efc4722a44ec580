// Stand-in for the privacy SDK's events: a guarded call as a privacy event, its control data, and the handlers and reporter that receive events.
package com.bytedance.helios.api.consumer

import com.bytedance.helios.api.config.ControlConfig
import java.util.concurrent.CopyOnWriteArrayList

interface Event {
    fun getTag(): String
}

/** The context every event carries. */
open class BaseEvent {
    var eventThreadName: String = Thread.currentThread().name

    var eventProcessName: String = ""

    var startedTime: Long = System.currentTimeMillis()

    var isAppBackground: Boolean = false

    var topPageName: String = ""
}

/** The token a guarded call was made under. */
data class BPEAInfo(val certToken: String?, val entryToken: String? = null)

/** What the rules decided for an event. */
class ControlExtra {
    val extra: MutableMap<String, Any?> = HashMap()

    /** (cut the call, value to give instead). */
    var interceptResult: Pair<Boolean, Any?> = Pair(false, null)

    var returnType: String? = null

    var apiInfo: Any? = null

    var controlConfig: ControlConfig? = null

    val hitControlConfigs: MutableList<ControlConfig> = ArrayList()

    /** The rules that held, as JSON. */
    val ruleModels: MutableSet<String> = LinkedHashSet()

    var parameters: Array<Any>? = null
}

/** One run of the rule engine for an event. */
class EngineLogTrace(
    val inputFactors: Map<String, Any?>?,
    val usedBaseFactors: Map<String, Any?>?,
    val hitStrategies: Collection<String>,
    val hitRules: List<RuleHit>
) {
    class RuleHit(val key: String, val config: MutableMap<String, Any>)
}

class PrivacyEvent(
    var eventId: Int = 0,
    var className: String = "",
    var memberName: String = ""
) : BaseEvent(), Event, com.bytedance.timon.pipeline.TimonComponent {
    var eventName: String = memberName

    var eventType: String = "SensitiveApiException"

    var eventSubType: String = ""

    var resourceId: String? = null

    var isReflection: Boolean = false

    var thisOrClass: Any? = null

    var returnValue: Any? = null

    var throwable: Throwable? = null

    var bpeaInfo: BPEAInfo? = null

    /** -3 until checked; else PackageManager's result, or -4 when the API needs no permission. */
    var permissionResult: Int = -3

    var permissionNames: Collection<String>? = null

    val matrixFactors: MutableSet<Map<String, *>> = LinkedHashSet()

    val warningTypes: MutableSet<String> = LinkedHashSet()

    val startedExtraInfo: MutableMap<String, String> = HashMap()

    val engineLogTrace: MutableList<EngineLogTrace> = ArrayList()

    val controlExtra = ControlExtra()

    val frequencyExtra = FrequencyExtra()

    val eventCallThrowable: Throwable?
        get() = throwable

    val eventCallStackStr: String
        get() = throwable?.stackTraceToString() ?: ""

    override fun getTag(): String = "PrivacyEvent"

    override fun toString(): String = "PrivacyEvent(id=$eventId, $className.$memberName, type=$eventType)"
}

/** Handlers registered by the host, called stage by stage for each event. */
class EventHandlerCenter private constructor() {
    private val handlers = CopyOnWriteArrayList<EventHandler>()

    fun registerEventHandler(handler: EventHandler) {
        handlers.addIfAbsent(handler)
    }

    fun unregisterEventHandler(handler: EventHandler) {
        handlers.remove(handler)
    }

    /** Hands [event] to every handler of [stage]. */
    fun dispatch(event: PrivacyEvent, stage: Int) {
        handlers.filter { it.stage() == stage }.forEach { it.handleEvent(event) }
    }

    companion object {
        private val INSTANCE = EventHandlerCenter()

        @JvmStatic
        fun getInstance(): EventHandlerCenter = INSTANCE
    }
}
