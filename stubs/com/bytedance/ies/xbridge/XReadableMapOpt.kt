// Stand-in for the xbridge SDK's typed getters in their plain-function form: the map is the first argument.
@file:JvmName("XReadableMapOptKt")
package com.bytedance.ies.xbridge

fun optString(map: XReadableMap, name: String, default: String = ""): String = map.optString(name, default)

fun optInt(map: XReadableMap, name: String, default: Int = 0): Int = map.optInt(name, default)

fun optArray(map: XReadableMap, name: String, default: XReadableArray? = null): XReadableArray? = map.optArray(name, default)
