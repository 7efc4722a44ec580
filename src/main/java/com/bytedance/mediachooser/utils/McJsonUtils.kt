/*
 * Merges another JSONObject's entries into the receiver and converts a Bundle into a JSONObject,
 * dropping any value that putOpt rejects.
 */
package com.bytedance.mediachooser.utils

import android.os.Bundle
import org.json.JSONException
import org.json.JSONObject

internal fun JSONObject.eat(json: JSONObject?): JSONObject {
    json?.keys()?.let { keys ->
        while (keys.hasNext()) {
            val key = keys.next()
            // Existing keys are overwritten, and null values are skipped by putOpt.
            putOpt(key, json.opt(key))
        }
    }
    return this
}

internal fun Bundle.toJson(): JSONObject {
    val json = JSONObject()
    keySet().forEach { key ->
        try {
            json.putOpt(key, get(key))
        } catch (e: JSONException) {
            // ignore
        }
    }
    return json
}
