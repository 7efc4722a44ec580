/*
 * Lazily reads the device software version through TelephonyManagerEntry's
 * getDeviceSoftwareVersionUnsafe, using the manager and cert captured by the constructor.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetDeviceSoftwareVersionClosure(private val manager: TelephonyManager, private val cert: Cert?) :
    () -> String? {
    override fun invoke(): String? {
        return with(TelephonyManagerEntry) { manager.getDeviceSoftwareVersionUnsafe(cert) }
    }
}
