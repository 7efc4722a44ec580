/*
 * Holds a TelecomManager and cert so that a later invoke runs the cert-checked
 * isInManagedCallUnsafe and returns its Boolean answer.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telecom.TelecomManager
import com.bytedance.bpea.basics.Cert

class IsInManagedCallCall(
    private val manager: TelecomManager,
    private val cert: Cert?
) : () -> Boolean {

    override fun invoke(): Boolean =
        with(TelecomManagerEntry) {
            manager.isInManagedCallUnsafe(cert)
        }

}
