/*
 * Slot-specific device-ID closure: slot and cert are fixed when it is built, and invoke selects
 * the two-argument getDeviceIdUnsafe overload with them.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetDeviceIdForSlotClosure(private val manager: TelephonyManager, private val slot: Int, private val cert: Cert?) :
    () -> String? {
    override fun invoke(): String? {
        return with(TelephonyManagerEntry) { manager.getDeviceIdUnsafe(slot, cert) }
    }
}
