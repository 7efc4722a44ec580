/*
 * Wraps getLine1NumberUnsafe as a no-argument function over the captured TelephonyManager and
 * nullable Cert, returning the nullable String it yields.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetLine1NumberClosure(private val manager: TelephonyManager, private val cert: Cert?) :
    () -> String? {
    override fun invoke(): String? {
        return with(TelephonyManagerEntry) { manager.getLine1NumberUnsafe(cert) }
    }
}
