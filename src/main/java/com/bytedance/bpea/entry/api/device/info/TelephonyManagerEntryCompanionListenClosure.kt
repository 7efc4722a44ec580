/*
 * Holds a manager, a PhoneStateListener, an events bit mask and an optional Cert, and on invoke
 * forwards all of them to listenUnsafe. It returns nothing, so the caller sees only the
 * registration side effect.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionListenClosure(
        private val manager: TelephonyManager,
        private val listener: PhoneStateListener,
        private val events: Int,
        private val cert: Cert?
) : () -> Unit {

    override fun invoke() {
        return with(TelephonyManagerEntry) { manager.listenUnsafe(listener, events, cert) }
    }

}
