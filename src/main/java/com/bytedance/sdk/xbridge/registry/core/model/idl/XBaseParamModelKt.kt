/*
 * Reads typed values from an XReadableMap for parameter models. Each reader checks the stored
 * XReadableType first, so a value of another type yields null or the default instead of a cast.
 */
@file:JvmName("XBaseParamModelKt")

package com.bytedance.sdk.xbridge.registry.core.model.idl

import com.bytedance.sdk.xbridge.registry.core.XReadableMap
import com.bytedance.sdk.xbridge.registry.core.XReadableType
import com.bytedance.sdk.xbridge.registry.core.optDouble
import com.bytedance.sdk.xbridge.registry.core.optInt

fun XBaseParamModel.getBooleanValue(params: XReadableMap, name: String): Boolean? {
    return if (params.get(name).type == XReadableType.Boolean) {
        params.getBoolean(name)
    } else {
        null
    }
}


fun XBaseParamModel.getIntValue(params: XReadableMap, name: String, default: Int): Int {
    var ret: Int? = null
    if (params.hasKey(name)) {
        if (params.get(name).type == XReadableType.Int) {
            ret = params.optInt(name, default)
        } else if (params.get(name).type == XReadableType.Number) {
            ret = params.optDouble(name, default.toDouble()).toInt()
        }
    }
    return ret ?: default
}

fun XBaseParamModel.getLongValue(
    params: XReadableMap,
    name: String,
    default: Long = 0L
): Long? {
    // As in getIntValue, a Number is truncated, so 3.7 becomes 3, and an Int widens to Long.
    return when (params.get(name).type) {
        XReadableType.Number -> params.getDouble(name).toLong()
        XReadableType.Int -> params.getInt(name).toLong()
        else -> null
    }
}
