/*
 * Follows the same path as TokenFetchCallback, but the callback is non-null, so each handled
 * outcome is reported: 0 with the access token and open id after saveTokens, or -1 with empty
 * strings. A JSON error is not logged, and a non-2xx reply closes only its body.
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

class TokenFetchCallbackStrict internal constructor(private val callback: DouyinAuthCallback) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.d("NetUtils", "onFailure: ${e.message}")
        this.callback.onAuthResult(-1, "", "")
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        Logger.d("NetUtils", "onResponse: $response")
        if (response.isSuccessful) {
            try {
                val json = response.body()?.string().orEmpty()
                // getJSONObject and each getString or getLong throw JSONException when a key is
                // missing, and getLong also when the value cannot be read as a number; the catch
                // turns this into -1.
                val data = JSONObject(json).getJSONObject("data")
                val accessToken = data.getString("access_token")
                val refreshToken = data.getString("refresh_token")
                val openId = data.getString("open_id")
                val expiresIn = data.getLong("expires_in")
                val refreshExpireIn = data.getLong("refresh_expires_in")
                Logger.d(
                    "NetUtils",
                    "expiresIn: $expiresIn, refreshExpiresIn: $refreshExpireIn"
                )
                DouyinAuthManager.saveTokens(
                    accessToken,
                    refreshToken,
                    openId,
                    expiresIn,
                    refreshExpireIn
                )
                this.callback.onAuthResult(0, accessToken, openId)
            } catch (e: JSONException) {
                this.callback.onAuthResult(-1, "", "")
            }
        } else {
            // A non-2xx reply is not parsed, and closing the body releases the connection.
            response.body()?.close()
            this.callback.onAuthResult(-1, "", "")
        }
    }
}
