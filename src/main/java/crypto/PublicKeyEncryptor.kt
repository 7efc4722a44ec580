package crypto

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/** Encrypts uploads for a server that gave its RSA public key (X.509, Base64). */
object PublicKeyEncryptor {

    /**
     * data in RSA/ECB/PKCS1 blocks one after the other, Base64 without line breaks; null when the
     * key can't be read.
     */
    @JvmStatic
    fun encrypt(data: ByteArray, publicKey: String): String? {
        return try {
            val key = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))) as RSAPublicKey
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            val block = key.modulus.bitLength() / 8 - 11
            val out = ByteArrayOutputStream()
            var offset = 0
            while (offset < data.size) {
                out.write(cipher.doFinal(data, offset, minOf(block, data.size - offset)))
                offset += block
            }
            Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
        } catch (e: Exception) {
            null
        }
    }
}
