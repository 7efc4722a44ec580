/*
 * Filters BLE scan results down to the device currently selected in DeviceManager and reports its
 * protocol version to subclasses. onScanResult requires the BLUETOOTH_CONNECT permission on API
 * 31+, service data under SERVICE_UUID that is exactly 18 characters long, and a tail after the
 * first character that matches the selected SN ignoring case. It then reads the version from
 * manufacturer data. Platform failures and the custom permission code all pass through
 * onScanFailed into onBleFailed2, which by default only logs.
 */
package app.ble.sender

import android.Manifest
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.ParcelUuid
import androidx.core.content.ContextCompat
import app.connect.device.DeviceManager
import com.bytedance.android.standard.tools.logging.Logger
import kotlin.experimental.or

abstract class BleScanCallback(var context: Context) : ScanCallback() {

    open fun onBleFailed2(error: BleError){
        Logger.d(
            "BLE_BT_BleConnectActivity",
            "onBleFailed() called with: error $error"
        )
    }

    abstract fun onDeviceFound(protocolVersion: Int, result: ScanResult?)

    final override fun onScanFailed(errorCode: Int) {
        super.onScanFailed(errorCode)
        // Negative codes are this class's own: -1000 is raised below for missing permission. Code
        // 0 maps to an empty message, and an unlisted code such as 42 becomes
        // "SCAN_FAILED_UNKNOWN_CODE_42".
        val errStr = when (errorCode) {
            ScanCallback.SCAN_FAILED_ALREADY_STARTED -> "SCAN_FAILED_ALREADY_STARTED"
            ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> "SCAN_FAILED_APPLICATION_REGISTRATION_FAILED"
            ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED -> "SCAN_FAILED_FEATURE_UNSUPPORTED"
            ScanCallback.SCAN_FAILED_INTERNAL_ERROR -> "SCAN_FAILED_INTERNAL_ERROR"
            ScanCallback.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES -> "SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES"
            ScanCallback.SCAN_FAILED_SCANNING_TOO_FREQUENTLY -> "SCAN_FAILED_SCANNING_TOO_FREQUENTLY"
            -1000 -> "SCAN_FAILED_NO_PERMISSION"
            -1001 -> "SCAN_FAILED_SCANNER_IS_NULL"
            0 -> ""
            else -> "SCAN_FAILED_UNKNOWN_CODE_${errorCode}"
        }
        onBleFailed2(BleError(errStr))
    }

    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        super.onScanResult(callbackType, result)
        if (Build.VERSION.SDK_INT >= 31) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {

                onScanFailed(-1000)
                return
            }
        }

        // Results are ignored silently while no device is selected.
        val sn = DeviceManager.getSelectedDevice()?.sn ?: return
        val scanRecord = result?.scanRecord
        Logger.i("BLE_BT_BleConnectActivity", "Got scan record $scanRecord")
        if (scanRecord == null) {
            Logger.i("BLE_BT_BleConnectActivity", "SKIP,cause: got scanRecord is NULL")
            return
        }
        val serviceData = scanRecord.serviceData ?: emptyMap<ParcelUuid, ByteArray?>()
        val serviceDataOfUUID = serviceData[BleUuids.SERVICE_UUID]
        if (serviceDataOfUUID == null) {
            Logger.i("BLE_BT_BleConnectActivity", "SKIP,cause: got serviceDataOfUUID is NULL")
            return
        }
        // The bytes are decoded with the platform default charset, so the 18-character check
        // counts characters, not bytes.
        val serviceDataPicoSnString = String(serviceDataOfUUID)
        if (serviceDataPicoSnString.length != 18) {
            // The first character is followed by the device SN
            Logger.i(
                "BLE_BT_BleConnectActivity",
                "SKIP,cause:got wrong length service data string $serviceDataPicoSnString"
            )
            return
        }
        // Drops the leading character, leaving a 17-character SN to compare.
        val picoSn = serviceDataPicoSnString.substring(1)

        if (!picoSn.equals(sn, ignoreCase = true)) {
            Logger.i("BLE_BT_BleConnectActivity", "SKIP,cause:not same device sn, skip")
            return
        }

        val manufacturerSpecificData = scanRecord.manufacturerSpecificData
        // The lookup yields null when no manufacturer data exists for that id.
        val picoManufactureData = manufacturerSpecificData?.get(964)
        Logger.i(
            "BLE_BT_BleConnectActivity",
            "got picoManufactureData $picoManufactureData"
        )
        // The version stays 0 when the data is missing or empty. OR with 0 returns the first byte
        // unchanged, e.g. 0x02 gives 2, while bytes above 0x7F come out negative because Byte is
        // signed.
        var protocolVersion: Byte = 0x00
        if (picoManufactureData != null) {
            val picoByte0 = if (picoManufactureData.isNotEmpty()) picoManufactureData[0] else null
            protocolVersion = protocolVersion.or(picoByte0 ?: 0)
        }
        Logger.i("BLE_BT_BleConnectActivity", "got protocol version = $protocolVersion")

        // A version below 1 is only logged; the device is still reported.
        if (protocolVersion < 1) {
            Logger.i(
                "BLE_BT_BleConnectActivity",
                "Got device not support phone notification"
            )
        }

        onDeviceFound(protocolVersion.toInt(), result)
    }
}
