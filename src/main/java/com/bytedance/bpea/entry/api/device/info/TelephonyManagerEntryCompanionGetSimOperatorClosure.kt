/*
 * Defers a SIM operator lookup by keeping manager and cert until invoke, then returns
 * getSimOperatorUnsafe's possibly null result unchanged.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetSimOperatorClosure(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> String? {
    override fun invoke(): String? {
        return with(TelephonyManagerEntry) { manager.getSimOperatorUnsafe(cert) }
    }
}
