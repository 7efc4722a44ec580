package galtanor.h5.jsbridge

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Key and IV of this process that hide local file paths from pay pages: a page gets a path only
 * as toFilePath's cipher text and hands it back to upload the file.
 */
object CryptoHolder {
    private val secretKey = lazy { ByteArray(16).also { SecureRandom().nextBytes(it) } }
    private val iv = lazy { IvParameterSpec(ByteArray(16).also { SecureRandom().nextBytes(it) }) }

    fun getDefaultSecretKey(): Lazy<ByteArray> = secretKey

    fun getIv(): Lazy<IvParameterSpec> = iv

    /** The path encrypted with AES/CBC under this process's key, Base64 without line breaks. */
    fun toFilePath(path: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(secretKey.value, "AES"), iv.value)
        return Base64.encodeToString(cipher.doFinal(path.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
