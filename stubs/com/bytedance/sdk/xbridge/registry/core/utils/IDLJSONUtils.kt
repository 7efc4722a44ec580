// Stand-in for the bridge SDK's JSON helpers: plain maps and lists to JSON and back.
package com.bytedance.sdk.xbridge.registry.core.utils

import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseModel
import org.json.JSONArray
import org.json.JSONObject

object IDLJSONUtils {
    @JvmStatic
    fun toJSONObject(map: Map<String, Any?>?): JSONObject {
        val json = JSONObject()
        map?.forEach { (k, v) -> json.put(k, wrap(v)) }
        return json
    }

    @JvmStatic
    fun toJSONArray(list: List<Any?>?): JSONArray {
        val array = JSONArray()
        list?.forEach { array.put(wrap(it)) }
        return array
    }

    @JvmStatic
    fun toMap(json: JSONObject): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        for (key in json.keys()) map[key] = unwrap(json.opt(key))
        return map
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun wrap(value: Any?): Any? = when (value) {
        null -> JSONObject.NULL
        is XBaseModel -> value.toJSON()
        is Map<*, *> -> toJSONObject(value as Map<String, Any?>)
        is List<*> -> toJSONArray(value)
        is Array<*> -> toJSONArray(value.toList())
        else -> value
    }

    @JvmStatic
    fun unwrap(value: Any?): Any? = when (value) {
        null, JSONObject.NULL -> null
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { unwrap(value.opt(it)) }
        else -> value
    }
}
