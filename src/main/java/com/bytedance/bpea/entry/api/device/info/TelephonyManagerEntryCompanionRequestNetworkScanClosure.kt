/*
 * Defers a network scan request as a () -> NetworkScan?. The request, executor and callback may
 * each be null, and all of them are passed to requestNetworkScanUnsafe unchanged together with the
 * cert. The closure returns whatever NetworkScan that call produces, or null.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.NetworkScan
import android.telephony.NetworkScanRequest
import android.telephony.TelephonyManager
import android.telephony.TelephonyScanManager

import com.bytedance.bpea.basics.Cert

import java.util.concurrent.Executor

class TelephonyManagerEntryCompanionRequestNetworkScanClosure(
        private val manager: TelephonyManager,
        private val request: NetworkScanRequest?,
        private val executor: Executor?,
        private val callback: TelephonyScanManager.NetworkScanCallback?,
        private val cert: Cert?
) : () -> NetworkScan? {

    override fun invoke(): NetworkScan? {
        return with(TelephonyManagerEntry) { manager.requestNetworkScanUnsafe(request, executor, callback, cert) }
    }

}
