/*
 * Builds a time-limited signature string: an HMAC-SHA256 over a prefix holding the access key, the
 * current Unix time in seconds and an 1800-second expiry, optionally chained into a second HMAC
 * over the request text.
 */
package com.bytedance.imc.resource.utils

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object AuthUtils {
    private fun byteArrayToHexString(b: ByteArray?): String {
        val hs = StringBuilder()
        var stmp: String?
        var n = 0
        while (b != null && n < b.size) {
            // Masking with 0xFF turns a signed byte into 0..255, and a single digit is
            // zero-padded, so -1 gives "ff" and 10 gives "0a".
            stmp = Integer.toHexString(b[n].toInt() and 0XFF)
            if (stmp.length == 1) hs.append('0')
            hs.append(stmp)
            n++
        }
        return hs.toString().lowercase(Locale.getDefault())
    }

    private fun sha256Hmac(SK: String, plaintext: String): String {
        try {
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(SK.toByteArray(Charsets.UTF_8), "HmacSHA256"))
            val encryptText = mac.doFinal(plaintext.toByteArray(Charsets.UTF_8))
            return byteArrayToHexString(encryptText)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }
        return ""
    }

    fun sign(ak: String, sk: String, text: String): String {
        val expire = 1800
        val timestamp = System.currentTimeMillis() / 1000
        val authStringPrefix = String.format("%s/%d/%d", ak, timestamp, expire)
        val derivationKey = sha256Hmac(sk, authStringPrefix)
        return if (text.isEmpty()) {
            String.format("%s/%s", authStringPrefix, derivationKey)
        } else {
            // The hex string of the first HMAC is itself the key for hashing text, and the result
            // reads ak/timestamp/1800/signature.
            String.format("%s/%s", authStringPrefix, sha256Hmac(derivationKey, text))
        }
    }
}
