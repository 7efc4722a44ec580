/*
 * Polls the adapter's bonded devices for a BtBondHelper on the given Looper, driven by three
 * message codes. Code 1000 carries an address and re-posts itself every 2000 ms until the device
 * is bonded, a saved address appears for the selected device, or owner.state, the shared attempt
 * counter, reaches 10, which turns into code 1001 and a BOND_NONE report. Code 1002 cancels every
 * check and reports a timeout. onBondRequired resets the counter to 0 before posting the first
 * check.
 */
package app.ble.sender

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import app.connect.device.DeviceManager
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook

class BondCheckHandler(private val owner: BtBondHelper, looper: Looper) : Handler(looper) {
    companion object {
        /**
         * Uses the value supplied by HeliosApiHook.preInvoke when it intercepts the call,
         * otherwise the device's own address.
         */
        @JvmStatic
        fun BluetoothDevice.getAddressCompat(): String {
            val listenIt = HeliosApiHook().preInvoke(
                100014,
                "android/bluetooth/BluetoothDevice",
                "getAddress",
                this,
                arrayOf(),
                "java.lang.String",
                ExtraInfo(false, "()Ljava/lang/String;")
            )
            if (listenIt.isIntercept) {
                return listenIt.getReturnValue() as String
            }
            return address
        }
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            // 检查配对状态
            1000 -> {
                val address = msg.obj.toString()
                // Ten checks run, at state 0 through 9, before the next posted message is turned
                // into 1001.
                if (owner.state >= 10) {
                    val message = Message()
                    message.what = 1001
                    message.obj = address
                    sendMessage(message)
                    return
                }
                owner.state = owner.state + 1
                val deviceSn = DeviceManager.getSelectedDevice()?.sn ?: ""
                val btAddress = owner.loadAddressForSn(owner.loginService.userId, deviceSn)
                // A saved address for this user and the selected device's serial ends polling with
                // no callback.
                if (!TextUtils.isEmpty(btAddress)) {
                    removeMessages(1000)
                    removeMessages(1001)
                    return
                }
                var complete = false
                val adapter = owner.adapter

                // 通过 Helios 钩子获取已配对设备
                val listenIt = HeliosApiHook().preInvoke(
                    100017,
                    "android/bluetooth/BluetoothAdapter",
                    "getBondedDevices",
                    adapter,
                    arrayOf(),
                    "java.util.Set",
                    ExtraInfo(false, "()Ljava/util/Set;")
                )
                val devices =
                    if (listenIt.isIntercept) listenIt.getReturnValue() as Set<BluetoothDevice> else adapter.bondedDevices

                for (device in devices) {
                    // A match cancels pending checks and reports BOND_BONDED with that device's
                    // address.
                    if (address == device.getAddressCompat()) {
                        complete = true
                        removeMessages(1000)
                        Logger.d(
                            owner.logTag,
                            "MSG_CHECK_BOND success, call onBondStateChanged()"
                        )
                        owner.onBondStateChanged2(
                            BluetoothDevice.BOND_BONDED,
                            device.getAddressCompat()
                        )
                    }
                }
                // No match yet: check the same address again in 2000 ms.
                if (!complete) {
                    val message = Message()
                    message.what = 1000
                    message.obj = address
                    sendMessageDelayed(message, 2000L)
                }
            }

            // 检查次数用尽
            1001 -> {
                // Attempts used up: clear both check codes, then report BOND_NONE for the polled
                // address.
                removeMessages(1000)
                removeMessages(1001)
                val address = msg.obj.toString()
                owner.onBondStateChanged2(BluetoothDevice.BOND_NONE, address)
            }

            // 配对超时
            1002 -> {
                // The overall timeout clears all three codes before telling the listener, if one
                // is set.
                removeMessages(1000)
                removeMessages(1001)
                removeMessages(1002)
                owner.listener?.onTimeout()
            }
        }
    }

}
