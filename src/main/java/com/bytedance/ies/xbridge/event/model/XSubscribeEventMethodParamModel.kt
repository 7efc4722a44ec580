/*
 * Checks subscribe-event call arguments and builds a model holding the event name and timestamp.
 * convert returns null unless eventName is non-empty and timestamp is present and numeric.
 */
package com.bytedance.ies.xbridge.event.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.XReadableType
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optString

class XSubscribeEventMethodParamModel : XBaseParamModel() {
    lateinit var eventName: String
    var timestamp: Long = 0

    override fun provideParamList(): List<String> =
        listOf("eventName", "timestamp")

    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XSubscribeEventMethodParamModel? {
            val eventName = params.optString("eventName")
            return when {
                eventName.isEmpty() -> return null
                !params.hasKey("timestamp") -> return null
                else -> {
                    val dynamic = params.get("timestamp")
                    // Int values are read with asInt and widened. Number values are read with
                    // asDouble and truncated, so 5.8 becomes 5. Other types return null.
                    val timestamp = when (dynamic.type) {
                        XReadableType.Number -> dynamic.asDouble().toLong()
                        XReadableType.Int -> dynamic.asInt().toLong()
                        else -> return null
                    }

                    XSubscribeEventMethodParamModel().also {
                        it.eventName = eventName
                        it.timestamp = timestamp
                    }
                }
            }
        }
    }
}
