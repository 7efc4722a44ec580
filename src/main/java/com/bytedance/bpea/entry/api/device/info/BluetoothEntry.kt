/*
 * Gates Bluetooth address reads and BLE scans behind a certificate check. Each public extension
 * passes its Unsafe twin to safeCall along with a fallback value. Each Unsafe function first calls
 * BPEACertAuthEntry.checkBPEAEntryCert with the "deviceInfo" group and one of the entry constants,
 * and only then touches the platform. Adapter addresses go to hookGetAddress, which only logs and
 * returns null. Device addresses go through heliosGetAddress, so the Helios hook can supply a
 * value before the real one is read. The three scan overloads all share START_SCAN and forward to
 * the matching BluetoothLeScanner member.
 */
package com.bytedance.bpea.entry.api.device.info

import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.BPEACertAuthEntry
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook

class BluetoothEntry {

    companion object {

        /**
         * Entry identifiers handed to the certificate check; START_SCAN is used by all three scan
         * overloads, so this key alone does not tell them apart.
         */
        const val START_SCAN = "deviceInfo_BluetoothLeScanner_startScan"
        const val GET_BLE_DEVICE_ADDRESS = "deviceInfo_bluetoothDevice_getAddress"
        const val GET_BLE_ADAPTER_ADDRESS = "deviceInfo_bluetoothAdapter_getAddress"

        // Privacy hook standing in for BluetoothAdapter.getAddress(); never exposes the address
        fun BluetoothAdapter.hookGetAddress(): String? {
            Logger.d("PrivacyHook", "hookGetAddress() called")
            return null
        }

        /**
         * Kotlin callers reach this rather than the member getAddress() only by passing a cert;
         * the fallback given to safeCall is an empty string, while a passing check leads to
         * hookGetAddress and so to null.
         */
        @JvmStatic
        @RequiresPermission(android.Manifest.permission.BLUETOOTH)
        fun BluetoothAdapter.getAddress(cert: Cert?) = safeCall("") {
            getAddressUnsafe(cert)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        @RequiresPermission(android.Manifest.permission.BLUETOOTH)
        fun BluetoothAdapter.getAddressUnsafe(cert: Cert?): String? {
            // The check runs first, so whatever it raises stops the call before the adapter is
            // touched; the member BluetoothAdapter.getAddress() is never called on this path.
            BPEACertAuthEntry.checkBPEAEntryCert(
                cert, arrayOf("deviceInfo"), GET_BLE_ADAPTER_ADDRESS
            )
            return hookGetAddress()
        }

        /**
         * Differs from the member getAddress() only by the extra cert parameter, with an empty
         * string as the fallback given to safeCall.
         */
        @JvmStatic
        fun BluetoothDevice.getAddress(cert: Cert?) = safeCall("") {
            getAddressUnsafe(cert)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun BluetoothDevice.getAddressUnsafe(cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_BLE_DEVICE_ADDRESS)
            return heliosGetAddress()
        }

        // Lets Helios intercept the call before the real address is read
        private fun BluetoothDevice.heliosGetAddress(): String? {
            // The numeric id, class path, method name and JVM descriptor describe the original
            // BluetoothDevice.getAddress() call to Helios, with this device as the target and no
            // arguments.
            val preResult = HeliosApiHook().preInvoke(
                100014, "android/bluetooth/BluetoothDevice",
                "getAddress", this, arrayOf(), "java.lang.String",
                ExtraInfo(false, "()Ljava/lang/String;")
            )
            // When Helios intercepts, its return value replaces the real address, null included;
            // the cast fails only if Helios hands back something other than a String.
            if (preResult.isIntercept) {
                return preResult.returnValue as String?
            }
            // Reads the member address property, so the hardware address is obtained only when
            // Helios did not intercept.
            return address
        }

        /**
         * Typed Int? with 0 handed to safeCall as the fallback; the Unsafe variant returns the
         * status code of the PendingIntent-based platform startScan.
         */
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.O)
        @RequiresPermission(android.Manifest.permission.BLUETOOTH_ADMIN)
        fun BluetoothLeScanner.startScan(
            filters: MutableList<ScanFilter>?,
            settings: ScanSettings?,
            callbackIntent: PendingIntent,
            cert: Cert?
        ): Int? = safeCall(0) {
            startScanUnsafe(filters, settings, callbackIntent, cert)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        @RequiresApi(Build.VERSION_CODES.O)
        @RequiresPermission(android.Manifest.permission.BLUETOOTH_ADMIN)
        fun BluetoothLeScanner.startScanUnsafe(
            filters: MutableList<ScanFilter>?,
            settings: ScanSettings?,
            callbackIntent: PendingIntent,
            cert: Cert?
        ): Int {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), START_SCAN)
            // Three arguments resolve to the BluetoothLeScanner member, not to this four-argument
            // extension, so the call does not recurse.
            return startScan(filters, settings, callbackIntent)
        }

        /**
         * Callback-based overloads pass Unit to safeCall because the platform methods they wrap
         * return nothing.
         */
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        @RequiresPermission(android.Manifest.permission.BLUETOOTH_ADMIN)
        fun BluetoothLeScanner.startScan(
            filters: MutableList<ScanFilter>?,
            settings: ScanSettings?,
            callback: ScanCallback?,
            cert: Cert?
        ) = safeCall(Unit) {
            startScanUnsafe(filters, settings, callback, cert)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        @RequiresPermission(android.Manifest.permission.BLUETOOTH_ADMIN)
        fun BluetoothLeScanner.startScanUnsafe(
            filters: MutableList<ScanFilter>?,
            settings: ScanSettings?,
            callback: ScanCallback?,
            cert: Cert?
        ) {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), START_SCAN)
            // Resolves to the member startScan by argument count, after the cert check has run.
            startScan(filters, settings, callback)
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        @RequiresPermission(android.Manifest.permission.BLUETOOTH_ADMIN)
        fun BluetoothLeScanner.startScan(callback: ScanCallback?, cert: Cert?) = safeCall(Unit) {
            startScanUnsafe(callback, cert)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        @RequiresPermission(android.Manifest.permission.BLUETOOTH_ADMIN)
        fun BluetoothLeScanner.startScanUnsafe(callback: ScanCallback?, cert: Cert?) {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), START_SCAN)
            // Same pattern as above: member call with one argument, reached only after the check.
            startScan(callback)
        }
    }
}
