// Stand-in for the xbridge SDK's dynamic value: one parameter value read by its type.
package com.bytedance.ies.xbridge

interface XDynamic {
    val type: XReadableType
    fun asBoolean(): Boolean
    fun asInt(): Int
    fun asDouble(): Double
    fun asString(): String
    fun asMap(): XReadableMap?
    fun asArray(): XReadableArray?
}
