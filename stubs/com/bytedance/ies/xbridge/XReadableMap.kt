// Stand-in for the xbridge SDK's read-only parameter map handed to bridge methods.
package com.bytedance.ies.xbridge

interface XReadableMap {
    fun hasKey(name: String): Boolean
    fun isNull(name: String): Boolean
    fun getType(name: String): XReadableType
    operator fun get(name: String): XDynamic
    fun getBoolean(name: String): Boolean
    fun getInt(name: String): Int
    fun getDouble(name: String): Double
    fun getString(name: String): String
    fun getMap(name: String): XReadableMap?
    fun getArray(name: String): XReadableArray?
    fun toMap(): Map<String, Any?>
}
