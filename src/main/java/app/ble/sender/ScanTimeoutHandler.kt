/*
 * A handler on the given looper that turns message 1001 into a SCAN_DEVICE_TIMEOUT error for
 * BleHelper's current errorCallback; nothing happens if that callback is null.
 */
package app.ble.sender

import android.os.Handler
import android.os.Looper
import android.os.Message

class ScanTimeoutHandler(
    private val bleHelper: BleHelper,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            1001 -> { // 扫描超时
                bleHelper.errorCallback?.invoke(BleError("SCAN_DEVICE_TIMEOUT"))
            }
        }
    }
}
