/*
 * Wraps isMultiSimSupportedUnsafe as a () -> Int; the result is an Int, not a Boolean, and is
 * returned exactly as the entry extension gives it.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionIsMultiSimSupportedClosure(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> Int {
    override fun invoke(): Int {
        return with(TelephonyManagerEntry) { manager.isMultiSimSupportedUnsafe(cert) }
    }
}
