/*
 * Per-slot MEID closure; slot and cert are both fixed at construction and forwarded, in that
 * order, to the two-argument getMeidUnsafe overload.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetMeidForSlotClosure(private val manager: TelephonyManager, private val slot: Int, private val cert: Cert?) :
    () -> String? {
    override fun invoke(): String? {
        return with(TelephonyManagerEntry) { manager.getMeidUnsafe(slot, cert) }
    }
}
