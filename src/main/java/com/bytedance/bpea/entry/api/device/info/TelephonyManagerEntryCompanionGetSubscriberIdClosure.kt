/*
 * Holds a TelephonyManager and an optional Cert, and on every invoke returns the nullable result
 * of getSubscriberIdUnsafe called through TelephonyManagerEntry with them.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetSubscriberIdClosure(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> String? {
    override fun invoke(): String? {
        return with(TelephonyManagerEntry) { manager.getSubscriberIdUnsafe(cert) }
    }
}
