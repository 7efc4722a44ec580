/*
 * Returns the extra-info string of a NetworkInfo only after a certificate check for the
 * device-info permission under the API name "deviceInfo_networkInfo_getExtraInfo". The plain
 * extension passes the Unsafe one to safeCall with "" as the default. The Unsafe one checks first
 * and then reads extraInfo, which may itself be null.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.NetworkInfo

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.BPEACertAuthEntry

class NetworkInfoEntry {

    companion object {
        private const val PREFIX = "deviceInfo_networkInfo_"

        const val GET_EXTRA_INFO = PREFIX + "getExtraInfo"

        @JvmStatic
        fun NetworkInfo.getExtraInfo(cert: Cert?): String? = safeCall("") {
            this.getExtraInfoUnsafe(cert)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun NetworkInfo.getExtraInfoUnsafe(cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(
                cert = cert,
                permissions = arrayOf(DeviceInfoEntry.DEVICE_INFO),
                apiName = GET_EXTRA_INFO
            )
            return this.extraInfo
        }

    }
}
