/*
 * Turns each queued ActionData into an applog event. handleEvent builds a flat JSONObject from the
 * action's id, type, time, serialized API data and release build. It can also add rule-engine
 * parameters, then hands the object to TMDataCollector.reportAppLog with api_id, class name and
 * method name as metadata. The release build is looked up once through a lazy property and shared
 * by every later event; a failed lookup is reported as its own monitor event and leaves the value
 * null.
 */
package com.bytedance.timon_monitor_impl.call.consumer

import com.bytedance.crash.util.SlardarProperties
import com.bytedance.helios.sdk.utils.GsonUtils
import com.bytedance.timon_monitor_impl.call.stastics.ActionData
import com.bytedance.timonbase.TMEnv
import com.bytedance.timonbase.TMInjection
import com.bytedance.timonbase.TMLogger
import com.bytedance.timonbase.report.TMDataCollector
import org.json.JSONException
import org.json.JSONObject

class ApiCallApplogConsumer : IApiCallConsumer {

    companion object {
        private const val TAG = "ApiMonitorCall-applog"
        private const val EVENT_NAME = "timon_privacy_action_data_log"
        private const val EVENT_GET_RELEASE_BUILD_FAIL_NAME = "timon_event_get_release_build_fail"
    }

    /**
     * Uses the default synchronized lazy mode, so the lookup and any failure report run once, on
     * the first handleEvent call; a null result is cached too and is never retried.
     */
    val releaseBuildStr by lazy {
        getReleaseBuild()
    }
    private fun getReleaseBuild(): String? {
        try {
            val releaseBuild = SlardarProperties.getReleaseBuild()
            TMLogger.i(TAG, "getRB: $releaseBuild")
            return releaseBuild
        }catch (exception: Throwable) {
            TMLogger.e(TAG, "getReleaseBuild failed: ${exception.message}")
            val jsonObject = JSONObject()
            jsonObject.put("message", exception.message)
            TMDataCollector.reportMonitorEvent(EVENT_GET_RELEASE_BUILD_FAIL_NAME, jsonObject, null)
            return null
        }
    }

    @Throws(JSONException::class)
    override fun handleEvent(actionData: ActionData) {
        val privacyApiCallData =
            if (actionData.privacyApiData != null) GsonUtils.toJsonString(actionData.privacyApiData) else ""

        val eventParams = JSONObject()
        eventParams.put("id", actionData.id)
        eventParams.put("event_type", actionData.eventType)
        eventParams.put("client_invoke_time", actionData.clientInvokeTime)
        eventParams.put("privacy_api_call_data", privacyApiCallData)
        // org.json's put with a null value removes the key, so release_build is absent from every
        // event when the lookup failed.
        eventParams.put("release_build", releaseBuildStr)
        actionData.privacyApiData?.apply {
            eventParams.put("privacy_api_call_id", this.api_id)
        }

        // When rule params are read earlier, they go in twice: once as one JSON string and once as
        // a rule_engine_param_ key per entry, with booleans written as 1 or 0. In that case
        // applogControlEnable is off; otherwise it stays on. Example: {scene=login, fg=true} adds
        // rule_engine_param_scene=login and rule_engine_param_fg=1.
        val enablePipeline = if (TMEnv.enableRulerParamGetEarlier) {
            eventParams.put("rule_engine_params", TMInjection.gson.toJson(actionData.privacyApiData?.extra_params))
            actionData.privacyApiData?.apply {
                extra_params?.forEach {
                    val value = if (it.value is Boolean) {
                        if (it.value as Boolean) "1" else "0"
                    } else {
                        it.value.toString()
                    }
                    eventParams.put("rule_engine_param_${it.key}", value)
                }
            }
            false
        } else {
            true
        }

        // Metadata values fall back to empty strings when the API data or the field is missing.
        val monitorMetric =
            actionData.privacyApiData?.api_id?.toString() ?: ""
        val monitorCategory =
            actionData.privacyApiData?.class_name ?: ""
        val monitorLogType =
            actionData.privacyApiData?.method_name ?: ""

        TMDataCollector.reportAppLog(
            EVENT_NAME, eventParams, applogControlEnable = enablePipeline, metaMap = mapOf(
                "api_id" to monitorMetric,
                "class_name" to monitorCategory,
                "method_name" to monitorLogType
            )
        )

        if (TMEnv.DEBUG) {
            TMLogger.d(TAG, eventParams.toString())
        }
    }
}
