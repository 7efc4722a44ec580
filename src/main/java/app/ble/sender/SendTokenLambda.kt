/*
 * Fills a Bluetooth-address request whose token is derived from the user id.
 */
package app.ble.sender

import org.json.JSONObject
import java.security.MessageDigest

class SendTokenLambda(
    private val uid: String
) : (JSONObject) -> Unit {
    override fun invoke(dataJson: JSONObject) {
        dataJson.put("type", "req_bt_address")
        // token 为 uid 的 SHA-256 十六进制串
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(uid.toByteArray(Charsets.UTF_8))
        // Each digest byte becomes two hex digits, so the 32-byte SHA-256 gives a 64-character
        // token.
        val token = digest.digest().joinToString(separator = "", transform = HexByteFormatter)
        dataJson.put("token", token)
    }
}
