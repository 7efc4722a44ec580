/*
 * Forwards analytics events to AppLog without changing them. The JSONObject and Bundle overloads
 * go to onEventV3 by event name. The six-argument category, tag and label form goes to onEvent.
 */
package com.quasavex.assistat.tracker

import android.os.Bundle

import com.bytedance.applog.AppLog
import com.bytedance.quasavex.apilayer.stats.ITracker

import org.json.JSONObject

class PicoTracker : ITracker {
    override fun track(event: String, jsonObject: JSONObject?) =
        AppLog.onEventV3(event, jsonObject)

    override fun track(event: String, bundle: Bundle?) =
        AppLog.onEventV3(event, bundle)

    override fun track(
        category: String,
        tag: String, label: String?,
        value: Long, extValue: Long,
        extJson: JSONObject?
    ) =
        AppLog.onEvent(category, tag, label, value, extValue, extJson)
}
