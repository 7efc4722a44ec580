/*
 * Bridge handler that asks the Douyin SDK service for an access token and passes it back to the
 * caller. It first resolves a Context and then an Activity from it, failing with code 0 if either
 * is missing. It then hands the scope and the tokenInvalid flag to getAccessToken. The outcome
 * arrives in onAuthResult and is always sent through onSuccess, whatever code the SDK returns.
 */
package app.bridge.method

import android.content.Context
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.douyin.DouyinAuthCallback
import com.bytedance.quasavex.apilayer.douyin.IDouyinSDK

class GetDouyinAuth : XCoreBridgeMethod() {

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val context = provideContext(Context::class.java)
        if (context == null) {
            onFailure(callback, 0)
            return
        }
        val activity = XBridgeMethodHelper.getActivity(context)
        if (activity == null) {
            onFailure(callback, 0, "activity is null")
            return
        }
        try {
            val iDouyinSDK = ServiceManager.getService(IDouyinSDK::class.java)
            // tokenInvalid is forwarded unchanged to the SDK together with the scope string.
            val tokenInvalid = params.getBoolean("tokenInvalid")
            iDouyinSDK.getAccessToken(
                activity,
                params.getString("scope"),
                tokenInvalid,
                object : DouyinAuthCallback {
                    override fun onAuthResult(code: Int, token: String, openId: String) {
                        // A non-zero SDK code is sent back as a success map holding only that
                        // code, so the caller must check for it. Only code 0 yields token and
                        // openId.
                        if (code != 0) {
                            onSuccess(callback, mapOf("code" to code))
                        } else {
                            onSuccess(callback, mapOf("token" to token, "openId" to openId))
                        }
                    }
                }
            )
        } catch (e: Exception) {
            // An exception from looking up the service or starting the request is reported as
            // failure code 0, with no message.
            onFailure(callback, 0)
        }
    }

    override val name: String get() = "app.getDouyinAuth"
}
