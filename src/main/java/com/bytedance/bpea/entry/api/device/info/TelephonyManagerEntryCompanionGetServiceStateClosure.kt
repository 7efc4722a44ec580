/*
 * Defers a service-state read: invoke brings TelephonyManagerEntry into scope with with() and
 * returns getServiceStateUnsafe's nullable ServiceState for the captured manager and cert.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.ServiceState
import android.telephony.TelephonyManager
import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetServiceStateClosure(private val manager: TelephonyManager, private val cert: Cert?) :
    () -> ServiceState? {
    override fun invoke(): ServiceState? {
        return with(TelephonyManagerEntry) { manager.getServiceStateUnsafe(cert) }
    }
}
