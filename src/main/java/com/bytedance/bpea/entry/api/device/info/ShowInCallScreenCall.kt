/*
 * Holds a dialpad flag and cert so that invoke later runs showInCallScreenUnsafe, which returns
 * nothing.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telecom.TelecomManager
import com.bytedance.bpea.basics.Cert

class ShowInCallScreenCall(
    private val manager: TelecomManager,
    private val showDialpad: Boolean,
    private val cert: Cert?
) : () -> Unit {

    override fun invoke() {
        with(TelecomManagerEntry) {
            // Returning the Unit result just ends invoke; the Unsafe call is declared to throw
            // BPEAException.
            return manager.showInCallScreenUnsafe(showDialpad, cert)
        }
    }

}
