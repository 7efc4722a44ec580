// Stand-in for the hybrid monitor's path reader over an event's JSON ("jsInfo.fp" reads jsInfo → fp, keys
// matched without regard to case).
package com.bytedance.android.monitorV2.dataprocessor

import org.json.JSONObject

class JsonAccessor(val json: JSONObject) {
    fun get(path: String): Any? {
        var node: Any? = json
        for (part in path.split('.')) {
            val obj = node as? JSONObject ?: return null
            val key = obj.keys().asSequence().firstOrNull { it.equals(part, ignoreCase = true) } ?: return null
            node = obj.opt(key)
        }
        return if (node == JSONObject.NULL) null else node
    }

    fun getLong(path: String, default: Long? = 0L): Long? = (get(path) as? Number)?.toLong() ?: default

    fun long(path: String): Long = getLong(path) ?: 0L

    fun valueIs(path: String, value: Any?): Boolean {
        val actual = get(path)
        return when {
            value == null -> actual == null
            actual is Number && value is Number -> actual.toDouble() == value.toDouble()
            else -> actual == value
        }
    }

    /** end - start, or the default when either is missing or the span is not positive. */
    fun duration(endPath: String, startPath: String, default: Long? = null): Long? {
        val end = (get(endPath) as? Number)?.toLong() ?: return default
        val start = (get(startPath) as? Number)?.toLong() ?: return default
        return if (end - start > 0) end - start else default
    }
}
