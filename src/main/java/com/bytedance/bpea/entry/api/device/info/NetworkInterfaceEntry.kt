/*
 * Gates two NetworkInterface reads behind a cert check. Each public method passes null as the
 * fallback to safeCall and runs its Unsafe variant. That variant first calls
 * BPEACertAuthEntry.checkBPEAEntryCert with the "deviceInfo" scope and the method's own key, then
 * runs the matching hook. The hardware-address hook never reaches the platform and only logs. The
 * interface-list hook asks preInvoke first and calls NetworkInterface.getNetworkInterfaces() only
 * when the call is not intercepted. The Unsafe forms declare BPEAException, so a failed check
 * reaches their callers directly.
 */
package com.bytedance.bpea.entry.api.device.info

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.BPEACertAuthEntry
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import java.net.NetworkInterface
import java.util.Enumeration

class NetworkInterfaceEntry {

    companion object {
        /**
         * Shared prefix for both keys: GET_HARD_WARE_ADDRESS becomes
         * "deviceInfo_networkInterface_getHardwareAddress", the exact string the cert check
         * receives, so renaming either part changes that key.
         */
        private const val NETWORK_INTERFACE_PERFIX = "deviceInfo_networkInterface_"

        const val GET_HARD_WARE_ADDRESS = NETWORK_INTERFACE_PERFIX +"getHardwareAddress"

        const val GET_NETWORK_INTERFACES = NETWORK_INTERFACE_PERFIX +"getNetworkInterfaces"

        /**
         * 获取指定网络接口的硬件设备地址（MAC地址），实际读取已被替换为返回null
         *
         * @param ni 网络接口
         * @return 始终为null
         */
        @JvmStatic
        fun getHardwareAddress(ni: NetworkInterface, cert: Cert): ByteArray? {
            return safeCall(null) {
                getHardwareAddressUnsafe(ni, cert)
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getHardwareAddressUnsafe(ni: NetworkInterface, cert: Cert): ByteArray? {
            // The check runs before the hook, so if it throws, nothing is logged and null is not
            // returned through this path.
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_HARD_WARE_ADDRESS)
            return hookGetHardwareAddress(ni)
        }

        /**
         * 获取该设备上的所有网络接口的列表
         *
         * @return 成功：所有网络接口的列表；失败：null
         */
        @JvmStatic
        fun getNetworkInterfaces(cert: Cert): Enumeration<NetworkInterface>? {
            return safeCall(null) {
                getNetworkInterfacesUnsafe(cert)
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getNetworkInterfacesUnsafe(cert: Cert): Enumeration<NetworkInterface>? {
            // Same gate as the hardware-address path but with its own key, so each API is checked
            // independently.
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_NETWORK_INTERFACES)
            return hookGetNetworkInterfaces()
        }

        /**
         * 替代读取MAC地址：仅记录日志，不返回真实地址
         *
         * @param ni java.net.NetworkInterface instance
         * @return null
         */
        fun hookGetHardwareAddress(ni: NetworkInterface?): ByteArray? {
            Logger.d("PrivacyHook","hookGetHardwareAddress() called")
            return null
        }

        /**
         * 获取该设备上的所有网络接口的列表
         *
         * @return 被拦截时为拦截返回值，否则为系统返回的列表
         */
        private fun hookGetNetworkInterfaces(): Enumeration<NetworkInterface>? {
            // The numeric id and the JVM owner, name and descriptor strings identify the
            // intercepted static call. The argument array is empty because getNetworkInterfaces
            // takes no parameters.
            return  HeliosApiHook().preInvoke(
                100016,
                "java/net/NetworkInterface",
                "getNetworkInterfaces",
                NetworkInterface::class.java,
                arrayOf(),
                "java.util.Enumeration",
                ExtraInfo(false, "()Ljava/util/Enumeration;")
            ).let {
                // The cast only checks that returnValue is an Enumeration or null, and its element
                // type is unchecked. A non-intercepted call returns the platform result as is,
                // which may itself be null.
                if (it.isIntercept) return it.returnValue as Enumeration<NetworkInterface>?
                return    NetworkInterface.getNetworkInterfaces() }
        }

    }
}
