/*
 * Turns a scan hit into a bonding GATT connection through host.connector, stopping the scan first;
 * an errorCode below 1 is reported as a protocol failure instead. Every path clears host's main
 * handler; failure also releases any open GATT.
 */
package app.ble.sender

import android.bluetooth.le.ScanResult
import android.content.Context
import com.bytedance.android.standard.tools.logging.Logger

class ConnectScanCallback(
    private val host: BleHelper,
    private val onConnectingStep: OnFrameChanged,
    private val serialNumber: String,
    private val onFailed: OnBleFailed,
    context: Context
) : BleScanCallback(context) {

    override fun onDeviceFound(errorCode: Int, result: ScanResult?) {
        host.clearMainHandle()
        Logger.d("BLE_BT_BleHelper", "onPicoScanResult(), stop scan, start connect Gatt.")
        onConnectingStep.invoke(BleState.GotDevice)
        // errorCode is read as the peer's protocol version, so for example 0 fails.
        if (errorCode >= 1) {
            host.connector.stopScan()
            onConnectingStep.invoke(BleState.StartGattConnecting)
            // result!! throws if the scan reports no result.
            host.connector.connectGatt(serialNumber, true, result!!.device, onConnectingStep, onFailed)
        } else {
            onBleFailed2(BleError("PROTOCOL_VERSION_LOWER: $errorCode < 1"))
        }
    }

    override fun onBleFailed2(error: BleError) {

        Logger.d("BLE_BT_BleConnectActivity", "onBleFailed() called with: error $error")
        host.clearMainHandle()
        onFailed.invoke(error)
        host.connector.stopScan()
        host.connector.gattCallback.disconnectAndReleaseGatt()
    }
}
