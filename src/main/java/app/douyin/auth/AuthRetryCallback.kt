/*
 * Wraps a DouyinAuthCallback so that a failed token refresh becomes a new authorization request
 * instead of a plain failure. Code 0 is passed through unchanged. Any other code clears the
 * refresh token and then repeats the steps of DouyinAuthManager.authorize. It either answers -2 at
 * once, or it parks the wrapped callback in DouyinAuthManager.pendingCallback before the SDK
 * authorization starts.
 */
package app.douyin.auth

import android.app.Activity
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.apilayer.douyin.DouyinAuthCallback
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.quasavex.assistantphone.business.douyin.sdk.DouYinEntryActivity

class AuthRetryCallback(
    private val callback: DouyinAuthCallback,
    private val scope: String,
    private val activity: Activity
) : DouyinAuthCallback {
    override fun onAuthResult(code: Int, token: String, openId: String) {
        if (code == 0) {
            this.callback.onAuthResult(0, token, openId)
        } else {
            Logger.w("DouYinSdkHelper", "refresh access token failed, try get auth")

            // The stored refresh token is no longer usable, fall back to a full authorization
            DouyinAuthManager.refreshToken = ""
            // Only the in-memory refresh token was cleared above, and the copy saved in prefs is
            // not touched here.
            val openApi = DouYinOpenApiFactory.create(this.activity)
            if (this.scope.contains("video.create.bind") && !openApi.isAppSupportAuthorization()) {
                Logger.w("DouYinSdkHelper", "not support app authorization")
                this.callback.onAuthResult(-2, "", "")
            } else {
                DouyinAuthManager.pendingCallback = this.callback
                openApi.authorize(Authorization.Request().apply {
                    this.scope = this@AuthRetryCallback.scope
                    callerLocalEntry = DouYinEntryActivity::class.java.name
                })
            }
        }
    }
}
