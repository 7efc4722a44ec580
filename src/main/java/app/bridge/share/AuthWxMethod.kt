/*
 * Handles the "app.authWx" bridge call by asking the Weixin service of AuthorizeFramework to
 * authorize with the snsapi_userinfo scope. A missing context or a missing com.tencent.mm package
 * ends the call at once with an AuthError. Otherwise the answer comes later through
 * PayAuthCallback, which wraps the same sendAuthResult lambda.
 */
package app.bridge.share

import android.content.Context
import app.bbs.url.PayAuthCallback
import dalnelio.method.BaseBridgeMethod
import app.jsb.bridge.AuthResult
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.sdk.account.platform.api.IWeixinService
import com.bytedance.sdk.account.platform.base.AuthorizeFramework
import com.bytedance.sdk.account.platform.weixin.WeixinServiceIniter
import com.ss.android.common.util.ToolUtils

class AuthWxMethod : BaseBridgeMethod() {
    override val name: String
        get() = "app.authWx"

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {

        val context = provideContext(Context::class.java)
        val sendResult = { res: AuthResult ->
            sendAuthResult(callback, res)
        }

        if (context != null) {
            if (!ToolUtils.isInstalledApp(context, "com.tencent.mm")) {
                sendResult(AuthResult.AuthError("wx_not_install"))
            } else {
                // Wrapping sendResult means the authorization outcome reaches the bridge caller
                // the same way as the early errors.
                val payAuthCallback = PayAuthCallback(sendResult)

                // init runs on every call, and always before getService below.
                AuthorizeFramework.init(context, WeixinServiceIniter("YOUR_WEIXIN_APP_ID"))

                AuthorizeFramework.getService(IWeixinService::class.java).authorize("snsapi_userinfo", "state_request_wx_code", payAuthCallback)
            }
        } else {
            sendResult(AuthResult.AuthError("context is null"))
        }
    }
}
