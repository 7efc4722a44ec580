// Stand-in for the bridge SDK's state of a secure-auth public key.
package com.bytedance.sdk.xbridge.auth.secure

enum class SecureJSBAuthPublicKeyStatus {
    USING,
    DEPRECATED
}
