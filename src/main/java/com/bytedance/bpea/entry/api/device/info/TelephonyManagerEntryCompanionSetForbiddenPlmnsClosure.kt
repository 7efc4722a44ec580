package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

/**
 * The list reference is captured, so later changes to a mutable list show up when invoked.
 */
class TelephonyManagerEntryCompanionSetForbiddenPlmnsClosure(
        private val manager: TelephonyManager,
        private val fplmns: List<String>,
        private val cert: Cert
) : () -> Int {
    override fun invoke(): Int {
        return TelephonyManagerEntry.setForbiddenPlmnsUnsafe(manager, fplmns, cert)
    }

}
