// Stand-in for the privacy SDK's rule-engine bridge: asks the host's rule engine about an event; a "fuse" rule cuts the call, a "report" rule reports it.
package com.bytedance.helios.sdk.engine

import com.bytedance.helios.api.config.ReturnConfig
import com.bytedance.helios.api.config.SettingsModel
import com.bytedance.helios.api.consumer.EngineLogTrace
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.api.host.IEngineManager
import com.bytedance.helios.sdk.HeliosEnvImpl
import com.bytedance.helios.sdk.detector.ContentProviderAction
import com.bytedance.helios.sdk.rule.degrade.InterceptUtil
import com.bytedance.helios.sdk.utils.GsonUtils
import com.bytedance.helios.sdk.utils.SensitiveAPIUtils
import com.google.gson.Gson
import com.google.gson.JsonObject

object RuleEngineManager : IEngineManager {
    private val gson = Gson()

    override fun onNewSettings(newSettings: SettingsModel) {}

    override fun type(): String = "rule_engine"

    /** The facts a rule can test about [event]. */
    fun buildParams(event: PrivacyEvent, source: String): Map<String, Any?> {
        val params = mutableMapOf<String, Any?>(
            "source" to source,
            "api_id" to event.eventId,
            "data_types" to SensitiveAPIUtils.getConfig(event.eventId)?.dataTypes.orEmpty().toSet(),
            "permission_type" to permissionType(event),
            "is_pair_not_close" to false,
            "is_pair_delay_close" to false,
            "is_reflection" to event.isReflection,
            "is_background" to event.isAppBackground,
            "cert_token" to (event.bpeaInfo?.certToken ?: "")
        )
        event.topPageName.takeIf { it.isNotEmpty() }?.let { params["context_page"] = it }
        return params
    }

    private fun permissionType(event: PrivacyEvent): String {
        val first = event.controlExtra.parameters?.firstOrNull() ?: return ""
        val authority = if (first is android.net.Uri) first.authority else first.toString()
        return ContentProviderAction.FOCUS_CONTENT_PROVIDERS[authority]?.permissionType ?: ""
    }

    override fun validateRules(event: PrivacyEvent, isBlock: Boolean): Boolean {
        val engine = HeliosEnvImpl.get().ruleEngine ?: return false
        val params = buildParams(event, engine.getRuleSource(isBlock))
        val response = engine.validate(params)
        val hits = response.ruleResults.filter { it.code == 0 && it.ruleModel != null }
        event.engineLogTrace.add(
            EngineLogTrace(params, response.params, response.strategyNames, hits.map { hit ->
                @Suppress("UNCHECKED_CAST")
                val config = (hit.result?.let { gson.fromJson(it, Map::class.java) } as? Map<String, Any>)?.toMutableMap() ?: mutableMapOf()
                EngineLogTrace.RuleHit(hit.ruleModel?.key ?: "", config)
            })
        )
        if (response.code != 0) return false
        val goal = if (isBlock) "fuse" else "report"
        for (hit in hits) {
            val conf = hit.result?.takeIf { it.isJsonObject }?.asJsonObject ?: continue
            if (conf.get("action")?.asString != goal) continue
            event.controlExtra.ruleModels.add(gson.toJson(hit.ruleModel))
            if (isBlock) {
                InterceptUtil.handleInterceptResult(event, returnConfig(conf, event.eventId))
            }
            return true
        }
        return false
    }

    private fun returnConfig(conf: JsonObject, apiId: Int): ReturnConfig? {
        val json = conf.get("fuse_result")?.takeIf { it.isJsonObject }?.asJsonObject?.get(apiId.toString())?.asString
        return if (json.isNullOrBlank()) null else GsonUtils.fromJson(json, ReturnConfig::class.java)
    }
}
