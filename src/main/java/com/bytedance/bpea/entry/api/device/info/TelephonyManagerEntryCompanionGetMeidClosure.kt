/*
 * Deferred MEID read: invoke runs TelephonyManagerEntry's single-argument getMeidUnsafe with the
 * stored cert and returns its nullable String.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetMeidClosure(private val manager: TelephonyManager, private val cert: Cert?) :
    () -> String? {
    override fun invoke(): String? {
        return with(TelephonyManagerEntry) { manager.getMeidUnsafe(cert) }
    }
}
