/*
 * Contract for bridge models: convert yields a string-keyed map and toJSON a JSONObject, while
 * Default returns an empty map and an empty JSONObject.
 */
package com.bytedance.sdk.xbridge.registry.core.model.idl

import androidx.annotation.Keep

import com.bytedance.sdk.xbridge.registry.core.exception.XBridgeException

import org.json.JSONObject

@Keep
interface XBaseModel {
    @Keep
    @Throws(XBridgeException::class)
    fun convert(): Map<String, Any>

    @Keep
    fun toJSON(): JSONObject

    class Default : XBaseModel {
        override fun convert() = emptyMap<String, Any>()
        override fun toJSON() = JSONObject()
    }
}
