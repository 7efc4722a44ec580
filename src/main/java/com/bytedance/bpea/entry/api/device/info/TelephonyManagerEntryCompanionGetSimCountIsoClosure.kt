/*
 * Wraps a SIM country ISO lookup as a no-argument function: it holds a TelephonyManager and an
 * optional Cert, and passes both to TelephonyManagerEntry's getSimCountIsoUnsafe only when
 * invoked.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetSimCountIsoClosure(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> String {

    override fun invoke(): String {
        // The with block brings TelephonyManagerEntry's members into scope so that its extension
        // on manager resolves.
        return with(TelephonyManagerEntry) { manager.getSimCountIsoUnsafe(cert) }
    }
}
