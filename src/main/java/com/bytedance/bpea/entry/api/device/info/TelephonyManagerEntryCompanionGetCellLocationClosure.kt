/*
 * Holds a manager and cert so a cell-location read can run later; invoke passes both to
 * getCellLocationUnsafe inside TelephonyManagerEntry's scope.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.CellLocation
import android.telephony.TelephonyManager
import com.bytedance.bpea.basics.Cert

class TelephonyManagerEntryCompanionGetCellLocationClosure(private val manager: TelephonyManager, private val cert: Cert?) :
    () -> CellLocation? {
    override fun invoke(): CellLocation? {
        return with(TelephonyManagerEntry) { manager.getCellLocationUnsafe(cert) }
    }
}
