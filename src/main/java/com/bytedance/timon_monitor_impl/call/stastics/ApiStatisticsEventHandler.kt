/*
 * Converts monitoring events from the EventHandler chain into PrivacyApiData and forwards them to
 * ActionSender. handleEvent accepts two event types, plain sensitive-API calls and intercepted
 * ones, and both go through handleEventInner. The two paths differ only in whether the intercept
 * result is read and in a fuse rather than guard tag. handleEventInner gathers tokens, permission
 * state, rule-engine traces, the strategy signature, the stack, merged API parameters, page
 * history, and thread and process names into one object.
 */
package com.bytedance.timon_monitor_impl.call.stastics

import android.app.Application
import android.content.Context
import androidx.annotation.IntDef
import com.bytedance.helios.api.consumer.EventHandler
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.utils.GsonUtils
import com.bytedance.timon.ruler.adapter.impl.IRulerBusinessService
import com.bytedance.timonbase.TMEnv
import com.bytedance.timonbase.scene.PageDataManager
import com.bytedance.timonbase.utils.ProcessUtil
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class ApiStatisticsEventHandler(val context: Context) : EventHandler {
    companion object {
        /**
         * Source retention means the IntDef only guides lint checks on annotated ints and leaves
         * nothing at runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(
            NO_PERMISSION_INVOKE,
            WITHOUT_APPLYING,
            RESTRICTED,
            REFUSE,
            AUTHORIZED,
            PARTIALLY_ALLOWED,
            GEOGRAPHICAL_LOCATION_PERMANENTLY_ALLOWED,
            GEOGRAPHICAL_LOCATION_WHEN_USING
        )
        annotation class ClientPermissionStatus
        const val PERMISSION_UNKNOWN = 0
        const val NO_PERMISSION_INVOKE = -1
        const val WITHOUT_APPLYING = 1
        const val RESTRICTED = 2
        const val REFUSE = 3
        const val AUTHORIZED = 4
        const val PARTIALLY_ALLOWED = 5
        const val GEOGRAPHICAL_LOCATION_PERMANENTLY_ALLOWED = 6
        const val GEOGRAPHICAL_LOCATION_WHEN_USING = 7
        const val BPEA_CERT_TOKEN = "cert_token"
        const val BPEA_ENTRY_TOKEN = "entry_token"
        const val ACTION_DATA_ID = "action_data_id"

        fun handleEventInner(
            context: Context,
            event: PrivacyEvent,
            isIntercept: Boolean
        ): PrivacyApiData {
            val sensitiveEvent = PrivacyApiData(
                class_name = event.className,
                method_name = event.memberName,
                api_id = event.eventId,
            )

            // Missing BPEA info or tokens become empty strings, so both keys are always present.
            sensitiveEvent.bpea_info[BPEA_CERT_TOKEN] = event.bpeaInfo?.certToken.orEmpty()
            sensitiveEvent.bpea_info[BPEA_ENTRY_TOKEN] = event.bpeaInfo?.entryToken.orEmpty()
            sensitiveEvent.bpea_info["enable_pipeline"] = if (TMEnv.enablePipeline) "1" else "0"
            sensitiveEvent.permission_type = GsonUtils.toJsonString(event.permissionNames ?: emptyList<String>())
            sensitiveEvent.permission_status = wrapPermissionStatus(event.permissionResult)
            val engineSize = event.controlExtra.ruleModels.size
            // True only when the event carries no rule models.
            sensitiveEvent.is_valid = engineSize <= 0
            // Only the intercept path reads interceptResult.first; plain calls are never marked as
            // downgraded.
            val isDowngrate = if (isIntercept) event.controlExtra.interceptResult.first else false
            sensitiveEvent.is_downgrade = isDowngrate

            // Builds one EngineData per engine log trace, tagged fuse on the intercept path and
            // guard otherwise; hit strategies are copied into a new list.
            sensitiveEvent.strategies =
                event.engineLogTrace.map {
                    EngineData(it.inputFactors, it.usedBaseFactors).apply {
                        this.output = EngineOutputData(
                            if (isIntercept) "fuse" else "guard",
                            strategies = ArrayList(it.hitStrategies),
                            hit_rules = it.hitRules.map { rule ->
                                EngineRuleModel(rule.key, rule.config)
                            }
                        )
                    }
                }

            // Fetched from the service on every event, not cached.
            sensitiveEvent.strategy_md5 = ServiceManager.get().getService(IRulerBusinessService::class.java).getStrategySignature()

            sensitiveEvent.stack = event.eventCallStackStr
            sensitiveEvent.throwable = event.eventCallThrowable
            // Merges all factor maps, joining repeated keys with commas in list order:
            // [{a=1},{a=2, b=x}] gives {a=1,2, b=x}. An empty earlier value gets no comma, so
            // [{a=},{a=2}] gives a=2.
            sensitiveEvent.privacy_api_params = mutableMapOf<String, String>().apply {
                event.matrixFactors.forEach {
                    it.keys.forEach { key ->
                        this[key] = (this[key] ?: "").run { if (this.isNotEmpty()) "$this," else "" } +
                                it[key]
                    }
                }
            }
            sensitiveEvent.page_info = PageDataManager.get().historyPage
            sensitiveEvent.event_thread = event.eventThreadName
            sensitiveEvent.isReflection = event.isReflection
            // event_process keeps its default unless the application context is an Application.
            if (context.applicationContext is Application) {
                sensitiveEvent.event_process = ProcessUtil.getCurrentProcessName(
                    context.applicationContext as Application
                )
            }
            return sensitiveEvent
        }


        // Maps the raw permission check result to a ClientPermissionStatus value
        fun wrapPermissionStatus(permissionResult: Int) = when (permissionResult) {
            -1 -> {
                // Raw codes -1 and -2 both give REFUSE, -4 gives NO_PERMISSION_INVOKE and 0 gives
                // AUTHORIZED. Any other code, including -3 and every positive value, gives
                // PERMISSION_UNKNOWN.
                REFUSE
            }
            -2 -> {
                REFUSE
            }
            -4 -> {
                NO_PERMISSION_INVOKE
            }
            0 -> {
                AUTHORIZED
            }
            else -> {
                PERMISSION_UNKNOWN
            }
        }
    }

    override fun stage(): Int {
        return 5
    }

    /**
     * Events of any other type are ignored. The built data is queued rather than reported inline,
     * so this returns before the consumers run.
     */
    override fun handleEvent(event: PrivacyEvent) {
        when (event.eventType) {
            "SensitiveApiException" -> {
                val actionData = handleEventInner(context, event, false)
                ActionSender.sendDataByApiCall(actionData)
            }
            "SensitiveApiInterceptException" -> {
                val actionData = handleEventInner(context, event, true)
                ActionSender.sendDataByApiCall(actionData)
            }
        }
    }
}
