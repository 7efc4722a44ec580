/*
 * Captures a manager, a slot index and an optional Cert. Each invoke asks
 * isModemEnabledForSlotUnsafe about that same slot, because slotIndex is fixed when the closure is
 * built.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionIsModemEnabledForSlotClosure(
    private val manager: TelephonyManager,
    private val slotIndex: Int,
    private val cert: Cert?
) : () -> Boolean {
    override fun invoke(): Boolean {
        return with(TelephonyManagerEntry) { manager.isModemEnabledForSlotUnsafe(slotIndex, cert) }
    }

}
