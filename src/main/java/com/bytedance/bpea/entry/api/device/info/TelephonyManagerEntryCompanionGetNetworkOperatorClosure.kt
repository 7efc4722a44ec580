/*
 * Defers getNetworkOperatorUnsafe on the captured manager with the captured cert; invoke returns
 * that String or null unchanged.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetNetworkOperatorClosure(private val manager: TelephonyManager, private val cert: Cert?) :
    () -> String? {
    override fun invoke(): String? {
        return with(TelephonyManagerEntry) { manager.getNetworkOperatorUnsafe(cert) }
    }
}
