/*
 * Unwraps an IDLXDynamic by its type tag into a plain value. getValue gives Kotlin values, with
 * null for Null. toPrimitiveOrJSON gives JSONObject.NULL for Null and converts maps and arrays
 * through IDLJSONUtils, so its results fit into org.json objects.
 */
@file:JvmName("IDLXDynamicKt")

package com.bytedance.sdk.xbridge.registry.core.model.idl

import com.bytedance.sdk.xbridge.registry.core.utils.IDLJSONUtils

import org.json.JSONObject

fun IDLXDynamic.getValue(): Any? {
    // Both when expressions have no else branch, so adding an XDynamicType fails to compile until
    // both functions handle it.
    return when (type) {
        XDynamicType.Null -> null
        XDynamicType.Boolean -> asBoolean()
        XDynamicType.Int -> asInt()
        XDynamicType.Number -> asDouble()
        XDynamicType.String -> asString()
        XDynamicType.Map -> asMap()
        XDynamicType.Array -> asArray()
        XDynamicType.Long -> asLong()
        XDynamicType.ByteArray -> asByteArray()
    }
}
//ByteArray不转为JSONObject/JSONArray，直接返回ByteArray
fun IDLXDynamic.toPrimitiveOrJSON(): Any? {
    return when (type) {
        XDynamicType.Null -> JSONObject.NULL
        XDynamicType.Boolean -> asBoolean()
        XDynamicType.Int -> asInt()
        XDynamicType.Number -> asDouble()
        XDynamicType.String -> asString()
        XDynamicType.Map -> IDLJSONUtils.toJSONObject(asMap())
        XDynamicType.Array -> IDLJSONUtils.toJSONArray(asArray())
        XDynamicType.Long -> asLong()
        XDynamicType.ByteArray -> asByteArray()
    }
}
