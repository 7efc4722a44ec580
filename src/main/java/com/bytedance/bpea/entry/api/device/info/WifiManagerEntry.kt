/*
 * Guards five WifiManager calls behind a certificate check: configured networks, suggestion
 * connection status listener, connection info, scan start and scan results. They are exposed as
 * static extension functions for both Java and Kotlin callers. Each call comes as a pair. The
 * Unsafe variant runs BPEACertAuthEntry.checkBPEAEntryCert with the "deviceInfo" tag and its own
 * entry constant, then reaches the platform. The plain variant hands that Unsafe call to safeCall.
 * Four of the five reach the platform through a private hooked helper, while listener registration
 * calls the platform directly, and no state is kept between calls.
 */
package com.bytedance.bpea.entry.api.device.info

import android.Manifest
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import androidx.annotation.RequiresPermission
import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.BPEACertAuthEntry
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.helios.statichook.api.Result
import java.util.concurrent.Executor

class WifiManagerEntry {

    companion object {
        /**
         * Each public constant below is PREFIX plus a method name, for example
         * "deviceInfo_wifimanager_startScan", and is passed as the entry name to the certificate
         * check of the matching Unsafe method.
         */
        private const val PREFIX = "deviceInfo_wifimanager_"
        const val GET_CONFIGURED_NETWORKS: String = PREFIX + "getConfiguredNetworks"
        const val ADD_SUGGESTION_CONNECTION_STATUS_LISTENER: String =
            PREFIX + "addSuggestionConnectionStatusListener"
        const val GET_CONNECTION_INFO: String = PREFIX + "getConnectionInfo"
        const val START_SCAN: String = PREFIX + "startScan"
        const val GET_SCAN_RESULTS: String = PREFIX + "getScanResults"

        /**
         * Passes null as safeCall's first argument and the Unsafe call as its block; the return
         * type is nullable because the hooked helper's result is nullable.
         */
        @JvmStatic
        @RequiresPermission(
            allOf = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE]
        )

        @Suppress("DEPRECATION")
        fun WifiManager.getConfiguredNetworks(cert: Cert?): List<WifiConfiguration>? {
            return safeCall(null) {
                getConfiguredNetworksUnsafe(cert)
            }
        }

        /**
         * The certificate check runs before anything else, so if it throws BPEAException neither
         * the hook nor the system call is reached.
         */
        @JvmStatic
        @RequiresPermission(
            allOf = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE]
        )

        @Suppress("DEPRECATION")
        @Throws(BPEAException::class)
        fun WifiManager.getConfiguredNetworksUnsafe(
            cert: Cert?
        ): List<WifiConfiguration>? {
            BPEACertAuthEntry.checkBPEAEntryCert(
                cert, arrayOf("deviceInfo"),
                GET_CONFIGURED_NETWORKS
            )
            return hookedGetConfiguredNetworks(this)
        }

        /**
         * Follows the same pattern, with Unit as the safeCall argument since registration returns
         * nothing.
         */
        @JvmStatic
        @RequiresPermission(
            allOf = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE]
        )
        fun WifiManager.addSuggestionConnectionStatusListener(
            executor: Executor,
            listener: WifiManager.SuggestionConnectionStatusListener,
            cert: Cert?
        ) {
            safeCall(Unit) {
                addSuggestionConnectionStatusListenerUnsafe(executor, listener, cert)
            }
        }

        @JvmStatic
        @RequiresPermission(
            allOf = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE]
        )
        @Throws(BPEAException::class)
        fun WifiManager.addSuggestionConnectionStatusListenerUnsafe(
            executor: Executor,
            listener: WifiManager.SuggestionConnectionStatusListener,
            cert: Cert?
        ) {
            // After this check passes, the listener goes straight to the platform method, with no
            // HeliosApiHook step.
            BPEACertAuthEntry.checkBPEAEntryCert(
                cert, arrayOf("deviceInfo"),
                ADD_SUGGESTION_CONNECTION_STATUS_LISTENER
            )
            // The two-argument call resolves to WifiManager's own member method, because this
            // extension needs a third cert argument, so it does not recurse.
            addSuggestionConnectionStatusListener(executor, listener)
        }

        @JvmStatic
        fun WifiManager.getConnectionInfo(cert: Cert?): WifiInfo? {
            return safeCall(null) {
                getConnectionInfoUnsafe(cert)
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun WifiManager.getConnectionInfoUnsafe(cert: Cert?): WifiInfo? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_CONNECTION_INFO)
            return hookedGetConnectionInfo(this)
        }

        /**
         * Declared as Boolean? even though the Unsafe variant returns Boolean; false is given as
         * safeCall's first argument.
         */
        @JvmStatic
        fun WifiManager.startScan(cert: Cert?): Boolean? {
            return safeCall(false) {
                startScanUnsafe(cert)
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun WifiManager.startScanUnsafe(cert: Cert?): Boolean {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), START_SCAN)
            return hookedStartScan(this)
        }

        @JvmStatic
        fun WifiManager.getScanResults(cert: Cert?): List<ScanResult>? {
            return safeCall(null) {
                getScanResultsUnsafe(cert)
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun WifiManager.getScanResultsUnsafe(cert: Cert?): List<ScanResult>? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SCAN_RESULTS)
            return hookedGetScanResults(this)
        }

        // The helpers below pass each call through the Helios API hook, which may
        // intercept it and supply the return value instead of the system call.

        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        private fun hookedGetConfiguredNetworks(manager: WifiManager): List<WifiConfiguration>? {
            // Describes the call to the hook: a numeric identifier, the JVM internal class name,
            // the method name, the receiver, an empty argument array since the method takes none,
            // the return type name, and an ExtraInfo holding false and the JVM descriptor for a
            // no-argument method returning List.
            val result: Result = HeliosApiHook().preInvoke(
                101001, "android/net/wifi/WifiManager", "getConfiguredNetworks", manager, arrayOf<Any?>(),
                "java.util.List", ExtraInfo(false, "()Ljava/util/List;")
            )
            if (result.isIntercept()) {
                // The cast is unchecked. Because of erasure, only that the value is a List or null
                // is verified here; element types are not checked until an element is read as
                // WifiConfiguration.
                return result.getReturnValue() as List<WifiConfiguration>?
            }
            // Reached only when the hook does not intercept. With no cert argument, this resolves
            // to the platform member rather than the extension above.
            return manager.getConfiguredNetworks()
        }

        private fun hookedGetConnectionInfo(manager: WifiManager): WifiInfo? {
            // Has the same shape as the other helpers, but the type name and descriptor name
            // WifiInfo, and the cast below is a checked cast to nullable WifiInfo.
            val result: Result = HeliosApiHook().preInvoke(
                102301, "android/net/wifi/WifiManager", "getConnectionInfo", manager, arrayOf<Any?>(),
                "android.net.wifi.WifiInfo", ExtraInfo(false, "()Landroid/net/wifi/WifiInfo;")
            )
            if (result.isIntercept()) {
                return result.getReturnValue() as WifiInfo?
            }
            return manager.getConnectionInfo()
        }

        @Suppress("UNCHECKED_CAST")
        private fun hookedGetScanResults(manager: WifiManager): List<ScanResult>? {
            val result: Result = HeliosApiHook().preInvoke(
                102300, "android/net/wifi/WifiManager", "getScanResults", manager, arrayOf<Any?>(),
                "java.util.List", ExtraInfo(false, "()Ljava/util/List;")
            )
            if (result.isIntercept()) {
                return result.getReturnValue() as List<ScanResult>?
            }
            return manager.getScanResults()
        }

        @Suppress("DEPRECATION")
        private fun hookedStartScan(manager: WifiManager): Boolean {
            // Describes startScan's result with the primitive name "boolean" and the descriptor
            // "()Z".
            val result: Result = HeliosApiHook().preInvoke(
                102302, "android/net/wifi/WifiManager", "startScan", manager, arrayOf<Any?>(), "boolean",
                ExtraInfo(false, "()Z")
            )
            if (result.isIntercept()) {
                // This is a non-null cast, so an intercepting hook must supply a Boolean; a null
                // return value would make the cast throw instead of being returned.
                return result.getReturnValue() as Boolean
            }
            return manager.startScan()
        }
    }
}
