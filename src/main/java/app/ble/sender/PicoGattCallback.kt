package app.ble.sender

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import app.device.protocol.DeviceUuids
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.hmd.IHmdManageService
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import org.json.JSONException
import org.json.JSONObject

/**
 * Abstract base for Gatt callback handling Pico device communication.
 *
 * Subclasses decide whether the BT address is requested automatically
 * and how to process incoming JSON and WiFi byte messages.
 *
 * @property context Context used for permission checks and connecting.
 */
abstract class PicoGattCallback(val context: Context) : BluetoothGattCallback() {

    /**
     * Posts land on the main looper, so delayed work here runs on the main thread rather than the
     * binder thread that delivers GATT callbacks.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    var btAddressSender: BleDataSender? = null
    var wifiGatt: WifiGattTarget? = null
    var gatt: BluetoothGatt? = null
    var serialNumber: String = ""
    var needBond: Boolean = true

    /** Callback invoked on each connecting step. Defaults to no-op. */
    var onConnectingStep: (BleState) -> Unit = NoOpStateHandler

    /** Callback invoked on BLE-related errors. Defaults to no-op. */
    var failureListener: (BleError) -> Unit = NoOpErrorHandler

    /** Callback invoked once the BT address sender is set up. Defaults to no-op. */
    var onSenderReady: () -> Unit = NoOpAction

    /** Called when the connection drops. */
    var disconnectListener: () -> Unit = NoOpAction

    /** Closes and clears the active BLE GATT connection, if any. */
    fun disconnectAndReleaseGatt() {
        Logger.e(TAG, "disconnectAndReleaseGatt: $gatt")
        // From Android 12 (S) disconnect and close need BLUETOOTH_CONNECT; without it the handle
        // is still dropped below, but it is not closed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            gatt?.disconnect()
            gatt?.close()
        }

        // Clearing the handle makes later callbacks from this connection fail the identity check
        // in onCharacteristicChanged and onServicesDiscovered.
        gatt = null
        // Step and ready callbacks are reset so a released connection cannot report to the caller
        // of a previous connectGatt; failureListener is kept.
        onConnectingStep = NoOpStateHandler
        onSenderReady = NoOpAction
        serialNumber = ""
    }

    /**
     * Sends a request for the connected Pico's Bluetooth address over BLE.
     *
     * Triggers failure notification if sender is unavailable.
     */
    fun requestAddressHandler() {
        val sender = btAddressSender
        if (sender != null) {
            onConnectingStep.invoke(BleState.RequestBtAddress)
            val userId = ServiceManager.getService(IServiceLogin::class.java).userId
            // With a blank user id no request is sent and no failure is reported, though
            // RequestBtAddress has already been signalled.
            if (!userId.isBlank()) {
                sender.writeCharacteristic(SendTokenLambda(userId))
            }
        } else {
            Logger.i(TAG, "startRequestAddress: sender is null")
            failureListener.invoke(BleError("RequestBtAddress failed,cause sender is null"))
        }
    }

    /**
     * Called when the Gatt server notifies a characteristic value has changed.
     *
     * Decodes and dispatches data for known characteristics.
     */
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        super.onCharacteristicChanged(gatt, characteristic)
        Logger.d(TAG, "onCharacteristicChanged() called with: gatt = $gatt, characteristic = ${characteristic.value?.size}")

        // Notifications from any connection other than the current one are ignored, such as one
        // that was replaced or already released.
        if (gatt != this.gatt) {
            Logger.e(TAG, "onCharacteristicChanged() gatt is not same with target Gatt, return.")
            return
        }
        // Invalid JSON or a throwing subclass handler is swallowed here, so a bad packet cannot
        // crash the binder callback thread.
        runCatching {
            when (characteristic.uuid) {
                DeviceUuids.NOTIFY_CHARACTERISTIC -> {
                    // The notify payload is read as one whole UTF-8 JSON document per
                    // notification; a message split across notifications will fail to parse.
                    val content = characteristic.value.toString(Charsets.UTF_8)
                    handleJsonMessage(gatt, JSONObject(content))
                }
                DeviceUuids.WIFI_CHARACTERISTIC -> {
                    Logger.d(TAG, "onCharacteristicChanged: receive bytes for set wifi.")
                    handleWifiBytes(gatt, characteristic.value)
                }
            }
        }
    }

    /**
     * Called when a write operation is completed on the BLE device.
     *
     * Logs the result.
     */
    override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        val value = characteristic?.value ?: return
        Logger.d(TAG, "onCharacteristicWrite: ${value.toString(Charsets.UTF_8)}  status $status gatt ${gatt?.device}")
    }

    /**
     * Called when the BLE connection state changes.
     *
     * Handles connection loss and Gatt discovery.
     */
    @SuppressLint("MissingPermission")
    override fun onConnectionStateChange(g: BluetoothGatt?, status: Int, newState: Int) {
        super.onConnectionStateChange(g, status, newState)

        Logger.d(TAG, "onConnectionStateChange() called with: gatt = $g, status = $status, newState = $newState")

        // Without BLUETOOTH_CONNECT on Android 12+ every state change is ignored, including
        // disconnects, so the stored handle stays set.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) ||
            g == null) {
            Logger.i(TAG, "onConnectionStateChange no permission or gatt == null")
           return
        }

        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> {
                Logger.d(TAG, "onConnectionStateChange(), STATE_CONNECTED, start discoverServices, set connectState to BleConnect.Connected")
                // The new connection replaces the stored handle before discovery, and later
                // callbacks are matched against it.
                gatt = g
                g.discoverServices()
                ServiceManager.getService(IHmdManageService::class.java).onGattConnected()
            }
            BluetoothProfile.STATE_DISCONNECTED -> {
                // A disconnect from a connection other than the current one only closes that
                // connection and leaves the current one untouched.
                if (gatt != null && g != gatt) {
                    g.close()
                    return
                }
                val device = g.device
                // Only bonded devices are scheduled for reconnection; an unbonded device is just
                // released.
                if (device != null && device.bondState == BluetoothDevice.BOND_BONDED) {
                    ServiceManager.getService(IHmdManageService::class.java).scheduleReconnectTask()
                }
                disconnectAndReleaseGatt()
                disconnectListener.invoke()
            }
        }
    }

    /**
     * Called when the MTU size changes on the connection.
     */
    override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
        super.onMtuChanged(gatt, mtu, status)
        Logger.d(TAG, "onMtuChanged() called with: gatt = $gatt, mtu = $mtu, status = $status")
    }

    /**
     * Called when the server's services change.
     */
    override fun onServiceChanged(gatt: BluetoothGatt) {
        super.onServiceChanged(gatt)
        val find = gatt.services?.map { it.uuid }
        Logger.d(TAG, "onServiceChanged: $find")
    }

    /**
     * Called when service discovery on the remote device has completed.
     */
    @SuppressLint("MissingPermission")
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        super.onServicesDiscovered(gatt, status)
        Logger.d(TAG, "onServicesDiscovered: ${gatt.services?.map { it.uuid }}")
        // Discovery results from a connection other than the current one are closed, so a stale
        // connection cannot install senders.
        if (gatt != this.gatt) {
            gatt.disconnect()
            gatt.close()
            return
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Logger.d(TAG, "onServicesDiscovered(), start requestMtu(517), start getService")
            // 517 is the largest ATT MTU, which allows 514-byte writes; the reply arrives later in
            // onMtuChanged and is only logged.
            gatt.requestMtu(MTU)

            // Discover BT address service
            gatt.getService(DeviceUuids.NOTIFY_SERVICE).also { service ->
                if (service != null) {
                    onNotifyServiceDiscovered(gatt, service)
                } else {
                    Logger.e(TAG, "onNotifyServiceDiscovered: service is not found")
                }
            }

            // Discover WiFi service
            gatt.getService(BleUuids.SERVICE_UUID.uuid).also { service ->
                if (service != null) {
                    onWifiServiceDiscovered(gatt, service)
                } else {
                    Logger.e(TAG, "onWifiServiceDiscovered: service is not found")
                }
            }
        }
    }

    private fun onNotifyServiceDiscovered(gatt: BluetoothGatt, service: BluetoothGattService) {
        val characteristic = service.getCharacteristic(DeviceUuids.NOTIFY_CHARACTERISTIC)
        if (characteristic != null) {
            btAddressSender = BleDataSender(gatt, characteristic)
            if (shouldRequestAddress()) {
                // The 200 ms delay lets the sender and onSenderReady settle first; the request
                // then runs on the main thread.
                mainHandler.postDelayed(ReconnectTask(this), 200L)
            }
            // This fires even when no address request is scheduled, and only when the notify
            // characteristic exists.
            onSenderReady.invoke()
        } else {
            Logger.e(TAG, "onNotifyServiceDiscovered: characteristic is not found")
        }
    }

    private fun onWifiServiceDiscovered(gatt: BluetoothGatt, service: BluetoothGattService) {
        val characteristic = service.getCharacteristic(DeviceUuids.WIFI_CHARACTERISTIC)
        if (characteristic != null) {
            wifiGatt = WifiGattTarget(gatt, characteristic)
        } else {
            Logger.e(TAG, "onWifiServiceDiscovered: characteristic is not found")
        }
    }

    /**
     * Whether the BT address is requested automatically once the sender is set up.
     */
    abstract fun shouldRequestAddress(): Boolean

    /**
     * Called when JSON message arrives from BLE notify characteristic.
     */
    @Throws(JSONException::class)
    abstract fun handleJsonMessage(gatt:BluetoothGatt,json: JSONObject)
    /**
     * Called when raw WiFi byte data is received.
     */
    abstract fun handleWifiBytes(gatt:BluetoothGatt,bytes:ByteArray)


    /**
     * These are named singletons, so a callback can be reset to its default by reference.
     */
    object NoOpStateHandler : (BleState) -> Unit { override fun invoke(state: BleState) {} }
    object NoOpErrorHandler : (BleError) -> Unit { override fun invoke(error: BleError) {} }
    object NoOpAction : () -> Unit { override fun invoke() {} }

    companion object {
        private const val TAG = "BLE_BT_PicoBluetoothGattCallback"
        private const val MTU = 517
    }
}
