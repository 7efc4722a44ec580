/*
 * Reports each privacy-API ActionData through TMDataCollector.reportException. handleEvent copies
 * the action's PrivacyApiData into a PrivacyEvent, then passes its stack, thread, and custom and
 * filter maps on as one exception record.
 */
package com.bytedance.timon_monitor_impl.call.consumer

import com.bytedance.helios.sdk.utils.GsonUtils
import com.bytedance.timon_monitor_impl.call.PrivacyEvent
import com.bytedance.timon_monitor_impl.call.stastics.ActionData
import com.bytedance.timon_monitor_impl.call.stastics.ActionSender
import com.bytedance.timonbase.report.TMDataCollector

class ApiCallNpthConsumer : IApiCallConsumer {

    companion object {
        const val EVENT_MESSAGE = "Privacy-API-Call"
        const val LOG_TYPE = "privacy_api_call_monitor"
    }

    override fun handleEvent(actionData: ActionData) {
        // Other event types, and actions without API data, are dropped without a report.
        if (actionData.eventType == ActionSender.TYPE_PRIVACY_API) {
            val apiCallData = actionData.privacyApiData ?: return
            // Only the first engine entry's strategies and hit rules are serialized; with no
            // entry, an empty string is serialized instead. A missing thread name becomes unknown.
            val eventData = PrivacyEvent(
                actionData.id,
                EVENT_MESSAGE,
                apiCallData.api_id,
                apiCallData.isReflection,
                apiCallData.class_name,
                apiCallData.method_name,
                apiCallData.event_thread ?: "unknown",
                actionData.clientInvokeTime,
                apiCallData.is_downgrade,
                apiCallData.throwable,
                GsonUtils.toJsonString(apiCallData.strategies?.firstOrNull()?.output?.strategies ?: ""),
                GsonUtils.toJsonString(apiCallData.strategies?.firstOrNull()?.output?.hit_rules ?: ""),
                apiCallData.stack,
                apiCallData.privacy_api_params,
                apiCallData
            )
            // The record key joins log type, class and method; for class Foo and method bar it is
            // privacy_api_call_monitor-Foo:bar.
            TMDataCollector.reportException(
                eventData.eventType,
                eventData.stackTrace ?: "",
                "$LOG_TYPE-${eventData.clazzName}:${eventData.method}",
                LOG_TYPE,
                "EnsureNotReachHere",
                eventData.threadName,
                false,
                eventData.getCustomMap(),
                eventData.getFilterMap())
        }
    }
}
