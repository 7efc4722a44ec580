package com.bytedance.bpea.entry.api.device.info

import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import com.bytedance.bpea.basics.Cert

class Line1NumberCall(
    private val manager: TelecomManager,
    private val handle: PhoneAccountHandle?,
    private val cert: Cert?
) : () -> String? {
    /**
     * The with block puts the companion in scope, which lets its extension functions be called on
     * manager.
     */
    override fun invoke(): String? =
        with(TelecomManagerEntry) {
            manager.getLine1NumberUnsafe(handle, cert)
        }
}
