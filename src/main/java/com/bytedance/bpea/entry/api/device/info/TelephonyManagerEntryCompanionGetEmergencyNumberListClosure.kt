/*
 * Defers an emergency-number lookup; invoke returns the map from getEmergencyNumberListUnsafe,
 * keyed by Int to lists of EmergencyNumber, or null, exactly as that call returned it.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import android.telephony.emergency.EmergencyNumber
import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetEmergencyNumberListClosure(private val manager: TelephonyManager, private val cert: Cert?) :
    () -> Map<Int, List<EmergencyNumber>>? {
    override fun invoke(): Map<Int, List<EmergencyNumber>>? {
        return with(TelephonyManagerEntry) { manager.getEmergencyNumberListUnsafe(cert) }
    }
}
