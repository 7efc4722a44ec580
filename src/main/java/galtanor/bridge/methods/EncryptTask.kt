package galtanor.bridge.methods

import android.text.TextUtils
import app.pay.enigma.EnigmaCrypto
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback

class EncryptTask(
    private val data: String,
    private val isecKey: String,
    private val publicKey: String,
    private val callback: ICJPayXBridgeCallback
) : Runnable {

    override fun run() {
        // On empty input the callback is never called, so the page gets no reply, not even a
        // failure.
        if (TextUtils.isEmpty(data)) return

        // The key depends on which encryption mode is active
        val key = if (EnigmaCrypto.isEncryptEnabled) isecKey else publicKey
        // With the isec mode enabled the isec key is used; otherwise the public key is used.
        val encrypted = EnigmaCrypto.encryptWithKey(data, key, "x-bridge", "")

        // A failed or empty encryption also returns without replying, so "code" below is always 0.
        if (TextUtils.isEmpty(encrypted)) return

        val resultMap = HashMap<String, Any?>()
        try {
            resultMap["code"] = if (encrypted.isEmpty()) 1 else 0
            resultMap["version"] = EnigmaCrypto.encryptType

            val dataMap = HashMap<String, Any?>()
            dataMap["value"] = if (!TextUtils.isEmpty(encrypted)) encrypted else ""
            resultMap["data"] = dataMap

            callback.success(resultMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
