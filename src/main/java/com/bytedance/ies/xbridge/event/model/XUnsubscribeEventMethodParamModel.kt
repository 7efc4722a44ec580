/*
 * Turns unsubscribe-event arguments into a model that carries only the event name. convert returns
 * null when eventName is empty, and it neither reads nor checks a timestamp.
 */
package com.bytedance.ies.xbridge.event.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optString

class XUnsubscribeEventMethodParamModel : XBaseParamModel() {
    lateinit var eventName: String

    override fun provideParamList(): List<String> =
        listOf("eventName")


    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XUnsubscribeEventMethodParamModel? {
            val eventName = params.optString("eventName")
            return when {
                eventName.isEmpty() -> return null
                else -> {
                    XUnsubscribeEventMethodParamModel().also {
                        it.eventName = eventName
                    }
                }
            }
        }
    }
}
