// Stand-in for the privacy SDK's permission entry: a permission request needs a certificate with a token; a passing
// certificate is handed on, a failing one throws.
package com.bytedance.bpea.entry.api.permission

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert

object PermissionEntry {
    @JvmStatic
    fun checkPermissionCert(permissions: Array<String>, cert: Cert, onPass: (Cert?) -> Unit) {
        if (cert.certToken().isNullOrEmpty()) throw BPEAException(-2, "cert without token for ${permissions.contentToString()}")
        onPass(cert)
    }
}
