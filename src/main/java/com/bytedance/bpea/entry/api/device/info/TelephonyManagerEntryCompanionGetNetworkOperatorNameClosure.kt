/*
 * Captures a TelephonyManager and Cert so the operator-name lookup, getNetworkOperatorNameUnsafe
 * inside TelephonyManagerEntry's scope, can run on demand.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetNetworkOperatorNameClosure(private val manager: TelephonyManager, private val cert: Cert?) :
    () -> String? {
    override fun invoke(): String? {
        return with(TelephonyManagerEntry) { manager.getNetworkOperatorNameUnsafe(cert) }
    }
}
