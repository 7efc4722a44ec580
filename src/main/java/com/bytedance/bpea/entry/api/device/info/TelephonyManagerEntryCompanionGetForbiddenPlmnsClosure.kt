/*
 * Function object for the forbidden PLMNs query; invoke hands back the nullable String array from
 * getForbiddenPlmnsUnsafe directly, using the stored manager and cert.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetForbiddenPlmnsClosure(private val manager: TelephonyManager, private val cert: Cert?) :
    () -> Array<out String>? {
    override fun invoke(): Array<out String>? {
        return with(TelephonyManagerEntry) { manager.getForbiddenPlmnsUnsafe(cert) }
    }
}
