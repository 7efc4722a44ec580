/*
 * Handles bond decisions through BleHelper's stateMonitor. An already bonded device is reported as
 * paired, saved for the current user and passed on as BOND_BONDED; otherwise bonding starts and
 * the handler polls for the bond and arms a timeout.
 */
package app.ble.sender

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.content.pm.PackageManager
import android.os.Build
import android.os.Message
import androidx.core.content.ContextCompat
import com.bytedance.android.standard.tools.logging.Logger

class PairCallbackHandler(private val manager: BleHelper) : BondActionListener {
    override fun onAlreadyBonded(btPairInfo: BtPairInfo) {
        manager.stateMonitor.apply {
            listener?.onPairSuccess(btPairInfo.btAddress)
            saveBondRecord(loginService.userId, btPairInfo.sn, btPairInfo.btAddress)
        }
        manager.stateMonitor.onBondStateChanged2(
            BluetoothDevice.BOND_BONDED,
            btPairInfo.btAddress
        )
    }

    override fun onBondRequired(btPairInfo: BtPairInfo) {
        manager.stateMonitor.apply {
            pairingInfo = btPairInfo

            Logger.d(logTag, "initialPair $btPairInfo")

            // 检查权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
                // Without BLUETOOTH_CONNECT on Android 12 and up, nothing starts and no callback
                // follows.
                return@apply
            }

            // Starts bonding, then resets the attempt counter the checks use; check 1000 first
            // runs after 10 s and timeout 1002 fires at 20 s.
            adapter.getRemoteDevice(btPairInfo.btAddress)?.createBond()
            state = 0
            // 延迟检查配对状态，并设置整体配对超时
            val msg1 = Message()
            msg1.what = 1000
            msg1.obj = btPairInfo.btAddress
            handler.sendMessageDelayed(msg1, 10000L)
            handler.sendEmptyMessageDelayed(1002, 20000L)
        }
    }
}
