// Stand-in for the privacy SDK's built-in parameter checkers: location calls and permission requests, matched against a control's deny parameters.
package com.bytedance.helios.sdk.rule.parameter

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.api.rule.ParameterChecker
import com.bytedance.helios.sdk.detector.LocationAction
import com.google.gson.JsonParser

private fun denied(denyParams: Map<String, Any>, key: String): Set<String> =
    (denyParams[key] as? String)?.let { text -> runCatching { JsonParser.parseString(text).asJsonArray.map { it.asString }.toSet() }.getOrNull() }
        ?: emptySet()

/** Location reads: cut when a location permission is among the denied "permissions". */
object GeoLocationInvokeChecker : ParameterChecker {
    override fun interestedApiIds(): List<Int> = LocationAction.actionIds.toList()

    override fun name(): String = "GeoLocationInvokeChecker"

    override fun fuseParams(privacyEvent: PrivacyEvent, denyParams: Map<String, Any>): Boolean =
        denied(denyParams, "permissions").any { it.contains("LOCATION") }

    override fun extraInfoMap(privacyEvent: PrivacyEvent) {}
}

/** A web page asking for the location (WebChromeClient.onGeolocationPermissionsShowPrompt). */
object GeoLocationShowPromptChecker : ParameterChecker {
    override fun interestedApiIds(): List<Int> = listOf(100003)

    override fun name(): String = "GeoLocationShowPromptChecker"

    override fun fuseParams(privacyEvent: PrivacyEvent, denyParams: Map<String, Any>): Boolean =
        denied(denyParams, "permissions").any { it.contains("LOCATION") }

    override fun extraInfoMap(privacyEvent: PrivacyEvent) {
        (privacyEvent.controlExtra.parameters?.firstOrNull() as? String)?.let { privacyEvent.matrixFactors.add(mapOf("origin" to it)) }
    }
}

/** Permission requests: cut when a requested permission is denied. */
object OnPermissionRequestChecker : ParameterChecker {
    override fun interestedApiIds(): List<Int> = listOf(102600, 102601)

    override fun name(): String = "OnPermissionRequestChecker"

    override fun fuseParams(privacyEvent: PrivacyEvent, denyParams: Map<String, Any>): Boolean {
        val requested = (privacyEvent.controlExtra.parameters?.firstOrNull() as? Array<*>)?.map { it.toString() } ?: return false
        val deny = denied(denyParams, "permissions")
        return requested.any { it in deny }
    }

    override fun extraInfoMap(privacyEvent: PrivacyEvent) {
        (privacyEvent.controlExtra.parameters?.firstOrNull() as? Array<*>)?.forEach { privacyEvent.matrixFactors.add(mapOf("permission" to it.toString())) }
    }
}
