/*
 * Handles the OkHttp reply to a token request. On a successful reply it parses the data object,
 * saves the tokens through DouyinAuthManager.saveTokens and reports 0 with the access token and
 * open id. Network failures, non-2xx replies and missing or malformed fields report -1 with empty
 * strings. The callback may be null, in which case nothing is reported.
 */
package app.douyin.auth

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.apilayer.douyin.DouyinAuthCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class TokenFetchCallback internal constructor(private val callback: DouyinAuthCallback?) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.d("NetUtils", "onFailure: ${e.message}")
        this.callback?.onAuthResult(-1, "", "")
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        Logger.d("NetUtils", "onResponse: $response")
        if (response.isSuccessful) {
            try {
                // A missing body becomes "", which JSONObject rejects with JSONException, so it
                // ends in the -1 branch.
                val json = response.body()?.string().orEmpty()
                val data = JSONObject(json).getJSONObject("data")
                val accessToken = data.getString("access_token")
                val refreshToken = data.getString("refresh_token")
                val openId = data.getString("open_id")
                val expiresIn = data.getLong("expires_in")
                val refreshExpireIn = data.getLong("refresh_expires_in")
                Logger.d(
                    "NetUtils",
                    "expiresIn: $expiresIn, refreshExpireIn: $refreshExpireIn"
                )
                // The tokens are saved before the callback runs, so code that reacts to success
                // already sees them in DouyinAuthManager.
                DouyinAuthManager.saveTokens(
                    accessToken,
                    refreshToken,
                    openId,
                    expiresIn,
                    refreshExpireIn
                )
                this.callback?.onAuthResult(0, accessToken, openId)
            } catch (e: JSONException) {
                Logger.w("NetUtils", "onFailure: ${e.message}")
                this.callback?.onAuthResult(-1, "", "")
            }
        } else {
            response.close()
            this.callback?.onAuthResult(-1, "", "")
        }
    }
}
