// Stand-in for the privacy SDK's certificate check: a guarded read needs a certificate with a token.
package com.bytedance.bpea.entry.common

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.BPEALogUtil
import com.bytedance.bpea.basics.Cert

object BPEACertAuthEntry {
    const val ERROR_NO_CERT = -1

    const val ERROR_NO_TOKEN = -2

    /** Throws when [cert] is missing or has no token; [permissions] and [apiName] name what is read. */
    @JvmStatic
    @Throws(BPEAException::class)
    fun checkBPEAEntryCert(cert: Cert?, permissions: Array<String>, apiName: String) {
        if (cert == null) throw BPEAException(ERROR_NO_CERT, "no cert for $apiName")
        if (cert.certToken().isNullOrEmpty()) throw BPEAException(ERROR_NO_TOKEN, "cert without token for $apiName")
        BPEALogUtil.d("CertAuth", "${cert.certToken()} reads ${permissions.contentToString()} via $apiName")
    }

    /** The same check, for callers that name the data types [targets] and the API [entry]. */
    @JvmStatic
    @JvmName("checkBPEAEntryCertForTargets")
    @Throws(BPEAException::class)
    fun checkBPEAEntryCert(cert: Cert?, targets: Array<out String>, entry: String) {
        checkBPEAEntryCert(cert, arrayOf(*targets), entry)
    }
}
