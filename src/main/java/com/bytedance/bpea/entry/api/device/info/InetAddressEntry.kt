/*
 * Returns the textual IP of an IPv4 or IPv6 address only after a certificate check for the
 * device-info permission, and checks each address family under its own API name. The Unsafe
 * extension runs the check and then reads hostAddress. The plain one passes it to safeCall with ""
 * as the default.
 */
package com.bytedance.bpea.entry.api.device.info

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.BPEACertAuthEntry

import java.net.Inet4Address
import java.net.Inet6Address

class InetAddressEntry {
    companion object {
        const val GET_HOST_ADDRESS_V4: String = "deviceInfo_inet4Address_getHostAddress"
        const val GET_HOST_ADDRESS_V6: String = "deviceInfo_inet6Address_getHostAddress"

        /**
         * Java callers reach this as InetAddressEntry.getHostAddress(address, cert). The
         * Inet6Address overload shares the name and is told apart by parameter type.
         */
        @JvmStatic
        fun Inet4Address.getHostAddress(cert: Cert?): String? = safeCall("") {
            this.getHostAddressUnsafe(cert)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun Inet4Address.getHostAddressUnsafe(cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(
                cert = cert,
                permissions = arrayOf(DeviceInfoEntry.DEVICE_INFO),
                apiName = GET_HOST_ADDRESS_V4
            )
            return this.hostAddress
        }

        @JvmStatic
        fun Inet6Address.getHostAddress(cert: Cert?): String? = safeCall("") {
            this.getHostAddressUnsafe(cert)
        }

        @JvmStatic
        fun Inet6Address.getHostAddressUnsafe(cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(
                cert = cert,
                permissions = arrayOf(DeviceInfoEntry.DEVICE_INFO),
                apiName = GET_HOST_ADDRESS_V6
            )
            return this.hostAddress
        }
    }
}
