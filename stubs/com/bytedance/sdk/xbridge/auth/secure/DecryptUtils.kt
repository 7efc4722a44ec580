// Stand-in for the bridge SDK's token crypto. Signatures are checked for real (SHA256withRSA); the token's AES layer
// needs the SDK's own key, which is not here, so decrypting refuses and secure methods stay closed.
package com.bytedance.sdk.xbridge.auth.secure

import android.util.Base64
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

object DecryptUtils {
    @JvmStatic
    fun decryptAESCBC128(data: ByteArray): ByteArray {
        throw IllegalStateException("secure JSB token key not available")
    }

    @JvmStatic
    fun verifySignature(publicKey: String, data: String, signature: String): Boolean {
        val keyBytes = Base64.decode(publicKey.replace("\n", ""), Base64.DEFAULT)
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(keyBytes))
        val verifier = Signature.getInstance("SHA256withRSA")
        verifier.initVerify(key)
        verifier.update(data.toByteArray(Charsets.UTF_8))
        return verifier.verify(Base64.decode(signature, Base64.DEFAULT))
    }
}
