/*
 * Parses the raw bridge arguments of a publish-event call into a typed model, or returns null when
 * they are unusable. convert requires a non-empty eventName and a numeric timestamp, while params
 * may be null.
 */
package com.bytedance.ies.xbridge.event.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.XReadableType
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optMap
import com.bytedance.ies.xbridge.optString

class XPublishEventMethodParamModel : XBaseParamModel() {
    lateinit var eventName: String
    var timestamp: Long = 0
    var params: XReadableMap? = null

    override fun provideParamList(): List<String> =
        listOf("eventName", "timestamp", "params")

    companion object {
        @JvmStatic
        fun convert(source: XReadableMap): XPublishEventMethodParamModel? {
            val eventName = source.optString("eventName")
            return when {
                eventName.isEmpty() -> return null
                !source.hasKey("timestamp") -> return null
                else -> {
                    val dynamic = source.get("timestamp")
                    // Number and Int values both go through asDouble and are truncated by toLong,
                    // so 12.9 becomes 12. Any other type, such as a string, rejects the whole
                    // call.
                    val timestamp = when (dynamic.type) {
                        XReadableType.Number -> dynamic.asDouble()
                        XReadableType.Int -> dynamic.asDouble()
                        else -> return null
                    }.toLong()
                    // A null params map does not reject the call; it is stored as null.
                    val paramValues = source.optMap("params")

                    XPublishEventMethodParamModel().also {
                        it.eventName = eventName
                        it.timestamp = timestamp
                        it.params = paramValues
                    }
                }
            }
        }
    }
}
