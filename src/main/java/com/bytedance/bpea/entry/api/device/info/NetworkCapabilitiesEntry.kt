/*
 * Exposes the estimated link bandwidth of a NetworkCapabilities, downstream and upstream in kbps,
 * behind a certificate check for the device-info permission. Each direction has an Unsafe
 * extension that runs BPEACertAuthEntry.checkBPEAEntryCert and then reads the platform property. A
 * plain extension wraps it in safeCall with -1 as the default.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.NetworkCapabilities
import android.os.Build

import androidx.annotation.RequiresApi

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.BPEACertAuthEntry

class NetworkCapabilitiesEntry {
    companion object {
        private const val PREFIX = "deviceInfo_networkCapabilities_"

        /**
         * Resolves to "deviceInfo_networkCapabilities_getLinkDownstreamBandwidthKbpsUnsafe", with
         * the Unsafe method name included. The plain wrapper checks under the same name because it
         * delegates here.
         */
        const val GET_LINK_DOWNSTREAM_BAND_WIDTH_KBPS: String = PREFIX + "getLinkDownstreamBandwidthKbpsUnsafe"
        const val GET_LINK_UPSTREAM_BAND_WIDTH_KBPS: String = PREFIX + "getLinkUpstreamBandwidthKbpsUnsafe"

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        fun NetworkCapabilities.getLinkDownstreamBandwidthKbps(
                cert: Cert?
        ): Int? = safeCall(-1) {
            this.getLinkDownstreamBandwidthKbpsUnsafe(cert)
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        @Throws(BPEAException::class)
        fun NetworkCapabilities.getLinkDownstreamBandwidthKbpsUnsafe(
                cert: Cert?
        ): Int {
            BPEACertAuthEntry.checkBPEAEntryCert(
                    cert = cert,
                    permissions = arrayOf(DeviceInfoEntry.DEVICE_INFO),
                    apiName = GET_LINK_DOWNSTREAM_BAND_WIDTH_KBPS
            )
            // Read only after the check returns; a BPEAException from the check skips it.
            return this.linkDownstreamBandwidthKbps
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        fun NetworkCapabilities.getLinkUpstreamBandwidthKbps(
                cert: Cert?
        ): Int? = safeCall(-1) {
            this.getLinkUpstreamBandwidthKbpsUnsafe(cert)
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        @Throws(BPEAException::class)
        fun NetworkCapabilities.getLinkUpstreamBandwidthKbpsUnsafe(
                cert: Cert?
        ): Int {
            BPEACertAuthEntry.checkBPEAEntryCert(
                    cert = cert,
                    permissions = arrayOf(DeviceInfoEntry.DEVICE_INFO),
                    apiName = GET_LINK_UPSTREAM_BAND_WIDTH_KBPS
            )
            return this.linkUpstreamBandwidthKbps
        }
    }
}
