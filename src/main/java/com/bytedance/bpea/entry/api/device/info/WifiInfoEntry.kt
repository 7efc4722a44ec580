/*
 * Exposes the SSID, BSSID, IP address and MAC address of a WifiInfo as extension functions, each
 * gated by a Cert check against the "deviceInfo" group and an entry id built from the shared
 * prefix. Each value has a pair: the Unsafe method runs the check and then reads, while the plain
 * method passes it to safeCall along with a fallback of an empty string or 0. SSID and BSSID go
 * through a Helios pre-invoke hook that may substitute its own result, the IP address comes
 * straight from the platform, and the MAC address is never read.
 */
package com.bytedance.bpea.entry.api.device.info

import android.annotation.SuppressLint
import android.net.wifi.WifiInfo
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.BPEACertAuthEntry
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.helios.statichook.api.Result

class WifiInfoEntry {
    companion object {

        /**
         * Forms the entry ids, so GET_WIFI_SSID becomes "deviceInfo_wifiInfo_getSSID".
         */
        private const val WIFI_INFO_PREFIX = "deviceInfo_wifiInfo_"

        const val GET_WIFI_SSID = "${WIFI_INFO_PREFIX}getSSID"

        const val GET_WIFI_BSSID = "${WIFI_INFO_PREFIX}getBSSID"

        const val GET_IP_ADDRESS = "${WIFI_INFO_PREFIX}getIpAddress"

        const val GET_MAC_ADDRESS = "${WIFI_INFO_PREFIX}getMacAddress"

        @JvmStatic
        fun WifiInfo.getSSID(cert: Cert?): String? = safeCall("") {
            getSSIDUnsafe(cert)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun WifiInfo.getSSIDUnsafe(cert: Cert?): String? {
            // The check comes before the read, so a rejected cert ends the call before any Wi-Fi
            // data is touched.
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_WIFI_SSID)
            return getSSIDWithHook(this)
        }

        @JvmStatic
        fun WifiInfo.getBSSID(cert: Cert?): String? = safeCall("") {
            getBSSIDUnsafe(cert)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun WifiInfo.getBSSIDUnsafe(cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_WIFI_BSSID)
            return getBSSIDWithHook(this)
        }

        @JvmStatic
        fun WifiInfo.getIpAddress(cert: Cert?): Int? = safeCall(0) {
            getIpAddressUnsafe(cert)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun WifiInfo.getIpAddressUnsafe(cert: Cert?): Int {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_IP_ADDRESS)
            // Unlike SSID and BSSID, this read skips the Helios hook.
            return ipAddress
        }

        @JvmStatic
        @SuppressLint("HardwareIds")
        fun WifiInfo.getMacAddress(cert: Cert?): String? = safeCall("") {
            getMacAddressUnsafe(cert)
        }

        @JvmStatic
        @SuppressLint("HardwareIds")
        @Throws(BPEAException::class)
        fun WifiInfo.getMacAddressUnsafe(cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_MAC_ADDRESS)
            // Callers that pass the check still get only the empty string from hookGetMacAddress.
            return hookGetMacAddress(this)
        }

        // Privacy hook: the real MAC address is never read, an empty string is returned instead.
        fun hookGetMacAddress(info: WifiInfo): String {
            // The info argument is ignored; only the call itself is logged.
            Logger.d("PrivacyHook", "hookGetMacAddress() called")
            return ""
        }

        // Lets the Helios hook intercept the call and supply its own value.
        private fun getBSSIDWithHook(info: WifiInfo): String? {
            // The owner class, method name, empty argument array, return type and descriptor
            // identify the intercepted call, with a numeric id distinct from the SSID one.
            val result: Result = HeliosApiHook()
                .preInvoke(
                    101100, "android/net/wifi/WifiInfo", "getBSSID", info, arrayOfNulls<Any>(0), "java.lang.String",
                    ExtraInfo(false, "()Ljava/lang/String;")
                )
            if (result.isIntercept()) {
                // Whatever the hook supplies is cast to String?, so a null return value passes
                // through as null.
                return result.returnValue as String?
            }
            // Without interception, falls through to the platform getter.
            return info.bssid
        }

        // Lets the Helios hook intercept the call and supply its own value.
        private fun getSSIDWithHook(info: WifiInfo): String? {
            val result: Result = HeliosApiHook()
                .preInvoke(
                    101000, "android/net/wifi/WifiInfo", "getSSID", info, arrayOfNulls<Any>(0), "java.lang.String",
                    ExtraInfo(false, "()Ljava/lang/String;")
                )
            if (result.isIntercept()) {
                return result.returnValue as String?
            }
            return info.ssid
        }
    }
}
