// Stand-in for the bridge SDK's secure-auth public key (base64 X.509) and its state.
package com.bytedance.sdk.xbridge.auth.secure

class SecureJSBAuthPublicKey(val publicKey: String, val status: SecureJSBAuthPublicKeyStatus)
