/*
 * Exposes web-page bridge calls that drive the hosting view and a key-based event channel between
 * the page and native code. The view calls (loading, refresh control, nav bar) forward their
 * arguments to the WebBridgeHost held in jsbView. publishEvent pushes a page event into
 * EventCenter. subscribeEvent and unsubscribeEvent keep one JsEventSubscriber per key in
 * subscribers, so EventCenter events under that key are relayed back to the page as
 * app.receiveEvent.
 */
package app.bridge.module

import android.webkit.WebView
import com.bytedance.ies.xbridge.event.Event
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.ies.xbridge.event.Js2NativeEvent
import com.bytedance.ies.xbridge.event.JsEventSubscriber
import com.bytedance.ies.xbridge.model.collections.defaultimpl.DefaultXReadableMapImpl
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper
import com.bytedance.sdk.bridge.model.BridgeResult
import app.jsb.bridge.BridgeUtil
import org.json.JSONObject

class JsbViewModule(jsbViewWeb: WebBridgeHost) {

    @JvmField
    var jsbView: WebBridgeHost = jsbViewWeb
    /**
     * Keyed by event name, with at most one subscriber per key; this is what lets unsubscribeEvent
     * find the exact instance it registered.
     */
    @JvmField
    var subscribers: MutableMap<String, JsEventSubscriber> = HashMap()


    @BridgeMethod(
        value = "view.loading", privilege = "protected",
        sync = "SYNC"
    )
    fun loading(
        @BridgeParam(value = "show", required = false)
        show: Boolean,
        @BridgeParam(value = "style", defaultString = "default", required = false)
        style: String?,
        @BridgeParam(value = "text", required = false)
        text: String?
    ): BridgeResult {
        // Only the style "pull" is special: it dismisses the host view and ignores show and text.
        // Any other style, including null or "default", goes to viewLoading2.
        when (style) {
            "pull" -> {
                jsbView.dismiss()
            }
            else -> {
                BridgeUtil.viewLoading2(show = show, style = style, text = text)
            }
        }
        return BridgeResult.createSuccessResult()
    }

    /**
     * module - app
     * local - 发送JSEvent
     */
    @BridgeMethod(
        value = "app.publishEvent", privilege = "protected",
        sync = "SYNC"
    )
    fun publishEvent(
        @BridgeParam(value = "key", defaultString = "", required = true)
        key: String,
        @BridgeParam(value = "value", required = false)
        value: JSONObject
    ): BridgeResult {
        // The event is stamped with the current wall-clock time in milliseconds, and the JSON
        // value is wrapped as a readable map.
        val event = Event(key, System.currentTimeMillis(), DefaultXReadableMapImpl(value))
        EventCenter.enqueueEvent(
            event
        )

        return BridgeResult.createSuccessResult()

    }

    @BridgeMethod(
        value = "view.refreshControl", privilege = "protected",
        sync = "SYNC"
    )
    fun refreshControl(
        @BridgeParam(value = "enable", defaultBoolean = true, required = false)
        enable: Boolean
    ): BridgeResult {
        // The enable flag is forwarded unchanged to the host's setCanGoBack.
        jsbView.setCanGoBack(enable)
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(
        value = "view.setNavBar", privilege = "protected",
        sync = "SYNC"
    )
    fun setNavBar(
        @BridgeParam(value = "bkgColor", defaultString = "#FFFFFF", required = false)
        bgColor: String,
        @BridgeParam(value = "textColor", required = false)
        textColor: String?,
        @BridgeParam(value = "title", required = false)
        title: String?,
        @BridgeParam(value = "visible", defaultBoolean = true, required = false)
        visible: Boolean,
        @BridgeParam(value = "setBackButtonColor", defaultString = "", required = false)
        setBackButtonColor: String,
        @BridgeParam(value = "statusBarStyle", defaultInt = 1, required = false)
        statusBarStyle: Int
    ): BridgeResult {
        // All six values go to the host in one call. When the page omits them, bkgColor defaults
        // to "#FFFFFF", visible to true and statusBarStyle to 1.
        jsbView.updateState(bgColor, textColor, title, visible, setBackButtonColor, statusBarStyle)
        return BridgeResult.createSuccessResult()

    }

    @BridgeMethod(
        value = "app.subscribeEvent", privilege = "protected",
        sync = "SYNC"
    )
    fun subscribeEvent(
        @BridgeParam(value = "key", defaultString = "", required = true)
        key: String
    ): BridgeResult {
        // A repeat subscribe for the same key returns success without creating or registering a
        // second subscriber.
        var subscribe = subscribers[key]
        if (subscribe != null) {
            return BridgeResult.createSuccessResult()
        }
        subscribe = JsEventSubscriber { jsEvent: Js2NativeEvent ->
            val map = JSONObject()
            // Null params leave map empty, so the page still receives the event with an empty
            // value object.
            val jsEventMap = jsEvent.params?.toMap()
            if (jsEventMap != null) {
                for (pair in jsEventMap) {
                    map.putOpt(pair.key, pair.value)
                }
            }
            // The WebView is looked up when the event fires, not at subscribe time, and if the
            // host has none then, nothing is sent. For example, key "cart" with params {count: 2}
            // is sent as {"key":"cart","value":{"count":2}}.
            val webView: WebView? = jsbView.getWebView()
            webView?.also { webView1 ->
                val dataJson = JSONObject()
                dataJson.putOpt("key", key)
                dataJson.putOpt("value", map)
                JsbridgeEventHelper.sendEvent("app.receiveEvent", dataJson, webView1)
            }
        }
        // The subscriber is stored before it is registered, so the instance held here is the same
        // one that unsubscribeEvent later passes to unregisterJsEventSubscriber.
        subscribers[key] = subscribe
        EventCenter.registerJsEventSubscriber(eventName = key, subscriber = subscribe)
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(
        value = "app.unsubscribeEvent", privilege = "protected",
        sync = "SYNC"
    )
    fun unsubscribeEvent(
        @BridgeParam(value = "key", defaultString = "", required = true)
        key: String
    ): BridgeResult {
        // An unknown key is a no-op that still returns success.
        val subscribe = subscribers[key]
        if (subscribe != null) {
            EventCenter.unregisterJsEventSubscriber(key, subscribe)
            subscribers.remove(key)
        }
        return BridgeResult.createSuccessResult()
    }
}
