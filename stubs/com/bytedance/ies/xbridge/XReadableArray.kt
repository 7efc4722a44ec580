// Stand-in for the xbridge SDK's read-only parameter array.
package com.bytedance.ies.xbridge

interface XReadableArray {
    fun size(): Int
    fun getType(index: Int): XReadableType
    fun getBoolean(index: Int): Boolean
    fun getInt(index: Int): Int
    fun getDouble(index: Int): Double
    fun getString(index: Int): String
    fun getMap(index: Int): XReadableMap?
    fun getArray(index: Int): XReadableArray?
    fun toList(): List<Any?>
}
