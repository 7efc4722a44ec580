/*
 * Holds the authorization state in memory and mirrors it to prefs once prefs has been set.
 * authorize starts the SDK authorization request. It answers -2 when the scope contains
 * video.create.bind but the installed app cannot authorize. Otherwise it stores the caller's
 * callback in pendingCallback before the request goes out. saveTokens takes a parsed token
 * response, as TokenFetchCallback and TokenFetchCallbackStrict pass it, and updates both copies.
 */
package app.douyin.auth

import android.app.Activity
import android.content.SharedPreferences
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.apilayer.douyin.DouyinAuthCallback
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.quasavex.assistantphone.business.douyin.sdk.DouYinEntryActivity

object DouyinAuthManager {
    var accessToken: String = ""
    var refreshToken: String = ""
    var openId: String = ""
    /**
     * Absolute expiry time in milliseconds since the epoch, set by saveTokens and 0 until then.
     */
    var expiresAt: Long = 0L
    var refreshExpiresAt: Long = 0L
    var pendingCallback: DouyinAuthCallback? = null
    var prefs: SharedPreferences? = null
    var initialized = false

    fun authorize(scope: String, activity: Activity, callback: DouyinAuthCallback) {
        val openApi = DouYinOpenApiFactory.create(activity)
        if (scope.contains("video.create.bind") && !openApi.isAppSupportAuthorization()) {
            Logger.w("DouYinSdkHelper", "not support app authorization")
            callback.onAuthResult(-2, "", "")
            return
        }

        pendingCallback = callback
        openApi.authorize(Authorization.Request().apply {
            this.scope = scope
            callerLocalEntry = DouYinEntryActivity::class.java.name
        })
    }

    fun saveTokens(
        accessToken: String,
        refreshToken: String,
        openId: String,
        expiresIn: Long,
        refreshExpiresIn: Long
    ) {
        this.accessToken = accessToken
        this.refreshToken = refreshToken
        this.openId = openId
        // Both expiries use this one timestamp; for example, expiresIn 7200 at time T gives
        // expiresAt T + 7,200,000.
        val currentTimeMillis = System.currentTimeMillis()
        // Lifetimes arrive in seconds, stored as absolute millisecond timestamps
        expiresAt = (expiresIn * 1000L) + currentTimeMillis
        refreshExpiresAt = (refreshExpiresIn * 1000L) + currentTimeMillis
        // With prefs null only the in-memory fields change; apply writes to disk asynchronously.
        prefs?.edit()
            ?.putString("access_token", accessToken)
            ?.putString("refresh_token", refreshToken)
            ?.putString("open_id", openId)
            ?.putLong("expires_at", expiresAt)
            ?.putLong("refresh_expires_at", refreshExpiresAt)
            ?.apply()
    }
}
