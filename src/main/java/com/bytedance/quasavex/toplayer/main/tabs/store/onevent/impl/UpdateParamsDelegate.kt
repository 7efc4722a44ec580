/*
 * Sends the "update_params" event to the kit view inside a spark page. It wraps the page
 * parameters as {"params": {...}} and dispatches them through the Lynx or WebKit view's
 * sendEventByJSON.
 */
package com.bytedance.quasavex.toplayer.main.tabs.store.onevent.impl

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.hybrid.spark.page.SparkView
import com.bytedance.lynx.hybrid.LynxKitView
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.quasavex.toplayer.main.tabs.store.onevent.ISendOnEvent
import org.json.JSONException
import org.json.JSONObject

class UpdateParamsDelegate : ISendOnEvent {

    companion object {
        private const val TAG = "UpdateParamsDelegate"
        /**
         * This is the event name that LynxSendOnEventManager uses to route events to this
         * delegate.
         */
        const val ON_EVENT_KEY = "update_params"
        const val ON_PARAMS_KEY = "params"
    }

    @Throws(JSONException::class)
    override fun sendJsEvent(
        sparkView: SparkView?,
        eventName: String,
        parameter: Any?
    ) {
        // Nothing is sent when the view, its kit view, or a Map parameter is missing.
        sparkView?.kitView?.let { kitView ->
            (parameter as? Map<*, *>)?.let { parameterMap ->
                val eventParams = JSONObject()
                val pageParams = JSONObject()
                // Only String-to-String entries are copied. For example, {"a":"1","b":2} sends
                // {"params":{"a":"1"}}, and an empty or non-string map still sends {"params":{}}.
                for ((k, v) in parameterMap) {
                    if (k is String && v is String) {
                        pageParams.put(k, v)
                    }
                }
                eventParams.put(ON_PARAMS_KEY, pageParams)
                // Only Lynx views log the event before sending it.
                if (kitView is LynxKitView) {
                    Logger.i(
                        TAG,
                        "LynxKitView sendEvent(${eventName},${eventParams})"
                    )
                    kitView.sendEventByJSON(
                        eventName,
                        eventParams
                    )
                } else if (kitView is WebKitView) {
                    // Any other kit view type receives nothing.
                    kitView.sendEventByJSON(eventName, eventParams)
                }
            }
        }
    }
}
