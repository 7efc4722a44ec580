/*
 * Captures an Executor and a CellInfoCallback along with the manager and cert, and on invoke hands
 * them to requestCellInfoUpdateUnsafe. Any results arrive through the callback on that executor,
 * not as a return value.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

import java.util.concurrent.Executor

class TelephonyManagerEntryCompanionRequestCellInfoUpdateClosure(
        private val manager: TelephonyManager,
        private val executor: Executor,
        private val callback: TelephonyManager.CellInfoCallback,
        private val cert: Cert?
) : () -> Unit {
    override fun invoke() {
        return with(TelephonyManagerEntry) { manager.requestCellInfoUpdateUnsafe(executor, callback, cert) }
    }

}
