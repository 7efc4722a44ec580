// Stand-in for the partner-app pay SDK's JSON and screen helpers: put without throwing, parse with an empty fallback, fade between its screens.
@file:JvmName("DyPayJsonKt")

package com.ss.android.dypay.utils

import android.app.Activity
import org.json.JSONException
import org.json.JSONObject

fun JSONObject.safePut(key: String, value: Any?): JSONObject {
    try {
        put(key, value)
    } catch (e: JSONException) {
    }
    return this
}

fun safeInstance(json: String?): JSONObject {
    if (json.isNullOrEmpty()) {
        return JSONObject()
    }
    return try {
        JSONObject(json)
    } catch (e: JSONException) {
        JSONObject()
    }
}

fun Activity.executeFadeAnim() {
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}
