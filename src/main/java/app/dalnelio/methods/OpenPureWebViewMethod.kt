package app.dalnelio.methods

import android.content.Context
import android.net.Uri
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper
import com.bytedance.router.SmartRouter

class OpenPureWebViewMethod : XCoreBridgeMethod() {

    override val name: String get() = "app.openPureWebView"

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val context = provideContext(Context::class.java)
        if (context == null) {
            onFailure(callback, 0, "context is null")
            return
        }
        // SmartRouter needs an Activity to open a route, so a context that can't be converted to
        // one fails the call here.
        val activity = XBridgeMethodHelper.getActivity(context)
        if (activity == null) {
            onFailure(callback, 0, "context can not convert to activity")
            return
        }

        val url = params.optString("url")
        if (url.isEmpty()) {
            onFailure(callback, 0, "url is empty")
            return
        }
        val customTitleTip = params.optString("customTitleTip")
        val redirectUrl = params.optString("redirectUrl")
        val uuid = params.optString("uuid")
        val eventName = params.optString("eventName")

        SmartRouter.buildRoute(
            activity, Uri.Builder()
                .scheme("sslocal")
                .authority("assistant_local")
                .path("pure_webview")
                .appendQueryParameter("url", url)
                .appendQueryParameter("customTitleTip", customTitleTip)
                .appendQueryParameter("redirectUrl", redirectUrl)
                .appendQueryParameter("uuid", uuid)
                .appendQueryParameter("eventName", eventName)
                .build().toString()
        ).open()
        // This reports only that the route was opened, with an empty result map. It does not wait
        // for the page to load.
        onSuccess(callback, mutableMapOf<String, Any>())
    }

}
