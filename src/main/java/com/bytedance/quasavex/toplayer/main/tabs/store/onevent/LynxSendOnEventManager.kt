/*
 * Routes JS events to a handler chosen by event name. The providers are registered once, when the
 * object is first used.
 */
package com.bytedance.quasavex.toplayer.main.tabs.store.onevent

import com.bytedance.hybrid.spark.page.SparkView
import com.bytedance.quasavex.toplayer.main.tabs.store.onevent.impl.UpdateParamsDelegate

object LynxSendOnEventManager : ISendOnEvent {

    /**
     * Keyed by event name. At present only "update_params" is registered.
     */
    private val providers: MutableMap<String, ISendOnEvent> = mutableMapOf()

    init {
        providers[UpdateParamsDelegate.ON_EVENT_KEY] = UpdateParamsDelegate()
    }

    override fun sendJsEvent(
        sparkView: SparkView?,
        eventName: String,
        parameter: Any?
    ) {
        // Failures of a provider are swallowed
        runCatching {
            // An event name with no registered provider is silently ignored.
            providers[eventName]?.sendJsEvent(sparkView, eventName, parameter)
        }
    }
}
