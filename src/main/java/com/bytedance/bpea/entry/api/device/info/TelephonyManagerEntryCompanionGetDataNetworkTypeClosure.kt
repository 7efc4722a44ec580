/*
 * Deferred data-network-type read packaged as a function object.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetDataNetworkTypeClosure(private val manager: TelephonyManager, private val cert: Cert?) :
    () -> Int? {
    /**
     * The result is a nullable Int, unlike the network-type closure's plain Int, and comes
     * straight from getDataNetworkTypeUnsafe.
     */
    override fun invoke(): Int? {
        return with(TelephonyManagerEntry) { manager.getDataNetworkTypeUnsafe(cert) }
    }
}
