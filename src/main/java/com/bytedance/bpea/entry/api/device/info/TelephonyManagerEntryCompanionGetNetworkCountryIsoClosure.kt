/*
 * Function object that reads the network country ISO through getNetworkCountryIsoUnsafe, using the
 * manager and cert captured when it was constructed.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetNetworkCountryIsoClosure(private val manager: TelephonyManager, private val cert: Cert?) :
    () -> String? {
    override fun invoke(): String? {
        return with(TelephonyManagerEntry) { manager.getNetworkCountryIsoUnsafe(cert) }
    }
}
