/*
 * Wraps setForbiddenPlmnsUnsafe as a () -> Int that passes the stored list and cert when invoked.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionSetForbiddenPlmnsClosure(
        private val manager: TelephonyManager,
        private val fplmns: MutableList<String?>,
        private val cert: Cert?
) : () -> Int {
    override fun invoke(): Int {
        return with(TelephonyManagerEntry) { manager.setForbiddenPlmnsUnsafe(fplmns, cert) }
    }

}
