@file:JvmName("AppUtilsBridge")
package app.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.bytedance.ies.xbridge.XReadableArray
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.XReadableType
import org.json.JSONArray
import org.json.JSONObject

/** The map under [name] as JSON; empty when the key is absent or holds no map. */
fun XReadableMap.getOptJsonObject(name: String): JSONObject =
    if (hasKey(name) && getType(name) == XReadableType.Map) getMap(name)?.xReadableMapToJson() ?: JSONObject() else JSONObject()

@JvmName("getOptJsonObjectOf")
fun getOptJsonObject(map: XReadableMap, name: String): JSONObject = map.getOptJsonObject(name)

/** The whole parameter map as JSON, nested maps and arrays included. */
fun XReadableMap.xReadableMapToJson(): JSONObject = JSONObject().also { json ->
    for ((key, value) in toMap()) json.put(key, toJsonValue(value))
}

@JvmName("xReadableMapToJsonOf")
fun xReadableMapToJson(map: XReadableMap): JSONObject = map.xReadableMapToJson()

/** The JSON object as a plain map; nested objects and arrays become maps and lists. */
fun JSONObject.jsonToMap(): Map<String, Any> {
    val map = LinkedHashMap<String, Any>()
    for (key in keys()) map[key] = fromJsonValue(get(key))
    return map
}

private fun fromJsonValue(value: Any): Any = when (value) {
    is JSONObject -> value.jsonToMap()
    is JSONArray -> (0 until value.length()).map { fromJsonValue(value.get(it)) }
    else -> value
}

private fun toJsonValue(value: Any?): Any? = when (value) {
    null -> JSONObject.NULL
    is XReadableMap -> value.xReadableMapToJson()
    is XReadableArray -> JSONArray(value.toList().map { toJsonValue(it) })
    is Map<*, *> -> JSONObject().also { json -> value.forEach { (k, v) -> json.put(k.toString(), toJsonValue(v)) } }
    is List<*> -> JSONArray(value.map { toJsonValue(it) })
    else -> value
}

/** The array under [name] as JSON; empty when the key is absent or holds no array. */
fun XReadableMap.getOptJsonArray(name: String): JSONArray =
    if (hasKey(name) && getType(name) == XReadableType.Array) JSONArray(getArray(name)?.toList()?.map { toJsonValue(it) } ?: emptyList<Any?>()) else JSONArray()

/** The file path a media [uri] stands for (its `_data` column); null when the provider has none. */
fun getDataColumnPath(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? =
    if (uri == null) null else try {
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, selectionArgs, null)?.use {
            if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) else null
        }
    } catch (e: Exception) {
        null
    }
