/*
 * Captures manager and cert so getGroupIdLevel1Unsafe, reached through
 * with(TelephonyManagerEntry), can be called later with no arguments.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetGroupIdLevel1Closure(private val manager: TelephonyManager, private val cert: Cert?) :
    () -> String? {
    override fun invoke(): String? {
        return with(TelephonyManagerEntry) { manager.getGroupIdLevel1Unsafe(cert) }
    }
}
