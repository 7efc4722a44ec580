/*
 * Wraps getDeviceIdUnsafe as a callable; the cert is stored at construction and passed unchanged
 * on every invoke, so one instance can be run repeatedly.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetDeviceIdClosure(private val manager: TelephonyManager, private val cert: Cert?) :
    () -> String? {
    override fun invoke(): String? {
        return with(TelephonyManagerEntry) { manager.getDeviceIdUnsafe(cert) }
    }
}
