/*
 * Deferred network-type read; unlike the data-network-type closure, both invoke and the function
 * type return a non-null Int from getNetworkTypeUnsafe.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetNetworkTypeClosure(private val manager: TelephonyManager, private val cert: Cert?) :
    () -> Int {
    override fun invoke(): Int {
        return with(TelephonyManagerEntry) { manager.getNetworkTypeUnsafe(cert) }
    }
}
