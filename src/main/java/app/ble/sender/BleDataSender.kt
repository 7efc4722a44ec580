/*
 * Builds JSON messages through a caller-supplied block and queues them for writing to one GATT
 * characteristic, with notifications on it enabled both at construction and before every write.
 */
package app.ble.sender

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.common.utility.concurrent.SimpleThreadFactory
import org.json.JSONObject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@SuppressLint("MissingPermission")
class BleDataSender(
    @JvmField val gatt: BluetoothGatt,
    @JvmField val characteristic: BluetoothGattCharacteristic
) {
    /**
     * A single worker thread, so queued write tasks run one at a time in submission order.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor(SimpleThreadFactory("BleDataSender"))

    init {
        gatt.setCharacteristicNotification(characteristic, true)
    }

    fun writeCharacteristic(block: (JSONObject) -> Unit) {
        Logger.d("BLE_BT_BleDataSender", "writeCharacteristic() called with: device is bond {${true}}")
        val jsonData = JSONObject()
        block.invoke(jsonData)
        gatt.setCharacteristicNotification(characteristic, true)
        // The characteristic receives the UTF-8 JSON bytes before the task is queued.
        characteristic.setValue(jsonData.toString().toByteArray(Charsets.UTF_8))
        executor.submit(BleWriteRetryTask(this, jsonData))
    }
}
