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
        // On empty input the page gets a reply with code 1 and an empty value.
        if (TextUtils.isEmpty(data)) {
            replyEmpty()
            return
        }

        // The key depends on which encryption mode is active
        val key = if (EnigmaCrypto.isEncryptEnabled) isecKey else publicKey
        // With the isec mode enabled the isec key is used; otherwise the public key is used.
        val encrypted = EnigmaCrypto.encryptWithKey(data, key, "x-bridge", "")

        // A failed or empty encryption also replies with code 1, so "code" below is always 0.
        if (TextUtils.isEmpty(encrypted)) {
            replyEmpty()
            return
        }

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

    private fun replyEmpty() {
        try {
            val dataMap = HashMap<String, Any?>()
            dataMap["value"] = ""
            val resultMap = HashMap<String, Any?>()
            resultMap["code"] = 1
            resultMap["version"] = EnigmaCrypto.encryptType
            resultMap["data"] = dataMap
            callback.success(resultMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
