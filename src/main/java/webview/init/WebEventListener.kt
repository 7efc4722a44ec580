/*
 * Forwards the web SDK's common and crucial events to WebViewInit.reportEvent under fixed event
 * names. The SDK's params become the common part, data becomes the crucial part and eventType
 * becomes the status. Any throwable is caught and logged, so reporting failures never propagate
 * into the SDK.
 */
package webview.init

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.lynx.webview.internal.EventListener
import org.json.JSONObject

class WebEventListener : EventListener {
    override fun onCommonEvent(eventType: Int, data: JSONObject?, params: JSONObject?) {
        try {
            WebViewInit.reportEvent("websdk_common", params, data, eventType)
        } catch (t: Throwable) {
            Logger.e("TTWebviewInit", t.message)
        }
    }

    override fun onCrucialEvent(eventType: Int, data: JSONObject?, params: JSONObject?) {
        try {
            WebViewInit.reportEvent("websdk_crucial", params, data, eventType)
        } catch (t: Throwable) {
            Logger.e("TTWebviewInit", t.message)
        }
    }
}
