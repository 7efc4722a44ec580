/*
 * Captures a TelephonyManager and nullable Cert as a no-argument function; invoking it calls
 * TelephonyManagerEntry's getAllCellInfoUnsafe extension and returns its result unchanged.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.CellInfo
import android.telephony.TelephonyManager
import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetAllCellInfoClosure(private val manager: TelephonyManager, private val cert: Cert?) :
    () -> MutableList<CellInfo>? {
    override fun invoke(): MutableList<CellInfo>? {
        return with(TelephonyManagerEntry) { manager.getAllCellInfoUnsafe(cert) }
    }
}
