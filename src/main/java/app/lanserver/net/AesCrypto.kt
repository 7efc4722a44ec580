/*
 * Decrypts Base64 text with AES in CBC mode and PKCS5 padding, using the key and IV held in this
 * object's fields, and returns the result as a UTF-8 string.
 */
package app.lanserver.net

import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesCrypto {

    val CHARSET = StandardCharsets.UTF_8
    /**
     * Both arrays are read on every decrypt call, so reassigning keyBytes or ivBytes affects all
     * later calls; CBC needs a 16-byte IV.
     */
    var keyBytes = "LANServerCryptor".toByteArray(CHARSET)
    var ivBytes = "0123456789ABCDEF".toByteArray(CHARSET)

    /**
     * Only a GeneralSecurityException, such as bad padding from a wrong key, turns into null; an
     * error from Base64 decoding reaches the caller.
     */
    fun decrypt(text: String): String? {
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val keySpec = SecretKeySpec(keyBytes, "AES")
            val ivSpec = IvParameterSpec(ivBytes)
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            val base64Decode = Base64.decode(text, Base64.DEFAULT)
            val bytes = cipher.doFinal(base64Decode)
            return String(bytes, CHARSET)
        } catch (exception: GeneralSecurityException) {
            exception.printStackTrace()
            return null
        }
    }
}
