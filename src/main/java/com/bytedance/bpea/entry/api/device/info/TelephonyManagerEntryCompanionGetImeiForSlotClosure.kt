/*
 * Per-slot IMEI closure; the slot Int is passed as given, before the cert, to the two-argument
 * getImeiUnsafe overload each time invoke runs.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetImeiForSlotClosure(private val manager: TelephonyManager, private val slot: Int, private val cert: Cert?) :
    () -> String? {
    override fun invoke(): String? {
        return with(TelephonyManagerEntry) { manager.getImeiUnsafe(slot, cert) }
    }
}
