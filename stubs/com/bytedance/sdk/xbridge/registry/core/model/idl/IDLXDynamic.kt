// Stand-in for the bridge SDK's dynamic IDL value, read by its type.
package com.bytedance.sdk.xbridge.registry.core.model.idl

interface IDLXDynamic {
    val type: XDynamicType
    fun asBoolean(): Boolean
    fun asInt(): Int
    fun asDouble(): Double
    fun asLong(): Long
    fun asString(): String
    fun asMap(): Map<String, Any?>?
    fun asArray(): List<Any?>?
    fun asByteArray(): ByteArray?
}
