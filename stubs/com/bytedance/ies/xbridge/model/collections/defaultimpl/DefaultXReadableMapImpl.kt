// Stand-in for the xbridge SDK's parameter map over a page's JSON parameters.
package com.bytedance.ies.xbridge.model.collections.defaultimpl

import com.bytedance.ies.xbridge.XDynamic
import com.bytedance.ies.xbridge.XReadableArray
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.XReadableType
import org.json.JSONArray
import org.json.JSONObject

class DefaultXReadableMapImpl(val origin: JSONObject) : XReadableMap {
    override fun hasKey(name: String): Boolean = origin.has(name)
    override fun isNull(name: String): Boolean = origin.isNull(name)
    override fun getType(name: String): XReadableType = DefaultXDynamic(origin.opt(name)).type
    override fun get(name: String): XDynamic = DefaultXDynamic(origin.opt(name))
    override fun getBoolean(name: String): Boolean = origin.optBoolean(name)
    override fun getInt(name: String): Int = origin.optInt(name)
    override fun getDouble(name: String): Double = origin.optDouble(name)
    override fun getString(name: String): String = origin.optString(name)
    override fun getMap(name: String): XReadableMap? = origin.optJSONObject(name)?.let { DefaultXReadableMapImpl(it) }
    override fun getArray(name: String): XReadableArray? = origin.optJSONArray(name)?.let { DefaultXReadableArrayImpl(it) }
    override fun toMap(): Map<String, Any?> {
        val out = LinkedHashMap<String, Any?>()
        for (key in origin.keys()) out[key] = DefaultXDynamic.unwrap(origin.opt(key))
        return out
    }
}

class DefaultXReadableArrayImpl(val origin: JSONArray) : XReadableArray {
    override fun size(): Int = origin.length()
    override fun getType(index: Int): XReadableType = DefaultXDynamic(origin.opt(index)).type
    override fun getBoolean(index: Int): Boolean = origin.optBoolean(index)
    override fun getInt(index: Int): Int = origin.optInt(index)
    override fun getDouble(index: Int): Double = origin.optDouble(index)
    override fun getString(index: Int): String = origin.optString(index)
    override fun getMap(index: Int): XReadableMap? = origin.optJSONObject(index)?.let { DefaultXReadableMapImpl(it) }
    override fun getArray(index: Int): XReadableArray? = origin.optJSONArray(index)?.let { DefaultXReadableArrayImpl(it) }
    override fun toList(): List<Any?> = (0 until origin.length()).map { DefaultXDynamic.unwrap(origin.opt(it)) }
}

class DefaultXDynamic(private val value: Any?) : XDynamic {
    override val type: XReadableType
        get() = when (value) {
            null, JSONObject.NULL -> XReadableType.Null
            is Boolean -> XReadableType.Boolean
            is Int, is Long, is Short, is Byte -> XReadableType.Int
            is Number -> XReadableType.Number
            is String -> XReadableType.String
            is JSONObject -> XReadableType.Map
            is JSONArray -> XReadableType.Array
            else -> XReadableType.Null
        }
    override fun asBoolean(): Boolean = value as Boolean
    override fun asInt(): Int = (value as Number).toInt()
    override fun asDouble(): Double = (value as Number).toDouble()
    override fun asString(): String = value as String
    override fun asMap(): XReadableMap? = (value as? JSONObject)?.let { DefaultXReadableMapImpl(it) }
    override fun asArray(): XReadableArray? = (value as? JSONArray)?.let { DefaultXReadableArrayImpl(it) }

    companion object {
        fun unwrap(value: Any?): Any? = when (value) {
            null, JSONObject.NULL -> null
            is JSONObject -> DefaultXReadableMapImpl(value).toMap()
            is JSONArray -> DefaultXReadableArrayImpl(value).toList()
            else -> value
        }
    }
}
