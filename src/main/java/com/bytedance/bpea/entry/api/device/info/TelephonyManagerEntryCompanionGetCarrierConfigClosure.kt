/*
 * Defers a carrier-config lookup: invoke runs TelephonyManagerEntry's getCarrierConfigUnsafe on
 * the captured manager with the captured cert, returning its bundle or null.
 */
package com.bytedance.bpea.entry.api.device.info

import android.os.PersistableBundle
import android.telephony.TelephonyManager
import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetCarrierConfigClosure(private val manager: TelephonyManager, private val cert: Cert?) :
    () -> PersistableBundle? {
    override fun invoke(): PersistableBundle? {
        return with(TelephonyManagerEntry) { manager.getCarrierConfigUnsafe(cert) }
    }
}
