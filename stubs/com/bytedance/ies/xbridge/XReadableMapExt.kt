// Stand-in for the xbridge SDK's typed getters with defaults on a parameter map.
@file:JvmName("XReadableMapExtKt")
package com.bytedance.ies.xbridge

fun XReadableMap.optString(name: String, default: String = ""): String =
    if (hasKey(name) && getType(name) == XReadableType.String) getString(name) else default

fun XReadableMap.optInt(name: String, default: Int = 0): Int = when {
    !hasKey(name) -> default
    getType(name) == XReadableType.Int -> getInt(name)
    getType(name) == XReadableType.Number -> getDouble(name).toInt()
    else -> default
}

fun XReadableMap.optDouble(name: String, default: Double = 0.0): Double = when {
    !hasKey(name) -> default
    getType(name) == XReadableType.Number || getType(name) == XReadableType.Int -> getDouble(name)
    else -> default
}

fun XReadableMap.optBoolean(name: String, default: Boolean = false): Boolean =
    if (hasKey(name) && getType(name) == XReadableType.Boolean) getBoolean(name) else default

fun XReadableMap.optMap(name: String, default: XReadableMap? = null): XReadableMap? =
    if (hasKey(name) && getType(name) == XReadableType.Map) getMap(name) else default

fun XReadableMap.optArray(name: String, default: XReadableArray? = null): XReadableArray? =
    if (hasKey(name) && getType(name) == XReadableType.Array) getArray(name) else default

/** Plain Kotlin values: nested maps and arrays become Map and List. */
fun XReadableMap.toObjectMap(): Map<String, Any?> = toMap()
