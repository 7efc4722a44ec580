/*
 * Turns a subscription id query into a () -> Int that runs getSubscriptionIdUnsafe on the stored
 * manager with the stored cert each time it is called.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetSubscriptionIdClosure(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> Int {

    override fun invoke(): Int {
        return with(TelephonyManagerEntry) { manager.getSubscriptionIdUnsafe(cert) }
    }

}
