/*
 * Defers a data roaming check as a () -> Boolean that calls TelephonyManagerEntry's
 * isDataRoamingEnabledUnsafe with the captured manager and cert when invoked.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionIsDataRoamingEnabledClosure(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> Boolean {
    override fun invoke(): Boolean {
        return with(TelephonyManagerEntry) { manager.isDataRoamingEnabledUnsafe(cert) }
    }
}
