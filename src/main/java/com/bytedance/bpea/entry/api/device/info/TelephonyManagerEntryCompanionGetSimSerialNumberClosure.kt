/*
 * Packages a SIM serial number read as a () -> String? that calls TelephonyManagerEntry's
 * getSimSerialNumberUnsafe with the stored manager and cert each time it is invoked.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetSimSerialNumberClosure(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> String? {

    override fun invoke(): String? {
        return with(TelephonyManagerEntry) { manager.getSimSerialNumberUnsafe(cert) }
    }
}
