/*
 * Wraps getPreferredOpportunisticDataSubscriptionUnsafe as a no-argument function returning a
 * non-null Int, taken from that extension with the stored manager and cert.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetPreferredOpportunisticDataSubscriptionClosure(private val manager: TelephonyManager, private val cert: Cert?) :
    () -> Int {
    override fun invoke(): Int {
        return with(TelephonyManagerEntry) { manager.getPreferredOpportunisticDataSubscriptionUnsafe(cert) }
    }
}
