// Stand-in for the bridge SDK's secure-auth settings: the public keys tokens are checked against (none pushed here).
package com.bytedance.sdk.xbridge.auth.secure

object SecureAuthManager {
    class SecureJSBAuthConfig(val securePublicKeyList: List<SecureJSBAuthPublicKey>?)

    @Volatile
    private var config = SecureJSBAuthConfig(null)

    @JvmStatic
    fun getSecureJSBAuthConfig(): SecureJSBAuthConfig = config

    @JvmStatic
    fun setSecureJSBAuthConfig(config: SecureJSBAuthConfig) {
        this.config = config
    }
}
