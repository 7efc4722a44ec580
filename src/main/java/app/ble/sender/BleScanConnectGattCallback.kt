/*
 * Joins incoming 20-byte GATT packets into one string and posts it on the EventBus. It also passes
 * connection state changes to the BLE client and acts on JSON messages from the peer. A
 * "resp_bt_address" message is checked against the adapter's bonded devices, and the service's
 * state monitor is told whether a bond is still needed. The service's gattHelper must be a
 * BleClientCallbackImpl, because its bleClient buffer holds the packet payloads until the last
 * packet arrives.
 */
package app.ble.sender

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import app.rtc.rollback.ScanEntry
import app.ble.scan.BleClient.BleClientCallbackImpl
import com.bytedance.android.standard.tools.logging.Logger
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class BleScanConnectGattCallback(val service: BleScanConnectHelper, context: Context) : PicoGattCallback(context) {
    /**
     * Any malformed packet throws IllegalArgumentException. A packet whose order differs from
     * total adds 16 payload bytes to the client buffer, and the packet whose order equals total
     * completes the message.
     */
    override fun handleWifiBytes(
        gatt: BluetoothGatt,
        value: ByteArray
    ) {
        service.gattHelper?.let {
            val v = (it as BleClientCallbackImpl).bleClient

            if (value.isEmpty()) {
                Logger.d("BLE_BT_AbstractBleClient", "onReceiveBytes(), value is null, return.")
            } else {
                Logger.d(
                    "BLE_BT_AbstractBleClient",
                    "onReceiveBytes(), value length:" + value.size
                )
                if (value.size != 20) {
                    throw IllegalArgumentException("Parameter byte length error")
                }
                // Packet layout: [checksum, total, order, length, 16 payload bytes]
                var checksum = 0
                // The checksum is the sum of bytes 1 to 19 as signed values, cut to its low 8 bits
                // and read again as a signed byte so that it compares with value[0]. For example,
                // a sum of 200 leaves 0xC8, which becomes -56, the same value a stored 0xC8 reads
                // as.
                for (i in 1 until value.size) {
                    checksum += value[i]
                }
                checksum = (checksum and 0xFF).toByte().toInt()
                if (checksum != value[0].toInt()) {
                    throw IllegalArgumentException("Parameter checksum error")
                }
                val total = value[1]
                val order = value[2]
                val length = value[3]
                // The length must fit within the 16 payload bytes.
                if (length < 0 || length > 16) {
                    throw IllegalArgumentException("Parameter length error")
                }
                // Bytes are signed, so a total of 0x80 or more reads as negative and is also
                // rejected here.
                if (total < 1) {
                    throw IllegalArgumentException("Parameter total error")
                }
                if (order == total) {
                    val bytes = ByteArray(length.toInt())
                    System.arraycopy(value, 4, bytes, 0, length.toInt())
                    v.buffer.write(bytes, length.toInt())
                    // Each earlier packet added 16 bytes, so a total of 3 with a last length of 5
                    // reads back 2*16+5 = 37 bytes.
                    val allBytes = ByteArray((total - 1) * 16 + length)
                    v.buffer.read(allBytes, allBytes.size)
                    val str = String(allBytes)
                    Logger.d("BLE_BT_BleService", "onReceive(): str: ${String(allBytes)}")
                    // Subscribers receive the joined text as a ScanEntry(7) payload. It is decoded
                    // with the platform default charset.
                    EventBus.getDefault().post(ScanEntry(7).apply {
                        payload = str
                    })
                } else {
                    // Packets that are not final copy all 16 payload bytes, whatever their length
                    // field says.
                    val bytes = ByteArray(16)
                    System.arraycopy(value, 4, bytes, 0, 16)
                    v.buffer.write(bytes, 16)
                }
            }
        }
    }

    /**
     * The super call runs first. newState reaches the client only when gatt is non-null and, on
     * API 31 and above, BLUETOOTH_CONNECT is granted.
     */
    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)
        if ((Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(
                service.context,
                "android.permission.BLUETOOTH_CONNECT"
            ) != 0) || gatt == null
        ) {
            Logger.i("BLE_BT_PicoBluetoothGattCallback", "onConnectionStateChange no permission or gatt == null")
        } else {
            (service.gattHelper as BleClientCallbackImpl?)?.bleClient?.onStateChanged(newState)
        }
    }

    override fun handleJsonMessage(gatt: BluetoothGatt, jsonObj: JSONObject) {
        Logger.d(
            "BLE_BT_PicoBluetoothGattCallback",
            "onCharacteristicChanged(), receive json string: " + jsonObj + "."
        )
        // getString throws JSONException when "type" is absent. Types other than the two handled
        // here are ignored.
        val type = jsonObj.getString("type")
        if ("resp_bt_address" == type) {
            onConnectingStep.invoke(BleState.InitialBtPair)
            val addressHmdBt = jsonObj.getString("data")
            // Without BLUETOOTH_CONNECT on API 31 and above, or without a BluetoothManager, the
            // bonded set is empty, so the address is reported as needing a bond.
            val adapter = if (Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(
                    service.context,
                    "android.permission.BLUETOOTH_CONNECT"
                ) == 0
            )
                service.getBluetoothManager()?.adapter
            else
                null
            val bondedDevices: Set<BluetoothDevice> = adapter?.bondedDevices ?: emptySet()
            val bondInfo = BtPairInfo(serialNumber, addressHmdBt)
            // Devices are matched by exact address string.
            val deviceHmd = bondedDevices.find { it.address == addressHmdBt }
            if (deviceHmd != null) {
                Logger.d(
                    "BLE_BT_PicoBluetoothGattCallback",
                    "onCharacteristicChanged(), receive device bt address same as bond device, only connect."
                )
                service.stateMonitor?.onAlreadyBonded(bondInfo)
            } else {
                Logger.d(
                    "BLE_BT_PicoBluetoothGattCallback",
                    "onCharacteristicChanged(), receive device bt address NOT same as bond device, start create bond."
                )
                service.stateMonitor?.onBondRequired(bondInfo)
            }
        } else if ("refresh" == type) {
            service.onConnectResult(ConnectResult.Refresh)
        }
    }

    override fun shouldRequestAddress() = needBond

}
