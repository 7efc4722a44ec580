/*
 * Opens a web view for the protected "navi.open" call. The hosting activity, an optional
 * NaviOpenAction parsed from the "action" JSON string, the "navBar" options object, the URL and
 * three status and title bar settings are read. All of them are passed to
 * NativeBridgeImpl.openWebView, and success is sent with an empty map once that call returns.
 */
package app.dalnelio.methods

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.bridge.download.NativeBridgeImpl
import app.debug.callbacks.ComparisonHelper
import app.utils.getOptJsonObject
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper
import com.google.gson.Gson
import com.quasavex.assistantphone.base.bean.v2.NaviOpenAction

class NaviOpenMethod : XCoreBridgeMethod() {

    private val methodName = "navi.open"

    override val name: String get() = methodName

    override val access: XBridgeMethod.Access get() = XBridgeMethod.Access.PROTECT

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType,
    ) {
        // If contextProviderFactory is null, getActivity receives null, and the resulting activity
        // may be null too.
        val activity: Activity? =
            XBridgeMethodHelper.getActivity(this.contextProviderFactory?.provideInstance(Context::class.java))

        val actionJson = params.getString("action")
        // The action is null for a missing or empty string and for malformed JSON. For example, ""
        // skips parsing, and "{bad" makes Gson throw, which is logged and becomes null, so the
        // call does not fail.
        val action: NaviOpenAction? = if (!TextUtils.isEmpty(actionJson)) {
            try {
                Gson().fromJson(actionJson, NaviOpenAction::class.java)
            } catch (exception: Exception) {
                Logger.d("AppOpenWebMethod", "Gson error")
                null
            }
        } else null

        val nativeBridgeOptions =
            params.getOptJsonObject("navBar")
        val url = params.getString("url")
        // These three values are read without any check on their presence, and openWebView gets
        // them as read.
        val transparentStatusBar = params.getBoolean("transparent_status_bar")
        val hideTitleBar = params.getBoolean("hide_title_bar")
        val statusBarTextColor = params.getInt("status_bar_text_color")

        (ComparisonHelper.impl as NativeBridgeImpl).openWebView(
            activity,
            url,
            nativeBridgeOptions,
            action,
            transparentStatusBar,
            hideTitleBar,
            statusBarTextColor
        )

        onSuccess(callback, mutableMapOf())
    }
}
